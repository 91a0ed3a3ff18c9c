package com.norvirex.norvirex.insights

import android.graphics.Color
import android.graphics.Typeface
import android.support.v4.app.Fragment
import android.support.v7.widget.CardView
import android.view.View
import com.norvirex.android.tooltip.ToolTip
import com.norvirex.android.view.SquaredImageView
import com.norvirex.android.view.TextView
import com.norvirex.norvirex.ItemSelectionListener
import com.norvirex.jcc.R
import com.norvirex.norvirex.chart.ListValueFormatter
import com.norvirex.norvirex.model.BestFiveOverModel
import com.norvirex.norvirex.model.ExtraRunGivenModel
import com.norvirex.norvirex.model.FilterModel
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.formatter.LargeValueFormatter
import com.google.gson.Gson

class InsightsFragment2 : Fragment(), View.OnClickListener, ToolTip.ChartDataListener, ItemSelectionListener {

    lateinit var gson: Gson

    lateinit var bestFiveOver: BestFiveOverModel
    private var typeface: Typeface? = null

    private lateinit var extraRunGivenModel: ExtraRunGivenModel
    private var chartHelper: BatsmanStatsAdapter2? = null

    private var filterModels: ArrayList<FilterModel>? = null

    /**
     * Zero selects the graphData entries at index 0 and 1. Any other value, including null,
     * selects the entries at index 2 and 3.
     */
    private var extraGivenFilter: Int? = 0

    private var inningFilter: Int? = 0

