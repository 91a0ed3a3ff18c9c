package com.norvirex.norvirex.insights

import android.graphics.Color
import android.view.View
import com.norvirex.android.chart.listener.ChartDataListener
import com.norvirex.norvirex.BaseActivity
import com.norvirex.norvirex.ItemSelectionListener
import com.norvirex.norvirex.model.FightingTotal
import com.norvirex.norvirex.model.FilterModel
import com.norvirex.norvirex.model.SuggestedBattingOrder
import com.norvirex.norvirex.model.SuggestedBowlingSection
import com.norvirex.norvirex.model.UpcomingMatchDetail
import com.norvirex.norvirex.tournament.TabPagerAdapter
import com.norvirex.jcc.R
import kotlinx.android.synthetic.main.activity_live_match_insights.*

class LiveMatchInsightsActivityKt : BaseActivity(), View.OnClickListener, ChartDataListener, ItemSelectionListener {
    var filterData: ArrayList<FilterModel>? = null



    // batting
    lateinit var statesPagerAdapter: TabPagerAdapter
    private var firstBattingFragment: SuggestedBattingOrderFragment? = null
    private var secondBattingFragment: SuggestedBattingOrderFragment? = null
    // Picks which order object feeds the batting pages; it only takes effect for pages not yet
    // filled.
    private var battingOrderSwapped: Boolean = false

    //bowling
    lateinit var statesPagerAdapterBowler: TabPagerAdapter
    private var firstBowlingFragment: SuggestedBattingOrderFragment? = null
    private var secondBowlingFragment: SuggestedBattingOrderFragment? = null

    lateinit var suggestedBattingOrder: SuggestedBattingOrder
    lateinit var actualSuggestedBattingOrder: SuggestedBattingOrder
    lateinit var fightingTotal: FightingTotal
    lateinit var liveMatchDetail: UpcomingMatchDetail

    // bowling
    private var bowlingSections: ArrayList<SuggestedBowlingSection> = ArrayList()
    private var bowlingSectionsB: ArrayList<SuggestedBowlingSection> = ArrayList()
    lateinit var wicketTakingBowlersAdapterTeamA: BatsmanStatsAdapter
    lateinit var wicketTakingBowlersAdapterTeamB: BatsmanStatsAdapter
    lateinit var attackingPlayerAdapterTeamB: BatsmanStatsAdapter
    lateinit var chartHelper: DialogFragment
    lateinit var view: View


    // Creates the list on first use, so later code can treat filterData as non-null.
    private fun buildFilterList() {
        if (filterData == null) filterData = ArrayList()
        if (filterData!!.size == 0) {
            // Builds the filter only when the list is empty, so repeated calls add no duplicates;
            // a null overs list in fightingTotal throws here.
            for (position in fightingTotal.filterData?.overs!!.indices) {
                // an overs value of -1 stands for the two-innings filter
                if (fightingTotal.filterData?.overs!![position] == -1) filterData!!.add(FilterModel(getString(R.string.two_inning), false)) else filterData!!.add(
                    FilterModel(
                        fightingTotal.filterData?.overs!![position].toString(),
                        false
                    )
                )
            }
        }
    }

    // The selected tab gets white text on the dark background; the other gets dark text on the
    // light background.
    private fun highlightFirstBattingTab() {
        txtFielder1.setTextColor(Color.WHITE)
        txtFielder2.setTextColor(Color.parseColor("#2A373F"))
        txtFielder1.setBackgroundColor(Color.parseColor("#14212A"))
        txtFielder2.setBackgroundColor(Color.parseColor("#E7E8EA"))
    }

    // Mirror of highlightFirstBattingTab, marking the second batting tab as selected.
    private fun highlightSecondBattingTab() {
        txtFielder1.setTextColor(Color.parseColor("#2A373F"))
        txtFielder2.setTextColor(Color.WHITE)
        txtFielder1.setBackgroundColor(Color.parseColor("#E7E8EA"))
        txtFielder2.setBackgroundColor(Color.parseColor("#14212A"))
    }

    // Same colour scheme as the batting tabs, applied to the bowling tab labels.
    private fun highlightFirstBowlingTab() {
        txtFielder1Bowling.setTextColor(Color.WHITE)
        txtFielder2Bowling.setTextColor(Color.parseColor("#2A373F"))
        txtFielder1Bowling.setBackgroundColor(Color.parseColor("#14212A"))
        txtFielder2Bowling.setBackgroundColor(Color.parseColor("#E7E8EA"))
    }

