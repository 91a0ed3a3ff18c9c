package com.norvirex.norvirex.insights

import android.graphics.Typeface
import android.support.v4.app.Fragment
import android.support.v7.widget.CardView
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.LinearLayout
import com.norvirex.android.chart.listener.ChartDataListener
import com.norvirex.android.view.TextView
import com.norvirex.norvirex.ItemSelectionListener
import com.norvirex.norvirex.model.BestBatsmanInInningModel
import com.norvirex.norvirex.model.BestFiveOverModel
import com.norvirex.norvirex.model.BoundariesInOverModel
import com.norvirex.norvirex.model.FilterModel
import com.norvirex.norvirex.model.GraphDataBoundariesInOver
import com.norvirex.norvirex.model.TopBatsman
import com.norvirex.jcc.R
import com.google.gson.Gson

class InsightsFragment2 : Fragment(), View.OnClickListener, ChartDataListener, ItemSelectionListener {

    lateinit var gson: Gson

    lateinit var bestBowlerInInningModel: BestBatsmanInInningModel
    lateinit var bestFiveOver: BestFiveOverModel
    lateinit var boundariesInOverModel: BoundariesInOverModel

    private var typeface: Typeface? = null
    private var chartHelper: BatsmanStatsAdapter2? = null
    private var teamBAdapter: BatsmanStatsAdapter2? = null
    private var filterModels: ArrayList<FilterModel>? = null

    /**
     * These filters are nullable with a default of 0; null is treated the same as any non-zero
     * value, meaning later innings.
     */
    private var extraGivenFilter: Int? = 0
    private var inningFilter: Int? = 0
    private var bestBatsmanFilter: Int? = 0
    private var boundariesFilter: Int? = 0


    /**
     * Fills the boundaries-in-over card with one list per team, using boundariesInOverModel, which
     * must be initialised before this runs or lateinit access throws.
     */
    private fun showBoundariesInOver() {
        requireView().findViewById<CardView>(R.id.cardBoundariesInOver).visibility = View.VISIBLE
        requireView().findViewById<LinearLayout>(R.id.layBoundariesInOver).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.tvBoundariesInOverTitle).text = boundariesInOverModel.graphConfig.name
        requireView().findViewById<TextView>(R.id.tvTeamABoudariesInOverTitle).text = getString(R.string.title_team_name_by, boundariesInOverModel.matchInfo.teamAName)
        requireView().findViewById<TextView>(R.id.tvTeamBBoudariesInOverTitle).text = getString(R.string.title_team_name_by,boundariesInOverModel.matchInfo.teamBName)

        // kList holds team A rows and kList2 holds every other row, both in the order of
        // graphData.
        val kList: MutableList<GraphDataBoundariesInOver> = ArrayList()
        val kList2: MutableList<GraphDataBoundariesInOver> = ArrayList()
        // A filter value of 0 keeps innings 1 and 2; any other value keeps the innings after them
        if (boundariesFilter == null || boundariesFilter != 0) {
            for (k in 0 until boundariesInOverModel.graphData.size) {
                // inning is force-unwrapped, so a row with a null inning throws instead of being
                // skipped; the same holds in showBestBatsman.
                if (boundariesInOverModel.graphData[k].inning!! > 2) {
                    // Rows are split only against teamAId, so any row whose teamId differs,
                    // including a null one, lands in the second team's list.
                    if (boundariesInOverModel.graphData[k].teamId == boundariesInOverModel.matchInfo.teamAId) {
                        kList.add(boundariesInOverModel.graphData[k])
                    } else {
                        kList2.add(boundariesInOverModel.graphData[k])
                    }
                }
            }
        } else {
            for (k in 0 until boundariesInOverModel.graphData.size) {
                if (boundariesInOverModel.graphData[k].inning!! <= 2) {
                    if (boundariesInOverModel.graphData[k].teamId == boundariesInOverModel.matchInfo.teamAId) {
                        kList.add(boundariesInOverModel.graphData[k])
                    } else {
                        kList2.add(boundariesInOverModel.graphData[k])
                    }
                }
            }
        }

