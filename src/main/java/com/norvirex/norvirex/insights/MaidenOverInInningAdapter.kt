package com.norvirex.norvirex.insights

import android.content.Context

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.norvirex.android.util.AppUtils
import com.norvirex.norvirex.model.GraphDataMaidenOverInInning
import com.norvirex.jcc.R

/**
 * Binds one row per maiden over. mContext is accepted but not used.
 */
class MaidenOverInInningAdapter(mContext: Context, layoutResId: Int, data: List<GraphDataMaidenOverInInning>?) : BaseQuickAdapter<GraphDataMaidenOverInInning, BaseViewHolder>(layoutResId, data) {

    /**
     * helper and inning are asserted non-null, so a null row throws. The batsmen and bowlers lists
     * are joined into text by AppUtils.joinNames.
     */
    override fun convert(helper: BaseViewHolder?, inning: GraphDataMaidenOverInInning?) {
        helper!!.setText(R.id.tvOverNumber, inning!!.over.toString())
        helper.setText(R.id.tvBatsman, AppUtils.joinNames(inning.batsmenList))
        helper.setText(R.id.tvBowler, AppUtils.joinNames(inning.bowlersList))
    }
}
