package com.norvirex.norvirex.insights

import android.graphics.Color
import android.graphics.Paint
import android.view.View
import android.widget.LinearLayout
import com.norvirex.android.tooltip.listener.ToolTipListener
import com.norvirex.android.util.AppUtils
import com.norvirex.android.view.SquaredImageView
import com.norvirex.android.view.TextView
import com.norvirex.norvirex.BaseActivity
import com.norvirex.norvirex.ItemSelectionListener
import com.norvirex.jcc.R
import com.norvirex.norvirex.chart.ChartMarkerView
import com.norvirex.norvirex.model.MatchGraphData
import com.norvirex.norvirex.model.OverWiseRunComparision
import com.norvirex.norvirex.model.SuggestedBowlingOrder
import com.norvirex.norvirex.model.UpcomingMatchDetail
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet

class LiveMatchInsightsActivityKt : BaseActivity(), View.OnClickListener, ToolTipListener, ItemSelectionListener {

    //overwise run chart
    lateinit var overWiseRunComparision: OverWiseRunComparision
    lateinit var liveMatchDetail: UpcomingMatchDetail
    lateinit var suggestedBowlingOrder: SuggestedBowlingOrder
    lateinit var bestBowlerAdapterTeamB: PlayerStatsAdapter
    private var squaredImageView: SquaredImageView? = null

    /**
     * Builds the over-by-over run comparison chart. isAChecked and isBChecked decide which team's
     * line is drawn. Each point carries the marker text for both teams at that index.
     */
    private fun populateOverComparisonChart(isAChecked: Boolean, isBChecked: Boolean) {

        val teamAGraphData = ArrayList<MatchGraphData>()
        val finalGraphData = ArrayList<MatchGraphData>()

        // Which rows are kept depends on currentInning. Any value other than 2 or 4 leaves both
        // lists empty, so the chart ends up cleared.
        for (i in 0 until overWiseRunComparision.graphData.size) {

            //Second innings in progress: team A's first innings against the second innings
            if (liveMatchDetail.currentInning == 2) {
                if (overWiseRunComparision.matchInfo!!.teamAId == overWiseRunComparision.graphData[i].teamId && overWiseRunComparision.graphData[i].inning == 1) {
                    teamAGraphData.add(overWiseRunComparision.graphData[i])
                }

                if (overWiseRunComparision.graphData[i].inning == 2) {
                    finalGraphData.add(overWiseRunComparision.graphData[i])
                }
            } else if (liveMatchDetail.currentInning == 4) {
                //Innings 3 and 4 only
                if (overWiseRunComparision.matchInfo!!.teamAId == overWiseRunComparision.graphData[i].teamId && overWiseRunComparision.graphData[i].inning == 3) {
                    // The continue keeps a team A row from also being tested against the team B
                    // conditions below.
                    teamAGraphData.add(overWiseRunComparision.graphData[i])
                    continue
                } else if (overWiseRunComparision.matchInfo!!.teamAId == overWiseRunComparision.graphData[i].teamId && overWiseRunComparision.graphData[i].inning == 4) {
                    teamAGraphData.add(overWiseRunComparision.graphData[i])
                    continue
                }

                //Check for Team B graph data
                if (overWiseRunComparision.matchInfo!!.teamBId == overWiseRunComparision.graphData[i].teamId && overWiseRunComparision.graphData[i].inning == 3) {
                    finalGraphData.add(overWiseRunComparision.graphData[i])
                } else if (overWiseRunComparision.matchInfo!!.teamBId == overWiseRunComparision.graphData[i].teamId && overWiseRunComparision.graphData[i].inning == 4) {
                    finalGraphData.add(overWiseRunComparision.graphData[i])
                }
            }
        }

        val av = findViewById<LineChart>(R.id.chartOverComparision)

        // Clearing first drops earlier data sets, because this method rebuilds the chart on every
        // checkbox change.
        av.clear()
        val mv = ChartMarkerView(this@LiveMatchInsightsActivityKt)
        // bind the marker to the chart view
        mv.chartView = findViewById(R.id.chartOverComparision)

        val av1 = findViewById<LineChart>(R.id.chartOverComparision)
        av1.marker = mv

        val lineDataSets = ArrayList<ILineDataSet>()

        val entries = ArrayList<Entry>()
        val entries1 = ArrayList<Entry>()

        // if team A is checked
        if (isAChecked) {
            // The underline shows that team A's line is on. Assigning 0 in the else branch removes
            // every paint flag, not just the underline.
            findViewById<com.norvirex.android.view.TextView>(R.id.tvOverComparisionTeamAName).paintFlags = Paint.UNDERLINE_TEXT_FLAG

            for (i in 0 until teamAGraphData.size) {

                var currentData = overWiseRunComparision.matchInfo!!.teamAName + " : " + teamAGraphData[i].totalScore.toString() + "(" + teamAGraphData[i].over + ")"

                // add team B's score at the same index

                if (i < finalGraphData.size)
                    // Team B's score is paired by list index, not by over number, so the marker
                    // lines up only when both lists hold the same overs in the same order. For
                    // example, "A : 45(5)\nB : 38(5)".
                    currentData = currentData + "\n" + overWiseRunComparision.matchInfo!!.teamBName + " : " + finalGraphData[i].totalScore.toString() + "(" + finalGraphData[i].over + ")"

                // x is the over and y the running total. The string is the marker text shown when
                // this point is highlighted.
                entries.add(Entry(teamAGraphData[i].over.toFloat(), teamAGraphData[i].totalScore.toFloat(), resources.getDrawable(R.drawable.chart_dots), currentData))
            }

            // create a dataset for team A
            if (entries.size > 0) {

                // Team A always takes color[0] and team B color[1]. Color.parseColor throws
                // IllegalArgumentException on an unparseable string.
                val set1 = createLineDataSet(entries, overWiseRunComparision.matchInfo!!.teamAName, Color.parseColor(overWiseRunComparision.graphConfig!!.color[0]))
                lineDataSets.add(set1)
            }
        } else {
            findViewById<com.norvirex.android.view.TextView>(R.id.tvOverComparisionTeamAName).paintFlags = 0
        }

        if (isBChecked) {
            findViewById<com.norvirex.android.view.TextView>(R.id.tvOverComparisionTeamBName).paintFlags = Paint.UNDERLINE_TEXT_FLAG

            var currentData = ""
            for (i in 0 until finalGraphData.size) {

                // This is the same index pairing as for team A, seen from team B's side. Past the
                // end of team A's list, only team B's line is shown.
                currentData = if (i < teamAGraphData.size)
                    overWiseRunComparision.matchInfo!!.teamAName + " : " + teamAGraphData[i].totalScore.toString() + "(" + teamAGraphData[i].over + ")"
                else
                    ""

                // The newline is added only when a team A line exists, so the text never starts
                // with a blank line.
                currentData = "" + currentData + (if (AppUtils.isEmptyString(currentData)) "" else "\n") + overWiseRunComparision.matchInfo!!.teamBName + " : " + finalGraphData[i].totalScore.toString() + "(" + finalGraphData[i].over + ")"
                entries1.add(Entry(finalGraphData[i].over.toFloat(), finalGraphData[i].totalScore.toFloat(), resources.getDrawable(R.drawable.chart_dots), currentData))
            }

            // create a dataset for team B
            if (entries1.size > 0) {

                val set1 = createLineDataSet(entries1, overWiseRunComparision.matchInfo!!.teamBName, Color.parseColor(overWiseRunComparision.graphConfig!!.color[1]))
                lineDataSets.add(set1)
            }
        } else {
            findViewById<com.norvirex.android.view.TextView>(R.id.tvOverComparisionTeamBName).paintFlags = 0
        }

        // With both teams unchecked or no matching rows, the chart is cleared instead of keeping
        // the lines from the previous call.
        if (lineDataSets.size > 0) {
            val data = LineData(lineDataSets)
            val av2 = findViewById<LineChart>(R.id.chartOverComparision)
            av2.data = data
            av2.invalidate()
            val d = av2.data
            d.isHighlightEnabled = true
            // The x axis animates over 500 ms. A y duration of 0 means no vertical animation.
            av2.animateXY(500, 0)
        } else {
            val av2 = findViewById<LineChart>(R.id.chartOverComparision)
            av2.clear()
        }
    }

