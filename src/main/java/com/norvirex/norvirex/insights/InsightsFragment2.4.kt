package com.norvirex.norvirex.insights

import android.graphics.Color
import android.graphics.Typeface
import android.support.v4.app.Fragment
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.LinearLayout
import com.norvirex.android.tooltip.ToolTip
import com.norvirex.android.view.TextView
import com.norvirex.norvirex.ItemSelectionListener
import com.norvirex.jcc.R
import com.norvirex.norvirex.chart.ChartMarkerView
import com.norvirex.norvirex.model.BestFiveOverModel
import com.norvirex.norvirex.model.FilterModel
import com.norvirex.norvirex.model.PlayerDataItem
import com.norvirex.norvirex.model.TypeOfWicketsModel
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.formatter.DefaultValueFormatter
import com.github.mikephil.charting.utils.MPPointF
import com.google.gson.Gson

class InsightsFragment2 : Fragment(), View.OnClickListener, ToolTip.ChartDataListener, ItemSelectionListener {

    lateinit var gson: Gson

    private lateinit var typeOfWicketsModel: TypeOfWicketsModel
    lateinit var bestFiveOver: BestFiveOverModel

    // Builds the legend and the two team pie charts from the type-of-wickets data.
    private fun drawTypeOfWickets() {
        val layTypeOfWickets = requireView().findViewById<LinearLayout>(R.id.layTypeOfWickets)
        layTypeOfWickets.visibility = View.VISIBLE

        val teamADismissTypeValues = ArrayList<PieEntry>()
        val teamBDismissTypeValues = ArrayList<PieEntry>()
        val teamADismissColors = ArrayList<Int>()
        val teamBDismissColors = ArrayList<Int>()

        val chartTypeOfWicketsLegendValues = ArrayList<Int>()
        val chartTypeOfWicketsLegend = ArrayList<String>()

        requireView().findViewById<TextView>(R.id.tvTypeOfWicketsTitle).text = typeOfWicketsModel.graphConfig.name

        // These names stay empty unless some row for that team passes the inning filter, and then
        // the chart's center text is just the padding.
        var teamAName = ""
        var teamBName = ""
        for (i in typeOfWicketsModel.graphData.indices) {
            val count = typeOfWicketsModel.graphData[i].totalCount
            val dismissType = typeOfWicketsModel.graphData[i].dismissType!!
            // When inningFilter is 0, only innings 1 and 2 are charted; any other value selects
            // innings above 2. A null inningFilter never equals 0, so it falls through to the
            // later-innings branch.
            if (inningFilter == 0) {
                if (typeOfWicketsModel.graphData[i].inning!! <= 2) {
                    if (typeOfWicketsModel.graphData[i].teamId == typeOfWicketsModel.matchInfo.teamAId) {
                        teamAName = typeOfWicketsModel.matchInfo.teamAName!!
                        teamADismissTypeValues.add(PieEntry(count.toFloat(), dismissType, "$dismissType: $count"))
                        // The dismissTypeId is 1-based and gets used directly as an index into
                        // graphConfig.color after subtracting one, so an id of 0 or one larger
                        // than the color list throws.
                        teamADismissColors.add(Color.parseColor(typeOfWicketsModel.graphConfig.color[typeOfWicketsModel.graphData[i].dismissTypeId!! - 1]))
                        chartTypeOfWicketsLegend.add(typeOfWicketsModel.graphData[i].dismissType!!)
                        chartTypeOfWicketsLegendValues.add(typeOfWicketsModel.graphData[i].dismissTypeId!!)
                    } else if (typeOfWicketsModel.graphData[i].teamId == typeOfWicketsModel.matchInfo.teamBId) {
                        teamBName = typeOfWicketsModel.matchInfo.teamBName!!
                        teamBDismissTypeValues.add(PieEntry(count.toFloat(), dismissType, "$dismissType: $count"))
                        teamBDismissColors.add(Color.parseColor(typeOfWicketsModel.graphConfig.color[typeOfWicketsModel.graphData[i].dismissTypeId!! - 1]))
                        chartTypeOfWicketsLegend.add(typeOfWicketsModel.graphData[i].dismissType!!)
                        chartTypeOfWicketsLegendValues.add(typeOfWicketsModel.graphData[i].dismissTypeId!!)
                    }
                }
            } else {
                if (typeOfWicketsModel.graphData[i].inning!! > 2) {
                    if (typeOfWicketsModel.graphData[i].teamId == typeOfWicketsModel.matchInfo.teamAId) {
                        teamAName = typeOfWicketsModel.matchInfo.teamAName!!
                        teamADismissTypeValues.add(PieEntry(count.toFloat(), dismissType, "$dismissType: $count"))
                        teamADismissColors.add(Color.parseColor(typeOfWicketsModel.graphConfig.color[typeOfWicketsModel.graphData[i].dismissTypeId!! - 1]))
                        chartTypeOfWicketsLegend.add(typeOfWicketsModel.graphData[i].dismissType!!)
                        chartTypeOfWicketsLegendValues.add(typeOfWicketsModel.graphData[i].dismissTypeId!!)
                    } else if (typeOfWicketsModel.graphData[i].teamId == typeOfWicketsModel.matchInfo.teamBId) {
                        teamBName = typeOfWicketsModel.matchInfo.teamBName!!
                        teamBDismissTypeValues.add(PieEntry(count.toFloat(), dismissType, "$dismissType: $count"))
                        teamBDismissColors.add(Color.parseColor(typeOfWicketsModel.graphConfig.color[typeOfWicketsModel.graphData[i].dismissTypeId!! - 1]))
                        chartTypeOfWicketsLegend.add(typeOfWicketsModel.graphData[i].dismissType!!)
                        chartTypeOfWicketsLegendValues.add(typeOfWicketsModel.graphData[i].dismissTypeId!!)
                    }
                }
            }
        }
        // These lists keep duplicates, so a dismiss type that occurs for both teams shows up twice
        // in the legend.
        val chartTypeOfWicketsLegendFilter = chartTypeOfWicketsLegendValues.toList()
        val chartTypeOfWicketsLegendFilterString = chartTypeOfWicketsLegend.toList()


        val chartTypeOfWicketDataList = ArrayList<PlayerDataItem>()

        // The legend text and the color index come from parallel lists that were filled in the
        // same order, so entry i in one matches entry i in the other.
        for (i in chartTypeOfWicketsLegendFilterString.indices) {
            chartTypeOfWicketDataList.add(PlayerDataItem(chartTypeOfWicketsLegendFilterString[i], typeOfWicketsModel.graphConfig.color[chartTypeOfWicketsLegendFilter[i] - 1]))
        }
        val adapter = PlayerLegendAdapter(activity!!, R.layout.raw_player_legend, chartTypeOfWicketDataList)
        val recycleTypeOfWicketLegend = requireView().findViewById<RecyclerView>(R.id.recycleTypeOfWicketLegend)
        recycleTypeOfWicketLegend.adapter = adapter

        // The trailing newlines push the team name up from the true center of the pie.
        requireView().findViewById<PieChart>(R.id.chartTypeOfWicketsTeamA).centerText = teamAName + "\n\n\n"
        requireView().findViewById<PieChart>(R.id.chartTypeOfWicketsTeamB).centerText = teamBName + "\n\n\n"
        renderPieChart(requireView().findViewById(R.id.chartTypeOfWicketsTeamA), teamADismissTypeValues, teamADismissColors, teamAName)
        renderPieChart(requireView().findViewById(R.id.chartTypeOfWicketsTeamB), teamBDismissTypeValues, teamBDismissColors, teamBName)
    }

