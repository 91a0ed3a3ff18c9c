package com.norvirex.norvirex.insights

import android.support.v4.content.ContextCompat
import android.view.View
import com.norvirex.android.chart.ToolTip
import com.norvirex.android.util.AppUtils
import com.norvirex.norvirex.BaseActivity
import com.norvirex.norvirex.ItemSelectionListener
import com.norvirex.norvirex.model.UpcomingMatchDetail

class LiveMatchInsightsActivityKt : BaseActivity(), View.OnClickListener,
    ToolTip.ChartDataListener, ItemSelectionListener {
    lateinit var liveMatchDetail: UpcomingMatchDetail

    // Fills the match header (tournament, city, date, overs, team names and scores)
    // and passes the batting side's figures on to the target summary
    private fun bindMatchHeader() {
        tvTournamentName.text = if (AppUtils.isEmptyString(liveMatchDetail.tournamentName))
            getString(com.norvirex.jcc.R.string.individual_match) else liveMatchDetail.tournamentName
        tvCityDateOver.text = AppUtils.getSpannableText(
            this, liveMatchDetail.cityName + "  |  ",
            " | ",
            ContextCompat.getColor(this, com.norvirex.jcc.R.color.gray_text),
            1f
        )

        tvCityDateOver.append(
            AppUtils.getSpannableText(
                this, "${AppUtils.changeDateFormat(liveMatchDetail.startDatetime, "yyyy-MM-dd" + "'T'" + "HH:mm:ss", "MMM dd, yyyy")}" + "  |  "
                , " | "
                , ContextCompat.getColor(this, com.norvirex.jcc.R.color.gray_text)
                , 1f
            )
        )
        var overToPlay = ""
        // overs is non-null asserted; zero or less means an innings-based match, so overToPlay
        // stays empty and the two-innings label is shown instead.
        if (liveMatchDetail.overs!! > 0) {
            tvCityDateOver.append("${liveMatchDetail.overs} Ov.")
            overToPlay = liveMatchDetail.overs.toString()
        } else {
            tvCityDateOver.append(getString(com.norvirex.jcc.R.string.two_inning))
        }
        tvTeamAName.text = liveMatchDetail.teamAScore!!.name
        tvTeamBName.text = liveMatchDetail.teamBScore!!.name
        var runs = ""
        var oversPlayedTeamA = ""
        var oversPlayedTeamB = ""
        var targetRunsToDraw = ""
        var requiredRunRate = ""
        // Any inning other than 1 only marks whichever team is batting in currentInning; the
        // target fields stay empty, so updateTargetScore gets blanks.
        if (liveMatchDetail.matchInning != 1) {
            tvTeamAScore.text = liveMatchDetail.teamAScore!!.summary
            tvTeamBScore.text = liveMatchDetail.teamBScore!!.summary
            tvTeamBScore.setTextColor(ContextCompat.getColor(this, com.norvirex.jcc.R.color.white))
            tvTeamAScore.setTextColor(ContextCompat.getColor(this, com.norvirex.jcc.R.color.white))

            tvTeamAOvers.text = ""
            tvTeamBOvers.text = ""
            // Overs are cleared first so a team with no innings matching currentInning shows no
            // overs; the first match wins and stops the search.
            for (i in 0 until liveMatchDetail.teamAScore!!.innings.size) {
                if (liveMatchDetail.currentInning == liveMatchDetail.teamAScore!!.innings[i].inning) {
                    tvTeamAOvers.text = "(${liveMatchDetail.teamAScore!!.innings[i].oversPlayed})"
                    tvTeamAScore.setTextColor(ContextCompat.getColor(this, com.norvirex.jcc.R.color.green_background_color))
                    break
                }
            }
            for (i in 0 until liveMatchDetail.teamBScore!!.innings.size) {
                if (liveMatchDetail.currentInning == liveMatchDetail.teamBScore!!.innings[i].inning) {
                    tvTeamBOvers.text = "(${liveMatchDetail.teamBScore!!.innings[i].oversPlayed})"
                    tvTeamBScore.setTextColor(ContextCompat.getColor(this, com.norvirex.jcc.R.color.green_background_color))
                    break
                }
            }
        } else {
            tvTeamAScore.text = liveMatchDetail.teamAScore!!.summary
            tvTeamBScore.text = liveMatchDetail.teamBScore!!.summary
            tvTeamAScore.setTextColor(ContextCompat.getColor(this, com.norvirex.jcc.R.color.white))
            tvTeamBScore.setTextColor(ContextCompat.getColor(this, com.norvirex.jcc.R.color.white))
            //set overs
            if (liveMatchDetail.teamAScore!!.innings.isNotEmpty() && liveMatchDetail.currentInning == liveMatchDetail.teamAScore!!.innings[0].inning) {
                tvTeamAOvers.text = "(${liveMatchDetail.teamAScore!!.oversPlayed})"
                tvTeamAScore.setTextColor(ContextCompat.getColor(this, com.norvirex.jcc.R.color.green_background_color))

                runs = liveMatchDetail.teamAScore!!.innings[0].totalRun.toString()
                oversPlayedTeamA = liveMatchDetail.teamAScore!!.innings[0].oversPlayed.toString()
                // The check reads this side's revisedTarget but the value shown comes from the
                // other team's first innings; without a revision the target is that side's total
                // plus one, e.g. 150 gives 151.
                targetRunsToDraw = if (liveMatchDetail.teamAScore!!.innings[0].revisedTarget!! > 0) {
                    liveMatchDetail.teamBScore!!.innings[0].revisedTarget.toString()
                } else {
                    (liveMatchDetail.teamBScore!!.innings[0].totalRun!! + 1).toString()
                }
                // revisedOvers of 0 means no revision, so overToPlay keeps the scheduled overs; a
                // positive value replaces them, e.g. 20 revised to 15 gives "15".
                if (!AppUtils.isEmptyString(liveMatchDetail.teamAScore!!.innings[0].revisedOvers.toString())
                    && liveMatchDetail.teamAScore!!.innings[0].revisedOvers != 0
                ) {
                    overToPlay = liveMatchDetail.teamAScore!!.innings[0].revisedOvers.toString()
                }
                // The value passed as oversPlayedTeamB here is the batting side's run rate, not
                // team B's overs; updateTargetScore receives it in that slot.
                oversPlayedTeamB = liveMatchDetail.teamAScore!!.innings[0].summary!!.rr.toString()
                requiredRunRate = liveMatchDetail.rrr!!
            } else if (liveMatchDetail.teamBScore!!.innings.isNotEmpty() && liveMatchDetail.currentInning == liveMatchDetail.teamBScore!!.innings[0].inning) {
                tvTeamBOvers.text = "(${liveMatchDetail.teamBScore!!.oversPlayed})"
                tvTeamBScore.setTextColor(ContextCompat.getColor(this, com.norvirex.jcc.R.color.green_background_color))

                runs = liveMatchDetail.teamBScore!!.innings[0].totalRun.toString()
                oversPlayedTeamA = liveMatchDetail.teamBScore!!.innings[0].oversPlayed.toString()
                // Mirror of the team A branch: the check reads this side's revisedTarget, the
                // value comes from team A's first innings, otherwise team A's total plus one.
                targetRunsToDraw = if (liveMatchDetail.teamBScore!!.innings[0].revisedTarget!! > 0) {
                    liveMatchDetail.teamAScore!!.innings[0].revisedTarget.toString()
                } else {
                    (liveMatchDetail.teamAScore!!.innings[0].totalRun!! + 1).toString()
                }
                if (!AppUtils.isEmptyString(liveMatchDetail.teamBScore!!.innings[0].revisedOvers.toString())
                    && liveMatchDetail.teamBScore!!.innings[0].revisedOvers != 0
                ) {
                    overToPlay = liveMatchDetail.teamBScore!!.innings[0].revisedOvers.toString()
                }
                oversPlayedTeamB = liveMatchDetail.teamBScore!!.innings[0].summary!!.rr.toString()

                requiredRunRate = liveMatchDetail.rrr!!
            } else {
                tvTeamAOvers.text = ""
                tvTeamBOvers.text = ""
            }
        }
        // Runs after the score branches so the summary is set whatever inning state the match is
        // in.
        tvMatchSummury.text = liveMatchDetail.matchSummary
        //  Target Margin
        updateTargetScore(runs, oversPlayedTeamA, targetRunsToDraw, oversPlayedTeamB, requiredRunRate, overToPlay)
    }
}
