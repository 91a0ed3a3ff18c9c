/*
 * Binds one row per past match, with the date, the two teams, the result and the toss winner. A
 * match with the "Resulted" status gets "Won by" text and the winning team's name coloured inside
 * the teams line. Other statuses are shown as they are. An overs value of "-1" becomes a tappable,
 * underlined "T".
 */
package com.norvirex.norvirex.insights

import android.graphics.Color
import android.graphics.Paint
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.norvirex.android.util.AppUtils
import com.norvirex.android.view.TextView
import com.norvirex.norvirex.model.LastMatch
import com.norvirex.jcc.R

class LastMatchAdapter(layoutResId: Int, lastMatches: List<LastMatch>) : BaseQuickAdapter<LastMatch, BaseViewHolder>(layoutResId, lastMatches) {

    private val matches = lastMatches

    override fun convert(helper: BaseViewHolder, item: LastMatch) {
        // Rewrites a timestamp in the first pattern as day/month/two-digit year; the formatting is
        // done by AppUtils.formatDate.
        val matchDate = AppUtils.formatDate(item.matchDateTime, "yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy")
        helper.setText(R.id.tvDate, matchDate)
        val tvMatches = helper.getView<TextView>(R.id.tvMatch)
        val matchStatus = item.teamAName + " vs " + item.teamBName

        // The check ignores case, so "resulted" or "RESULTED" also takes this branch.
        if(item.matchResult.equals("Resulted",true)){
            helper.setText(R.id.tvResult,"Won by "+item.winBy)
            val str = SpannableString(matchStatus)
            val winnerIndex = matchStatus.indexOf(item.winningTeamName)
            // indexOf gives -1 when the winner's name is not in the line, and an empty name would
            // give a zero-length span, so both cases are skipped. For "A vs B" with winner "B",
            // the span covers index 5 up to 6.
            if (winnerIndex >= 0 && item.winningTeamName.isNotEmpty()) {
                str.setSpan(ForegroundColorSpan(Color.parseColor("#14b393")),  winnerIndex, winnerIndex + item.winningTeamName.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
            }
            tvMatches.text=str
        }else{
            helper.setText(R.id.tvResult,item.matchResult)
            tvMatches.text=matchStatus
        }

        val tvOvers = helper.getView<TextView>(R.id.tvOvers)
        // An overs value of "-1" is shown as "T" and underlined, and that view gets a
        // helper.addOnClickListener registration.
        if (item.overs.equals("-1", true)) {
            helper.setText(R.id.tvOvers, "T")
            helper.addOnClickListener(R.id.tvOvers)
            tvOvers.paintFlags = tvOvers.paintFlags or Paint.UNDERLINE_TEXT_FLAG

        } else {
            // Views are recycled, so the underline set for a "-1" row has to be removed here.
            // Setting 0 clears every paint flag, not only the underline.
            tvOvers.paintFlags = 0

            helper.setText(R.id.tvOvers, "" + item.overs)
        }


        helper.setText(R.id.tvTossWonBy, item.tossWonTeamName)
    }

    /**
     * The count follows the list passed to the constructor.
     */
    override fun getItemCount(): Int {
        return matches.size
    }

}
