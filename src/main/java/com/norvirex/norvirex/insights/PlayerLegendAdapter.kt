package com.norvirex.norvirex.insights

import android.content.Context
import android.graphics.Color
import com.a.a.a.a.b_2
import com.a.a.a.a.d_2
import com.norvirex.android.util.AppUtils
import com.norvirex.norvirex.model.PlayerDataItem
import com.norvirex.jcc.R

class PlayerLegendAdapter(
        mContext: Context,
        layoutResId: Int,
        data: MutableList<PlayerDataItem>?
) :
        b_2<PlayerDataItem, d_2>(layoutResId, data) {

    override fun a(helper: d_2?, item: PlayerDataItem?) {
        helper!!.a(R.id.tvPlayerName, item!!.playerName)
        // A blank colorName falls back to resourceId, which must then be non-null; otherwise
        // colorName must parse as a colour such as "#RRGGBB" or parseColor throws.
        if (AppUtils.isEmptyString(item.colorName)) {
            val resourceId = item.resourceId!!
            helper.b(R.id.ivLegend, resourceId)
        } else {
            helper.c(R.id.ivLegend, Color.parseColor(item.colorName))
        }
    }
}