        // An empty list hides its RecyclerView and shows the no-data label, so each side's
        // visibility depends only on its own rows.
        if (kList.size > 0) {
            requireView().findViewById<RecyclerView>(R.id.recycleTeamA).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tvNoDataTeamABoundari).visibility = View.GONE
            // activity!! throws if the fragment is detached; requireView() likewise throws when
            // there is no view, so this must run while the view exists.
            val adapter = BoundariesInOverAdapter(R.layout.raw_boundaries_in_over, kList, activity!!)
            requireView().findViewById<RecyclerView>(R.id.recycleTeamA).adapter = adapter
        } else {
            requireView().findViewById<RecyclerView>(R.id.recycleTeamA).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tvNoDataTeamABoundari).visibility = View.VISIBLE
        }

        if (kList2.size > 0) {
            requireView().findViewById<RecyclerView>(R.id.recycleTeamB).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tvNoDataTeamBBoundari).visibility = View.GONE
            val adapter = BoundariesInOverAdapter(R.layout.raw_boundaries_in_over, kList2, activity!!)
            requireView().findViewById<RecyclerView>(R.id.recycleTeamB).adapter = adapter

        } else {
            requireView().findViewById<RecyclerView>(R.id.recycleTeamB).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tvNoDataTeamBBoundari).visibility = View.VISIBLE
        }
    }

    /**
     * Fills the best-batsman card from bestBowlerInInningModel, split by team and filtered by
     * inning like the boundaries card.
     */
    private fun showBestBatsman() {
        // When there is no graph data, the whole best-batsman card is hidden and the per-team
        // cards are left untouched.
        if (bestBowlerInInningModel.graphData.size > 0) {
            requireView().findViewById<CardView>(R.id.cardBestBatsman).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.layBestBatsman).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tvBestBatsmanTitle).text = bestBowlerInInningModel.graphConfig.name
            var teamAName = ""
            var teamBName = ""

            val teamAList: MutableList<TopBatsman> = ArrayList()
            val teamBList: MutableList<TopBatsman> = ArrayList()

            // A filter value of 0 keeps innings 1 and 2; any other value keeps the innings after them
            if (bestBatsmanFilter == null || bestBatsmanFilter != 0) {
                for (k in 0 until bestBowlerInInningModel.graphData.size) {
                    if (bestBowlerInInningModel.graphData[k].inning!! > 2) {
                        // Unlike the boundaries split, rows matching neither teamAId nor teamBId
                        // are dropped here rather than falling to team B.
                        if (bestBowlerInInningModel.graphData[k].teamId == bestBowlerInInningModel.matchInfo.teamAId) {
                            // The team name is set only when a row for that team passes the inning
                            // filter, so a team with no rows keeps an empty name in its title.
                            teamAName = bestBowlerInInningModel.matchInfo.teamAName!!
                            teamAList.add(bestBowlerInInningModel.graphData[k])
                        } else if (bestBowlerInInningModel.graphData[k].teamId == bestBowlerInInningModel.matchInfo.teamBId) {
                            teamBList.add(bestBowlerInInningModel.graphData[k])
                            teamBName = bestBowlerInInningModel.matchInfo.teamBName!!
                        }
                    }
                }
            } else {
                for (k in 0 until bestBowlerInInningModel.graphData.size) {
                    if (bestBowlerInInningModel.graphData[k].inning!! <= 2) {
                        if (bestBowlerInInningModel.graphData[k].teamId == bestBowlerInInningModel.matchInfo.teamAId) {
                            teamAList.add(bestBowlerInInningModel.graphData[k])
                            teamAName = bestBowlerInInningModel.matchInfo.teamAName!!
                        } else if (bestBowlerInInningModel.graphData[k].teamId == bestBowlerInInningModel.matchInfo.teamBId) {
                            teamBList.add(bestBowlerInInningModel.graphData[k])
                            teamBName = bestBowlerInInningModel.matchInfo.teamBName!!
                        }
                    }
                }
            }

            // Titles are written even when a team's list is empty; that team's card is then
            // hidden, so the blank name is not seen.
            requireView().findViewById<TextView>(R.id.tvTeamABestBatsmanTitle).text = getString(R.string.title_team_name_for, teamAName)
            requireView().findViewById<TextView>(R.id.tvTeamBBestBatsmanTitle).text = getString(R.string.title_team_name_for, teamBName)

            if (teamAList.size > 0) {
                requireView().findViewById<CardView>(R.id.cardTeamABestBatsman).visibility = View.VISIBLE
                // The adapters are kept in fields, so a later call replaces them; a team with no
                // rows keeps its previous adapter instance.
                chartHelper = BatsmanStatsAdapter2(activity!!, R.layout.raw_top_player, teamAList, false)
                requireView().findViewById<RecyclerView>(R.id.recycleTeamABestBatsman).adapter = chartHelper
            } else {
                requireView().findViewById<CardView>(R.id.cardTeamABestBatsman).visibility = View.GONE
            }

            if (teamBList.size > 0) {
                requireView().findViewById<CardView>(R.id.cardTeamBBestBatsman).visibility = View.VISIBLE
                teamBAdapter = BatsmanStatsAdapter2(activity!!, R.layout.raw_top_player, teamBList, false)
                requireView().findViewById<RecyclerView>(R.id.recycleTeamBBestBatsman).adapter = teamBAdapter
            } else {
                requireView().findViewById<CardView>(R.id.cardTeamBBestBatsman).visibility = View.GONE
            }
        } else {
            requireView().findViewById<CardView>(R.id.cardBestBatsman).visibility = View.GONE
        }
    }


}