    /**
     * Rebuilds the extras-given bar chart from extraRunGivenModel using the current
     * extraGivenFilter. It requires extraRunGivenModel to be initialised and the fragment view to
     * exist.
     */
    private fun drawChart() {
        try {
            requireView().findViewById<CardView>(R.id.cardExtraGiven).visibility = View.VISIBLE
            // The chart is cleared and its touch tracking reset before it is rebuilt, so bars and
            // highlights from the previous filter do not remain.
            requireView().findViewById<BarChart>(R.id.chartExtraRunGiven).clear()
            requireView().findViewById<BarChart>(R.id.chartExtraRunGiven).invalidate()
            requireView().findViewById<BarChart>(R.id.chartExtraRunGiven).resetTracking()

            val valuesTeamA = ArrayList<BarEntry>()
            val valuesTeamB = ArrayList<BarEntry>()

            val axisText = ArrayList<String>()
            axisText.addAll(extraRunGivenModel.graphConfig.axisText)

            val teamAName: String
            val teamBName: String
            // Filter 0 reads the first two graph entries, any other filter the entries at index 2 and 3
            if (extraGivenFilter == 0) {
                if (extraRunGivenModel.graphData[0].teamId == extraRunGivenModel.matchInfo.teamAId) {
                    teamAName = extraRunGivenModel.matchInfo.teamAName!!
                    teamBName = extraRunGivenModel.matchInfo.teamBName!!

                    // The x positions 0 to 4 are wides, no balls, byes, leg byes and penalty. Each
                    // one is labelled by the axisText item at the same index.
                    valuesTeamA.add(BarEntry(0f, extraRunGivenModel.graphData[0].wides.toFloat()))
                    valuesTeamA.add(BarEntry(1f, extraRunGivenModel.graphData[0].noBalls.toFloat()))
                    valuesTeamA.add(BarEntry(2f, extraRunGivenModel.graphData[0].byes.toFloat()))
                    valuesTeamA.add(BarEntry(3f, extraRunGivenModel.graphData[0].legByes.toFloat()))
                    valuesTeamA.add(BarEntry(4f, extraRunGivenModel.graphData[0].penalty.toFloat()))

                    valuesTeamB.add(BarEntry(0f, extraRunGivenModel.graphData[1].wides.toFloat()))
                    valuesTeamB.add(BarEntry(1f, extraRunGivenModel.graphData[1].noBalls.toFloat()))
                    valuesTeamB.add(BarEntry(2f, extraRunGivenModel.graphData[1].byes.toFloat()))
                    valuesTeamB.add(BarEntry(3f, extraRunGivenModel.graphData[1].legByes.toFloat()))
                    valuesTeamB.add(BarEntry(4f, extraRunGivenModel.graphData[1].penalty.toFloat()))
                } else {
                    teamBName = extraRunGivenModel.matchInfo.teamAName!!
                    teamAName = extraRunGivenModel.matchInfo.teamBName!!

                    valuesTeamB.add(BarEntry(0f, extraRunGivenModel.graphData[0].wides.toFloat()))
                    valuesTeamB.add(BarEntry(1f, extraRunGivenModel.graphData[0].noBalls.toFloat()))
                    valuesTeamB.add(BarEntry(2f, extraRunGivenModel.graphData[0].byes.toFloat()))
                    valuesTeamB.add(BarEntry(3f, extraRunGivenModel.graphData[0].legByes.toFloat()))
                    valuesTeamB.add(BarEntry(4f, extraRunGivenModel.graphData[0].penalty.toFloat()))

                    valuesTeamA.add(BarEntry(0f, extraRunGivenModel.graphData[1].wides.toFloat()))
                    valuesTeamA.add(BarEntry(1f, extraRunGivenModel.graphData[1].noBalls.toFloat()))
                    valuesTeamA.add(BarEntry(2f, extraRunGivenModel.graphData[1].byes.toFloat()))
                    valuesTeamA.add(BarEntry(3f, extraRunGivenModel.graphData[1].legByes.toFloat()))
                    valuesTeamA.add(BarEntry(4f, extraRunGivenModel.graphData[1].penalty.toFloat()))
                }
            } else {
                teamAName = extraRunGivenModel.matchInfo.teamAName!!
                teamBName = extraRunGivenModel.matchInfo.teamBName!!

                // Under the other filter, entries 2 and 3 are each optional. When one is absent,
                // its set stays empty and is not added to the chart below.
                if (extraRunGivenModel.graphData.size > 2) {
                    if (extraRunGivenModel.graphData[2].teamId == extraRunGivenModel.matchInfo.teamAId) {
                        valuesTeamA.add(BarEntry(0f, extraRunGivenModel.graphData[2].wides.toFloat()))
                        valuesTeamA.add(BarEntry(1f, extraRunGivenModel.graphData[2].noBalls.toFloat()))
                        valuesTeamA.add(BarEntry(2f, extraRunGivenModel.graphData[2].byes.toFloat()))
                        valuesTeamA.add(BarEntry(3f, extraRunGivenModel.graphData[2].legByes.toFloat()))
                        valuesTeamA.add(BarEntry(4f, extraRunGivenModel.graphData[2].penalty.toFloat()))
                    } else {
                        valuesTeamB.add(BarEntry(0f, extraRunGivenModel.graphData[2].wides.toFloat()))
                        valuesTeamB.add(BarEntry(1f, extraRunGivenModel.graphData[2].noBalls.toFloat()))
                        valuesTeamB.add(BarEntry(2f, extraRunGivenModel.graphData[2].byes.toFloat()))
                        valuesTeamB.add(BarEntry(3f, extraRunGivenModel.graphData[2].legByes.toFloat()))
                        valuesTeamB.add(BarEntry(4f, extraRunGivenModel.graphData[2].penalty.toFloat()))
                    }
                }

                if (extraRunGivenModel.graphData.size > 3) {
                    // Entry 3 is matched against team B, not team A. If it does not match, it is
                    // added to the A set, so one set can receive both entries.
                    if (extraRunGivenModel.graphData[3].teamId == extraRunGivenModel.matchInfo.teamBId) {
                        valuesTeamB.add(BarEntry(0f, extraRunGivenModel.graphData[3].wides.toFloat()))
                        valuesTeamB.add(BarEntry(1f, extraRunGivenModel.graphData[3].noBalls.toFloat()))
                        valuesTeamB.add(BarEntry(2f, extraRunGivenModel.graphData[3].byes.toFloat()))
                        valuesTeamB.add(BarEntry(3f, extraRunGivenModel.graphData[3].legByes.toFloat()))
                        valuesTeamB.add(BarEntry(4f, extraRunGivenModel.graphData[3].penalty.toFloat()))
                    } else {
                        valuesTeamA.add(BarEntry(0f, extraRunGivenModel.graphData[3].wides.toFloat()))
                        valuesTeamA.add(BarEntry(1f, extraRunGivenModel.graphData[3].noBalls.toFloat()))
                        valuesTeamA.add(BarEntry(2f, extraRunGivenModel.graphData[3].byes.toFloat()))
                        valuesTeamA.add(BarEntry(3f, extraRunGivenModel.graphData[3].legByes.toFloat()))
                        valuesTeamA.add(BarEntry(4f, extraRunGivenModel.graphData[3].penalty.toFloat()))
                    }
                }
            }

            val xAxis = requireView().findViewById<BarChart>(R.id.chartExtraRunGiven).xAxis
            xAxis.valueFormatter = ListValueFormatter(axisText)

            val data = BarData()
            // A set is only added when it has entries, so the chart can show a single team. The
            // legend text and colour come from matchInfo and graphConfig.color[0], not from
            // teamAName.
            if (valuesTeamA.size > 0) {
                requireView().findViewById<TextView>(R.id.tvExtraGivenA).text = extraRunGivenModel.matchInfo.teamAName
                requireView().findViewById<SquaredImageView>(R.id.ivExtraGivenA).setBackgroundColor(Color.parseColor(extraRunGivenModel.graphConfig.color[0]))

                val teamA = BarDataSet(valuesTeamA, teamAName)
                teamA.setDrawValues(false)
                teamA.color = Color.parseColor(extraRunGivenModel.graphConfig.color[0])
                teamA.setDrawIcons(true)
                data.addDataSet(teamA)
            }
            // The B set always uses graphConfig.color[1], so that list needs at least two entries
            // whenever this set is drawn.
            if (valuesTeamB.size > 0) {
                requireView().findViewById<TextView>(R.id.tvExtraGivenB).text = extraRunGivenModel.matchInfo.teamBName
                requireView().findViewById<SquaredImageView>(R.id.ivExtraGivenB).setBackgroundColor(Color.parseColor(extraRunGivenModel.graphConfig.color[1]))
                val teamB = BarDataSet(valuesTeamB, teamBName)
                teamB.setDrawValues(false)
                teamB.color = Color.parseColor(extraRunGivenModel.graphConfig.color[1])
                teamB.setDrawIcons(true)
                data.addDataSet(teamB)
            }

            data.setValueFormatter(LargeValueFormatter())
            data.setValueTypeface(typeface)
            data.setValueTextColor(Color.WHITE)
            // This runs after each set's setDrawValues(false) and applies to every set in the
            // data, so value labels end up drawn. Moving it earlier would leave them hidden.
            data.setDrawValues(true)
            data.setValueTextSize(12f)

            requireView().findViewById<BarChart>(R.id.chartExtraRunGiven).data = data
            requireView().findViewById<BarChart>(R.id.chartExtraRunGiven).barData.barWidth = 0.4f
            // The axis starts half a bar left of zero, the same origin passed to groupBars below,
            // so the first group is not clipped.
            requireView().findViewById<BarChart>(R.id.chartExtraRunGiven).xAxis.axisMinimum = (-requireView().findViewById<BarChart>(R.id.chartExtraRunGiven).barData.barWidth / 2f)
            // The axis ends half a bar short of the entry count so the last group fits. With five
            // entries and a width of 0.4 the range is -0.2 to 4.8.
            requireView().findViewById<BarChart>(R.id.chartExtraRunGiven).xAxis.axisMaximum = (if (valuesTeamA.size > valuesTeamB.size) valuesTeamA.size.toFloat() else valuesTeamB.size.toFloat()) - (requireView().findViewById<BarChart>(R.id.chartExtraRunGiven).barData.barWidth / 2)
            // groupBars needs each group to span exactly one x unit so the groups land on the
            // integer label positions. With two sets: (0.4 bar + 0.03 space) * 2 + 0.14 group
            // space = 1.0. Changing the bar width or either space breaks that sum.
            requireView().findViewById<BarChart>(R.id.chartExtraRunGiven).groupBars((-requireView().findViewById<BarChart>(R.id.chartExtraRunGiven).barData.barWidth / 2f), 0.14f, 0.03f)
            requireView().findViewById<BarChart>(R.id.chartExtraRunGiven).invalidate()
            requireView().findViewById<BarChart>(R.id.chartExtraRunGiven).animateXY(1500, 1500)
        } catch (e: Exception) {
        }
    }
}
