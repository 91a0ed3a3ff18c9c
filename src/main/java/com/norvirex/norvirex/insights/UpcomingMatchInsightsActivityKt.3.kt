package com.norvirex.norvirex.insights

import android.graphics.Typeface
import android.support.v4.view.ViewPager
import android.util.TypedValue
import android.view.View
import com.norvirex.android.widget.listener.ChartDataListener
import com.norvirex.norvirex.BaseActivity
import com.norvirex.norvirex.ItemSelectionListener
import com.norvirex.norvirex.model.SuggestedBattingOrder
import com.norvirex.norvirex.tournament.TabPagerAdapter
import com.norvirex.jcc.R
import com.github.mikephil.charting.charts.Chart
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.components.Legend
import kotlinx.android.synthetic.main.activity_upcoming_match_insights.*

class UpcomingMatchInsightsActivityKt : BaseActivity(), View.OnClickListener, ChartDataListener, ItemSelectionListener {

    private var tooltipTypeface: Typeface? = null

    private lateinit var statesPagerAdapter: TabPagerAdapter
    private lateinit var statesPagerAdapterBowler: TabPagerAdapter

    lateinit var suggestedBattingOrder: SuggestedBattingOrder
    lateinit var bowlingInsights: BatsmanStatsAdapter
    lateinit var attackingAdapterTeamB: BatsmanStatsAdapter

    // -----------------------------------------------------------
    // PieChart style
    // -----------------------------------------------------------
    private fun stylePieChart(chart: PieChart?) {

        // The chart argument is nullable, but a null chart throws here before any styling happens.
        val desc = chart!!.description
        desc.isEnabled = false

        chart.isDrawHoleEnabled = false
        chart.rotationAngle = 0f
        chart.isHighlightPerTapEnabled = true

        val legend = chart.legend
        legend.apply {
            verticalAlignment = Legend.LegendVerticalAlignment.CENTER
            horizontalAlignment = Legend.LegendHorizontalAlignment.RIGHT
            orientation = Legend.LegendOrientation.VERTICAL
            textColor = resources.getColor(R.color.white)
            typeface = tooltipTypeface
            textSize = 14f
            setDrawInside(false)
            // The legend is fully styled but then disabled, so none of these settings show unless
            // isEnabled is turned back on.
            isEnabled = false
        }

        chart.apply {
            setEntryLabelColor(this@UpcomingMatchInsightsActivityKt.resources.getColor(R.color.pie_text))
            setEntryLabelTypeface(tooltipTypeface)
            setEntryLabelTextSize(12f)
            isRotationEnabled = false
            setDrawEntryLabels(false)
            // The chart starts out invisible and tagged 1; something else has to make it visible
            // once data is ready.
            tag = 1
            visibility = View.INVISIBLE
        }

        // The shared info-text styling runs last, after the pie-specific settings.
        styleChart(chart)
    }

    // -----------------------------------------------------------
    // Style any MPAndroidChart
    // -----------------------------------------------------------
    fun styleChart(chart: Chart<*>) {
        chart.getPaint(Chart.PAINT_INFO).apply {
            // PAINT_INFO takes pixels, so 16dp is converted first; at density 2.0 this is 32px.
            textSize = dpToPx(16f)
            color = resources.getColor(R.color.gray_sub_title)
            typeface = tooltipTypeface
        }
    }

    // -----------------------------------------------------------
    // dp → px
    // -----------------------------------------------------------
    fun dpToPx(dp: Float): Float {
        val res = resources
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, dp, res.displayMetrics
        )
    }

    private fun setupBattingPager() {
        statesPagerAdapter = TabPagerAdapter(
            supportFragmentManager,
            2
        )

        statesPagerAdapter.addFragment(SuggestedBattingOrderFragment(), "")
        statesPagerAdapter.addFragment(SuggestedBattingOrderFragment(), "")

        // Setting the offscreen limit to the page count keeps both fragments alive, so swiping
        // between them doesn't destroy and rebuild either page; with two pages this is a limit of
        // 2.
        viewPager!!.offscreenPageLimit = statesPagerAdapter!!.count

        // The listener is attached before the adapter is set, so it sees every page selection made
        // after the adapter is in place.
        viewPager!!.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {

                // Only positions 0 and 1 get tab selection because the adapter holds exactly two
                // fragments; any other position skips it and still reaches onBattingPageChanged.
                when (position) {
                    0 -> selectBattingTabOne()
                    1 -> selectBattingTabTwo()
                }
                onBattingPageChanged(position)
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })

        viewPager!!.adapter = statesPagerAdapter
    }

    private fun setupBowlingPager() {
        statesPagerAdapterBowler = TabPagerAdapter(
            supportFragmentManager,
            2
        )

        statesPagerAdapterBowler.addFragment(SuggestedBattingOrderFragment(), "")
        statesPagerAdapterBowler.addFragment(SuggestedBattingOrderFragment(), "")

        // Sized to the bowling adapter's count so both bowling pages stay in memory, the same as
        // the batting pager.
        viewPagerBowling!!.offscreenPageLimit = statesPagerAdapterBowler!!.count

        viewPagerBowling!!.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                // Positions outside 0 and 1 select no tab but are still passed to
                // onBowlingPageChanged.
                when (position) {
                    0 -> selectBowlingTabOne()
                    1 -> selectBowlingTabTwo()
                }
                onBowlingPageChanged(position)
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })

        viewPagerBowling!!.adapter = statesPagerAdapterBowler
    }
}
