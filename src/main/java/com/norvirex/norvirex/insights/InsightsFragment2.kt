/*
 * Shows a match's bowling insights as a scrolling page of cards: extras given as a grouped bar
 * chart, wicket types as two half pies, best five overs, boundaries in an over, and top players
 * per team. The extras card is requested as soon as the view exists. Each other card is requested
 * the first time its layout scrolls fully into view. Each response is parsed with Gson into a
 * model field, and a draw method then renders that card from the field. Filter icons open a dialog
 * whose choice returns through onItemSelected2 and redraws one card from its stored model. Share
 * icons hide the card icons, ask for storage permission when needed, then draw the chosen card
 * into a branded bitmap for the share helper.
 */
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
import android.graphics.Paint
import android.graphics.PorterDuff
import android.os.Parcelable
import android.support.v4.app.DialogFragment
import android.support.v4.content.ContextCompat
import android.util.TypedValue
import com.github.mikephil.charting.charts.Chart
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.components.Legend
import java.util.ArrayList
import android.graphics.Color
import com.norvirex.android.view.TextView
import com.norvirex.norvirex.chart.ListValueFormatter
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.formatter.LargeValueFormatter
import com.norvirex.norvirex.chart.ChartMarkerView
import com.norvirex.norvirex.model.PlayerDataItem
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.formatter.DefaultValueFormatter
import com.github.mikephil.charting.utils.MPPointF
import com.norvirex.android.util.AppUtils
import com.norvirex.norvirex.model.GraphDataBestFiveOver
import com.norvirex.norvirex.model.GraphDataBoundariesInOver
import com.norvirex.norvirex.model.TopBatsman
import com.orhanobut.logger.Logger
import com.norvirex.android.view.VerticalTextView
import com.norvirex.norvirex.NorviRex
import com.norvirex.norvirex.api.ApiCallManager
import com.norvirex.norvirex.api.CallbackAdapter
import com.norvirex.norvirex.api.response.BaseResponse
import com.norvirex.norvirex.api.response.ErrorResponse
import com.google.gson.JsonObject
import android.Manifest
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.os.Build
import com.norvirex.norvirex.model.MatchScoreModel
import java.util.HashMap

/**
 * Serves as the click handler for every info, share and filter icon. It is also the tooltip
 * callback that swaps the help icon's image, and the ItemSelectionListener that receives the
 * filter dialog's choice.
 */
