/*
 * Binds one row per bowling type with innings, overs, wickets, average, strike rate and economy.
 * The row count comes from the list given to the constructor.
 */
package com.norvirex.norvirex.insights

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.norvirex.norvirex.model.SpinVsPaceData
import com.norvirex.jcc.R

class SpinVsPaceAdapter(layoutResId: Int, spinVsPaceData: List<SpinVsPaceData>) : BaseQuickAdapter<SpinVsPaceData, BaseViewHolder>(layoutResId, spinVsPaceData) {

    private val items=spinVsPaceData
    override fun convert(helper: BaseViewHolder, item: SpinVsPaceData) {
        helper.setText(R.id.tvType,item.type)
        // Each of these `!!` throws NullPointerException if that field of the item is null, so the
        // whole bind stops at the first missing statistic.
        helper.setText(R.id.tvMatches,item.innings!!)
        helper.setText(R.id.tvOvers,item.overs!!)
        helper.setText(R.id.tvWickets,item.wickets!!)
        helper.setText(R.id.tvAvg,item.avg!!)
        helper.setText(R.id.tvSr,item.sR!!)
        helper.setText(R.id.tvEconomy,item.economy!!)

    }

    override fun getItemCount(): Int {
        return items.size
    }
}