    // Mirror of highlightFirstBowlingTab, marking the second bowling tab as selected.
    private fun highlightSecondBowlingTab() {
        txtFielder1Bowling.setTextColor(Color.parseColor("#2A373F"))
        txtFielder2Bowling.setTextColor(Color.WHITE)

        txtFielder1Bowling.setBackgroundColor(Color.parseColor("#E7E8EA"))
        txtFielder2Bowling.setBackgroundColor(Color.parseColor("#14212A"))
    }

    private fun loadBattingPage(position: Int) {
        System.out.println(" position "+position)
        val fragment = statesPagerAdapter.getFragment(position)

        // Any page other than 0 or 1, or a page whose fragment is not a
        // SuggestedBattingOrderFragment, falls through without loading anything.
        if (position != 0 || fragment !is SuggestedBattingOrderFragment) {
            if (position == 1 && fragment is SuggestedBattingOrderFragment) {
                // Each page is filled only once: after the field is set, later selections of the
                // same tab skip the reload, so the fields must be reset to null before new batting
                // data can be shown.
                if (secondBattingFragment == null) {
                    // The fragment is stored before the activity check, so a fragment not yet
                    // attached stays stored unfilled and is not retried on later selections.
                    secondBattingFragment = statesPagerAdapter.getFragment(position) as SuggestedBattingOrderFragment?
                    if (secondBattingFragment != null && secondBattingFragment?.activity != null) {
                        // When the order has been swapped, team B is drawn from
                        // actualSuggestedBattingOrder instead of suggestedBattingOrder; the
                        // swapped flag is also passed on to the fragment.
                        if (battingOrderSwapped) {
                            secondBattingFragment?.showBattingOrder(
                                actualSuggestedBattingOrder.graphDataSuggestedBatting!!.teamB,
                                actualSuggestedBattingOrder.graphConfig!!.titles,
                                actualSuggestedBattingOrder.matchInfo!!.teamBId!!, liveMatchDetail, battingOrderSwapped
                            )
                        } else {
                            secondBattingFragment?.showBattingOrder(
                                suggestedBattingOrder.graphDataSuggestedBatting!!.teamB,
                                suggestedBattingOrder.graphConfig!!.titles,
                                suggestedBattingOrder.matchInfo!!.teamBId!!, liveMatchDetail, battingOrderSwapped
                            )
                        }
                    }
                }
            }
        } else {
            // Page 0 shows team A, page 1 shows team B; both pages follow the same fill-once rule.
            if (firstBattingFragment == null) {
                // Stored before the attach check, so an unattached fragment is never filled later.
                firstBattingFragment = statesPagerAdapter.getFragment(position) as SuggestedBattingOrderFragment?
                if (firstBattingFragment != null && firstBattingFragment?.activity != null) {
                    if (battingOrderSwapped) {
                        firstBattingFragment?.showBattingOrder(
                            actualSuggestedBattingOrder.graphDataSuggestedBatting!!.teamA,
                            actualSuggestedBattingOrder.graphConfig!!.titles,
                            actualSuggestedBattingOrder.matchInfo!!.teamAId!!, liveMatchDetail, battingOrderSwapped
                        )
                    } else {
                        firstBattingFragment?.showBattingOrder(
                            suggestedBattingOrder.graphDataSuggestedBatting!!.teamA,
                            suggestedBattingOrder.graphConfig!!.titles,
                            suggestedBattingOrder.matchInfo!!.teamAId!!, liveMatchDetail, battingOrderSwapped
                        )
                    }
                }
            }
        }
    }

    private fun loadBowlingPage(position: Int) {
        System.out.println(" position $position")
        val fragment = statesPagerAdapterBowler.getFragment(position)
        // Same page rules as loadBattingPage: only pages 0 and 1 with a
        // SuggestedBattingOrderFragment are filled, and each only once.
        if (position != 0 || fragment !is SuggestedBattingOrderFragment) {
            if (position == 1 && fragment is SuggestedBattingOrderFragment) {
                if (secondBowlingFragment == null) {
                    secondBowlingFragment =
                        statesPagerAdapterBowler.getFragment(position) as SuggestedBattingOrderFragment?
                    if (secondBowlingFragment != null && secondBowlingFragment?.activity != null) {
                        // Page 1 shows bowlingSectionsB and page 0 shows bowlingSections, as they
                        // stand when the page is first loaded; later changes to the lists are not
                        // pushed to a page already filled.
                        secondBowlingFragment?.showBowlingOrder(bowlingSectionsB)
                    }
                }
            }
        } else {
            if (firstBowlingFragment == null) {
                // Stored before the attach check, so an unattached fragment is never filled later.
                firstBowlingFragment =
                    statesPagerAdapterBowler.getFragment(position) as SuggestedBattingOrderFragment?
                if (firstBowlingFragment != null && firstBowlingFragment?.activity != null) {
                    firstBowlingFragment?.showBowlingOrder(bowlingSections)
                }
            }
        }
    }


}
