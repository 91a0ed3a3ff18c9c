package com.norvirex.norvirex.insights

import android.support.v7.widget.CardView
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.LinearLayout
import com.norvirex.android.chart.listener.ChartDataListener
import com.norvirex.android.view.TextView
import com.norvirex.norvirex.BaseActivity
import com.norvirex.norvirex.ItemSelectionListener
import com.norvirex.norvirex.model.TopThreeBatsman
import com.norvirex.jcc.R

// Fills the wicket-taking bowlers, attacking batsmen and bowlers-to-attack cards,
// binding their titles and team lists.
class LiveMatchInsightsActivityKt : BaseActivity(), View.OnClickListener, ChartDataListener, ItemSelectionListener {

    /**
     * Must be assigned before showAttackingBatsmen runs; reading an unset lateinit throws
     * UninitializedPropertyAccessException.
     */
    lateinit var attackingBatsman: TopThreeBatsman
    lateinit var wicketTaickingBowlers: TopThreeBatsman
    lateinit var manageableBowler: TopThreeBatsman

    /**
     * Adapters are only assigned when the matching team list is non-empty, so an empty list leaves
     * the property unset and reading it later throws.
     */
    lateinit var manageableBowlerAdapterTeamA: AdapterTeamPlayers
    lateinit var manageableBowlerAdapterTeamB: AdapterTeamPlayers
    lateinit var attackingPlayerAdapterTeamA: BatsmanStatsAdapter

    lateinit var wicketTaikingBowlersAdapterTeamA: BatsmanStatsAdapter
    lateinit var wicketTaikingBowlersAdapterTeamB: BatsmanStatsAdapter
    lateinit var attackingPlayerAdapterTeamB: BatsmanStatsAdapter

    private var isLoaded: Boolean = false
    /**
     * -1 marks a match type that has not been set yet.
     */
    private var matchType: Int = -1
    private var mMessageReceiver: MqttMessageReceiver? = null

    private fun showWicketTakingBowlers() {

        findViewById<CardView>(R.id.cardWicketTackingBowlers).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.layWicketTackingBowlers).visibility = View.VISIBLE
        // The card is made visible before its fields are bound, so a null graphConfig, matchInfo
        // or team list throws through !! with the card already shown.
        findViewById<TextView>(R.id.tvWicketTackingBowlersTitle).text = wicketTaickingBowlers.graphConfig!!.name

        findViewById<TextView>(R.id.tvTeamAWicketTackingBowlersTitle).text = wicketTaickingBowlers.matchInfo!!.teamAName
        findViewById<TextView>(R.id.tvTeamBWicketTackingBowlersTitle).text = wicketTaickingBowlers.matchInfo!!.teamBName

        // An empty list leaves the team card hidden and shows the no-data text instead; a null
        // list throws rather than counting as empty.
        if (wicketTaickingBowlers.graphDataBestBatsman!!.teamA!!.isNotEmpty()) {
            findViewById<CardView>(R.id.cardTeamAWicketTackingBowlers).visibility = View.VISIBLE

            // The final false is the flag that separates this list from the attacking-batsmen
            // list, which passes true to the same adapter and row layout.
            wicketTaikingBowlersAdapterTeamA = BatsmanStatsAdapter(this, R.layout.raw_attacking_player, wicketTaickingBowlers.graphDataBestBatsman!!.teamA!!, false)
            findViewById<RecyclerView>(R.id.recycleTeamAWicketTackingBowlers).adapter = wicketTaikingBowlersAdapterTeamA
        } else {
            // Only the no-data text is switched on here, so a view left visible by an earlier call
            // stays visible; nothing in this method hides views again.
            findViewById<TextView>(R.id.tvNotDataTeamAWicketTaicking).visibility = View.VISIBLE
        }

