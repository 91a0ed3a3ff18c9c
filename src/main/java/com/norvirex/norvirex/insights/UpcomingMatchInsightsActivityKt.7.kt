package com.norvirex.norvirex.insights

import android.graphics.Typeface
import android.support.v7.widget.CardView
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TableLayout
import android.widget.TableRow
import com.norvirex.android.tooltip.ToolTip
import com.norvirex.android.util.AppUtils
import com.norvirex.android.util.ChartColors
import com.norvirex.android.view.SquaredImageView
import com.norvirex.android.view.TextView
import com.norvirex.norvirex.BaseActivity
import com.norvirex.norvirex.NorviRex
import com.norvirex.norvirex.ItemSelectionListener
import com.norvirex.jcc.R
import com.norvirex.norvirex.chart.ChartMarkerView
import com.norvirex.norvirex.api.ApiCallManager
import com.norvirex.norvirex.api.CallbackAdapter
import com.norvirex.norvirex.api.response.BaseResponse
import com.norvirex.norvirex.api.response.ErrorResponse
import com.norvirex.norvirex.model.MatchInfo
import com.norvirex.norvirex.model.OutcomOfAllMatches
import com.norvirex.norvirex.model.SuggestedBattingOrder
import com.norvirex.norvirex.model.SuggestedBowlingOrder
import com.norvirex.norvirex.model.TopThreeBatsman
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.formatter.DefaultValueFormatter
import com.github.mikephil.charting.utils.MPPointF
import com.google.gson.Gson
import com.google.gson.JsonObject
import org.json.JSONObject
import java.util.ArrayList

