package com.norvirex.norvirex.insights

import android.graphics.Typeface
import android.support.v4.content.ContextCompat
import android.view.View
import com.norvirex.android.tooltip.ToolTip
import com.norvirex.android.view.SquaredImageView
import com.norvirex.norvirex.BaseActivity
import com.norvirex.norvirex.ItemSelectionListener
import com.norvirex.norvirex.model.FightingTotal
import com.norvirex.norvirex.model.FightingTotalTeamGround
import com.norvirex.norvirex.model.SuggestedBattingOrder
import com.norvirex.norvirex.model.TopThreeBatsman
import com.norvirex.norvirex.tournament.TabPagerAdapter
import com.norvirex.jcc.R
import kotlinx.android.synthetic.main.activity_live_match_insights.*

class LiveMatchInsightsActivityKt : BaseActivity(), View.OnClickListener,
    ToolTip.ChartDataListener, ItemSelectionListener {
    lateinit var topThreeBatsman: TopThreeBatsman
    lateinit var bestBatsmanAdapterTeamA: AdapterTeamPlayers
    lateinit var bestBatsmanAdapterTeamB: AdapterTeamPlayers

    lateinit var fightingTotal: FightingTotal
    lateinit var suggestedBattingOrder: SuggestedBattingOrder
    lateinit var actualSuggestedBattingOrder: SuggestedBattingOrder

    lateinit var fightingTotalAdapterKt: FightingTotalAdapter
    private var battingOrderFragment: SuggestedBattingOrderFragment? = null

    private var typeface: Typeface? = null


    private var headerImage: SquaredImageView? = null

    private var battingOrderPagerAdapter: SuggestedBattingOrderFragment? = null

    lateinit var statesPagerAdapter: TabPagerAdapter

    private fun populateBestBatsman() {
        cardBestBatsman.visibility = View.VISIBLE
        layBestBatsman.visibility = View.VISIBLE
        // graphConfig, matchInfo and graphDataBestBatsman with both team lists must be non-null,
        // or this throws.
        tvBestBatsmanTitle.text = topThreeBatsman.graphConfig!!.name

        tvTeamABestBatsmanTitle.text = topThreeBatsman.matchInfo!!.teamAName
        tvTeamBBestBatsmanTitle.text = topThreeBatsman.matchInfo!!.teamBName

        // Each team's list is checked on its own: an empty list shows the no-data text and leaves
        // the adapter unset, so the adapter must not be read for that team.
        topThreeBatsman.graphDataBestBatsman!!.teamA!!.let {
            if (!it.isEmpty()) {
                cardTeamABestBatsman.visibility = View.VISIBLE
                bestBatsmanAdapterTeamA =
                    AdapterTeamPlayers(this, R.layout.raw_top_player, it, true, false)
                recycleTeamABestBatsman.adapter = bestBatsmanAdapterTeamA
            } else {
                tvNotDataTeamABestBatsman.visibility = View.VISIBLE
            }
        }

        topThreeBatsman.graphDataBestBatsman!!.teamB!!.let {
            if (!it.isEmpty()) {
                cardTeamBBestBatsman.visibility = View.VISIBLE
                bestBatsmanAdapterTeamB =
                    AdapterTeamPlayers(this, R.layout.raw_top_player, it, true, false)
                recycleTeamBBestBatsman.adapter = bestBatsmanAdapterTeamB
            } else {
                tvNotDataTeamBBestBatsman.visibility = View.VISIBLE

            }
        }

    }

    lateinit var battingSummary: AdapterTeamPlayers


    private fun populateFightingTotal() {
        layFightingTotal.visibility = View.VISIBLE
        // Tag 0 identifies this card; the batting order card uses tag 1.
        layFightingTotal.tag = 0
        tvFightingTotal.text = fightingTotal.graphConfig!!.name


        val list = ArrayList<FightingTotalTeamGround>()

        // The three entries are titled here before being listed, so the adapter shows the ground
        // first, then team A, then team B.
        fightingTotal.graphData!!.ground!!.title = getString(R.string.ground_title)
        fightingTotal.graphData!!.teamA!!.title = fightingTotal.matchInfo!!.teamAName
        fightingTotal.graphData!!.teamB!!.title = fightingTotal.matchInfo!!.teamBName

        // The order of these adds sets the card order: ground, team A, team B.
        list.add(fightingTotal.graphData!!.ground!!)
        list.add(fightingTotal.graphData!!.teamA!!)
        list.add(fightingTotal.graphData!!.teamB!!)

        fightingTotalAdapterKt = FightingTotalAdapter(R.layout.raw_fighting_total_card, list, this)
        recycleFightingTotal.adapter = fightingTotalAdapterKt
    }

    private fun showSuggestedBattingOrder() {

        // A gray swap icon marks the suggested order as shown; showActualBattingOrder tints it
        // green instead.
        ivSwapBattingOrder.setColorFilter(
            ContextCompat.getColor(this, R.color.gray_divider),
            android.graphics.PorterDuff.Mode.SRC_IN
        )

        layBattingOrder.visibility = View.VISIBLE
        // The tag tells this card apart from the fighting total card, which is tagged 0.
        layBattingOrder.tag = 1
        tvBattingOrder.text = suggestedBattingOrder.graphConfig!!.name

        txtFielder1.text = suggestedBattingOrder.matchInfo!!.teamAName
        txtFielder2.text = suggestedBattingOrder.matchInfo!!.teamBName


        // The pager is built once, on first use; later calls reuse it and only reload the page.
        if (!this::statesPagerAdapter.isInitialized) {
            setupBattingPager()
        }
        // Both cached fragment references are cleared before reloading, so loadBattingPage starts
        // from no held fragment for the current item.
        battingOrderPagerAdapter = null
        battingOrderFragment = null
        loadBattingPage(viewPager.currentItem)
    }

    private fun showActualBattingOrder() {

        ivSwapBattingOrder.setColorFilter(
            ContextCompat.getColor(this, R.color.green_color),
            android.graphics.PorterDuff.Mode.SRC_IN
        )
        layBattingOrder.visibility = View.VISIBLE
        layBattingOrder.tag = 1
        tvBattingOrder.text = actualSuggestedBattingOrder.graphConfig!!.name

        txtFielder1.text = actualSuggestedBattingOrder.matchInfo!!.teamAName
        txtFielder2.text = actualSuggestedBattingOrder.matchInfo!!.teamBName

        if (!this::statesPagerAdapter.isInitialized) {
            setupBattingPager()
        }
        battingOrderPagerAdapter = null
        battingOrderFragment = null
        loadBattingPage(viewPager.currentItem)
    }

    fun showToolTip(view: View, msg: String, duration: Long) {
        if (view is SquaredImageView) {
            // Only a SquaredImageView is kept as the header icon; other anchors still get a
            // tooltip but no icon change.
            headerImage = view
        }
        ToolTip.make(
            this,
            ToolTip.ToolTipBuilder(101).withStyleId(R.style.ToolTipLayout).anchor(view, ToolTip.ToolTipPosition.BOTTOM).animation(
                ToolTip.ToolTipAnimation.DEFAULT,
                duration
            ).withArrow(true).text(msg).withCallback(this).withOverlay(false).fitToScreen(true)
                .typeface(typeface).build()
        ).show()
    }


    // The icon turns green while the tooltip is visible.
    override fun onToolTipShown(chartData: ToolTip.ChartData2?) {
        if (headerImage != null) {
            headerImage!!.setImageResource(R.drawable.ic_help_green_18)
        }
    }

    // The icon goes back to gray and the reference is cleared, so a later tooltip on another
    // anchor cannot change this icon.
    override fun onToolTipHidden(chartData: ToolTip.ChartData2?) {
        if (headerImage != null) {
            headerImage!!.setImageResource(R.drawable.help_gray_18)
            headerImage = null
        }


    }

}