class InsightsFragment2 : Fragment(), View.OnClickListener,
    ToolTip.ChartDataListener, ItemSelectionListener {
    /**
     * Read from the activity intent's "match_id" extra in setupViews, defaulting to 0, and sent
     * with every insights request. setupViews must therefore run before loadExtraRunGiven.
     */
    private var matchId: Int = 0
    /**
     * Replaced with a new instance in each response handler before that response is parsed.
     */
    lateinit var gson: Gson
    /**
     * Assigned only in refreshTypeOfWicketsPanel, after the extras response is parsed. The scroll
     * listener and the click handlers check isInitialized before reading it; drawChart reads it
     * directly and relies on its own catch.
     */
    private lateinit var extraRunGivenModel: ExtraRunGivenModel
    /**
     * Filled by getBestBowlerByInnings and drawn by showBestBatsman. onClick checks isInitialized
     * before sharing this card or showing its help text.
     */
    lateinit var bestBowlerInInningModel: BestBatsmanInInningModel
    /**
     * Filled by loadBoundariesInOver and read by showBoundariesInOver, which runs both after that
     * response and after each boundaries filter choice.
     */
    lateinit var boundariesInOverModel: BoundariesInOverModel
    /**
     * Filled by loadBestFiveOver. populateBestFiveOver reads its first two graphData entries, one
     * for each team row.
     */
    lateinit var bestFiveOver: BestFiveOverModel
    /**
     * Assigned in refreshBestFiveOverPanel from the parsed wickets response. drawTypeOfWickets
     * reads it on first load and again on each inning filter change.
     */
    private lateinit var typeOfWicketsModel: TypeOfWicketsModel
    /**
     * Adapter for team A's top player list. showBestBatsman replaces it each time it rebuilds the
     * lists.
     */
    private var chartHelper: BatsmanStatsAdapter2? = null
    private var secondChartHelper: BatsmanStatsAdapter2? = null
    private var helpIcon: SquaredImageView? = null
    /**
     * Caption sent with the shared image. onClick sets it from the chosen card's graphConfig just
     * before calling shareCard.
     */
    private var shareText: String? = null
    /**
     * Each of the four filter fields holds the index picked in the filter dialog for its card. In
     * the draw methods, 0 keeps innings 1 and 2, and any other value keeps the later innings. Each
     * starts at 0 and is passed to showFilterDialog as the current selection.
     */
    private var extraGivenFilter: Int? = 0
    private var inningFilter: Int? = 0
    private var bestBatsmanFilter: Int? = 0
    private var boundariesFilter: Int? = 0
    /**
     * Loaded from assets in setupViews and applied to axes, legends, chart values and tooltips.
     * The chart setup methods read it, so setupViews must run before them.
     */
    private var typeface: Typeface? = null
    /**
     * List of filter options passed to the dialog. prepareFilterData creates it once and refills
     * it before each dialog.
     */
    private var filterModels: ArrayList<FilterModel>? = null
    /**
     * The card to capture when sharing. onClick sets it before shareCard runs, and
     * createShareBitmap reads it through shareView.
     */
    lateinit var contentView: View

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? =
        inflater.inflate(R.layout.fragment_match_bowling_insights, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setupViews must come first: it sets matchId and loads the typeface, which the chart
        // setup calls and the first request depend on.
        setupViews()
        setupBarChart(requireView().findViewById(R.id.chartExtraRunGiven))
        setupPieChart(requireView().findViewById(R.id.chartTypeOfWicketsTeamA))
        setupPieChart(requireView().findViewById(R.id.chartTypeOfWicketsTeamB))
        // Only the extras card is requested up front. The other cards wait for the scroll listener
        // registered in setupViews.
        loadExtraRunGiven()
    }

    private fun setupViews() {
        matchId = activity!!.intent.getIntExtra("match_id", 0)

        typeface = Typeface.createFromAsset(activity!!.assets, getString(R.string.font_sourcesans_pro_regular))
        // The wicket-type legend scrolls horizontally; the four team lists are vertical.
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
        // Nested scrolling is turned off on the inner lists, so they grow inside the
        // NestedScrollView and the whole page scrolls as one instead of each list scrolling
        // separately.
        requireView().findViewById<RecyclerView>(R.id.recycleTeamABestBatsman).isNestedScrollingEnabled =
            false
        requireView().findViewById<RecyclerView>(R.id.recycleTeamBBestBatsman).isNestedScrollingEnabled =
            false
        requireView().findViewById<RecyclerView>(R.id.recycleTeamA).isNestedScrollingEnabled = false
        requireView().findViewById<RecyclerView>(R.id.recycleTeamB).isNestedScrollingEnabled = false

        // Every icon shares this fragment as its listener, and onClick tells them apart by view
        // id.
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

        // Filter icons start tinted orange, the same tint tintImage applies again after each
        // filter choice.
        requireView().findViewById<SquaredImageView>(R.id.ivFilterExtraGiven).tintImage(0)
        requireView().findViewById<SquaredImageView>(R.id.ivFilterTypeOfWickets).tintImage(0)
        requireView().findViewById<SquaredImageView>(R.id.ivFilterBestBatsman).tintImage(0)
        requireView().findViewById<SquaredImageView>(R.id.ivFilterBoundariesInOver).tintImage(0)

        // The lazily loaded sections start INVISIBLE rather than GONE, so they keep their laid-out
        // height, which isViewFullyVisible compares against their on-screen part. The draw methods
        // later make each one VISIBLE.
        requireView().findViewById<LinearLayout>(R.id.layTypeOfWickets).visibility = View.INVISIBLE
        requireView().findViewById<LinearLayout>(R.id.layBestFiveOver).visibility = View.INVISIBLE
        requireView().findViewById<LinearLayout>(R.id.layBoundariesInOver).visibility = View.INVISIBLE
        requireView().findViewById<LinearLayout>(R.id.layBestBatsman).visibility = View.INVISIBLE

        // A tag of 1 marks a section whose data has not been requested yet. isViewFullyVisible
        // sets the tag to 0 the first time it returns true for that section, so each section's
        // load is started at most once.
        requireView().findViewById<LinearLayout>(R.id.layTypeOfWickets).setTag(1)
        requireView().findViewById<LinearLayout>(R.id.layBestFiveOver).setTag(1)
        requireView().findViewById<LinearLayout>(R.id.layBoundariesInOver).setTag(1)
        requireView().findViewById<LinearLayout>(R.id.layBestBatsman).setTag(1)

        // Each section is loaded the first time it scrolls fully into view
        requireView().findViewById<NestedScrollView>(R.id.nestedScrollView).viewTreeObserver.addOnScrollChangedListener(object :
            ViewTreeObserver.OnScrollChangedListener {

            // Runs on every scroll change in the view tree, so it fires often. After the first
            // full view of a section, its tag has become 0 and later checks for that section do
            // nothing.
            override fun onScrollChanged() {

                val scrollBounds = Rect()
                requireView().findViewById<NestedScrollView>(R.id.nestedScrollView)!!.getHitRect(scrollBounds)
                if (isViewFullyVisible(requireView().findViewById(R.id.layTypeOfWickets))) {
                    loadTypeOfWickets()
                }
                // The best five over card is requested only once the extras model has arrived and
                // its matchInfo.inning is 1. When that inning is 2, the card is hidden instead, on
                // any scroll event.
                if (isViewFullyVisible(requireView().findViewById(R.id.layBestFiveOver)) && this@InsightsFragment2::extraRunGivenModel.isInitialized && extraRunGivenModel.matchInfo!!.inning == 1) {
                    loadBestFiveOver()
                } else if (this@InsightsFragment2::extraRunGivenModel.isInitialized && extraRunGivenModel.matchInfo!!.inning == 2) {
                    requireView().findViewById<CardView>(R.id.cardBestFiveOver).visibility = View.GONE
                }

                if (isViewFullyVisible(requireView().findViewById(R.id.layBoundariesInOver))) {
                    loadBoundariesInOver()
                }
                // This section's request is getBestBowlerByInnings, and its response is drawn by
                // showBestBatsman.
                if (isViewFullyVisible(requireView().findViewById(R.id.layBestBatsman))) {
                    getBestBowlerByInnings()
                }
            }

        })
    }

    private fun setupBarChart(chart: BarChart?) {
        chart!!.setDrawGridBackground(false)
        val description = chart.description
        description.isEnabled = false
        chart.setDrawBorders(false)
        // The extras chart is static: pinch, scale, double-tap zoom, highlighting, markers and all
        // touch are turned off below, so taps cannot select a bar.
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
        // Only the left value axis is drawn.
        yAxisRight.isEnabled = false
        val l = chart.legend
        l.isEnabled = true
        chart.extraBottomOffset = 5f
        chart.tag = 1
        // The built-in legend is enabled and then disabled again, and the later call wins. Team
        // names and colours appear instead in the tvExtraGivenA/B and ivExtraGivenA/B views that
        // drawChart fills.
        chart.legend.isEnabled = false
        styleChart(chart)
    }

    /**
     * Granularity 1 allows at most one label per whole x value. Centred labels sit under the bar
     * groups, which drawChart lays out exactly one unit wide.
     */
    private fun styleXAxis(xAxis: XAxis) {
        xAxis.typeface = typeface
        xAxis.textSize = 12f
        xAxis.granularity = 1f
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.textColor = context!!.resources.getColor(R.color.gray_sub_title)
        xAxis.axisLineColor = context!!.resources.getColor(R.color.dark_gray)
        xAxis.setDrawAxisLine(true)
        xAxis.setDrawGridLines(false)
        xAxis.setCenterAxisLabels(true)
    }

    /**
     * The axis starts at 0, steps by whole numbers because extras are counts, and leaves 15
     * percent of space above the tallest bar. Eight labels are requested without forcing that
     * exact count.
     */
    private fun styleYAxis(yAxis: YAxis) {
        yAxis.typeface = typeface
        yAxis.setLabelCount(8, false)
        yAxis.textSize = 12f
        yAxis.granularity = 1f
        yAxis.position = YAxis.YAxisLabelPosition.OUTSIDE_CHART
        yAxis.spaceTop = 15f
        yAxis.gridColor = context!!.resources.getColor(R.color.dark_gray)
        yAxis.setDrawGridLines(true)
        yAxis.textColor = context!!.resources.getColor(R.color.gray_sub_title)
        yAxis.axisMinimum = 0f
        yAxis.axisLineColor = context!!.resources.getColor(R.color.dark_gray)
    }

    // True only the first time the view is fully visible; a tag of 1 marks it as not yet shown
    private fun isViewFullyVisible(view: View?): Boolean {
        if (view != null) {
            val hitRect = Rect()
            // getLocalVisibleRect returns false when no part of the view is on screen. Otherwise
            // it fills hitRect with the on-screen part, in the view's own coordinates.
            val visible = view.getLocalVisibleRect(hitRect)
            if (!visible) {
                return false
            }
            // Example: a section 400px tall, fully on screen, with tag 1 returns true and flips
            // its tag to 0, so later calls return false. With only 250px on screen it returns
            // false and keeps tag 1, so the next scroll checks it again.
            if (view.tag != null && view.tag as Int == 1 && hitRect.height() >= view.height) {
                view.tag = 0
                return true
            }
            return false
        }
        return false
    }



    /**
     * Sets up a pie chart as a half ring with a dark hole, its info text styled by styleChart. The
     * same setup is used for both team wicket charts.
     */
    private fun setupPieChart(chart: PieChart?) {
        chart!!.description.isEnabled = false
        chart.setDrawHoleEnabled(true)
        chart.setExtraOffsets(5f, 10f, 5f, 5f)
        chart.setRotationEnabled(true)
        chart.setHighlightPerTapEnabled(true)
        // A 180 degree sweep starting at 180 degrees draws a half ring from the left edge over the
        // top to the right edge.
        chart.maxAngle = 180f // HALF CHART
        chart.rotationAngle = 180f
        chart.setDrawCenterText(true)
        chart.setCenterTextTypeface(typeface)
        chart.setCenterTextColor(context!!.resources.getColor(R.color.white))
        chart.setCenterTextSize(14f)
        chart.setHoleColor(ContextCompat.getColor(activity!!, R.color.dark_bold_text))
        chart.setTransparentCircleColor(ContextCompat.getColor(activity!!, R.color.dark_bold_text))
        chart.setTransparentCircleAlpha(110)
        // Hole radius 58 and translucent circle radius 61 are percentages of the chart radius,
        // leaving a thin translucent band around the hole.
        chart.holeRadius = 58f
        chart.transparentCircleRadius = 61f
        val mLegend = chart.legend
        mLegend.verticalAlignment = Legend.LegendVerticalAlignment.TOP
        mLegend.horizontalAlignment = Legend.LegendHorizontalAlignment.CENTER
        mLegend.orientation = Legend.LegendOrientation.HORIZONTAL
        mLegend.textColor = context!!.resources.getColor(R.color.white)
        mLegend.typeface = typeface
        mLegend.textSize = 14f
        mLegend.setDrawInside(true)
        // The built-in legend is configured but disabled. drawTypeOfWickets fills a RecyclerView
        // legend instead, shared by both charts.
        mLegend.isEnabled = false
        chart.setEntryLabelColor(context!!.resources.getColor(R.color.pie_text))
        chart.setEntryLabelTypeface(typeface)
        chart.setEntryLabelTextSize(12f)
        // Rotation was enabled above and is disabled here; the later call is the one that holds.
        chart.setRotationEnabled(false)
        chart.setDrawEntryLabels(false)
        chart.tag = 1
        styleChart(chart)
    }

    /**
     * Styles the paint the chart uses for its info text, such as the no-data message that
     * renderPieChart sets. The text size is 16dp converted to pixels.
     */
    fun styleChart(chart: Chart<*>) {
        val pFeed: Paint = chart.getPaint(Chart.PAINT_INFO)
        pFeed.textSize = dpToPixels(16f)
        pFeed.color = context!!.resources.getColor(R.color.gray_sub_title)
        pFeed.typeface = typeface
    }

    /**
     * Converts dp to pixels using the display density. For example, at density 3.0, 16dp gives
     * 48px.
     */
    fun dpToPixels(dpValue: Float): Float {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, resources.displayMetrics)
    }

    /**
     * Share and info branches check isInitialized first, so tapping them before that card's data
     * is loaded does nothing.
     */
    override fun onClick(view: View?) {
        // Share branches store the card and caption before calling shareCard. createShareBitmap
        // and shareImage read them later, possibly after a permission dialog.
        when (view!!.id) {
            R.id.ivShareTypeOfWickets -> {
                if (this::typeOfWicketsModel.isInitialized) {
                    contentView = this.view!!.findViewById<CardView>(R.id.cardTypeOfWickets)
                    shareText = typeOfWicketsModel.graphConfig.shareText
                    shareCard()
                }
            }
            R.id.ivInfoTypeOfWickets -> {
                if (this::typeOfWicketsModel.isInitialized)
                    showHelpTooltip(this.view!!.findViewById<SquaredImageView>(R.id.ivInfoTypeOfWickets), typeOfWicketsModel!!.graphConfig.helpText, 0)
            }
            R.id.ivFilterTypeOfWickets -> {
                // Filter type strings name the card: "0" extras, "1" wicket types, "2" best
                // batsman, "3" boundaries. onItemSelected2 must use the same codes.
                showFilterDialog("1", inningFilter!!)
            }
            R.id.ivInfoExtraGiven -> {
                if (this::extraRunGivenModel.isInitialized)
                    showHelpTooltip(this.view!!.findViewById<SquaredImageView>(R.id.ivInfoExtraGiven), extraRunGivenModel!!.graphConfig.helpText, 0)
            }
            R.id.ivFilterExtraGiven -> {
                showFilterDialog("0", extraGivenFilter!!)
            }
            R.id.ivShareExtraGiven -> {
                if (!this::extraRunGivenModel.isInitialized) return
                contentView = this.view!!.findViewById<CardView>(R.id.cardExtraGiven)
                shareText = extraRunGivenModel.graphConfig.shareText
                shareCard()
            }
            R.id.ivShareBoundariesInOver -> {
                if (!this::boundariesInOverModel.isInitialized) return
                contentView = this.view!!.findViewById<CardView>(R.id.cardBoundariesInOver)
                shareText = boundariesInOverModel.graphConfig.shareText
                shareCard()
            }
            R.id.ivInfoBoundariesInOver -> {
                if (this::boundariesInOverModel.isInitialized)
                    showHelpTooltip(this.view!!.findViewById<SquaredImageView>(R.id.ivInfoBoundariesInOver), boundariesInOverModel!!.graphConfig.helpText, 0)
            }
            R.id.ivFilterBoundariesInOver -> {
                showFilterDialog("3", boundariesFilter!!)
            }
            R.id.ivShareBestFiveOver -> {
                if (!this::bestFiveOver.isInitialized) return
                contentView = this.view!!.findViewById<CardView>(R.id.cardBestFiveOver)
                shareText = bestFiveOver.graphConfig.shareText
                shareCard()
            }
            R.id.ivInfoBestFiveOver -> {
                if (this::bestFiveOver.isInitialized)
                    showHelpTooltip(this.view!!.findViewById<SquaredImageView>(R.id.ivInfoBestFiveOver), bestFiveOver!!.graphConfig.helpText, 0)
            }
            R.id.ivShareBestBatsman -> {
                if (!this::bestBowlerInInningModel.isInitialized) return
                contentView = this.view!!.findViewById<CardView>(R.id.cardBestBatsman)
                shareText = bestBowlerInInningModel.graphConfig.shareText
                shareCard()
            }
            R.id.ivInfoBestBatsman -> {
                if (this::bestBowlerInInningModel.isInitialized)
                    showHelpTooltip(this.view!!.findViewById<SquaredImageView>(R.id.ivInfoBestBatsman), bestBowlerInInningModel!!.graphConfig.helpText, 0)
            }
            R.id.ivFilterBestBatsman -> {
                showFilterDialog("2", bestBatsmanFilter!!)
            }
        }
    }

    /**
     * Hides the card icons before capture; the capture happens after any permission step. GONE
     * children are not drawn, so the icons are left out of the captured image. They come back
     * after sharing, on a caught error, on "not now", and when permission is refused.
     */
    private fun shareCard() {
        setShareButtonsVisible(false)
        requestStoragePermission()
    }

    /**
     * Stores the chosen index, re-tints the icon, and redraws only the card that filterType names,
     * from its already loaded model. Other filterType values change nothing.
     */
    override fun onItemSelected2(selectedIndex: Int?, filterType: String?) {
        if (filterType.equals("0", ignoreCase = true)) {
            extraGivenFilter = selectedIndex
            tintImage(view!!.findViewById(R.id.ivFilterExtraGiven), selectedIndex)
            drawChart()
        } else if (filterType.equals("1", ignoreCase = true)) {
            inningFilter = selectedIndex
            tintImage(view!!.findViewById(R.id.ivFilterTypeOfWickets), selectedIndex)
            drawTypeOfWickets()
        } else if (filterType.equals("2", ignoreCase = true)) {
            bestBatsmanFilter = selectedIndex
            tintImage(view!!.findViewById(R.id.ivFilterBestBatsman), selectedIndex)
            showBestBatsman()
        } else if (filterType.equals("3", ignoreCase = true)) {
            boundariesFilter = selectedIndex
            tintImage(view!!.findViewById(R.id.ivFilterBoundariesInOver), selectedIndex)
            showBoundariesInOver()
        }
    }

    /**
     * The extension and the member tintImage would otherwise have the same JVM signature. JvmName
     * gives the extension a distinct name, so both can exist; inside the extension, the call
     * resolves to the member.
     */
    @JvmName("tintFilterIcon") private fun SquaredImageView.tintImage(selectedIndex: Int?) = tintImage(this, selectedIndex)

    fun tintImage(imageView: SquaredImageView, selectedIndex: Int?) {
        imageView.setColorFilter(ContextCompat.getColor(activity!!, R.color.orange), PorterDuff.Mode.SRC_IN)
    }

    /**
     * Sends the card code, the option list and the current index to the dialog as arguments.
     * setTargetFragment points the dialog back at this fragment, which implements
     * ItemSelectionListener; onItemSelected2 applies the choice.
     */
    private fun showFilterDialog(filterType: String, selectedFilter: Int) {
        // Create an instance of the dialog fragment and show it
        prepareFilterData()
        val dialog: InsightsFilterDialog2 = InsightsFilterDialog2.newInstance()
        dialog.setStyle(DialogFragment.STYLE_NO_TITLE, 0)
        val bundle = Bundle()
        bundle.putString("dialog_title", getString(R.string.select_filter_type))
        bundle.putString("filterType", filterType)
        bundle.putParcelableArrayList("filter_data", filterModels as ArrayList<out Parcelable>)
        bundle.putInt("selectedFilter", selectedFilter)
        dialog.arguments = bundle
        dialog.isCancelable = true
        dialog.setTargetFragment(this, 0)
        dialog.show(activity!!.supportFragmentManager, "fragment_alert")
    }

    /**
     * Clears and refills the same list on each call, so the options never pile up across dialogs.
     * The first option is built with true and the second with false.
     */
    private fun prepareFilterData() {
        if (filterModels == null) {
            filterModels = ArrayList()
        }
        if (filterModels != null) {
            filterModels!!.clear()
            filterModels!!.add(FilterModel("Both Team 1st Inning", true))
            filterModels!!.add(FilterModel("Both Team 2st Inning", false))
        }
    }








    private fun drawChart() {
        // Rebuilds the extras bar chart from extraRunGivenModel and extraGivenFilter. Any
        // exception during the build is caught and ends the method quietly, after the chart has
        // already been cleared. Examples are a missing graphData entry, an unparsable colour, or
        // an unassigned model.
        try {
            requireView().findViewById<CardView>(R.id.cardExtraGiven).visibility = View.VISIBLE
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
                // The first-innings view reads graphData[0] and graphData[1], so it needs at least
                // two entries. Entry 0 fills the team A set when its teamId is team A's. Otherwise
                // entry 1 fills the team A set, entry 0 the team B set, and the two label names
                // swap.
                if (extraRunGivenModel.graphData[0].teamId == extraRunGivenModel.matchInfo.teamAId) {
                    teamAName = extraRunGivenModel.matchInfo.teamAName!!
                    teamBName = extraRunGivenModel.matchInfo.teamBName!!

                    // The five x positions 0 to 4 carry wides, no balls, byes, leg byes and
                    // penalty, in that order, in every branch. The axis labels come from
                    // graphConfig.axisText.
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

                // Entries 2 and 3 are each read only when the list is long enough. When an entry
                // is missing, its team's set can stay empty, and that dataset is skipped below.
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
                    // Entry 3 goes to team B when its teamId is team B's, and to team A otherwise.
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
            // ListValueFormatter receives the graph's axis label list for the x values.
            xAxis.valueFormatter = ListValueFormatter(axisText)

            val data = BarData()
            // A set is added only when it has entries. The team A set takes colour index 0 and the
            // team B set index 1 of graphConfig.color. Color.parseColor throws on a malformed
            // colour string, which the catch above absorbs.
            if (valuesTeamA.size > 0) {
                requireView().findViewById<TextView>(R.id.tvExtraGivenA).text = extraRunGivenModel.matchInfo.teamAName
                requireView().findViewById<SquaredImageView>(R.id.ivExtraGivenA).setBackgroundColor(Color.parseColor(extraRunGivenModel.graphConfig.color[0]))

                val teamA = BarDataSet(valuesTeamA, teamAName)
                teamA.setDrawValues(false)
                teamA.color = Color.parseColor(extraRunGivenModel.graphConfig.color[0])
                teamA.setDrawIcons(true)
                data.addDataSet(teamA)
            }
            if (valuesTeamB.size > 0) {
                requireView().findViewById<TextView>(R.id.tvExtraGivenB).text = extraRunGivenModel.matchInfo.teamBName
                requireView().findViewById<SquaredImageView>(R.id.ivExtraGivenB).setBackgroundColor(Color.parseColor(extraRunGivenModel.graphConfig.color[1]))
                val teamB = BarDataSet(valuesTeamB, teamBName)
                teamB.setDrawValues(false)
                teamB.color = Color.parseColor(extraRunGivenModel.graphConfig.color[1])
                teamB.setDrawIcons(true)
                data.addDataSet(teamB)
            }

            // data.setDrawValues(true) applies to every set already in data. It therefore
            // overrides the per-set setDrawValues(false) calls above, and values are drawn.
            data.setValueFormatter(LargeValueFormatter())
            data.setValueTypeface(typeface)
            data.setValueTextColor(Color.WHITE)
            data.setDrawValues(true)
            data.setValueTextSize(12f)

            requireView().findViewById<BarChart>(R.id.chartExtraRunGiven).data = data
            requireView().findViewById<BarChart>(R.id.chartExtraRunGiven).barData.barWidth = 0.4f
            // Example: a bar width of 0.4 puts the x-axis minimum at -0.2. With five entries in
            // the larger set, the maximum is 5 - 0.2 = 4.8.
            requireView().findViewById<BarChart>(R.id.chartExtraRunGiven).xAxis.axisMinimum = (-requireView().findViewById<BarChart>(R.id.chartExtraRunGiven).barData.barWidth / 2f)
            requireView().findViewById<BarChart>(R.id.chartExtraRunGiven).xAxis.axisMaximum = (if (valuesTeamA.size > valuesTeamB.size) valuesTeamA.size.toFloat() else valuesTeamB.size.toFloat()) - (requireView().findViewById<BarChart>(R.id.chartExtraRunGiven).barData.barWidth / 2)
            if (data.dataSetCount > 1)
                // groupBars needs at least two sets. With group space 0.14, bar space 0.03 and
                // width 0.4, each group spans 0.14 + 2 × (0.4 + 0.03) = 1.0. The groups start at
                // -0.2 and step by one x unit, matching granularity 1.
                requireView().findViewById<BarChart>(R.id.chartExtraRunGiven).groupBars((-requireView().findViewById<BarChart>(R.id.chartExtraRunGiven).barData.barWidth / 2f), 0.14f, 0.03f)
            requireView().findViewById<BarChart>(R.id.chartExtraRunGiven).invalidate()
            requireView().findViewById<BarChart>(R.id.chartExtraRunGiven).animateXY(1500, 1500)
        } catch (e: Exception) {
        }
    }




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

        var teamAName = ""
        var teamBName = ""
        // Each graphData row carries a team, an inning, a dismiss type and a count. Filter 0 keeps
        // innings 1 and 2, and any other value keeps later innings. Rows for a team that is
        // neither team A nor team B are dropped.
        for (i in typeOfWicketsModel.graphData.indices) {
            val count = typeOfWicketsModel.graphData[i].totalCount
            val dismissType = typeOfWicketsModel.graphData[i].dismissType!!
            if (inningFilter == 0) {
                if (typeOfWicketsModel.graphData[i].inning!! <= 2) {
                    if (typeOfWicketsModel.graphData[i].teamId == typeOfWicketsModel.matchInfo.teamAId) {
                        teamAName = typeOfWicketsModel.matchInfo.teamAName!!
                        teamADismissTypeValues.add(PieEntry(count.toFloat(), dismissType, "$dismissType: $count"))
                        // Slice colour comes from graphConfig.color at index dismissTypeId - 1, so
                        // ids start at 1. For example, id 1 takes color[0] and id 3 takes
                        // color[2].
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
        // Each dismiss type is listed once, even when it occurs for both teams.
        val chartTypeOfWicketsLegendFilter = chartTypeOfWicketsLegendValues.distinct()
        // The distinct ids and distinct names are paired by position below. distinct keeps
        // first-seen order, and both lists are filled in lockstep, so the pairs line up when each
        // dismiss type name has one id.
        val chartTypeOfWicketsLegendFilterString = chartTypeOfWicketsLegend.distinct()


        val chartTypeOfWicketDataList = ArrayList<PlayerDataItem>()

        for (i in chartTypeOfWicketsLegendFilterString.indices) {
            chartTypeOfWicketDataList.add(PlayerDataItem(chartTypeOfWicketsLegendFilterString[i], typeOfWicketsModel.graphConfig.color[chartTypeOfWicketsLegendFilter[i] - 1]))
        }
        // PlayerLegendAdapter fills the horizontal legend with each dismiss type and its colour,
        // shared by both half pies.
        val adapter = PlayerLegendAdapter(activity!!, R.layout.raw_player_legend, chartTypeOfWicketDataList)
        val recycleTypeOfWicketLegend = requireView().findViewById<RecyclerView>(R.id.recycleTypeOfWicketLegend)
        recycleTypeOfWicketLegend.adapter = adapter

        // The trailing line breaks push the team name up from the hole's centre, into the visible
        // upper half of the ring.
        requireView().findViewById<PieChart>(R.id.chartTypeOfWicketsTeamA).centerText = teamAName + "\n\n\n"
        requireView().findViewById<PieChart>(R.id.chartTypeOfWicketsTeamB).centerText = teamBName + "\n\n\n"
        // A team with no kept rows gets an empty list, and renderPieChart then shows the no-data
        // text for it.
        renderPieChart(requireView().findViewById(R.id.chartTypeOfWicketsTeamA), teamADismissTypeValues, teamADismissColors, teamAName)
        renderPieChart(requireView().findViewById(R.id.chartTypeOfWicketsTeamB), teamBDismissTypeValues, teamBDismissColors, teamBName)
    }

    private fun renderPieChart(chart: PieChart?, values: ArrayList<PieEntry>?, colors: ArrayList<Int>, label: String) {
        // Existing data is cleared first, so a redraw after a filter change starts from an empty
        // chart.
        if (!chart!!.isEmpty)
            chart.clear()

        // With no entries, the chart holds no data and shows the no_type_of_wickets string as its
        // no-data text, drawn with the paint set up in styleChart.
        if (values!!.size > 0) {

            // marker shown for a selected slice
            val marker = ChartMarkerView(activity)
            marker.setChartView(chart) // For bounds control
            chart.marker = marker // Set the marker to the chart

            val dataSet = PieDataSet(values, label)
            dataSet.sliceSpace = 0f
            dataSet.setDrawIcons(false)
            dataSet.iconsOffset = MPPointF(0f, 40f)
            // A tapped slice moves out by a selection shift of 2, and the marker shows its entry.
            dataSet.selectionShift = 2f

            dataSet.colors = colors
            val data = PieData(dataSet)
            // DefaultValueFormatter(0) shows values with no decimals, so a count of 3.0 displays
            // as 3.
            data.setValueFormatter(DefaultValueFormatter(0))
            data.setValueTextSize(12f)
            data.setValueTextColor(context!!.resources.getColor(R.color.dark_gray))
            data.setValueTypeface(typeface)

            chart.data = data

            chart.invalidate()
            chart.animateXY(1500, 1500)
        } else {
            chart.setNoDataText(getString(R.string.no_type_of_wickets))
        }
    }



//Best five over



    // The first row shows team A's figures: graphData[0] when it belongs to team A, else graphData[1]
    private fun populateBestFiveOver() {
        (findCachedView(R.id.cardBestFiveOver) as CardView).visibility = View.VISIBLE
        (findCachedView(R.id.layBestFiveOver) as LinearLayout).visibility = View.VISIBLE
        (findCachedView(R.id.tvBestFiveOverTitle) as TextView).text=bestFiveOver!!.graphConfig!!.name
        // Needs at least two graphData entries. The branch only decides whether entry 0 or entry 1
        // fills the team A row, with the other filling the team B row. The team titles are the
        // same in both branches.
        if(bestFiveOver!!.graphData.get(0).teamId==bestFiveOver!!.matchInfo.teamAId)
        {
            (findCachedView(R.id.tvTeamABestFiveOverTitle) as TextView).text = "${getString(R.string.title_team_name_for,bestFiveOver!!.matchInfo.teamAName)}"
            (findCachedView(R.id.tvTeamBBestFiveOverTitle) as TextView).text = "${getString(R.string.title_team_name_for,bestFiveOver!!.matchInfo.teamBName)}"
            (findCachedView(R.id.tvBestFiveTeamAOv) as TextView).text = bestFiveOver!!.graphData.get(0).slot
            (findCachedView(R.id.tvBestFiveTeamABatsman) as TextView).text = AppUtils.joinNames(bestFiveOver!!.graphData.get(0).batsmenList)
            (findCachedView(R.id.tvBestFiveTeamABowler) as TextView).text = AppUtils.joinNames(bestFiveOver!!.graphData.get(0).bowlersList)
            (findCachedView(R.id.tvBestFiveTeamARun) as TextView).text = bestFiveOver!!.graphData.get(0).runs.toInt().toString()
            (findCachedView(R.id.tvBestFiveTeamAWicket) as TextView).text = bestFiveOver!!.graphData.get(0).wicket.toInt().toString()
            (findCachedView(R.id.tvBestFiveTeamAZero) as TextView).text = bestFiveOver!!.graphData.get(0).get0s().toInt().toString()
            (findCachedView(R.id.tvBestFiveTeamAFour) as TextView).text = bestFiveOver!!.graphData.get(0).get4s().toInt().toString()
            (findCachedView(R.id.tvBestFiveTeamASix) as TextView).text = bestFiveOver!!.graphData.get(0).get6s().toInt().toString()

            (findCachedView(R.id.tvBestFiveTeamBOv) as TextView).text = bestFiveOver!!.graphData.get(1).slot
            (findCachedView(R.id.tvBestFiveTeamBBatsman) as TextView).text = AppUtils.joinNames(bestFiveOver!!.graphData.get(1).batsmenList)
            (findCachedView(R.id.tvBestFiveTeamBBowler) as TextView).text = AppUtils.joinNames(bestFiveOver!!.graphData.get(1).bowlersList)
            (findCachedView(R.id.tvBestFiveTeamBRun) as TextView).text = bestFiveOver!!.graphData.get(1).runs.toInt().toString()
            (findCachedView(R.id.tvBestFiveTeamBWicket) as TextView).text = bestFiveOver!!.graphData.get(1).wicket.toInt().toString()
            (findCachedView(R.id.tvBestFiveTeamBZero) as TextView).text = bestFiveOver!!.graphData.get(1).get0s().toInt().toString()
            (findCachedView(R.id.tvBestFiveTeamBFour) as TextView).text = bestFiveOver!!.graphData.get(1).get4s().toInt().toString()
            (findCachedView(R.id.tvBestFiveTeamBSix) as TextView).text = bestFiveOver!!.graphData.get(1).get6s().toInt().toString()
            }
        else
        {
            (findCachedView(R.id.tvTeamABestFiveOverTitle) as TextView).text = "${getString(R.string.title_team_name_for,bestFiveOver!!.matchInfo.teamAName)}"
            (findCachedView(R.id.tvTeamBBestFiveOverTitle) as TextView).text = "${getString(R.string.title_team_name_for,bestFiveOver!!.matchInfo.teamBName)}"
            (findCachedView(R.id.tvBestFiveTeamAOv) as TextView).text = bestFiveOver!!.graphData.get(1).slot
            (findCachedView(R.id.tvBestFiveTeamABatsman) as TextView).text = AppUtils.joinNames(bestFiveOver!!.graphData.get(1).batsmenList)
            (findCachedView(R.id.tvBestFiveTeamABowler) as TextView).text = AppUtils.joinNames(bestFiveOver!!.graphData.get(1).bowlersList)
            (findCachedView(R.id.tvBestFiveTeamARun) as TextView).text = bestFiveOver!!.graphData.get(1).runs.toInt().toString()
            (findCachedView(R.id.tvBestFiveTeamAWicket) as TextView).text = bestFiveOver!!.graphData.get(1).wicket.toInt().toString()
            (findCachedView(R.id.tvBestFiveTeamAZero) as TextView).text = bestFiveOver!!.graphData.get(1).get0s().toInt().toString()
            (findCachedView(R.id.tvBestFiveTeamAFour) as TextView).text = bestFiveOver!!.graphData.get(1).get4s().toInt().toString()
            (findCachedView(R.id.tvBestFiveTeamASix) as TextView).text = bestFiveOver!!.graphData.get(1).get6s().toInt().toString()

            (findCachedView(R.id.tvBestFiveTeamBOv) as TextView).text = bestFiveOver!!.graphData.get(0).slot
            (findCachedView(R.id.tvBestFiveTeamBBatsman) as TextView).text = AppUtils.joinNames(bestFiveOver!!.graphData.get(0).batsmenList)
            (findCachedView(R.id.tvBestFiveTeamBBowler) as TextView).text = AppUtils.joinNames(bestFiveOver!!.graphData.get(0).bowlersList)
            (findCachedView(R.id.tvBestFiveTeamBRun) as TextView).text = bestFiveOver!!.graphData.get(0).runs.toInt().toString()
            (findCachedView(R.id.tvBestFiveTeamBWicket) as TextView).text = bestFiveOver!!.graphData.get(0).wicket.toInt().toString()
            (findCachedView(R.id.tvBestFiveTeamBZero) as TextView).text = bestFiveOver!!.graphData.get(0).get0s().toInt().toString()
            (findCachedView(R.id.tvBestFiveTeamBFour) as TextView).text = bestFiveOver!!.graphData.get(0).get4s().toInt().toString()
            (findCachedView(R.id.tvBestFiveTeamBSix) as TextView).text = bestFiveOver!!.graphData.get(0).get6s().toInt().toString()

            }
    }




    /**
     * Adapter for team B's top player list. showBestBatsman replaces it each time it rebuilds the
     * lists.
     */
    private var teamBAdapter: BatsmanStatsAdapter2? = null



    private fun showBoundariesInOver() {
        requireView().findViewById<CardView>(R.id.cardBoundariesInOver).visibility = View.VISIBLE
        requireView().findViewById<LinearLayout>(R.id.layBoundariesInOver).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.tvBoundariesInOverTitle).text = boundariesInOverModel.graphConfig.name
        requireView().findViewById<TextView>(R.id.tvTeamABoudariesInOverTitle).text = getString(R.string.title_team_name_by, boundariesInOverModel.matchInfo.teamAName)
        requireView().findViewById<TextView>(R.id.tvTeamBBoudariesInOverTitle).text = getString(R.string.title_team_name_by,boundariesInOverModel.matchInfo.teamBName)

        val kList: MutableList<GraphDataBoundariesInOver> = ArrayList()
        val kList2: MutableList<GraphDataBoundariesInOver> = ArrayList()
        // A filter value of 0 keeps innings 1 and 2; any other value keeps the innings after them
        if (boundariesFilter == null || boundariesFilter != 0) {
            for (k in 0 until boundariesInOverModel.graphData.size) {
                if (boundariesInOverModel.graphData[k].inning!! > 2) {
                    // Every row whose teamId is not team A's goes to the second list, whatever its
                    // team id.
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

        // Each team's list shows a new BoundariesInOverAdapter when it has rows. Otherwise the
        // list is hidden and that team's no-data text is shown instead.
        if (kList.size > 0) {
            requireView().findViewById<RecyclerView>(R.id.recycleTeamA).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tvNoDataTeamABoundari).visibility = View.GONE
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

    private fun showBestBatsman() {
        // An empty graphData hides the whole card. Otherwise, each team's inner card appears only
        // when the kept innings have rows for that team.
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
                        // Unlike in the boundaries card, rows matching neither team are dropped
                        // here. A team name is set only when one of its rows is kept, so a team
                        // with no rows keeps an empty name while its inner card is hidden.
                        if (bestBowlerInInningModel.graphData[k].teamId == bestBowlerInInningModel.matchInfo.teamAId) {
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

            // Both titles use the title_team_name_for string with the team name filled in.
            requireView().findViewById<TextView>(R.id.tvTeamABestBatsmanTitle).text = getString(R.string.title_team_name_for, teamAName)
            requireView().findViewById<TextView>(R.id.tvTeamBBestBatsmanTitle).text = getString(R.string.title_team_name_for, teamBName)

            if (teamAList.size > 0) {
                requireView().findViewById<CardView>(R.id.cardTeamABestBatsman).visibility = View.VISIBLE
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

    /**
     * Nullable holders for the parsed extras and wicket responses. refreshTypeOfWicketsPanel and
     * refreshBestFiveOverPanel copy them into the lateinit fields that the draw methods and click
     * handlers read.
     */
    private var extraRunGiven: ExtraRunGivenModel? = null
    private var typeOfWickets: TypeOfWicketsModel? = null




    /**
     * Requests the extras data with the device id, access token and matchId, under the tag that
     * onDestroyView cancels.
     */
    fun loadExtraRunGiven() {
        // Only this first request shows a progress dialog. It is dismissed on both error and
        // success, before anything else runs.
        val dialog = AppUtils.showProgressDialog(activity, true)
        ApiCallManager.enqueue("get_bowling_extra_run_given_insights", NorviRex.apiWithHeaders.getExtraRunGivenBowlingInsight(AppUtils.getDeviceId(activity), NorviRex.getInstance().accessToken2, matchId), object : CallbackAdapter() {
            override fun onApiResponse(err: ErrorResponse?, response: BaseResponse?) {
                AppUtils.dismissProgressDialog(dialog)
                // On error, the extras card is hidden and no model is stored. Its share and info
                // icons then do nothing, and the best five over card never meets its load
                // condition.
                if (err != null) {
                    Logger.d("err $err")
                    requireView().findViewById<CardView>(R.id.cardExtraGiven).visibility = View.GONE
                } else {
                    gson = Gson()
                    // The payload is turned back into a JSON string and parsed into
                    // ExtraRunGivenModel.
                    val data = response?.data as JsonObject
                    Logger.d("get_bowling_extra_run_given_insights $data")
                    extraRunGiven = gson.fromJson(data.toString(), ExtraRunGivenModel::class.java)

                    requireView().findViewById<TextView>(R.id.tvExtraGivenTitle).text = extraRunGiven!!.graphConfig.name
                    requireView().findViewById<TextView>(R.id.tvExtraRunGivenXaxis).text = extraRunGiven!!.graphConfig.xAxisText
                    requireView().findViewById<VerticalTextView>(R.id.tvExtraRunGivenYaxis).text = extraRunGiven!!.graphConfig.yAxisText
                    // When matchInfo.inning is 1, the filter icon is hidden and the chart stays on
                    // the first-innings view. Any other value, including null, shows the icon.
                    if (extraRunGiven!!.matchInfo.inning == 1) {
                        requireView().findViewById<SquaredImageView>(R.id.ivFilterExtraGiven).visibility = View.GONE
                    } else {
                        requireView().findViewById<SquaredImageView>(R.id.ivFilterExtraGiven).visibility = View.VISIBLE
                    }

                    // Stores the parsed model and draws the bar chart. This must happen before
                    // anything reads extraRunGivenModel.
                    refreshTypeOfWicketsPanel()

                    // Statement lines, when present, go into a vertical non-scrolling list
                    // rendered by HtmlTextAdapter. An empty list leaves that RecyclerView as the
                    // layout defines it.
                    if (extraRunGiven!!.statement.size > 0) {
                        requireView().findViewById<RecyclerView>(R.id.recycleStatementExtraGiven).visibility = View.VISIBLE
                        requireView().findViewById<RecyclerView>(R.id.recycleStatementExtraGiven).isNestedScrollingEnabled = false
                        requireView().findViewById<RecyclerView>(R.id.recycleStatementExtraGiven).layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)

                        val ap = HtmlTextAdapter(activity, R.layout.raw_insights_statements, extraRunGiven!!.statement)
                        requireView().findViewById<RecyclerView>(R.id.recycleStatementExtraGiven).adapter = ap
                    }
                }
            }
        })
    }

    private fun loadTypeOfWickets() {
        ApiCallManager.enqueue("get_bowling_type_of_wickets_insights", NorviRex.apiWithHeaders.getTypeOfWicketsBowlingInsight(AppUtils.getDeviceId(activity), NorviRex.getInstance().accessToken2, matchId), object : CallbackAdapter() {
            override fun onApiResponse(err: ErrorResponse?, response: BaseResponse?) {
                // A response that arrives once the fragment is no longer added is ignored, so no
                // view lookups run on a detached fragment.
                if (!isAdded) return
                if (err != null) {
                    Logger.d("err $err")
                    requireView().findViewById<CardView>(R.id.cardTypeOfWickets).visibility = View.GONE
                } else {
                    gson = Gson()
                    val data = response?.data as JsonObject
                    Logger.d("get_bowling_type_of_wickets_insights $data")
                    typeOfWickets = gson.fromJson(data.toString(), TypeOfWicketsModel::class.java)

                    // The same inning rule as the extras card decides whether the inning filter
                    // icon shows.
                    if (typeOfWickets!!.matchInfo.inning == 1) {
                        requireView().findViewById<SquaredImageView>(R.id.ivFilterTypeOfWickets).visibility = View.GONE
                    } else {
                        requireView().findViewById<SquaredImageView>(R.id.ivFilterTypeOfWickets).visibility = View.VISIBLE
                    }

                    // Stores the model and draws the wicket legend and both half pies.
                    refreshBestFiveOverPanel()

                    if (typeOfWickets!!.statement.size > 0) {
                        requireView().findViewById<RecyclerView>(R.id.recycleStatementTypeOfWickets).visibility = View.VISIBLE
                        requireView().findViewById<RecyclerView>(R.id.recycleStatementTypeOfWickets).isNestedScrollingEnabled = false
                        requireView().findViewById<RecyclerView>(R.id.recycleStatementTypeOfWickets).layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)

                        val ap = HtmlTextAdapter(activity, R.layout.raw_insights_statements, typeOfWickets!!.statement)
                        requireView().findViewById<RecyclerView>(R.id.recycleStatementTypeOfWickets).adapter = ap
                    }
                }
            }
        })
    }

    private fun loadBestFiveOver() {
        ApiCallManager.enqueue("get_bowling_best_five_over_insights", NorviRex.apiWithHeaders.getBestBowlingFiveOvers(AppUtils.getDeviceId(activity), NorviRex.getInstance().accessToken2, matchId), object : CallbackAdapter() {
            override fun onApiResponse(err: ErrorResponse?, response: BaseResponse?) {
                if (!isAdded) return
                if (err != null) {
                    Logger.d("err $err")
                    requireView().findViewById<CardView>(R.id.cardBestFiveOver).visibility = View.GONE
                } else {
                    gson = Gson()
                    val data = response?.data as JsonObject
                    Logger.d("get_bowling_best_five_over_insights $data")
                    bestFiveOver = gson.fromJson(data.toString(), BestFiveOverModel::class.java)
                    // Draws the best five over rows. Unlike the extras and wicket models,
                    // bestFiveOver is assigned directly on the line above.
                    refreshBoundariesPanel()
                    if (bestFiveOver.statement.size > 0) {
                        requireView().findViewById<RecyclerView>(R.id.recycleStatementBestFiveOver).visibility = View.VISIBLE
                        requireView().findViewById<RecyclerView>(R.id.recycleStatementBestFiveOver).isNestedScrollingEnabled = false
                        requireView().findViewById<RecyclerView>(R.id.recycleStatementBestFiveOver).layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)

                        val ap = HtmlTextAdapter(activity, R.layout.raw_insights_statements, bestFiveOver.statement)
                        requireView().findViewById<RecyclerView>(R.id.recycleStatementBestFiveOver).adapter = ap
                    }
                }
            }
        })
    }

    private fun loadBoundariesInOver() {
        ApiCallManager.enqueue("get_boundaries_in_an_over_insights", NorviRex.apiWithHeaders.getBoundariesInOver(AppUtils.getDeviceId(activity), NorviRex.getInstance().accessToken2, matchId), object : CallbackAdapter() {
            override fun onApiResponse(err: ErrorResponse?, response: BaseResponse?) {
                if (!isAdded) return
                if (err != null) {
                    Logger.d("err $err")
                    requireView().findViewById<CardView>(R.id.cardBoundariesInOver).visibility = View.GONE
                } else {
                    gson = Gson()
                    val data = response?.data as JsonObject
                    Logger.d("get_boundaries_in_an_over_insights $data")
                    // Assigned directly, without a nullable holder; showBoundariesInOver reads
                    // this field on load and on filter changes.
                    boundariesInOverModel = gson.fromJson(data.toString(), BoundariesInOverModel::class.java)

                    if (boundariesInOverModel.matchInfo.inning == 1) {
                        requireView().findViewById<SquaredImageView>(R.id.ivFilterBoundariesInOver).visibility = View.GONE
                    } else {
                        requireView().findViewById<SquaredImageView>(R.id.ivFilterBoundariesInOver).visibility = View.VISIBLE
                    }

                    // Draws the two boundaries lists from the model just stored.
                    refreshBestBatsmanPanel()

                    if (boundariesInOverModel.statement.size > 0) {
                        requireView().findViewById<RecyclerView>(R.id.recycleStatementBoundariesInOver).visibility = View.VISIBLE
                        requireView().findViewById<RecyclerView>(R.id.recycleStatementBoundariesInOver).isNestedScrollingEnabled = false
                        requireView().findViewById<RecyclerView>(R.id.recycleStatementBoundariesInOver).layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)

                        val ap = HtmlTextAdapter(activity, R.layout.raw_insights_statements, boundariesInOverModel.statement)
                        requireView().findViewById<RecyclerView>(R.id.recycleStatementBoundariesInOver).adapter = ap
                    }
                }
            }
        })
    }


    /**
     * Reading this before a share click has set contentView throws, because contentView is
     * lateinit. createShareBitmap runs only after onClick has set it.
     */
    private val shareView: View get() = contentView




    /**
     * Views found by id in the current view hierarchy. onDestroyView clears the map, so a
     * recreated view never receives views from the old hierarchy.
     */
    private var viewCache: HashMap<Int, View?>? = null

    /**
     * This method used to get best bowlers in innings
     */
    private fun getBestBowlerByInnings() {
        // Requests the top player figures per innings under its own tag. The response is stored in
        // bestBowlerInInningModel and drawn by showBestBatsman.
        val call = NorviRex.apiWithHeaders.getBestBowlersInInning(AppUtils.getDeviceId(activity), NorviRex.getInstance().accessToken2, matchId)
        ApiCallManager.enqueue("get_best_bowler_in_inning_insights", call, object : CallbackAdapter() {
            override fun onApiResponse(errorResponse: ErrorResponse?, baseResponse: BaseResponse?) {
                if(!isAdded)
                {
                    return
                }
                if (errorResponse != null) {
                    Logger.d("err $errorResponse")
                    val cardBestBatsman = findCachedViewById(R.id.cardBestBatsman) as CardView
                    cardBestBatsman.visibility = View.GONE
                    return
                } else {

                    gson = Gson()
                    val rsp = baseResponse?.data as JsonObject
                    Logger.d("get_best_bowler_in_inning_insights $rsp")

                    bestBowlerInInningModel = gson.fromJson(rsp.toString(), BestBatsmanInInningModel::class.java)

                    // The filter icon shows when inning is null or anything but 1. This is the
                    // same outcome the other loaders reach through their else branch.
                    if(bestBowlerInInningModel.matchInfo.inning==null
                        || bestBowlerInInningModel.matchInfo.inning!=1) {
                        val filterBestBatsman =
                            findCachedViewById(R.id.ivFilterBestBatsman) as SquaredImageView
                        filterBestBatsman.visibility = View.VISIBLE
                    } else {
                        val filterBestBatsman =
                            findCachedViewById(R.id.ivFilterBestBatsman) as SquaredImageView
                        filterBestBatsman.visibility = View.GONE
                    }

                    // Draws the best batsman card from the model just stored.
                    refreshTeamStatsPanel()

                    if (bestBowlerInInningModel!!.statement.size > 0) {
                        val statementList =
                            findCachedViewById(R.id.recycleStatementBestBowler) as RecyclerView
                        statementList.visibility = View.VISIBLE
                        statementList.isNestedScrollingEnabled = false
                        statementList.layoutManager =
                            LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
                        val statementAdapter =
                            HtmlTextAdapter(
                                activity,
                                R.layout.raw_insights_statements,
                                bestBowlerInInningModel!!.statement
                            )
                        statementList.adapter = statementAdapter
                    }
                }
            }


        })
    }


    /**
     * Records the anchor when it is a SquaredImageView, so the tooltip callbacks can swap its
     * image. The tooltip opens below the anchor with an arrow and no overlay, fitted to the
     * screen, using the fragment's typeface.
     */
    fun showHelpTooltip(view1: View, msg: String, duration: Long) {
        if (view1 is SquaredImageView) {
            helpIcon = view1
        }
        // Callers here pass a duration of 0 along with the default animation.
        ToolTip.make(
            activity!!, ToolTip.ToolTipBuilder(101)
                .withStyleId(R.style.ToolTipLayout)
                .anchor(
                    view1,
                    ToolTip.ToolTipPosition.BOTTOM
                )
                .animation(
                    ToolTip.ToolTipAnimation.DEFAULT,
                    duration
                )
                .withArrow(true)
                .text(
                    msg
                )
                .withCallback(this).withOverlay(
                    false
                ).fitToScreen(
                    true
                ).typeface(
                    typeface
                ).build()
        ).show()
    }

    /**
     * While a tooltip is showing, the anchored help icon switches to the green image.
     */
    override fun onTooltipShown(chartData: ToolTip.ChartData2?) {
        if (helpIcon != null)
            helpIcon!!.setImageResource(R.drawable.ic_help_green_18)
    }

    override fun onTooltipFailed(chartData: ToolTip.ChartData2?) {

    }

    /**
     * Resets the icon to the gray image and forgets it, so the next tooltip starts with no stale
     * anchor.
     */
    override fun onTooltipHidden(chartData: ToolTip.ChartData2?) {
        if (helpIcon != null) {
            helpIcon!!.setImageResource(R.drawable.help_gray_18)
            helpIcon = null
        }
    }

    override fun onTooltipClose(
        chartData: ToolTip.ChartData2?,
        isVisible: Boolean,
        isError: Boolean
    ) {

    }

    /**
     * This method used to show/hide share and info icons.
     * @param visible: pass true/false
     *
     */
    private fun setShareButtonsVisible(visible: Boolean) {
        (findCachedViewById(R.id.ivInfoExtraGiven) as SquaredImageView).visibility = if (visible) View.VISIBLE else View.GONE
        (findCachedViewById(R.id.ivShareExtraGiven) as SquaredImageView).visibility = if (visible) View.VISIBLE else View.GONE
        (findCachedViewById(R.id.ivInfoTypeOfWickets) as SquaredImageView).visibility = if (visible) View.VISIBLE else View.GONE
        (findCachedViewById(R.id.ivShareTypeOfWickets) as SquaredImageView).visibility = if (visible) View.VISIBLE else View.GONE
        (findCachedViewById(R.id.ivInfoBestFiveOver) as SquaredImageView).visibility = if (visible) View.VISIBLE else View.GONE
        (findCachedViewById(R.id.ivShareBestFiveOver) as SquaredImageView).visibility = if (visible) View.VISIBLE else View.GONE
        (findCachedViewById(R.id.ivInfoBestBatsman) as SquaredImageView).visibility = if (visible) View.VISIBLE else View.GONE
        (findCachedViewById(R.id.ivShareBestBatsman) as SquaredImageView).visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * This method used to request storage permission.
     *
     */
    private fun requestStoragePermission() {
        // Before Android 6.0, storage permission is granted at install time, so sharing goes
        // straight on.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            shareImage()
        } else {
            if (ContextCompat.checkSelfPermission(
                    activity!!,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
                == PackageManager.PERMISSION_GRANTED
            ) {
                shareImage()
            } else {
                // The explanation dialog's buttons decide: btnPositive asks the system for the
                // permission with request code 102, and btnNegative gives up and brings the icons
                // back.
                val callback = View.OnClickListener { view ->
                    when (view.id) {
                        R.id.btnPositive -> {
                            requestPermissions(
                                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                                102
                            )

                        }
                        R.id.btnNegative -> {
                            setShareButtonsVisible(true)
                        }
                    }
                }

                AppUtils.showAlertDialog(
                    activity,
                    R.drawable.files_graphic,
                    getString(R.string.permission_title),
                    getString(R.string.file_permission_msg),
                    getString(R.string.im_ok),
                    getString(R.string.not_now),
                    callback
                )
            }
        }
    }

    /**
     * Handles the answer to the storage request made with code 102. Other request codes are passed
     * only to the superclass.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        when (requestCode) {
            102 -> {
                if (ContextCompat.checkSelfPermission(
                        activity!!,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    // The permission is checked again here instead of reading grantResults. A
                    // refusal restores the icons and shows the permission_not_granted toast.
                    shareImage()
                } else {
                    setShareButtonsVisible(true)
                    AppUtils.showToast(
                        activity,
                        resources.getString(R.string.permission_not_granted),
                        1,
                        false
                    )
                }
            }

        }
    }

    /**
     * This method used to share image
     *
     */
    private fun shareImage() {
        // Builds the bitmap, then hands it to the share helper with shareText as caption. The
        // icons return afterwards, or after any caught exception.
        try {

            AppUtils.shareImage(activity!!, createShareBitmap(), "image/*", "Share Via", shareText,
                false, "","")
            setShareButtonsVisible(true)
        } catch (e: Exception) {
            e.printStackTrace()
            setShareButtonsVisible(true)
        }
    }

    /**
     * This method used to create image to share
     * @return Bitmap
     */
    private fun createShareBitmap(): Bitmap? {

        try {
            // Captures the card at its current laid-out size. A card with zero width or height
            // makes createBitmap throw; the catch turns that into a null result with the icons
            // restored.
            val bmOverlay = Bitmap.createBitmap(
                shareView.width, shareView.height,
                Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(bmOverlay)
            val bitmap = BitmapFactory.decodeResource(
                resources,
                R.drawable.norvirex_logo_white
            )

            // Draws the card as it is now, with its icons already hidden by shareCard.
            shareView.draw(canvas)

            // footer strip with the website link
            val bitmap2 =
                Bitmap.createBitmap(
                    canvas.width,
                    80,
                    Bitmap.Config.ARGB_8888
                )
            val canvas2 = Canvas(bitmap2)
            var typefaceName = getString(R.string.font_sourcesans_pro_regular)
            var textPaint =
                createTextPaint(R.color.white, 40f, typefaceName)

            // Text paints centre on the given x, so width / 2 centres the link across the strip.
            // 30 is the text baseline inside the 80-pixel strip.
            canvas2.drawText(
                getString(R.string.website_link),
                (canvas!!.width / 2).toFloat(),
                30f,
                textPaint
            )

            // header strip with the title
            val bitmap3 =
                Bitmap.createBitmap(
                    canvas.width,
                    120,
                    Bitmap.Config.ARGB_8888
                )
            val canvas3 = Canvas(bitmap3)
            canvas3.drawColor(ContextCompat.getColor(activity!!,R.color.dark_gray))
            typefaceName = getString(R.string.font_sourcesans_pro_semibold)
            // The title uses the semibold font, sized from tvExtraGivenTitle's current text size.
            textPaint = createTextPaint(
                R.color.white,
                (findCachedViewById(R.id.tvExtraGivenTitle) as TextView).textSize,
                typefaceName
            )
            canvas3.drawText(
                getString(R.string.menu_match_insight),
                (canvas!!.width / 2).toFloat(),
                70f,
                textPaint
            )


            // logo, header, captured view and footer stacked vertically
            val bmOverlay1 = Bitmap.createBitmap(
                canvas.width, bitmap3.height + bmOverlay.height + bitmap.height + bitmap2.height,
                Bitmap.Config.ARGB_8888
            )
            val canvas1 = Canvas(bmOverlay1)
            canvas1.drawColor(ContextCompat.getColor(activity!!,R.color.dark_bold_text))
            // The logo is centred horizontally, 10px from the top. With a 1080px-wide card and a
            // 300px logo, it starts at x = 540 - 150 = 390.
            canvas1.drawBitmap(
                bitmap,
                (bmOverlay1.width / 2 - bitmap.width / 2).toFloat(),
                10f,
                null
            )
            // Header, card and footer are drawn in that order, at fixed offsets computed from the
            // logo's height. Where two parts meet, the one drawn later paints over the earlier
            // one.
            canvas1.drawBitmap(bitmap3, 0f, (bitmap.height + 25).toFloat(), null)
            canvas1.drawBitmap(
                bmOverlay,
                0f,
                (bitmap3.height + bitmap.height + 10).toFloat(),
                null
            )
            canvas1.drawBitmap(
                bitmap2,
                0f,
                (bitmap3.height + bitmap.height + bmOverlay.height + 25).toFloat(),
                null
            )
            return bmOverlay1
        } catch (e: Exception) {
            e.printStackTrace()
            setShareButtonsVisible(true)
            return null
        }
    }

    /**
     * Loads the typeface from assets on every call and resolves color as a colour resource id.
     * Centre alignment makes drawText treat its x as the middle of the text.
     */
    fun createTextPaint(color: Int, textSize: Float, typefaceName: String): Paint {
        val tf = Typeface.createFromAsset(activity!!.assets, typefaceName)
        val textPaint = Paint()
        textPaint.color = ContextCompat.getColor(activity!!, color)
        textPaint.textAlign = Paint.Align.CENTER
        textPaint.typeface = tf
        textPaint.textSize = textSize

        return textPaint
    }

    /**
     * Fills the score header from a MatchScoreModel: team names, score summaries and the match
     * summary.
     */
    fun bindMatchScore(matchScore: MatchScoreModel) {
        (findCachedViewById(R.id.tvTeamAName) as TextView).text = matchScore.teamA.name
        (findCachedViewById(R.id.tvTeamBName) as TextView).text = matchScore.teamB.name

        (findCachedViewById(R.id.tvTeamAScore) as TextView).text = matchScore.teamA.summary
        (findCachedViewById(R.id.tvTeamBScore) as TextView).text = matchScore.teamB.summary

        (findCachedViewById(R.id.tvMatchSummary) as TextView).text = matchScore.matchSummary

        // The over labels show only when matchInning is 1; for example, an oversPlayed of 20 shows
        // as "(20)". A null or other inning hides both over labels.
        if(matchScore.matchInning == null || matchScore.matchInning!=1) {
            (findCachedViewById(R.id.tvTeamAOvers) as TextView).visibility = View.GONE
            (findCachedViewById(R.id.tvTeamBOvers) as TextView).visibility = View.GONE
        } else {
            (findCachedViewById(R.id.tvTeamAOvers) as TextView).text =
                    "(" + matchScore.teamA.oversPlayed + ")"

            (findCachedViewById(R.id.tvTeamBOvers) as TextView).text =
                    "(" + matchScore.teamB.oversPlayed + ")"
        }
    }

    /**
     * Looks up a view in the fragment's root view and caches it by id.
     * @return null when the fragment has no view
     */
    fun findCachedViewById(viewId: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![viewId]
        // A cached null counts as a miss, so an id that was not found is looked up again on the
        // next call.
        if (view == null) {
            val root = getView() ?: return null
            view = root.findViewById(viewId)
            viewCache!![viewId] = view
        }
        return view
    }

    private fun findCachedView(viewId: Int): View? = findCachedViewById(viewId)

    // Each load, once its data is in, draws its own card (the first in the chain draws the extras chart).
    private fun refreshTypeOfWicketsPanel() {
        // The !! relies on loadExtraRunGiven having just set extraRunGiven in the same response
        // handler.
        extraRunGivenModel = extraRunGiven!!
        drawChart()
    }

    private fun refreshBestFiveOverPanel() {
        typeOfWicketsModel = typeOfWickets!!
        drawTypeOfWickets()
    }

    /**
     * bestFiveOver is already assigned by loadBestFiveOver before this runs.
     */
    private fun refreshBoundariesPanel() {
        populateBestFiveOver()
    }

    private fun refreshBestBatsmanPanel() {
        showBoundariesInOver()
    }

    private fun refreshTeamStatsPanel() {
        showBestBatsman()
    }

    fun clearFindViewByIdCache() {
        viewCache?.clear()
    }

    override fun onDestroyView() {
        // Each tag must match the one passed to ApiCallManager.enqueue, or that request is not
        // cancelled when the view is destroyed.
        ApiCallManager.cancelCall("get_bowling_extra_run_given_insights")
        ApiCallManager.cancelCall("get_bowling_type_of_wickets_insights")
        ApiCallManager.cancelCall("get_bowling_best_five_over_insights")
        ApiCallManager.cancelCall("get_best_bowler_in_inning_insights")
        ApiCallManager.cancelCall("get_boundaries_in_an_over_insights")
        // The cache is cleared after super.onDestroyView, so views from the destroyed hierarchy
        // are never reused when the view is created again.
        super.onDestroyView()
        clearFindViewByIdCache()
    }
}
