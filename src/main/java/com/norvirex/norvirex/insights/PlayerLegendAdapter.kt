/*
 * Lists players with one legend marker each, drawn either from a drawable resource or from a
 * colour string on the item.
 */
package com.norvirex.norvirex.insights

import android.content.Context
import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.norvirex.android.util.AppUtils
import com.norvirex.norvirex.model.PlayerDataItem
import com.norvirex.jcc.R

class PlayerLegendAdapter(
        mContext: Context,
        layoutResId: Int,
        data: MutableList<PlayerDataItem>?
) :
        BaseQuickAdapter<PlayerDataItem, BaseViewHolder>(layoutResId, data) {

    override fun convert(helper: BaseViewHolder?, item: PlayerDataItem?) {
        helper!!.setText(R.id.tvPlayerName, item!!.playerName)
        // With no colour name the item must carry a resourceId. Otherwise colorName is parsed:
        // "#FF0000" paints red, and a string Color.parseColor cannot read throws.
        if (AppUtils.isEmptyString(item.colorName)) {
            val resourceId = item.resourceId!!
            helper.setImageResource(R.id.ivLegend, resourceId)
        } else {
            helper.setBackgroundColor(R.id.ivLegend, Color.parseColor(item.colorName))
        }
    }
}