    /**
     * Builds one styled line with black point circles and no value labels. The caller must pass a
     * non-empty list.
     */
    private fun createLineDataSet(entries: kotlin.collections.ArrayList<Entry>?, label: String?, color: Int): LineDataSet {
        val dataSet = LineDataSet(entries, label)
        dataSet.setDrawValues(false)
        dataSet.color = color
        dataSet.setCircleColor(Color.BLACK)
        dataSet.lineWidth = 2f
        dataSet.circleRadius = 3f
        dataSet.setDrawCircles(true)

        return dataSet
    }

    /**
     * Shows the bowling order section with its title and both team names, then opens the first
     * page.
     */
    private fun populateBowlingOrderViews() {

        (findViewById<LinearLayout>(R.id.layBowlingOrder)).visibility = View.VISIBLE
        (findViewById<LinearLayout>(R.id.layBowlingOrder)).tag = 0

        (findViewById<TextView>(R.id.tvBowlingOrder)).text = suggestedBowlingOrder.graphConfig!!.name
        (findViewById<TextView>(R.id.txtFielder1Bowling)).text = suggestedBowlingOrder.matchInfo!!.teamAName
        (findViewById<TextView>(R.id.txtFielder2Bowling)).text = suggestedBowlingOrder.matchInfo!!.teamBName

        // The pager is set up before page 0 is loaded, so the load has pages to show.
        setupBowlingPager()
        loadBowlingPage(0)
    }

}
