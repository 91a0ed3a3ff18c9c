package com.norvirex.norvirex.insights

import android.graphics.Typeface
import android.support.v4.view.ViewPager
import android.util.TypedValue
import android.view.View
import com.norvirex.android.tooltip.ToolTip
import com.norvirex.android.view.WrapContentViewPager
import com.norvirex.norvirex.BaseActivity
import com.norvirex.norvirex.ItemSelectionListener
import com.norvirex.norvirex.model.OverWiseRunComparision
import com.norvirex.norvirex.tournament.TabPagerAdapter
import com.norvirex.jcc.R
import com.github.mikephil.charting.charts.Chart
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import kotlinx.android.synthetic.main.activity_live_match_insights.*

class LiveMatchInsightsActivityKt : BaseActivity(), View.OnClickListener,
        ToolTip.ChartDataListener, ItemSelectionListener {

    /**
     * Typeface shared by all chart labels and legends.
     */
    private lateinit var typeface: Typeface


    internal lateinit var overWiseRunComparision: OverWiseRunComparision
    internal lateinit var statesPagerAdapter: TabPagerAdapter
    internal lateinit var statesPagerAdapterBowler: TabPagerAdapter
    internal lateinit var battingSummary: PlayerStatsAdapter



    private fun setupBattingPager() {

        statesPagerAdapter = TabPagerAdapter(supportFragmentManager, 2)

        statesPagerAdapter.addFragment(SuggestedBattingOrderFragment(), "")
        statesPagerAdapter.addFragment(SuggestedBattingOrderFragment(), "")

        // Keeps every page alive (2 here) so swiping back never recreates a fragment.
        viewPager!!.offscreenPageLimit = statesPagerAdapter!!.count

        viewPager!!.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // Only positions 0 and 1 map to a page; any other position just updates the selection.
            override fun onPageSelected(position: Int) {
                when (position) {
                    0 ->
                        showBattingFirstPage()

                    1 ->
                        showBattingSecondPage()

                }
                updateSelectedPage(position)
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })
        // Listener is attached before the adapter is set, so it is in place from the first page
        // selection.
        viewPager!!.adapter = statesPagerAdapter

    }


    private fun setupBowlingPager() {

        statesPagerAdapterBowler = TabPagerAdapter(supportFragmentManager, 2)

        statesPagerAdapterBowler.addFragment(SuggestedBattingOrderFragment(), "")
        statesPagerAdapterBowler.addFragment(SuggestedBattingOrderFragment(), "")

        // Same as the batting pager: both bowling pages stay in memory at once.
        viewPagerBowling!!.offscreenPageLimit = statesPagerAdapterBowler!!.count

        viewPagerBowling!!.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                when (position) {
                    0 ->
                        showBowlingFirstPage()

                    1 ->
                        showBowlingSecondPage()

                }
                updateSelectedBowlingPage(position)
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })
        // Listener is attached before the adapter is set, so it is in place from the first page
        // selection.
        viewPagerBowling!!.adapter = statesPagerAdapterBowler

    }

    internal lateinit var bestBowlerAdapterTeamB: PlayerStatsAdapter

    private fun styleLineChart(chart: LineChart?) {

        chart!!.setDrawGridBackground(false)
        chart.description.isEnabled = false
        chart.setDrawBorders(false)

        chart.setTouchEnabled(true)
        chart.isDragEnabled = true
        // Dragging stays on while all zooming is off, so the chart can only be panned at its fixed
        // scale.
        chart.setScaleEnabled(false)
        chart.setPinchZoom(false)
        chart.setDoubleTapToZoomEnabled(false)

        val xAxis = chart.xAxis
        styleXAxis(xAxis)

        val leftAxis = chart.axisLeft
        styleYAxis(leftAxis)


        val rightAxis = chart.axisRight
        // Only the left axis shows values; the right one would repeat them.
        rightAxis.isEnabled = false

        // The legend is hidden, yet still styled below so it matches the other charts if it is
        // enabled later.
        val l = chart.legend
        l.isEnabled = false
        chart.setExtraBottomOffset(5f)


        styleLegend(l)


        // Tag 1 is set on every chart styled here; code reading the tag relies on that value.
        chart.tag = 1


        // Styles the text shown when the chart has no data, so it uses the same typeface as the
        // labels.
        styleChartText(chart)

    }

    private fun styleLegend(l: Legend) {
        l.verticalAlignment = Legend.LegendVerticalAlignment.TOP
        l.horizontalAlignment = Legend.LegendHorizontalAlignment.LEFT
        l.orientation = Legend.LegendOrientation.HORIZONTAL
        l.setDrawInside(false)
        l.form = Legend.LegendForm.SQUARE
        l.textColor = resources.getColor(R.color.gray_sub_title)
        l.formSize = 9f
        l.typeface = typeface
        l.stackSpace = 8f
        l.textSize = 12f
        l.yEntrySpace = 0f
        l.xEntrySpace = 12f


    }

    private fun styleYAxis(leftAxis: YAxis) {
        leftAxis.typeface = typeface
        // Asks for 8 labels without forcing them, so the library may pick fewer to keep whole
        // steps.
        leftAxis.setLabelCount(8, false)
        leftAxis.textSize = 12f
        leftAxis.position = YAxis.YAxisLabelPosition.OUTSIDE_CHART
        leftAxis.spaceTop = 15f
        leftAxis.gridColor = resources.getColor(R.color.dark_gray)
        leftAxis.setDrawGridLines(true)
        leftAxis.textColor = resources.getColor(R.color.gray_sub_title)
        // Zero is the floor because the plotted values are never negative.
        leftAxis.axisMinimum = 0f

        // With granularity 1 no label falls between whole numbers, e.g. 0, 1, 2 rather than 0.5.
        leftAxis.granularity = 1f

        leftAxis.axisLineColor = resources.getColor(R.color.dark_gray)
        leftAxis.setDrawAxisLine(true)
    }

    private fun styleXAxis(xAxis: XAxis) {
        xAxis.typeface = typeface
        xAxis.textSize = 12f
        // One label per whole step, so no fractional positions appear on the x axis.
        xAxis.granularity = 1f
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.textColor = resources.getColor(R.color.gray_sub_title)
        xAxis.axisLineColor = resources.getColor(R.color.dark_gray)

        xAxis.setDrawAxisLine(true)
        xAxis.setDrawGridLines(false)

    }

    private fun styleChartText(chart: Chart<*>) {

        val l = chart.getPaint(Chart.PAINT_INFO)
        // The info text size is given in pixels, so 16dp is turned into pixels first: 16 × 2 = 32
        // on a density of 2.
        l.textSize = dpToPx(16f)
        l.color = resources.getColor(R.color.gray_sub_title)
        l.typeface = typeface
    }

    // Converts density-independent pixels to screen pixels using the current display metrics.
    fun dpToPx(dp: Float): Float {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                resources.displayMetrics)
    }


}
