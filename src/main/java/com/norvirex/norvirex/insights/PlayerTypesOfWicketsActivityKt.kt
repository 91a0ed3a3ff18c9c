/*
 * Shows a player's dismissals by type as a pie chart with a custom legend, taken either from a
 * list passed in the launching intent or from one of four API calls chosen by intent extras.
 * onCreate reads the extras and styles the chart, then either draws the passed list or calls
 * loadWicketData, whose response is parsed into a PlayerTypeOfWicketGraph holding all, lhb and rhb
 * lists. showWicketTypes turns one list into slices and a total, drawPieChart renders them and
 * buildLegend copies the chart legend into a LinearLayout. After data loads the filter menu
 * appears, and a choice made in the filter dialog returns through onItemSelected2 to redraw the
 * matching list.
 */
package com.norvirex.norvirex.insights

import android.app.Activity
import android.app.Dialog
import android.graphics.Typeface
import android.os.Bundle
import android.os.Parcelable
import android.support.v4.app.DialogFragment
import android.util.TypedValue
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.TableRow

import com.crashlytics.android.Crashlytics
import com.norvirex.android.util.AppUtils
import com.norvirex.android.util.ChartColors
import com.norvirex.android.view.SquaredPieChart
import com.norvirex.android.view.TextView
import com.norvirex.norvirex.AnalyticsHelper
import com.norvirex.norvirex.BaseActivity
import com.norvirex.norvirex.NorviRex
import com.norvirex.norvirex.ItemSelectionListener
import com.norvirex.norvirex.chart.ChartMarkerView
import com.norvirex.norvirex.api.ApiCallManager
import com.norvirex.norvirex.api.CallbackAdapter
import com.norvirex.norvirex.api.response.BaseResponse
import com.norvirex.norvirex.api.response.ErrorResponse
import com.norvirex.norvirex.model.FilterModel
import com.norvirex.norvirex.model.HighlightsData
import com.norvirex.norvirex.model.OutTypeGraph
import com.norvirex.norvirex.model.PlayerTypeOfWicketGraph
import com.norvirex.jcc.R
import com.orhanobut.logger.Logger
import com.github.mikephil.charting.charts.Chart
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.formatter.PercentFormatter
import com.github.mikephil.charting.utils.MPPointF
import com.google.gson.Gson
import com.google.gson.JsonObject

import io.fabric.sdk.android.Fabric

import java.text.DecimalFormat

import org.json.JSONException

import retrofit2.Call

/**
 * This activity used to display all type of out of player(In Batsmen,Out for Bowler)
 */
class PlayerTypesOfWicketsActivityKt : BaseActivity(), ItemSelectionListener {
    /**
     * Created on first use by findViewCached and keyed by view id.
     */
    private var viewCache: HashMap<Int, View?>? = null

    /**
     * The values below are filled by readIntentExtras and then passed as parameters to the API
     * call that loadWicketData picks.
     */
    private var playerId: Int = 0
    private var playerName: String? = ""
    private var teamId: Int = 0
    private var tournamentId: Int? = null
    private var groundId: Int? = null
    private var matchId: Int = 0
    private var matchInning: Int = 0
    private var filterType: String? = null

    private var typeface: Typeface? = null
    private var filterDataList: ArrayList<OutTypeGraph>? = null
    /**
     * Index of the chosen batsman filter: 0 is all, 1 is left-handed and 2 is right-handed,
     * matching the order of the rows in populateFilterModels.
     */
    private var selectedFilter = 0
    private var ballType = "TENNIS"
    private var matchInningNumber = 1
    private var matchOvers: String? = ""
    /**
     * Set only when the intent carries "ball_type"; it selects the upcoming-insights request
     * unless isTournamentMatch takes precedence.
     */
    private var hasBallType = false
    private var cardType = ""
    private var isTournamentMatch: Boolean = false
    var progressDialog: Dialog? = null
    private var filterMenuItem: MenuItem? = null
    private var filterCountView: TextView? = null
    private var filterModels: ArrayList<FilterModel>? = null
    /**
     * Holds the parsed response, and showSelectedFilterData reads its all, lhb or rhb list from
     * it.
     */
    var typeOfWicketGraph: PlayerTypeOfWicketGraph? = null
    /**
     * Sent to the filter dialog as "filterType" and checked in onItemSelected2, so only callbacks
     * carrying this key change the chart.
     */
    val filterTypeKey = "filterTypesOfWickets"
    /**
     * Controls whether the filter menu item is visible. It becomes true only after a non-empty
     * response and false after an API error, and invalidateOptionsMenu re-applies it.
     */
    var filterEnabled: Boolean = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        AnalyticsHelper.getInstance(this)
        Fabric.with(this, Crashlytics())
        setContentView(R.layout.activity_player_types_of_wickets)

