/*
 * Binds each row of a list of fighting totals, filling a title, a summary line of ground, overs
 * and matches, and two batting figures for each item. Only the first three layout positions get
 * the title and summary. Position 0 shows the ground as given and passes "ground" to the no-data
 * text, while positions 1 and 2 show the overall-record string for an empty ground and pass
 * "team". The summary is built as HTML in the shared topInfo field and rendered with
 * Html.fromHtml, so topInfo holds whatever the last bound summary row produced.
 */
package com.norvirex.norvirex.insights

import android.app.Activity
import android.text.Html

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.norvirex.android.util.AppUtils
import com.norvirex.norvirex.model.FightingTotalTeamGround
import com.norvirex.jcc.R

class FightingTotalAdapter(layout: Int, data: List<FightingTotalTeamGround>?, mContext: Activity) : BaseQuickAdapter<FightingTotalTeamGround, BaseViewHolder>(layout, data) {
    /**
     * Rebuilt on every bind of a summary row at positions 0 to 2; reading it before any such bind
     * throws, because it is lateinit.
     */
    lateinit var topInfo: String;
    /**
     * A grey pipe with two non-breaking spaces on each side, placed between the summary parts so
     * the padding is not collapsed when the HTML is rendered.
     */
    private val separator: String = "<font color='#a1a6aa'>&#160&#160 | &#160&#160</font>"

    override fun convert(holder: BaseViewHolder?, item: FightingTotalTeamGround?) {
        if (holder!!.layoutPosition == 0) {
            holder.setText(R.id.tvFightingTotalName, item!!.title)
            // A null overs value means there are no stats: the row shows blankStatText, or the
            // formatted no-data string when that text is empty.
            if (item?.overs == null) {
                if (AppUtils.isEmptyString(item?.blankStatText)) {
                    holder.setText(R.id.tvGroundOverMatches, mContext.getString(R.string.no_data_fighting_total, "ground"))
                } else {

                    holder.setText(R.id.tvGroundOverMatches, item?.blankStatText)
                }
            } else {
                // An overs value of -1 shows the two-inning string; any other value is shown as a
                // number, so 20 becomes "20 Ov.".
                val oversText = if (item?.overs == null || item?.overs != -1)
                    item?.overs.toString() + " Ov."
                else mContext.getString(R.string.two_inning)

                // Example: ground "X", overs 20 and matches 15 render as "X | 20 Ov. | 15
                // Matches", with the ground in colour.
                topInfo = "<font color='#14b393'>${item?.ground}</font>$separator" +
                        "$oversText $separator${item?.matches} Matches"
                holder.setText(R.id.tvGroundOverMatches, Html.fromHtml(topInfo))
            }
        } else if (holder.layoutPosition == 1) {
            holder.setText(R.id.tvFightingTotalName, item!!.title)
            if (item?.overs == null) {
                if (AppUtils.isEmptyString(item?.blankStatText)) {
                    holder.setText(R.id.tvGroundOverMatches, mContext.getString(R.string.no_data_fighting_total, "team"))
                } else {

                    holder.setText(R.id.tvGroundOverMatches, item?.blankStatText)
                }
            } else {
                val oversText = if (item?.overs == null || item.overs != -1)
                    item?.overs.toString() + " Ov."
                else mContext.getString(R.string.two_inning)

                // Unlike position 0, an empty ground is replaced here by the overall-record
                // string.
                topInfo = "<font color='#14b393'>${if (AppUtils.isEmptyString(item?.ground)) mContext.getString(R.string.overall_record) else item?.ground}</font>$separator" +
                        "$oversText $separator${item?.matches} Matches"

                holder.setText(R.id.tvGroundOverMatches, Html.fromHtml(topInfo))
            }
        } else if (holder.layoutPosition == 2) {
            holder.setText(R.id.tvFightingTotalName, item!!.title)
            if (item?.overs == null) {
                if (AppUtils.isEmptyString(item?.blankStatText)) {
                    holder.setText(R.id.tvGroundOverMatches, mContext.getString(R.string.no_data_fighting_total, "team"))
                } else {

                    holder.setText(R.id.tvGroundOverMatches, item?.blankStatText)
                }
            } else {
                val oversText = if (item?.overs == null || item.overs != -1)
                    item?.overs.toString() + " Ov."
                else mContext.getString(R.string.two_inning)

                topInfo = "<font color='#14b393'>${(if (AppUtils.isEmptyString(item?.ground)) mContext.getString(R.string.overall_record) else item?.ground)}</font>$separator" +
                        "$oversText $separator${item?.matches} Matches"

                holder.setText(R.id.tvGroundOverMatches, Html.fromHtml(topInfo))
            }
        }
        // The batting figures are set for every position, including positions past 2, which get no
        // title or summary.
        holder.setText(R.id.tvBatFirstRun, item!!.bat1)
        holder.setText(R.id.tvBatSecondRun, item.bat2)
    }
}
