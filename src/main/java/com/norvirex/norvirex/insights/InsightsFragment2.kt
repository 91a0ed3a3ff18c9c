package com.norvirex.norvirex.insights

import android.graphics.Rect
import android.graphics.Typeface
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.widget.NestedScrollView
import android.support.v7.widget.CardView
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.LinearLayout

import com.norvirex.android.tooltip.ToolTip
import com.norvirex.android.view.SquaredImageView
import com.norvirex.norvirex.ItemSelectionListener
import com.norvirex.jcc.R
import com.norvirex.norvirex.model.BestBatsmanInInningModel
import com.norvirex.norvirex.model.BestFiveOverModel
import com.norvirex.norvirex.model.BoundariesInOverModel
import com.norvirex.norvirex.model.ExtraRunGivenModel
import com.norvirex.norvirex.model.FilterModel
import com.norvirex.norvirex.model.TypeOfWicketsModel
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.google.gson.Gson

class InsightsFragment2 : Fragment(), View.OnClickListener,
    ToolTip.ChartDataListener, ItemSelectionListener {
    private var matchId: Int = 0
    lateinit var gson: Gson
    private lateinit var extraRunGivenModel: ExtraRunGivenModel
    lateinit var bestBowlerInInningModel: BestBatsmanInInningModel
    lateinit var boundariesInOverModel: BoundariesInOverModel
    lateinit var bestFiveOver: BestFiveOverModel
    private lateinit var typeOfWicketsModel: TypeOfWicketsModel
    private var chartHelper: ChartHelper? = null
    private var secondChartHelper: ChartHelper? = null
    private var helpIcon: SquaredImageView? = null
    private var shareText: String? = null
    private var extraGivenFilter: Int? = 0
    private var inningFilter: Int? = 0
    private var bestBatsmanFilter: Int? = 0
    private var boundariesFilter: Int? = 0
    private var typeface: Typeface? = null
    private var filterModels: ArrayList<FilterModel>? = null
    lateinit var contentView: View

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? =
        inflater.inflate(R.layout.fragment_match_bowling_insights, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setupViews must run first: it loads the typeface that the axis styling in setupBarChart
        // applies.
        setupViews()
        setupBarChart(requireView().findViewById(R.id.chartExtraRunGiven))
        setupPieChart(requireView().findViewById(R.id.chartTypeOfWicketsTeamA))
        setupPieChart(requireView().findViewById(R.id.chartTypeOfWicketsTeamB))
    }

    private fun setupViews() {
        // A missing "match_id" extra leaves matchId at 0.
        matchId = activity!!.intent.getIntExtra("match_id", 0)

        // activity!! throws if the fragment is detached when views are set up.
        typeface = Typeface.createFromAsset(activity!!.assets, getString(R.string.font_sourcesans_pro_regular))
        val layoutManagerTypeOfWickets = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        val layoutManagerBestBatsmanA = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        val layoutManagerBestBatsmanB = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        val layoutManagerTeamA = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        val layoutManagerTeamB = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        requireView().findViewById<RecyclerView>(R.id.recycleTypeOfWicketLegend).layoutManager =
            layoutManagerTypeOfWickets
        requireView().findViewById<RecyclerView>(R.id.recycleTeamABestBatsman).layoutManager =
            layoutManagerBestBatsmanA
        requireView().findViewById<RecyclerView>(R.id.recycleTeamBBestBatsman).layoutManager =
            layoutManagerBestBatsmanB
        requireView().findViewById<RecyclerView>(R.id.recycleTeamA).layoutManager =
            layoutManagerTeamA
        requireView().findViewById<RecyclerView>(R.id.recycleTeamB).layoutManager =
            layoutManagerTeamB
        // These lists sit inside the NestedScrollView, so their own nested scrolling is off and
        // the outer view scrolls everything.
        requireView().findViewById<RecyclerView>(R.id.recycleTeamABestBatsman).isNestedScrollingEnabled =
            false
        requireView().findViewById<RecyclerView>(R.id.recycleTeamBBestBatsman).isNestedScrollingEnabled =
            false
        requireView().findViewById<RecyclerView>(R.id.recycleTeamA).isNestedScrollingEnabled = false
        requireView().findViewById<RecyclerView>(R.id.recycleTeamB).isNestedScrollingEnabled = false

        requireView().findViewById<SquaredImageView>(R.id.ivInfoExtraGiven).setOnClickListener(this)
        requireView().findViewById<SquaredImageView>(R.id.ivInfoTypeOfWickets).setOnClickListener(this)
        requireView().findViewById<SquaredImageView>(R.id.ivInfoBestBatsman).setOnClickListener(this)
        requireView().findViewById<SquaredImageView>(R.id.ivInfoBoundariesInOver).setOnClickListener(this)
        requireView().findViewById<SquaredImageView>(R.id.ivInfoBestFiveOver).setOnClickListener(this)

        requireView().findViewById<SquaredImageView>(R.id.ivShareExtraGiven).setOnClickListener(this)
        requireView().findViewById<SquaredImageView>(R.id.ivShareTypeOfWickets).setOnClickListener(this)
        requireView().findViewById<SquaredImageView>(R.id.ivShareBestBatsman).setOnClickListener(this)
        requireView().findViewById<SquaredImageView>(R.id.ivShareBoundariesInOver).setOnClickListener(this)
        requireView().findViewById<SquaredImageView>(R.id.ivShareBestFiveOver).setOnClickListener(this)

        requireView().findViewById<SquaredImageView>(R.id.ivFilterExtraGiven).setOnClickListener(this)
        requireView().findViewById<SquaredImageView>(R.id.ivFilterTypeOfWickets).setOnClickListener(this)
        requireView().findViewById<SquaredImageView>(R.id.ivFilterBestBatsman).setOnClickListener(this)
        requireView().findViewById<SquaredImageView>(R.id.ivFilterBoundariesInOver).setOnClickListener(this)

        requireView().findViewById<SquaredImageView>(R.id.ivFilterExtraGiven).tintImage(0)
        requireView().findViewById<SquaredImageView>(R.id.ivFilterTypeOfWickets).tintImage(0)
        requireView().findViewById<SquaredImageView>(R.id.ivFilterBestBatsman).tintImage(0)
        requireView().findViewById<SquaredImageView>(R.id.ivFilterBoundariesInOver).tintImage(0)

        // INVISIBLE rather than GONE keeps each section's height in the layout, so scrolling can
        // bring it fully into view and trigger its load.
        requireView().findViewById<LinearLayout>(R.id.layTypeOfWickets).visibility = View.INVISIBLE
        requireView().findViewById<LinearLayout>(R.id.layBestFiveOver).visibility = View.INVISIBLE
        requireView().findViewById<LinearLayout>(R.id.layBoundariesInOver).visibility = View.INVISIBLE
        requireView().findViewById<LinearLayout>(R.id.layBestBatsman).visibility = View.INVISIBLE

        // Tag 1 arms each lazily loaded section so isViewFullyVisible reports it once; a layout
        // without this tag is never loaded by the scroll listener.
        requireView().findViewById<LinearLayout>(R.id.layTypeOfWickets).setTag(1)
        requireView().findViewById<LinearLayout>(R.id.layBestFiveOver).setTag(1)
        requireView().findViewById<LinearLayout>(R.id.layBoundariesInOver).setTag(1)
        requireView().findViewById<LinearLayout>(R.id.layBestBatsman).setTag(1)

        // Each section is loaded the first time it scrolls fully into view
        requireView().findViewById<NestedScrollView>(R.id.nestedScrollView).viewTreeObserver.addOnScrollChangedListener(object :
            ViewTreeObserver.OnScrollChangedListener {

            override fun onScrollChanged() {

                // scrollBounds is filled but not read; visibility is judged per view through
                // getLocalVisibleRect.
                val scrollBounds = Rect()
                requireView().findViewById<NestedScrollView>(R.id.nestedScrollView)!!.getHitRect(scrollBounds)
                // Each check consumes the section's tag when it fires, so the sections are tested
                // independently and several can load in one scroll event.
                if (isViewFullyVisible(requireView().findViewById(R.id.layTypeOfWickets))) {
                    loadTypeOfWickets()
                }
                // The best-five-over section loads only for an inning-1 match, and only after
                // extraRunGivenModel has been set; before that, the isInitialized check keeps
                // matchInfo from being read. matchInfo!! throws if the model arrives without match
                // info.
                if (isViewFullyVisible(requireView().findViewById(R.id.layBestFiveOver)) && this@InsightsFragment2::extraRunGivenModel.isInitialized && extraRunGivenModel.matchInfo!!.inning == 1) {
                    loadBestFiveOver()
                } else if (this@InsightsFragment2::extraRunGivenModel.isInitialized && extraRunGivenModel.matchInfo!!.inning == 2) {
                    requireView().findViewById<CardView>(R.id.cardBestFiveOver).visibility = View.GONE
                }

                if (isViewFullyVisible(requireView().findViewById(R.id.layBoundariesInOver))) {
                    loadBoundariesInOver()
                }
                if (isViewFullyVisible(requireView().findViewById(R.id.layBestBatsman))) {
                    loadBestBowlerInInning()
                }
            }

        })
    }

    /**
     * Configures a static bar chart: touch, zoom and highlighting are all off, so the chart only
     * displays values.
     */
    private fun setupBarChart(chart: BarChart?) {
        chart!!.setDrawGridBackground(false)
        val description = chart.description
        description.isEnabled = false
        chart.setDrawBorders(false)
        chart.setPinchZoom(false)
        chart.setScaleEnabled(false)
        chart.setDrawValueAboveBar(true)
        chart.setDoubleTapToZoomEnabled(false)
        chart.setHighlightFullBarEnabled(false)
        chart.setDrawMarkers(false)
        chart.setHighlightPerTapEnabled(false)
        chart.setHighlightPerDragEnabled(false)
        chart.setTouchEnabled(false)
        val xAxis = chart.xAxis
        styleXAxis(xAxis)
        val yAxis = chart.axisLeft
        styleYAxis(yAxis)
        val yAxisRight = chart.axisRight
        yAxisRight.isEnabled = false
        val l = chart.legend
        // The legend is re-disabled below, so it ends up hidden.
        l.isEnabled = true
        chart.extraBottomOffset = 5f
        // Tag 1 on the chart mirrors the section tags.
        chart.tag = 1
        chart.legend.isEnabled = false
        styleChart(chart)
    }

    private fun styleXAxis(xAxis: XAxis) {
        xAxis.typeface = typeface
        xAxis.textSize = 12f
        // Granularity 1 keeps axis steps at whole numbers, so counts are never labelled as
        // fractions.
        xAxis.granularity = 1f
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        // context!! throws if called while detached; getColor(int) here is the older Resources
        // form without a theme.
        xAxis.textColor = context!!.resources.getColor(R.color.gray_sub_title)
        xAxis.axisLineColor = context!!.resources.getColor(R.color.dark_gray)
        xAxis.setDrawAxisLine(true)
        xAxis.setDrawGridLines(false)
        // Centred labels sit between grid positions, which suits grouped bars.
        xAxis.setCenterAxisLabels(true)
    }

    private fun styleYAxis(yAxis: YAxis) {
        yAxis.typeface = typeface
        // Up to 8 labels, not forced, so the library may show fewer to keep whole-number steps.
        yAxis.setLabelCount(8, false)
        yAxis.textSize = 12f
        yAxis.granularity = 1f
        yAxis.position = YAxis.YAxisLabelPosition.OUTSIDE_CHART
        // 15 percent headroom above the tallest bar leaves space for the values drawn above bars.
        yAxis.spaceTop = 15f
        yAxis.gridColor = context!!.resources.getColor(R.color.dark_gray)
        yAxis.setDrawGridLines(true)
        yAxis.textColor = context!!.resources.getColor(R.color.gray_sub_title)
        // Starting at 0 keeps bar heights proportional to their values even when all values are
        // large.
        yAxis.axisMinimum = 0f
        yAxis.axisLineColor = context!!.resources.getColor(R.color.dark_gray)
    }

    // True only the first time the view is fully visible; a tag of 1 marks it as not yet shown
    private fun isViewFullyVisible(view: View?): Boolean {
        // A null view, such as a missing layout id, is treated as not visible.
        if (view != null) {
            val hitRect = Rect()
            // getLocalVisibleRect returns false when no part of the view is on screen; hitRect
            // then holds the visible part in the view's own coordinates.
            val visible = view.getLocalVisibleRect(hitRect)
            if (!visible) {
                return false
            }
            // A tag of 1 marks a section not yet loaded; resetting it to 0 makes this return true
            // at most once per section, so each load runs only on the first full reveal. A
            // non-Integer tag would throw here.
            if (view.tag != null && view.tag as Int == 1 && hitRect.height() >= view.height) {
                view.tag = 0
                return true
            }
            return false
        }
        return false
    }


}