        val actionBar = supportActionBar
        actionBar!!.setDisplayHomeAsUpEnabled(true)

        // Must run before configurePieChart, because that method styles the legend, labels and
        // info paint with the typeface loaded here.
        readIntentExtras()
        configurePieChart(findViewCached(R.id.chartTypeOfWicket) as SquaredPieChart?)
        // A non-empty list passed in the intent is drawn at once with no network call. Otherwise
        // the data is fetched.
        if (filterDataList != null && filterDataList!!.size > 0) {
            showWicketTypes(filterDataList)
        } else {
            loadWicketData()
        }
    }

    fun configurePieChart(chart: PieChart?) {
        // Slice values are drawn as percentages of the total (setUsePercentValues), and
        // drawPieChart formats them with no decimals. For example, 3 bowled and 1 caught show as
        // 75 % and 25 %.
        chart!!.description.isEnabled = false

        chart.setDrawHoleEnabled(false)
        chart.rotationAngle = 0f

        chart.isRotationEnabled = true
        chart.isHighlightPerTapEnabled = true
        chart.setUsePercentValues(true)

        val l = chart.legend
        l.verticalAlignment = Legend.LegendVerticalAlignment.BOTTOM
        l.horizontalAlignment = Legend.LegendHorizontalAlignment.LEFT
        l.orientation = Legend.LegendOrientation.HORIZONTAL
        l.textColor = resources.getColor(R.color.white)
        l.typeface = typeface
        l.textSize = 14f

        l.setDrawInside(false)
        // The built-in legend is hidden. buildLegend reads its colors and labels to build rows in
        // a separate layout instead.
        l.isEnabled = false

        // entry label styling
        chart.setEntryLabelColor(resources.getColor(R.color.pie_text))
        chart.setEntryLabelTypeface(typeface)
        chart.setEntryLabelTextSize(12f)
        chart.isRotationEnabled = false
        chart.setDrawEntryLabels(false)
        chart.tag = 1
        configureChartPaint(chart)
    }

    /**
     * Styles the chart's info paint, which draws the text shown when the chart has no data.
     */
    fun configureChartPaint(chart: Chart<*>) {
        val paint = chart.getPaint(Chart.PAINT_INFO)
        paint.textSize = dpToPx(16f)
        paint.color = resources.getColor(R.color.gray_sub_title)
        paint.typeface = typeface
    }

    /**
     * Converts density-independent pixels to pixels for the current screen. For example, 16 dp at
     * a density of 2.0 gives 32 px.
     */
    fun dpToPx(dp: Float): Float {
        val r = resources
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.displayMetrics)
    }

    private fun readIntentExtras() {
        // Assumes the intent has extras, since these first reads happen without a hasExtra check.
        playerId = intent.extras.getInt("playerId", 0)
        playerName = intent.extras.getString("playerName", "")

        if (intent.hasExtra("teamId"))
            teamId = intent.extras.getInt("teamId", 0)

        if (intent.hasExtra("cardType"))
            cardType = intent.extras.getString("cardType", "")

        if (intent.hasExtra("match_overs"))
            matchOvers = intent.extras.getString("match_overs", "")

        if (intent.hasExtra("filter_data_list"))
            filterDataList = intent.extras.getParcelableArrayList("filter_data_list")

        if (intent.hasExtra("ball_type")) {
            // match_inning is read only together with ball_type. If it is missing, getInt returns
            // 0 rather than the field's default of 1.
            ballType = intent.extras.getString("ball_type")
            matchInningNumber = intent.extras.getInt("match_inning")
            hasBallType = true
        }

        setTitle(playerName)
        typeface = Typeface.createFromAsset(assets, getString(R.string.font_sourcesans_pro_regular))

        // Only tournament launches set the ids that loadWicketData later unwraps with !!. That is
        // why those ids are read only inside this block.
        if (intent.hasExtra("is_tournament_match") && intent.getBooleanExtra("is_tournament_match", false)) {
            isTournamentMatch = true
            tournamentId = intent.extras.getInt("tournament_id", 0)
            groundId = intent.extras.getInt("extra_ground_id", 0)

            matchId = intent.extras.getInt("match_id", 0)
            matchInning = intent.extras.getInt("match_inning", 0)
            filterType = intent.extras.getString("filterType", "")
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The menu is built only when no list came in the intent, so a passed list never gets a
        // filter button.
        if (!intent.hasExtra("filter_data_list")) {
            menuInflater.inflate(R.menu.menu_search, menu)

            filterMenuItem = menu.findItem(R.id.action_filter)
            menu.findItem(R.id.action_search).isVisible = false
            // The item stays hidden until a load succeeds with data, which keeps the filter dialog
            // from opening while typeOfWicketGraph is still null.
            filterMenuItem!!.isVisible = filterEnabled

            val actionView = menu.findItem(R.id.action_filter).actionView
            filterCountView = actionView.findViewById(R.id.txtCount) as TextView
            updateFilterCount(selectedFilter)
            // The click goes on the custom action view, because a tap on a custom action view does
            // not reach onOptionsItemSelected.
            actionView.setOnClickListener {
                populateFilterModels()
                val fragment = InsightsFilterDialog2.newInstance()
                fragment.setStyle(DialogFragment.STYLE_NO_TITLE, 0)
                val b = Bundle()
                b.putString("dialog_title", getString(R.string.type_of_wicket))
                b.putString("filterType", filterTypeKey)
                b.putParcelableArrayList("filter_data", filterModels as ArrayList<out Parcelable>)
                b.putInt("selectedFilter", selectedFilter)
                b.putString("filterExtraNote", getString(R.string.info_msg_for_lhb_rhb))

                fragment.arguments = b
                fragment.isCancelable = true
                val ft = supportFragmentManager
                fragment.show(ft, "fragment_alert")
            }
        }
        return true
    }

    /**
     * Builds the three filter rows only once. Later openings reuse the same list, and the current
     * choice goes to the dialog separately as selectedFilter.
     */
    private fun populateFilterModels() {
        if (filterModels == null)
            filterModels = ArrayList()

        if (filterModels != null && filterModels!!.size == 0) {
            filterModels!!.add(FilterModel("All Batsmen", true))
            filterModels!!.add(FilterModel("Left Handed Batsmen", false))
            filterModels!!.add(FilterModel("Right Handed Batsmen", false))
        }

    }

    /**
     * Shows the badge text "1" for any non-zero filter index and hides the badge for 0 (all
     * batsmen). UI changes are posted to the main thread.
     */
    fun updateFilterCount(count: Int) {
        if (filterCountView != null) {
            runOnUiThread {
                if (count == 0)
                    filterCountView!!.visibility = View.GONE
                else {
                    filterCountView!!.visibility = View.VISIBLE
                    filterCountView!!.text = "1"
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels by the same tag used in enqueue, so no response lands on a destroyed activity.
        ApiCallManager.cancelCall("getPlayerTypesOfWicketsData")
    }

    /**
     * Picks the request in priority order: a tournament match first (bowling or batting by
     * cardType, compared case-insensitively), then ball type, then the plain player and team
     * request.
     */
    private fun loadWicketData() {
        val call: Call<JsonObject>
        when {
            isTournamentMatch ->
                if (cardType.equals(HighlightsData.newInstance().TYPE_BOWLING, true))
                //Bowler dismiss type API.
                    call = NorviRex.apiWithHeaders.getTournamentBowlerTypesOfWicketsData(AppUtils.getDeviceId(this@PlayerTypesOfWicketsActivityKt), NorviRex.getInstance().accessToken2, tournamentId!!, groundId!!, playerId, matchId, matchInning, filterType)
            else
                //Batsman dismiss type API.
                    call = NorviRex.apiWithHeaders.getTournamentHighlightsTypesOfWicketsData(AppUtils.getDeviceId(this@PlayerTypesOfWicketsActivityKt), NorviRex.getInstance().accessToken2, matchId, playerId, matchOvers, matchInning, cardType)
            hasBallType ->
                call = NorviRex.apiWithHeaders.getUpcomingInsightsBowlerTypesOfWicketsData(AppUtils.getDeviceId(this@PlayerTypesOfWicketsActivityKt), NorviRex.getInstance().accessToken2, playerId, ballType, matchInningNumber)
            else ->
                call = NorviRex.apiWithHeaders.getBowlerTypesOfWicketsData(AppUtils.getDeviceId(this@PlayerTypesOfWicketsActivityKt), NorviRex.getInstance().accessToken2, playerId, teamId)
        }
        progressDialog = AppUtils.showProgressDialog(this, true)
        // The tag given here is the one onDestroy cancels.
        ApiCallManager.enqueue("getPlayerTypesOfWicketsData", call, object : CallbackAdapter() {
            override fun onApiResponse(errorResponse: ErrorResponse?, baseResponse: BaseResponse?) {
                // On error, the toast shows the server message and the dialog is closed. The
                // filter stays disabled, so the menu keeps the filter hidden.
                if (errorResponse != null) {
                    Logger.d("err $errorResponse")
                    AppUtils.showToast(applicationContext, errorResponse.message, 1, false)
                    AppUtils.dismissDialog(progressDialog)
                    filterEnabled = false
                } else {
                    val responseDataJsonObject = baseResponse!!.data as JsonObject
                    Logger.d("getPlayerTypesOfWicketsData $responseDataJsonObject")
                    try {
                        val gson = Gson()
                        typeOfWicketGraph = gson.fromJson(responseDataJsonObject.toString(), PlayerTypeOfWicketGraph::class.java)

                        when {
                            // An empty "all" list clears the chart and hides the legend. The note
                            // area and filterEnabled are left untouched in this case.
                            typeOfWicketGraph == null || typeOfWicketGraph!!.all.isEmpty() -> {
                                val chart = findViewCached(R.id.chartTypeOfWicket) as SquaredPieChart
                                chart.clear()
                                val chartView = findViewCached(R.id.chartTypeOfWicket) as SquaredPieChart
                                chartView.clear()
                                val llTypeOfWicketLegend = findViewCached(R.id.chartTypeOfWicketLegend) as LinearLayout
                                llTypeOfWicketLegend.removeAllViews()
                                (findViewCached(R.id.chartTypeOfWicketLegend) as LinearLayout).visibility = View.GONE
                            }
                            else -> {
                                filterEnabled = true
                                showWicketTypes(typeOfWicketGraph!!.all)
                            }
                        }
                        // Rebuilds the menu so onCreateOptionsMenu picks up the new filterEnabled
                        // value.
                        invalidateOptionsMenu()
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }

                    // The dialog is dismissed after the try block, so it closes whether parsing
                    // succeeded or threw.
                    AppUtils.dismissDialog(progressDialog)
                }
            }
        })
    }

    /**
     * The marker view is attached on every draw so that tapping a slice shows its marker.
     */
    private fun showWicketTypes(chartData: List<OutTypeGraph>?) {
        val mv = ChartMarkerView(this@PlayerTypesOfWicketsActivityKt)
        mv.setChartView(findViewCached(R.id.chartTypeOfWicket) as SquaredPieChart)
        val wicketTypePiChart = (findViewCached(R.id.chartTypeOfWicket) as SquaredPieChart)
        wicketTypePiChart.marker = mv

        val yVals1 = ArrayList<PieEntry>()
        val llTypeOfWicketLegend = (findViewCached(R.id.chartTypeOfWicketLegend) as LinearLayout)
        var totalWicket = 0
        // On null or empty data the note is hidden and the chart and legend are cleared.
        if (chartData != null && chartData.isNotEmpty()) {

            for (i in chartData.indices) {
                // The total counts every row, but only rows with more than zero wickets become
                // slices. For example, bowled 2, caught 0 and lbw 1 gives a total of 3 and two
                // slices. Each entry's data string, such as "Bowled : 2", is stored with it.
                totalWicket += chartData[i].totalWickets
                if (chartData[i].totalWickets.toFloat() > 0)
                    yVals1.add(PieEntry(chartData[i].totalWickets.toFloat(), chartData[i].dismisstypeType, chartData[i].dismisstypeType + " : " + chartData[i].totalWickets))
            }

            (findViewCached(R.id.lnrTypeOfWicketNote) as LinearLayout).visibility = View.VISIBLE
            (findViewCached(R.id.tvTypeOfWicketTotalWickets) as TextView).text = " $totalWicket"

            drawPieChart(findViewCached(R.id.chartTypeOfWicket) as SquaredPieChart, yVals1, llTypeOfWicketLegend)
        } else {
            (findViewCached(R.id.lnrTypeOfWicketNote) as LinearLayout).visibility = View.GONE
            if (!yVals1.isEmpty()) {
                yVals1.clear()
            }
            // An empty list still goes through drawPieChart, which clears the old chart and hides
            // the legend.
            drawPieChart(findViewCached(R.id.chartTypeOfWicket) as SquaredPieChart, yVals1, llTypeOfWicketLegend)
        }
    }


    private fun drawPieChart(chart: PieChart, yVals1: ArrayList<PieEntry>, llTypeOfWicketLegend: LinearLayout) {
        // Clears earlier data so a filter change does not leave old slices behind.
        if (!chart.isEmpty) {
            chart.clear()
        }

        if (yVals1.size > 0) {

            val dataSet = PieDataSet(yVals1, "")

            dataSet.sliceSpace = 0f
            dataSet.setDrawIcons(false)

            dataSet.iconsOffset = MPPointF(0f, 40f)
            dataSet.selectionShift = 2f

            val colorsTemp = ChartColors.getColors(this)

            // Spreads the color array from ChartColors across the slices in entry order.
            dataSet.setColors(*colorsTemp)
            val data = PieData(dataSet)
            data.setValueFormatter(PercentFormatter(DecimalFormat("###,###,##0")))
            data.setValueTextSize(12f)
            data.setValueTextColor(resources.getColor(R.color.dark_gray))
            data.setValueTypeface(typeface)

            chart.setData(data)

            // Drops any highlight left from tapping a slice in the previous data set.
            chart.highlightValues(null)

            chart.invalidate()
            chart.animateXY(1500, 1500)

            // Must run after setData, because the chart legend's colors and labels come from the
            // data just set.
            buildLegend(llTypeOfWicketLegend, chart)
        } else {
            llTypeOfWicketLegend.removeAllViews()
            llTypeOfWicketLegend.visibility = View.GONE
        }
    }

    private fun buildLegend(linearLayout: LinearLayout, chart: PieChart) {
        linearLayout.removeAllViews()
        val legend = chart.legend
        linearLayout.visibility = View.VISIBLE
        val colors = legend.colors
        // The legend's color and label arrays are indexed in parallel, one pair per row.
        val length = legend.colors.size


        // the last legend entry is skipped
        for (i in 0 until length - 1) {
            val row = layoutInflater.inflate(R.layout.table_row_legend, linearLayout, false) as TableRow
            linearLayout.addView(row)
            val leftView = row.getChildAt(0) as LinearLayout
            val rightView = row.getChildAt(1) as TextView

            leftView.setBackgroundColor(colors[i])
            rightView.text = legend.labels[i]
            rightView.isSelected = true
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        if (id == android.R.id.home) {
            // Returns RESULT_OK to the caller before the animated finish. Every other item falls
            // through to the superclass.
            setResult(Activity.RESULT_OK)
            AppUtils.finishWithAnimation(this)
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onItemSelected2(selectedValue: Int?, type: String?) {
        // The filter type is compared case-insensitively, and a null selection is ignored.
        if (selectedValue != null && type.equals(filterTypeKey, true)) {
            selectedFilter = selectedValue
            showSelectedFilterData()
            updateFilterCount(selectedFilter)
            invalidateOptionsMenu()
        }
    }

    /**
     * Assumes typeOfWicketGraph is already loaded, which holds because the filter button only
     * appears after a successful, non-empty load. Any index other than 1 or 2 shows all batsmen.
     */
    private fun showSelectedFilterData() {
        when (selectedFilter) {
            0 -> //show all (default)
                showWicketTypes(typeOfWicketGraph!!.all)
            1 -> //show left hand batsmen
                showWicketTypes(typeOfWicketGraph!!.lhb)
            2 -> //show right hand batsmen
                showWicketTypes(typeOfWicketGraph!!.rhb)
            else -> //show all (default)
                showWicketTypes(typeOfWicketGraph!!.all)
        }
    }

    fun findViewCached(viewId: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }

        val viewFromCache: View? = viewCache!![viewId]

        // A lookup that returned null is stored as null, so it is not treated as cached. The next
        // call for that id searches the view tree again.
        if (viewFromCache != null) {
            return viewFromCache
        }

        val view: View? = this.findViewById(viewId)
        viewCache!![viewId] = view

        return view
    }

}