        if (wicketTaickingBowlers.graphDataBestBatsman!!.teamB!!.isNotEmpty()) {
            findViewById<CardView>(R.id.cardTeamBWicketTackingBowlers).visibility = View.VISIBLE

            wicketTaikingBowlersAdapterTeamB = BatsmanStatsAdapter(this, R.layout.raw_attacking_player, wicketTaickingBowlers.graphDataBestBatsman!!.teamB!!, false)
            findViewById<RecyclerView>(R.id.recycleTeamBWicketTackingBowlers).adapter = wicketTaikingBowlersAdapterTeamB
        } else {
            findViewById<TextView>(R.id.tvNotDataTeamBWicketTaicking).visibility = View.VISIBLE
        }
    }

    private fun showAttackingBatsmen() {

        findViewById<CardView>(R.id.cardAttackingBatsman).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.layAttackingBatsman).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tvAttackingBatsmanTitle).text = attackingBatsman.graphConfig!!.name

        findViewById<TextView>(R.id.tvTeamAAttackingBatsmanTitle).text = attackingBatsman.matchInfo!!.teamAName
        findViewById<TextView>(R.id.tvTeamBAttackingBatsmanTitle).text = attackingBatsman.matchInfo!!.teamBName

        // Same empty-list rule as the wicket-taking cards: no adapter is built and the no-data
        // text is shown.
        if (attackingBatsman.graphDataBestBatsman!!.teamA!!.isNotEmpty()) {
            findViewById<CardView>(R.id.cardTeamAAttackingBatsman).visibility = View.VISIBLE

            // True here versus false for wicket-taking bowlers is the only difference between the
            // two bindings.
            attackingPlayerAdapterTeamA = BatsmanStatsAdapter(this, R.layout.raw_attacking_player, attackingBatsman.graphDataBestBatsman!!.teamA!!, true)
            findViewById<RecyclerView>(R.id.recycleTeamAAttackingBatsman).adapter = attackingPlayerAdapterTeamA
        } else {
            findViewById<TextView>(R.id.tvNotDataTeamAAttacking).visibility = View.VISIBLE
        }

        if (attackingBatsman.graphDataBestBatsman!!.teamB!!.isNotEmpty()) {
            findViewById<CardView>(R.id.cardTeamBAttackingBatsman).visibility = View.VISIBLE

            attackingPlayerAdapterTeamB = BatsmanStatsAdapter(this, R.layout.raw_attacking_player, attackingBatsman.graphDataBestBatsman!!.teamB!!, true)
            findViewById<RecyclerView>(R.id.recycleTeamBAttackingBatsman).adapter = attackingPlayerAdapterTeamB
        } else {
            findViewById<TextView>(R.id.tvNotDataTeamBAttacking).visibility = View.VISIBLE
        }

    }

    private fun showBowlersToAttack() {

        findViewById<CardView>(R.id.cardBowlersToAttack).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.layBowlersToAttack).visibility = View.VISIBLE
        // Bowlers to attack are read from graphDataBestBatsman like the other cards, so all three
        // share one data shape.
        findViewById<TextView>(R.id.tvBowlersToAttackTitle).text = manageableBowler.graphConfig!!.name

        findViewById<TextView>(R.id.tvTeamABowlersToAttackTitle).text = manageableBowler.matchInfo!!.teamAName
        findViewById<TextView>(R.id.tvTeamBBowlersToAttackTitle).text = manageableBowler.matchInfo!!.teamBName

        if (manageableBowler.graphDataBestBatsman!!.teamA!!.isNotEmpty()) {
            findViewById<CardView>(R.id.cardTeamABowlersToAttack).visibility = View.VISIBLE

            // This card uses AdapterTeamPlayers with the raw_top_player row instead of
            // BatsmanStatsAdapter; the two flags are passed as false, true.
            manageableBowlerAdapterTeamA = AdapterTeamPlayers(this, R.layout.raw_top_player, manageableBowler.graphDataBestBatsman!!.teamA!!, false, true)
            findViewById<RecyclerView>(R.id.recycleTeamABowlersToAttack).adapter = manageableBowlerAdapterTeamA
        } else {
            findViewById<TextView>(R.id.tvNotDataTeamABowlersToAttack).visibility = View.VISIBLE
        }

        // Team B is checked on its own, so one team can show players while the other shows the
        // no-data text.
        if (manageableBowler.graphDataBestBatsman!!.teamB!!.isNotEmpty()) {
            findViewById<CardView>(R.id.cardTeamBBowlersToAttack).visibility = View.VISIBLE

            manageableBowlerAdapterTeamB = AdapterTeamPlayers(this, R.layout.raw_top_player, manageableBowler.graphDataBestBatsman!!.teamB!!, false, true)
            findViewById<RecyclerView>(R.id.recycleTeamBBowlersToAttack).adapter = manageableBowlerAdapterTeamB
        } else {
            findViewById<TextView>(R.id.tvNotDataTeamBBowlersToAttack).visibility = View.VISIBLE
        }
    }

}
