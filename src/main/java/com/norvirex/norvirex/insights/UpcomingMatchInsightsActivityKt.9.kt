package com.norvirex.norvirex.insights

import android.support.v4.content.ContextCompat
import android.support.v7.widget.CardView
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.LinearLayout
import com.norvirex.android.chart.listener.ChartDataListener
import com.norvirex.android.util.AppUtils
import com.norvirex.android.view.TextView
import com.norvirex.norvirex.BaseActivity
import com.norvirex.norvirex.ItemSelectionListener
import com.norvirex.jcc.R
import com.norvirex.norvirex.model.TopThreeBatsman
import com.norvirex.norvirex.model.UpcomingMatchDetail

// Insights screen for an upcoming match: match header, best bowlers and best batsmen of both teams.
class UpcomingMatchInsightsActivityKt : BaseActivity(), View.OnClickListener, ChartDataListener, ItemSelectionListener {

    /**
     * These lateinit fields must be assigned before any bind method runs. Reading an unassigned
     * one throws UninitializedPropertyAccessException.
     */
    lateinit var upcomingMatchDetail: UpcomingMatchDetail
    lateinit var topThreeBatsman: TopThreeBatsman
    lateinit var topThreeBowler: TopThreeBatsman
    /**
     * An adapter is assigned only when its team's list is non-empty, so it may stay unset for the
     * whole screen.
     */
    lateinit var bestBatsmanAdapterTeamA: AdapterTeamPlayers
    lateinit var bestBowlerAdapterTeamA: AdapterTeamPlayers
    lateinit var bestBatsmanAdapterTeamB: AdapterTeamPlayers
    lateinit var bestBowlerAdapterTeamB: AdapterTeamPlayers

    private fun bindMatchHeader() {
        // A blank tournament name falls back to the individual-match label.
        findViewById<TextView>(R.id.tvTournamentName).text =
                if (AppUtils.isEmptyString(upcomingMatchDetail.tournamentName))
                    getString(R.string.individual_match)
                else
                    upcomingMatchDetail.tournamentName

        findViewById<TextView>(R.id.tvCityDateOver).run {
            // Each segment ends in a " | " separator that the span colours gray. For example "Pune
            // |  Mar 05, 2020  |  20 Ov." has its separators gray and its values in the default
            // colour.
            text = AppUtils.getSpannableString(this@UpcomingMatchInsightsActivityKt, "${upcomingMatchDetail.cityName}  |  ",
                    " | ", ContextCompat.getColor(this@UpcomingMatchInsightsActivityKt, R.color.gray_text), 1f)
            // The start time is parsed as ISO-like "yyyy-MM-dd'T'HH:mm:ss"; a value in another
            // pattern will not match it.
            append(AppUtils.getSpannableString(this@UpcomingMatchInsightsActivityKt, "${AppUtils.formatDateTime(upcomingMatchDetail.startDatetime, "yyyy-MM-dd'T'HH:mm:ss", "MMM dd, yyyy")}  |  ",
                    " | ", ContextCompat.getColor(this@UpcomingMatchInsightsActivityKt, R.color.gray_text), 1f))
            append("${upcomingMatchDetail.overs} Ov.")

        }

        findViewById<TextView>(R.id.tvTeamAName).text = upcomingMatchDetail.teamAName
        findViewById<TextView>(R.id.tvTeamBName).text = upcomingMatchDetail.teamBName
        findViewById<TextView>(R.id.tvMatchSummury).text = getString(R.string.match_sheduld,
                AppUtils.formatDateTime(upcomingMatchDetail.startDatetime, "yyyy-MM-dd'T'HH:mm:ss", "dd MMM, hh:mm aa"))

    }

    private fun bindBestBowlers() {
        findViewById<CardView>(R.id.cardBestBowler).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.layBestBowler).visibility = View.VISIBLE
        // The title and team names use !!, so a response missing graphConfig or matchInfo throws
        // instead of leaving the card blank.
        findViewById<TextView>(R.id.tvBestBowlerTitle).text = topThreeBowler.graphConfig!!.name
        findViewById<TextView>(R.id.tvTeamABestBowlerTitle).text = topThreeBowler.matchInfo!!.teamAName
        findViewById<TextView>(R.id.tvTeamBBestBowlerTitle).text = topThreeBowler.matchInfo!!.teamBName