class UpcomingMatchInsightsActivityKt : BaseActivity(), View.OnClickListener, ToolTip.ChartDataListener,
    ItemSelectionListener {

    private var matchId: Int = 0
    private var tooltipTypeface: Typeface? = null

    private var outcomeTitle: String? = null
    private lateinit var bowlersToAttackSection: InsightSection

    private lateinit var shareImageView: SquaredImageView

    lateinit var bowlingInsights: BatsmanStatsAdapter

    lateinit var suggestedBattingOrder: SuggestedBattingOrder
    lateinit var suggestedBowlingOrder: SuggestedBowlingOrder
    lateinit var topThreeBatsmanE: TopThreeBatsman
    lateinit var outcomOfAllMatches: OutcomOfAllMatches


    private fun loadOutcomeOfAllMatches() {
        val pd = AppUtils.showProgress(this,true)
        ApiCallManager.enqueue("get_outcome_of_all_insights",
                NorviRex.apiWithHeaders.getOutcomeOfAllInsights(AppUtils.getDeviceId(this),NorviRex.getApp().accessToken2,matchId),
                object : CallbackAdapter() {
                    override fun onApiResponse(error: ErrorResponse?, baseResponse: BaseResponse?) {
                        // The progress dialog is dismissed before either branch, so it closes on
                        // both error and success.
                        AppUtils.dismissProgress(pd)
                        if (error != null) {
                            com.orhanobut.logger.Logger.d("err $error")
                            // On error the whole outcome card is hidden and nothing is parsed, so
                            // the outcome fields keep their earlier values or stay uninitialised.
                            findViewById<CardView>(R.id.cardOutComOfALL).visibility = View.GONE
                            return
                        }

                        gson = Gson()
                        val jsonObject = baseResponse?.data as JsonObject
                        com.orhanobut.logger.Logger.d("get_outcome_of_all_insights " +  jsonObject.toString())
                        outcomOfAllMatches = gson.fromJson(jsonObject.toString(), OutcomOfAllMatches::class.java)

                        // The three counts come from the raw "graph_data" object, not from the
                        // Gson result. They overwrite whatever Gson put into matchInfo, so this
                        // must run after fromJson. optInt gives 0 for a missing key, and the cast
                        // throws if "graph_data" is not a JSONObject.
                        val graphData = baseResponse.jsonObject.get("graph_data") as JSONObject
                        // matchInfo must be present in the parsed data, or these assignments
                        // throw.
                        outcomOfAllMatches.matchInfo!!.totalMatches = graphData.optInt("total_matches")
                        outcomOfAllMatches.matchInfo!!.wonCountBatFirst = graphData.optInt("bat_first_won")
                        outcomOfAllMatches.matchInfo!!.wonCountBowlFirst = graphData.optInt("bowl_first_won")

                        // The view is drawn only after all three counts are in place, because the
                        // chart reads them.
                        updateOutcomeOfAllView()

                    }
                })
    }

    private fun updateOutcomeOfAllView() {

        findViewById<LinearLayout>(R.id.layOutComeOfAll).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.layOutComeOfAll).tag = 0

        outcomOfAllMatches?.let {
            // graphConfig must be non-null here.
            findViewById<TextView>(R.id.tvOutComOfALL).text = outcomOfAllMatches.graphConfig!!.name
            drawMatchWinChart(outcomOfAllMatches.matchInfo)

            findViewById<TextView>(R.id.tvOutComOfALL).text = outcomOfAllMatches.graphConfig!!.name
            findViewById<SquaredImageView>(R.id.ivShareOutComOfALL).visibility = View.VISIBLE

        } ?: run {
            findViewById<PieChart>(R.id.chartOutComOfALL).clear()
            findViewById<TableLayout>(R.id.chartOutComOfALLLegend).removeAllViews()
            findViewById<TableLayout>(R.id.chartOutComOfALLLegend).visibility = View.GONE
            findViewById<SquaredImageView>(R.id.ivShareOutComOfALL).visibility = View.INVISIBLE

            findViewById<LinearLayout>(R.id.lnrOutComOfALLNote).visibility = View.GONE

        }

    }

    private fun drawMatchWinChart(matchInfo: MatchInfo?) {
        findViewById<PieChart>(R.id.chartOutComOfALL).visibility = View.VISIBLE

        val mv = ChartMarkerView(this)
        mv.setChartView(findViewById<PieChart>(R.id.chartOutComOfALL))
        findViewById<PieChart>(R.id.chartOutComOfALL).marker = mv

        val entries = ArrayList<PieEntry>()
        // Only a positive count adds a slice. A null or zero count is left out, so the chart never
        // draws an empty slice or legend row for it.
        if (matchInfo!!.wonCountBatFirst != null && matchInfo.wonCountBatFirst!!.toInt() >0  ) {
            entries.add(
                    PieEntry(
                            matchInfo.wonCountBatFirst!!.toFloat(),
                            "Matches won batting 1st",  /* label */
                            "Matches won batting 1st : ${matchInfo.wonCountBatFirst!!.toInt()}"
                    )
            )
        }

        if (matchInfo.wonCountBowlFirst != null &&  matchInfo.wonCountBowlFirst!!.toInt() > 0 ) {
            entries.add(
                    PieEntry(
                            matchInfo.wonCountBowlFirst!!.toFloat(),
                            "Matches won bowling 1st",  /* label */
                            "Matches won bowling 1st : ${matchInfo.wonCountBowlFirst!!.toInt()}"
                    )
            )

        }

        // With no positive count the chart, legend and note are all cleared. The total is then
        // shown as a blank, never as 0.
        if (entries.size > 0) {
            val dataSet = PieDataSet(entries, "")
            dataSet.sliceSpace = 0f
            dataSet.setDrawIcons(false)
            dataSet.iconsOffset = MPPointF(0f, 40f)
            dataSet.selectionShift = 2f

            // The colours are applied to the slices in entry order, so the first entry, bat-first
            // wins when present, takes the first colour.
            dataSet.setColors(*ChartColors.getColors(this))

            val data = PieData(dataSet)
            // Zero decimals, so a count of 7 shows as "7" rather than "7.00".
            data.setValueFormatter(DefaultValueFormatter(0))
            data.setValueTextSize(12f)
            data.setValueTextColor(resources.getColor(R.color.dark_gray))
            data.setValueTypeface(tooltipTypeface)
            findViewById<PieChart>(R.id.chartOutComOfALL).data = data

            // undo all highlights
            findViewById<PieChart>(R.id.chartOutComOfALL).highlightValues(null)
            findViewById<PieChart>(R.id.chartOutComOfALL).animateXY(2000, 2000)
            findViewById<PieChart>(R.id.chartOutComOfALL).invalidate()

            // The legend is built after the data is set, because it reads the colours and labels
            // the chart's legend computes from that data.
            fillChartLegend(findViewById<TableLayout>(R.id.chartOutComOfALLLegend), findViewById<PieChart>(R.id.chartOutComOfALL))


            findViewById<LinearLayout>(R.id.lnrOutComOfALLNote).visibility = View.VISIBLE
            // totalMatches must be non-null whenever a slice was drawn. The leading space in the
            // string is kept as is.
            findViewById<TextView>(R.id.tvOutComOfALLTotalMatches).text = " ${matchInfo.totalMatches!!.toString()}"
        } else {
            // clear() is called only when the chart holds data.
            if (!findViewById<PieChart>(R.id.chartOutComOfALL).isEmpty) {
                findViewById<PieChart>(R.id.chartOutComOfALL).clear()
            }
            findViewById<LinearLayout>(R.id.lnrOutComOfALLNote).visibility = View.GONE
            findViewById<TextView>(R.id.tvOutComOfALLTotalMatches).text = " "
            findViewById<TableLayout>(R.id.chartOutComOfALLLegend).removeAllViews()
            findViewById<TableLayout>(R.id.chartOutComOfALLLegend).visibility = View.GONE

        }
    }

    private fun fillChartLegend(chartLegend: TableLayout?, chart: PieChart) {
        // The caller must pass a non-null table. It is emptied first, so repeated calls do not
        // stack rows.
        chartLegend!!.visibility = View.VISIBLE
        chartLegend.removeAllViews()

        val legend: Legend = chart.legend

        val colors = legend.colors
        // the last legend entry is skipped
        val cnt = legend.colors.size - 1

        for (i in 0 until cnt) {
            val inflator = layoutInflater

            val row = inflator.inflate(
                R.layout.table_row_legend,
                chartLegend,
                false
            ) as TableRow


            val blockLayout: LinearLayout = row.getChildAt(0) as LinearLayout

            val label: TextView = row.getChildAt(1) as TextView

            label.textSize = 12f

            // Colour and label share index i, so legend.colors and legend.labels must stay the
            // same length and in the same order.
            blockLayout.setBackgroundColor(colors[i])
            label.text = legend.labels[i]

            // -2 is WRAP_CONTENT for both width and height.
            chartLegend.addView(row, ViewGroup.LayoutParams(-2, -2))
        }
    }

    private fun updateBowlingOrderView() {
        findViewById<LinearLayout>(R.id.layBowlingOrder).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.layBowlingOrder).tag = 0

        // graphConfig and matchInfo must be set on suggestedBowlingOrder before this runs.
        findViewById<TextView>(R.id.tvBowlingOrder).text = suggestedBowlingOrder.graphConfig!!.name
        findViewById<TextView>(R.id.txtFielder1Bowling).text = suggestedBowlingOrder.matchInfo!!.teamAName
        findViewById<TextView>(R.id.txtFielder2Bowling).text = suggestedBowlingOrder.matchInfo!!.teamBName
        // The pager is set up before page 0 is loaded, so the first page has a pager to go into.
        setupBowlingPager()
        loadBowlingPage(0)

    }



}