    private fun renderPieChart(chart: PieChart?, values: ArrayList<PieEntry>?, colors: ArrayList<Int>, label: String) {
        // Clearing the chart first stops data from a previous draw from lingering when the new
        // list is empty.
        if (!chart!!.isEmpty)
            chart.clear()

        // If there are no entries, the chart is left cleared and shows the no-data text in place
        // of an empty pie.
        if (values!!.size > 0) {

            // marker shown for a selected slice
            val marker = ChartMarkerView(activity)
            marker.setChartView(chart) // For bounds control
            chart.marker = marker // Set the marker to the chart

            val dataSet = PieDataSet(values, label)
            dataSet.sliceSpace = 0f
            dataSet.setDrawIcons(false)
            // Icons are turned off just above, so this offset only takes effect if icon drawing is
            // switched back on.
            dataSet.iconsOffset = MPPointF(0f, 40f)
            dataSet.selectionShift = 2f

            dataSet.colors = colors
            val data = PieData(dataSet)
            // Zero decimal places, so a wicket count of 3 is drawn as "3" and not "3.0".
            data.setValueFormatter(DefaultValueFormatter(0))
            data.setValueTextSize(12f)
            data.setValueTextColor(context!!.resources.getColor(R.color.dark_gray))
            data.setValueTypeface(typeface)

            chart.data = data

            chart.invalidate()
            // The animation runs over 1500 ms on both axes after the data has been set.
            chart.animateXY(1500, 1500)
        } else {
            chart.setNoDataText(getString(R.string.no_type_of_wickets))
        }
    }


    private var typeface: Typeface? = null
    private var filterModels: ArrayList<FilterModel>? = null

    /**
     * 0 selects the first two innings; anything else selects the later innings.
     */
    private var inningFilter: Int? = 0
}
