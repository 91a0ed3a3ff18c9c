/*
 * Binds one ball of an over per row: the run count, a label, and a tint on the run badge. The tint
 * is the color of the batsman whose playerId matches the ball's sbPlayerId, taken from the batsmen
 * list.
 */
package com.norvirex.norvirex.insights

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.norvirex.android.util.AppUtils
import com.norvirex.android.view.TextView
import com.norvirex.norvirex.model.OverDataHighestRun
import com.norvirex.norvirex.model.PlayerDataItem
import com.norvirex.jcc.R

class OverRunAdapter(private val batsmen: List<PlayerDataItem>, private val context: Context, layoutResId: Int, data: List<OverDataHighestRun>?)
    : BaseQuickAdapter<OverDataHighestRun, BaseViewHolder>(layoutResId, data) {
    override fun convert(helper: BaseViewHolder?, item: OverDataHighestRun?) {
        helper!!.setText(R.id.tvRunOver, item!!.run.toString())
        // The label follows a fixed precedence: a dismissal shows "W" even when an extra code is
        // also set, then comes the extra code, then the ball text.
        if (item.isOut != null && item.isOut == 1) {
            helper.setText(R.id.tvExtraLabel, "W")
        } else if (!AppUtils.isEmptyString(item.extraTypeCode)) {
            helper.setText(R.id.tvExtraLabel, item.extraTypeCode)
            // An extra with zero runs shows extraRun instead; for example, run 0 with extraRun 1
            // shows 1.
            if (item.run != null && item.run == 0)
                helper.setText(R.id.tvRunOver, item.extraRun.toString())
        } else {
            helper.setText(R.id.tvExtraLabel, item.ball)
        }
        // The badge background has to be a GradientDrawable. It is recolored in place on every
        // bind.
        val background = helper.getView<TextView>(R.id.tvRunOver).background as GradientDrawable
        background.setColor(getBatsmanColor(item.sbPlayerId))
    }

    private fun getBatsmanColor(playerId: Int?): Int {
        // Stays 0, which is fully transparent, when no batsman matches, including when playerId is
        // null.
        var colorCode = 0
        for (i in 0 until batsmen.size) {
            if (playerId == batsmen[i].playerId) {
                // The first match wins. Color.parseColor throws IllegalArgumentException for a
                // colorName it cannot parse.
                colorCode = Color.parseColor(batsmen[i].colorName)
                break
            }
        }
        return colorCode
    }

}
