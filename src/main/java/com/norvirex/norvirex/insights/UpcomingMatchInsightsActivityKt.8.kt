package com.norvirex.norvirex.insights

import android.support.v7.widget.CardView
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.LinearLayout
import com.norvirex.android.tooltip.ToolTip
import com.norvirex.android.view.TextView
import com.norvirex.norvirex.BaseActivity
import com.norvirex.norvirex.ItemSelectionListener
import com.norvirex.jcc.R
import com.norvirex.norvirex.model.TopThreeBatsman

/**
 * Shows upcoming-match insight sections, each as a card with one player list per team; a section's
 * data must be assigned before its show method runs.
 */
class UpcomingMatchInsightsActivityKt : BaseActivity(), View.OnClickListener, ToolTip.ChartDataListener,ItemSelectionListener {

    private var insightsReceiver: InsightsReceiver? = null
    /**
     * These lateinit properties must be set before the matching show method, or reading them
     * throws UninitializedPropertyAccessException.
     */
    lateinit var wicketTaickingBowlers: TopThreeBatsman
    lateinit var attackingBatsman: TopThreeBatsman
    lateinit var manageableBowler: TopThreeBatsman
    /**
     * A team's adapter is only created when that team's list is non-empty, so it stays
     * uninitialized for an empty team and must not be read then.
     */
    lateinit var attackingPlayerAdapterTeamA: BatsmanStatsAdapter
    lateinit var attackingPlayerAdapterTeamB: BatsmanStatsAdapter
    lateinit var wicketTaikingBowlersAdapterTeamA: BatsmanStatsAdapter
    lateinit var wicketTaikingBowlersAdapterTeamB: BatsmanStatsAdapter
    lateinit var manageableBowlerAdapterTeamA: AdapterTeamPlayers
    lateinit var manageableBowlerAdapterTeamB: AdapterTeamPlayers
    /**
     * Fills the wicket-taking bowlers section; the bowler lists come from graphDataBestBatsman
     * like the batsman sections.
     */
    private fun showWicketTakingBowlers(){
        findViewById<CardView>(R.id.cardWicketTackingBowlers).visibility=View.VISIBLE
        findViewById<LinearLayout>(R.id.layWicketTackingBowlers).visibility=View.VISIBLE
        findViewById<TextView>(R.id.tvWicketTackingBowlersTitle).text=wicketTaickingBowlers.graphConfig!!.name
        findViewById<TextView>(R.id.tvTeamAWicketTackingBowlersTitle).text=wicketTaickingBowlers.matchInfo!!.teamAName
        findViewById<TextView>(R.id.tvTeamBWicketTackingBowlersTitle).text=wicketTaickingBowlers.matchInfo!!.teamBName
        // graphConfig, matchInfo, graphDataBestBatsman and both team lists are unwrapped with !!,
        // so any null among them throws NullPointerException instead of showing the no-data text.
        if (wicketTaickingBowlers.graphDataBestBatsman!!.teamA!!.isNotEmpty()){
            // A non-empty list shows that team's card and attaches an adapter; an empty list only
            // reveals the no-data text, so the card keeps its layout visibility.
            findViewById<CardView>(R.id.cardTeamAWicketTackingBowlers).visibility=View.VISIBLE
            // The final false selects the non-attacking row form of BatsmanStatsAdapter, while
            // showAttackingBatsman passes true with the same row layout.
            wicketTaikingBowlersAdapterTeamA = BatsmanStatsAdapter(this, com.norvirex.jcc.R.layout.raw_attacking_player, wicketTaickingBowlers.graphDataBestBatsman!!.teamA!!,false)
            findViewById<RecyclerView>(R.id.recycleTeamAWicketTackingBowlers).adapter = wicketTaikingBowlersAdapterTeamA
        }else
            findViewById<TextView>(R.id.tvNotDataTeamAWicketTaicking).visibility=View.VISIBLE

        if (wicketTaickingBowlers.graphDataBestBatsman!!.teamB!!.isNotEmpty()){
            findViewById<CardView>(R.id.cardTeamBWicketTackingBowlers).visibility=View.VISIBLE
            wicketTaikingBowlersAdapterTeamB = BatsmanStatsAdapter(this, com.norvirex.jcc.R.layout.raw_attacking_player, wicketTaickingBowlers.graphDataBestBatsman!!.teamB!!,false)
            findViewById<RecyclerView>(R.id.recycleTeamBWicketTackingBowlers).adapter = wicketTaikingBowlersAdapterTeamB
        }else
            findViewById<TextView>(R.id.tvNotDataTeamBWicketTaicking).visibility=View.VISIBLE
    }