        // The bowler card reads its lists from graphDataBestBatsman, the same field the batsman
        // card uses. An empty list shows the no-data text instead of a card, and the team A
        // adapter then stays uninitialized. A null list or graphDataBestBatsman throws here.
        if (topThreeBowler.graphDataBestBatsman!!.teamA!!.isNotEmpty()) {
            findViewById<CardView>(R.id.cardTeamABestBowler).visibility = View.VISIBLE
            // The trailing false, false flags set the bowler layout; only the first flag differs
            // from the batsman adapters.
            bestBowlerAdapterTeamA = AdapterTeamPlayers(this, R.layout.raw_top_player, topThreeBowler.graphDataBestBatsman!!.teamA!!, false, false)
            findViewById<RecyclerView>(R.id.recycleTeamABestBowler).adapter = bestBowlerAdapterTeamA
        } else {
            findViewById<TextView>(R.id.tvNotDataTeamABestBowler).visibility = View.VISIBLE
        }
        if (topThreeBowler.graphDataBestBatsman!!.teamB!!.isNotEmpty()) {
            findViewById<CardView>(R.id.cardTeamBBestBowler).visibility = View.VISIBLE
            bestBowlerAdapterTeamB = AdapterTeamPlayers(this, R.layout.raw_top_player, topThreeBowler.graphDataBestBatsman!!.teamB!!, false, false)
            findViewById<RecyclerView>(R.id.recycleTeamBBestBowler).adapter = bestBowlerAdapterTeamB
        } else {
            findViewById<TextView>(R.id.tvNotDataTeamBBestBowler).visibility = View.VISIBLE
        }
    }

    private fun bindBestBatsmen() {
        findViewById<CardView>(R.id.cardBestBatsman).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.layBestBatsman).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tvBestBatsmanTitle).text = topThreeBatsman.graphConfig!!.name
        findViewById<TextView>(R.id.tvTeamABestBatsmanTitle).text = topThreeBatsman.matchInfo!!.teamAName
        findViewById<TextView>(R.id.tvTeamBBestBatsmanTitle).text = topThreeBatsman.matchInfo!!.teamBName

        // Same empty-list rule as the bowler card: with no players, the no-data text is shown and
        // the adapter stays unset.
        if (topThreeBatsman.graphDataBestBatsman!!.teamA!!.isNotEmpty()) {
            findViewById<CardView>(R.id.cardTeamABestBatsman).visibility = View.VISIBLE
            // The first flag is true here, where the bowler adapters pass false. That flag is the
            // only difference between the batsman and bowler lists, which share the same row
            // layout.
            bestBatsmanAdapterTeamA = AdapterTeamPlayers(this, R.layout.raw_top_player, topThreeBatsman.graphDataBestBatsman!!.teamA!!, true, false)
            findViewById<RecyclerView>(R.id.recycleTeamABestBatsman).adapter = bestBatsmanAdapterTeamA
        } else {
            findViewById<TextView>(R.id.tvNotDataTeamABestBatsman).visibility = View.VISIBLE
        }
        if (topThreeBatsman.graphDataBestBatsman!!.teamB!!.isNotEmpty()) {
            findViewById<CardView>(R.id.cardTeamBBestBatsman).visibility = View.VISIBLE
            bestBatsmanAdapterTeamB = AdapterTeamPlayers(this, R.layout.raw_top_player, topThreeBatsman.graphDataBestBatsman!!.teamB!!, true, false)
            findViewById<RecyclerView>(R.id.recycleTeamBBestBatsman).adapter = bestBatsmanAdapterTeamB
        } else {
            findViewById<TextView>(R.id.tvNotDataTeamBBestBatsman).visibility = View.VISIBLE
        }

    }


}