    /**
     * Fills the attacking batsman section with one list per team, reusing the wicket-taking row
     * layout.
     */
    private fun showAttackingBatsman(){
        findViewById<CardView>(R.id.cardAttackingBatsman).visibility=View.VISIBLE
        findViewById<LinearLayout>(R.id.layAttackingBatsman).visibility=View.VISIBLE
        findViewById<TextView>(R.id.tvAttackingBatsmanTitle).text=attackingBatsman.graphConfig!!.name
        findViewById<TextView>(R.id.tvTeamAAttackingBatsmanTitle).text=attackingBatsman.matchInfo!!.teamAName
        findViewById<TextView>(R.id.tvTeamBAttackingBatsmanTitle).text=attackingBatsman.matchInfo!!.teamBName
        if (attackingBatsman.graphDataBestBatsman!!.teamA!!.isNotEmpty()){
            findViewById<CardView>(R.id.cardTeamAAttackingBatsman).visibility=View.VISIBLE
            attackingPlayerAdapterTeamA = BatsmanStatsAdapter(this, com.norvirex.jcc.R.layout.raw_attacking_player, attackingBatsman.graphDataBestBatsman!!.teamA!!,true)
            findViewById<RecyclerView>(R.id.recycleTeamAAttackingBatsman).adapter = attackingPlayerAdapterTeamA
        }else
            findViewById<TextView>(R.id.tvNotDataTeamAAttacking).visibility=View.VISIBLE

        if (attackingBatsman.graphDataBestBatsman!!.teamB!!.isNotEmpty()){
            findViewById<CardView>(R.id.cardTeamBAttackingBatsman).visibility=View.VISIBLE
            attackingPlayerAdapterTeamB = BatsmanStatsAdapter(this, com.norvirex.jcc.R.layout.raw_attacking_player, attackingBatsman.graphDataBestBatsman!!.teamB!!,true)
            findViewById<RecyclerView>(R.id.recycleTeamBAttackingBatsman).adapter = attackingPlayerAdapterTeamB
        }else
            findViewById<TextView>(R.id.tvNotDataTeamBAttacking).visibility=View.VISIBLE
    }
    /**
     * Fills the bowlers-to-attack section from manageableBowler, using AdapterTeamPlayers and the
     * top-player row instead of BatsmanStatsAdapter.
     */
    private fun showBowlersToAttack(){
        findViewById<CardView>(R.id.cardBowlersToAttack).visibility=View.VISIBLE
        findViewById<LinearLayout>(R.id.layBowlersToAttack).visibility=View.VISIBLE
        findViewById<TextView>(R.id.tvBowlersToAttackTitle).text=manageableBowler.graphConfig!!.name
        findViewById<TextView>(R.id.tvTeamABowlersToAttackTitle).text=manageableBowler.matchInfo!!.teamAName
        findViewById<TextView>(R.id.tvTeamBBowlersToAttackTitle).text=manageableBowler.matchInfo!!.teamBName
        if (manageableBowler.graphDataBestBatsman!!.teamA!!.isNotEmpty()){
            findViewById<CardView>(R.id.cardTeamABowlersToAttack).visibility=View.VISIBLE
             // Both teams use the same false, true flags, so team A and team B rows look the same.
             manageableBowlerAdapterTeamA = AdapterTeamPlayers(this, com.norvirex.jcc.R.layout.raw_top_player, manageableBowler.graphDataBestBatsman!!.teamA!!,false,true)
            findViewById<RecyclerView>(R.id.recycleTeamABowlersToAttack).adapter =manageableBowlerAdapterTeamA
        }else
            findViewById<TextView>(R.id.tvNotDataTeamABowlersToAttack).visibility=View.VISIBLE

        // Team B is checked apart from team A, so one team can show a list while the other shows
        // no-data text.
        if (manageableBowler.graphDataBestBatsman!!.teamB!!.isNotEmpty()){
            findViewById<CardView>(R.id.cardTeamBBowlersToAttack).visibility=View.VISIBLE
            manageableBowlerAdapterTeamB = AdapterTeamPlayers(this, com.norvirex.jcc.R.layout.raw_top_player, manageableBowler.graphDataBestBatsman!!.teamB!!,false,true)
            findViewById<RecyclerView>(R.id.recycleTeamBBowlersToAttack).adapter = manageableBowlerAdapterTeamB
        }else
            findViewById<TextView>(R.id.tvNotDataTeamBBowlersToAttack).visibility=View.VISIBLE
    }



}
