/*
 * Shows pre-match insights for one match, whose id comes from the match_id extra. Each insight
 * card is filled from its own API request: Gson parses the JSON into a lateinit model field, and
 * then a show or bind method copies it into the views. The match detail request starts in
 * onCreate, and its callback, whether it succeeds or fails, then starts the toss request. The
 * other sections start hidden with tag 1, and each loads once, the first time a scroll leaves it
 * fully visible; its tag then becomes 0. Info icons open tooltips with the loaded help text. Share
 * icons capture the tapped card as an image with a logo, title and watermark added, after the
 * storage permission check. While resumed, a local broadcast receiver reads messages for this
 * match, and the first event of type 1 offers to open the live insights screen.
 */
package com.norvirex.norvirex.insights

import android.graphics.Rect
import android.graphics.Typeface
import android.os.Bundle
import android.support.v4.widget.NestedScrollView
import android.view.View
import android.widget.LinearLayout
import com.crashlytics.android.Crashlytics
import com.norvirex.android.view.SquaredImageView
import com.norvirex.norvirex.AnalyticsHelper
import com.norvirex.norvirex.BaseActivity
import com.norvirex.norvirex.NorviRex
import com.norvirex.norvirex.ItemSelectionListener
import com.norvirex.jcc.R
import com.norvirex.norvirex.model.FightingTotal
import com.norvirex.norvirex.model.FilterModel
import com.norvirex.norvirex.model.OutcomOfAllMatches
import com.norvirex.norvirex.model.SuggestedBattingOrder
import com.norvirex.norvirex.model.SuggestedBowlingOrder
import com.norvirex.norvirex.model.SuggestedBowlingSection
import com.norvirex.norvirex.model.TopThreeBatsman
import com.norvirex.norvirex.model.TossInsightsData
import com.norvirex.norvirex.model.UpcomingMatchDetail
import com.norvirex.norvirex.tournament.TabPagerAdapter
import com.github.mikephil.charting.charts.PieChart
import com.google.gson.Gson
import io.fabric.sdk.android.Fabric
import java.util.ArrayList
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.Menu
import android.view.MenuItem
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.norvirex.android.tooltip.ToolTip
import com.norvirex.android.util.AppUtils
import com.norvirex.android.util.GridSpacingItemDecoration
import com.norvirex.android.view.TextView
import com.norvirex.norvirex.model.TopBatsman
import android.support.v4.view.ViewPager
import android.util.TypedValue
import com.github.mikephil.charting.charts.Chart
import com.github.mikephil.charting.components.Legend
import kotlinx.android.synthetic.main.activity_upcoming_match_insights.*
import android.graphics.PorterDuff
import android.os.Parcelable
import android.support.v4.app.DialogFragment
import android.support.v4.content.ContextCompat
import com.norvirex.android.view.WrapContentViewPager
import android.graphics.Color
import android.support.v7.widget.CardView
import com.orhanobut.logger.Logger
import com.norvirex.norvirex.api.ApiCallManager
import com.norvirex.norvirex.api.CallbackAdapter
import com.norvirex.norvirex.api.response.BaseResponse
import com.norvirex.norvirex.api.response.ErrorResponse
import com.google.gson.JsonObject
import com.norvirex.norvirex.model.SuggestedBowlingOrderData
import org.json.JSONArray
import org.json.JSONObject
import android.view.ViewGroup
import android.widget.TableLayout
import android.widget.TableRow
import com.norvirex.android.util.ChartColors
import com.norvirex.norvirex.chart.ChartMarkerView
import com.norvirex.norvirex.model.MatchInfo
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.formatter.DefaultValueFormatter
import com.github.mikephil.charting.utils.MPPointF
import com.norvirex.norvirex.model.FightingTotalTeamGround
import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.os.Build
import android.support.v4.content.LocalBroadcastManager

/**
 * The activity is its own click listener for the card icons and tab labels, its own tooltip
 * callback through ToolTip.ChartDataListener, and its own ItemSelectionListener, which receives
 * the over filter choice in onItemSelected2.
 */
class UpcomingMatchInsightsActivityKt : BaseActivity(), View.OnClickListener,
    ToolTip.ChartDataListener, ItemSelectionListener {


    /**
     * A fresh Gson is assigned inside each response callback before parsing.
     * loadSuggestedBowlingOrder also uses this one instance to parse every bowler entry from the
     * raw graph_data arrays.
     */
    lateinit var gson: Gson
    /**
     * The lateinit models below are assigned only inside their response callbacks. For this
     * reason, onClick checks isInitialized before reading any of them for share text or help text.
     */
    lateinit var tossInsights: TossInsightsData
    lateinit var suggestedBattingOrder: SuggestedBattingOrder
    lateinit var suggestedBowlingOrder: SuggestedBowlingOrder
    lateinit var fightingTotal: FightingTotal
    var upcomingMatchDetail: UpcomingMatchDetail? = null
    lateinit var topThreeBatsman : TopThreeBatsman
    lateinit var attackingBatsman : TopThreeBatsman
    lateinit var wicketTakingBowlers : TopThreeBatsman
    lateinit var topThreeBowler : TopThreeBatsman
    lateinit var bowlersToAttack : TopThreeBatsman
    lateinit var outcomOfAllMatches : OutcomOfAllMatches
    /**
     * Read once from the match_id intent extra, and 0 when that extra is absent. Every API request
     * and both MQTT topic comparisons in InsightsReceiver use this value.
     */
    var matchId = 0
        private set
    /**
     * The per-team list adapters are assigned only when that team's list is non-empty. Rows, and
     * so row clicks, exist only for lists that got an adapter.
     */
    lateinit var bestBatsmanAdapterTeamA: PlayerStatsAdapter
    lateinit var bestBatsmanAdapterTeamB: PlayerStatsAdapter
    lateinit var bestBowlerAdapterTeamA: PlayerStatsAdapter
    lateinit var bestBowlerAdapterTeamB: PlayerStatsAdapter
    lateinit var attackingPlayerAdapterTeamA: BatsmanStatsAdapter
    lateinit var attackingPlayerAdapterTeamB: BatsmanStatsAdapter
    lateinit var wicketTaikingBowlersAdapterTeamA: BatsmanStatsAdapter
    lateinit var wicketTaikingBowlersAdapterTeamB: BatsmanStatsAdapter
    lateinit var manageableBowlerAdapterTeamA: PlayerStatsAdapter
    lateinit var manageableBowlerAdapterTeamB: PlayerStatsAdapter
    /**
     * Built from the first fighting total response by loadOversFilters, and then handed to the
     * filter dialog as its list of choices.
     */
    private var overFilters: ArrayList<FilterModel>? = null
    /**
     * The index of the over filter last picked. It is sent back to the dialog as the preselected
     * entry and is also an index into fightingTotal.filterData.overs.
     */
    private var selectedFilterIndex = 0
    private var battingPagerAdapter: TabPagerAdapter? = null
    private var bowlingPagerAdapter: TabPagerAdapter? = null
    /**
     * Starts at -1 and is set from the type of each match event message. Once it is 1,
     * handleLiveStatus ignores every later message.
     */
    private var liveStatusType = -1
    private var fightingTotalAdapter: FightingTotalAdapter? = null
    /**
     * These fragment fields cache pages that have already been given their data. A non-null field
     * makes loadBattingPage or loadBowlingPage skip that page.
     */
    private var teamABattingFragment: SuggestedBattingOrderFragment? = null
    private var teamBBattingFragment: SuggestedBattingOrderFragment? = null
    private var bowlingFragmentFirst: SuggestedBattingOrderFragment? = null
    private var bowlingFragmentSecond: SuggestedBattingOrderFragment? = null
    /**
     * Both lists are rebuilt in loadSuggestedBowlingOrder as header rows followed by player rows.
     * loadBowlingPage hands them to the first and second bowling pages.
     */
    var bowlingSectionsFirst : ArrayList<SuggestedBowlingSection> ? = null
    var bowlingSectionsSecond : ArrayList<SuggestedBowlingSection> ? = null
    var overKeys : ArrayList<String> ?= null
    /**
     * Loaded from assets in setupClickListeners. The pie chart styling, the tooltips and the chart
     * values read it, so initViews must run before stylePieChart.
     */
    private var tooltipTypeface: Typeface? = null
    /**
     * The share text of the card whose share icon was last tapped. shareInsightsImage passes it
     * along with the captured bitmap.
     */
    private var outcomeTitle: String ? = null
    /**
     * The info icon that anchors the tooltip currently shown. The tooltip callbacks swap its image
     * while the tooltip is visible, then clear this field.
     */
    private var shareImageView : SquaredImageView ?= null
    /**
     * The card view that createShareBitmap draws into the image. Each share branch in onClick
     * assigns it before shareCard runs.
     */
    internal lateinit var shareView: View
    private var messageReceiver: InsightsReceiver? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // The order below matters. The receiver must exist before onResume registers it, and
        // initViews loads the typeface that stylePieChart then applies.
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_upcoming_match_insights)
        AnalyticsHelper.getInstance(this)
        Fabric.with(this, Crashlytics())
        // The "(Pre)" argument fills the title format string. showInfoDialog passes the same
        // argument, so the dialog title matches the screen title.
        title = getString(R.string.title_match_insight, "(Pre)")
        supportActionBar!!.elevation = 0F
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        // A missing extra leaves the id at 0, and every request is then sent for match 0.
        matchId = intent.getIntExtra("match_id", 0)
        // Assigned here because onResume registers it and onPause unregisters it; as a lateinit
        // field it must be set before either runs.
        mMessageReceiver = InsightsReceiver()
        // Sets up click listeners, list layout managers and the tooltip font before any data
        // arrives.
        initViews()

        // The pie chart starts invisible and tagged 1 after this call. drawMatchWinChart makes it
        // visible once outcome data is drawn.
        stylePieChart(findViewById<PieChart>(R.id.chartOutComOfALL))
        // Starts the match detail request and installs the scroll watcher that loads the other
        // sections lazily.
        initSectionViews()
        // The argument 2 is passed to the shared NorviRex instance exactly as written.
        NorviRex.getInstance().connectMqtt(matchId, false, 2)
        // This call goes to the same shared NorviRex instance as the connection call above it.
        // onBackPressed later calls subscribeMatchInsightsAndEvents on that instance.
        NorviRex.getInstance().setMatchTypeAndSubscribeInsights(2)
        // An exception from the analytics call is caught and printed, so it cannot stop the
        // activity from being created.
        try {
            AnalyticsHelper.getInstance(this).logEvent("Upcoming_Match_Insights_Visits")
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private fun initSectionViews(){
        // The match detail request is not tied to scrolling. Its callback then starts the toss
        // request, so those two cards load without any scroll.
        fetchUpcomingMatchDetail()
        // INVISIBLE keeps each section's space in the layout, unlike GONE. The sections therefore
        // keep their place in the scroll content while they wait for data.
        findViewById<LinearLayout>(R.id.layBattingOrder).visibility =  View.INVISIBLE
        findViewById<LinearLayout>(R.id.layFightingTotal).visibility =  View.INVISIBLE
        findViewById<LinearLayout>(R.id.layBestBatsman).visibility =  View.INVISIBLE
        findViewById<LinearLayout>(R.id.layBestBowler).visibility =  View.INVISIBLE
        findViewById<LinearLayout>(R.id.layBowlersToAttack).visibility =  View.INVISIBLE
        findViewById<LinearLayout>(R.id.layAttackingBatsman).visibility =  View.INVISIBLE
        findViewById<LinearLayout>(R.id.layWicketTackingBowlers).visibility =  View.INVISIBLE
        findViewById<LinearLayout>(R.id.layBowlingOrder).visibility =  View.INVISIBLE
        findViewById<LinearLayout>(R.id.layOutComeOfAll).visibility =  View.INVISIBLE

        // Tag 1 means the section has not loaded yet. consumeVisibility switches it to 0 on the
        // first full view, so the matching request is sent only once.
        findViewById<LinearLayout>(R.id.layBattingOrder).tag =  1
        findViewById<LinearLayout>(R.id.layFightingTotal).tag =  1
        findViewById<LinearLayout>(R.id.layBestBatsman).tag =  1
        findViewById<LinearLayout>(R.id.layBestBowler).tag =  1
        findViewById<LinearLayout>(R.id.layBowlersToAttack).tag =  1
        findViewById<LinearLayout>(R.id.layAttackingBatsman).tag =  1
        findViewById<LinearLayout>(R.id.layWicketTackingBowlers).tag =  1
        findViewById<LinearLayout>(R.id.layBowlingOrder).tag =  1
        findViewById<LinearLayout>(R.id.layOutComeOfAll).tag =  1

        // Each section loads its data the first time it scrolls fully into view.
        val view = findViewById<NestedScrollView>(R.id.nestedScrollView)
        // This runs on every scroll change of the view tree. Several sections can pass their check
        // in the same event if they are all fully visible together.
        view.viewTreeObserver.addOnScrollChangedListener {
            val scrollBounds = Rect()
            findViewById<NestedScrollView>(R.id.nestedScrollView)!!
                .getHitRect(scrollBounds)

            // Each check is independent; a section whose tag is already 0 returns false and is
            // skipped. Scrolling past a section again therefore sends no new request.
            if (consumeVisibility(findViewById<LinearLayout>(R.id.layOutComeOfAll))) {
                loadOutcomeOfAllMatches()
            }
            if (consumeVisibility(findViewById<LinearLayout>(R.id.layFightingTotal))) {
                // The first fighting total request uses the filter value "0". A choice in the over
                // filter dialog later sends the chosen overs value in its place.
                loadFightingTotal("0")
            }
            if (consumeVisibility(findViewById<LinearLayout>(R.id.layBestBatsman))) {
                loadBestBatsman()
            }
            if (consumeVisibility(findViewById<LinearLayout>(R.id.layBestBowler))) {
                loadTopBowlers()
            }
            if (consumeVisibility(findViewById<LinearLayout>(R.id.layAttackingBatsman))) {
                loadAttackingBatsman()
            }
            if (consumeVisibility(findViewById<LinearLayout>(R.id.layWicketTackingBowlers))) {
                loadWicketTakingBowlers()
            }
            if (consumeVisibility(findViewById<LinearLayout>(R.id.layBowlersToAttack))) {
                loadManageableBowlers()
            }
            if (consumeVisibility(findViewById<LinearLayout>(R.id.layBattingOrder))) {
                // The batting order section uses the same one-shot rule; its response builds the
                // two-page batting pager.
                fetchSuggestedBattingOrder()
            }
            if (consumeVisibility(findViewById<LinearLayout>(R.id.layBowlingOrder))) {
                loadSuggestedBowlingOrder()
            }
        }
    }

    // True only once: when the view is fully visible and still tagged as not yet loaded.
    private fun consumeVisibility(view: View?) : Boolean {
        // getLocalVisibleRect fills this rect with the part of the view that is on screen, and
        // returns false when none of it is.
        val scrollBounds = Rect()
        // The view is assumed non-null and its tag is assumed to hold an Int, as initSectionViews
        // and the show methods always set it.
        if(  view!!.getLocalVisibleRect(scrollBounds)) {
            // Example: for a 600 px section with 400 px on screen, the height test fails and the
            // tag stays 1. When all 600 px show, the tag becomes 0, this returns true, and later
            // calls return false.
            if (view.tag as Int == 1 && scrollBounds.height() >= view.height) {
                view.tag = 0
                return true
            } else {
                return false
            }
        }else{
            return false
        }
    }
    private lateinit var battingOrderFragment: SuggestedBattingOrderFragment

    lateinit var bowlerOutSideOffMoreAdapterTeamA: PlayerStatsAdapter
    lateinit var bowlerOutSideOffMoreAdapterTeamB: PlayerStatsAdapter

    lateinit var attackingAdapterTeamA: BatsmanStatsAdapter
    lateinit var topThreeBowlersA: TopThreeBatsman
    lateinit var topThreeBowlersB: TopThreeBatsman
    lateinit var outcomeOfAllMatches: OutcomOfAllMatches

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The shared search menu is inflated, and only its info item is left visible for this
        // screen.
        menuInflater.inflate(R.menu.menu_search, menu)
        val itemFilter = menu.findItem(R.id.action_filter)
        val itemSearch = menu.findItem(R.id.action_search)
        val itemInfo = menu.findItem(R.id.action_info)
        itemFilter.isVisible = false
        itemSearch.isVisible = false
        itemInfo.isVisible = true


        return true
    }

    // back to previous screen onclick home button
    override fun onOptionsItemSelected(item: MenuItem?): Boolean {

        // Home sets RESULT_OK and goes through onBackPressed, so the NorviRex resubscribe there
        // runs for the home button too. Both branches then still reach the super call.
        if (item!!.itemId == android.R.id.home) {
            setResult(Activity.RESULT_OK)
            onBackPressed()
        } else if (item.itemId == R.id.action_info) {
            showInfoDialog()
        }
        return super.onOptionsItemSelected(item)
    }

    // info alert dialog
    private fun showInfoDialog() {
        // Uses the same "(Pre)" argument as the screen title. The empty string is the second
        // button label, and the listener only dismisses the dialog.
        val title = "(Pre)"
        AppUtils.showAlertDialog(this, getString(R.string.title_match_insight, title),
                getString(R.string.info_match_insights), getString(R.string.btn_ok), "",
                DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() }, true)
    }

    private fun setupClickListeners() {

        // The typeface must exist before stylePieChart and showTooltip run. This method is the
        // first thing initViews does in onCreate.
        tooltipTypeface = Typeface.createFromAsset(assets, getString(R.string.font_sourcesans_pro_regular))
        // The activity itself handles every icon and tab click through onClick.
        val listener = this

        // The filter icon opens the over filter dialog. The four fielder texts switch pages in the
        // batting and bowling pagers.
        findViewById<SquaredImageView>(R.id.ivFilterFightingTotal).setOnClickListener(listener)
        findViewById<TextView>(R.id.txtFielder1).setOnClickListener(listener)
        findViewById<TextView>(R.id.txtFielder2).setOnClickListener(listener)
        findViewById<TextView>(R.id.txtFielder1Bowling).setOnClickListener(listener)
        findViewById<TextView>(R.id.txtFielder2Bowling).setOnClickListener(listener)


        findViewById<SquaredImageView>(R.id.ivInfoTossInsights).setOnClickListener(listener)
        findViewById<SquaredImageView>(R.id.ivShareTossInsights).setOnClickListener(listener)
        findViewById<SquaredImageView>(R.id.ivInfoBattingOrder).setOnClickListener(listener)
        findViewById<SquaredImageView>(R.id.ivShareBattingOrder).setOnClickListener(listener)
        findViewById<SquaredImageView>(R.id.ivInfoFightingTotal).setOnClickListener(listener)
        findViewById<SquaredImageView>(R.id.ivShareFightingTotal).setOnClickListener(listener)
        findViewById<SquaredImageView>(R.id.ivInfoBestBatsman).setOnClickListener(listener)
        findViewById<SquaredImageView>(R.id.ivShareBestBatsman).setOnClickListener(listener)
        findViewById<SquaredImageView>(R.id.ivInfoBestBowler).setOnClickListener(listener)
        findViewById<SquaredImageView>(R.id.ivShareBestBowler).setOnClickListener(listener)
        findViewById<SquaredImageView>(R.id.ivInfoBowlersToAttack).setOnClickListener(listener)
        findViewById<SquaredImageView>(R.id.ivShareBowlersToAttack).setOnClickListener(listener)
        findViewById<SquaredImageView>(R.id.ivInfoAttackingBatsman).setOnClickListener(listener)
        findViewById<SquaredImageView>(R.id.ivShareAttackingBatsman).setOnClickListener(listener)
        findViewById<SquaredImageView>(R.id.ivInfoWicketTackingBowlers).setOnClickListener(listener)
        findViewById<SquaredImageView>(R.id.ivShareWicketTackingBowlers).setOnClickListener(listener)
        findViewById<SquaredImageView>(R.id.ivInfoBowlingOrder).setOnClickListener(listener)
        findViewById<SquaredImageView>(R.id.ivShareBowlingOrder).setOnClickListener(listener)
        findViewById<SquaredImageView>(R.id.ivInfoOutComOfALL).setOnClickListener(listener)
        findViewById<SquaredImageView>(R.id.ivShareOutComOfALL).setOnClickListener(listener)

        // Each RecyclerView gets its own LinearLayoutManager, because one layout manager cannot be
        // attached to two RecyclerViews at once.
        val recycleFightingTotalLayoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        val recycleTeamABestBatsmanLayoutManager= LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        val recycleTeamBBestBatsmanLayoutManager= LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        val recycleTeamABestBowlerLayoutManager= LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        val recycleTeamBBestBowlerLayoutManager= LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        val recycleTeamABowlersToAttackLayoutManager= LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        val recycleTeamBBowlersToAtackLayoutManager= LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        val recycleTeamAAttackingLayoutManager= LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        val recycleTeamBAttackingLayoutManager= LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        val recycleTeamAWicketTakingBowlersLayoutManager= LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        val recycleTeamBWicketTakingBowlersLayoutManager= LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)

        findViewById<RecyclerView>(R.id.recycleTeamABestBatsman).layoutManager = recycleTeamABestBatsmanLayoutManager
        findViewById<RecyclerView>(R.id.recycleTeamBBestBatsman).layoutManager = recycleTeamBBestBatsmanLayoutManager

        findViewById<RecyclerView>(R.id.recycleTeamABestBowler).layoutManager = recycleTeamABestBowlerLayoutManager
        findViewById<RecyclerView>(R.id.recycleTeamBBestBowler).layoutManager = recycleTeamBBestBowlerLayoutManager

        findViewById<RecyclerView>(R.id.recycleTeamABowlersToAttack).layoutManager = recycleTeamABowlersToAttackLayoutManager
        findViewById<RecyclerView>(R.id.recycleTeamBBowlersToAttack).layoutManager = recycleTeamBBowlersToAtackLayoutManager

        findViewById<RecyclerView>(R.id.recycleTeamAAttackingBatsman).layoutManager = recycleTeamAAttackingLayoutManager
        findViewById<RecyclerView>(R.id.recycleTeamBAttackingBatsman).layoutManager = recycleTeamBAttackingLayoutManager

        findViewById<RecyclerView>(R.id.recycleTeamAWicketTackingBowlers).layoutManager = recycleTeamAWicketTakingBowlersLayoutManager
        findViewById<RecyclerView>(R.id.recycleTeamBWicketTackingBowlers).layoutManager = recycleTeamBWicketTakingBowlersLayoutManager

        findViewById<RecyclerView>(R.id.recycleFightingTotal).layoutManager = recycleFightingTotalLayoutManager
        // With nested scrolling off, these lists do not take scroll gestures for themselves, and
        // the outer NestedScrollView scrolls the whole page.
        findViewById<RecyclerView>(R.id.recycleFightingTotal).isNestedScrollingEnabled = false
        findViewById<RecyclerView>(R.id.recycleTeamABestBatsman).isNestedScrollingEnabled = false
        findViewById<RecyclerView>(R.id.recycleTeamBBestBatsman).isNestedScrollingEnabled = false
        findViewById<RecyclerView>(R.id.recycleTeamABestBowler).isNestedScrollingEnabled = false
        findViewById<RecyclerView>(R.id.recycleTeamBBestBowler).isNestedScrollingEnabled = false
        findViewById<RecyclerView>(R.id.recycleTeamABowlersToAttack).isNestedScrollingEnabled = false
        findViewById<RecyclerView>(R.id.recycleTeamBBowlersToAttack).isNestedScrollingEnabled = false
        findViewById<RecyclerView>(R.id.recycleTeamAAttackingBatsman).isNestedScrollingEnabled = false
        findViewById<RecyclerView>(R.id.recycleTeamBAttackingBatsman).isNestedScrollingEnabled = false
        findViewById<RecyclerView>(R.id.recycleTeamAWicketTackingBowlers).isNestedScrollingEnabled = false
        findViewById<RecyclerView>(R.id.recycleTeamBWicketTackingBowlers).isNestedScrollingEnabled = false
        // Only the fighting total list gets an item decoration, with spacing from the dp_8
        // dimension.
        val spacing = resources.getDimensionPixelSize(R.dimen.dp_8)
        findViewById<RecyclerView>(R.id.recycleFightingTotal)!!.addItemDecoration(GridSpacingItemDecoration(1, spacing, true, 0))

        // child clicks in the player lists open the wagon wheel, the types of wickets or the player profile
        findViewById<RecyclerView>(R.id.recycleTeamABestBatsman).addOnItemTouchListener(object : OnItemClickListener() {
            // Each list listener reads the tapped row from the adapter at the given position and
            // casts it to TopBatsman. The child view id then picks the wagon wheel screen or the
            // player profile.
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                super.onItemChildClick(adapter, view, position)

                // Both the icon and its text open the wagon wheel. teamId -1 and isBatsman true go
                // with every batting list in this method.
                if (view!!.id == R.id.ivTopPlayerWagonWheel || view.id == R.id.tvTopPlayerWagonWheel) {
                    val intent = Intent(this@UpcomingMatchInsightsActivityKt, PlayerWagonWheelActivityKt::class.java)
                    // Reads the adapter through its accessor. That adapter exists because rows are
                    // only bound when the team list was non-empty.
                    val topBatsman = bestBatsmanTeamA()!!.data[position] as TopBatsman
                    intent.putExtra("playerId", topBatsman.playerId)
                    intent.putExtra("playerName", (bestBatsmanTeamA()!!.data[position] as TopBatsman).playerName)
                    intent.putExtra("teamId", -1)
                    intent.putExtra("isBatsman", true)
                    // The ball_type extra is added only when the match detail and its ball type
                    // are both non-null. match_inning is always added and can be null.
                    upcomingMatchDetail?.ballType?.let { intent.putExtra("ball_type", it) }
                    intent.putExtra("match_inning", upcomingMatchDetail?.matchInning)
                    startActivity(intent)
                } else if (view.id == R.id.ivPlayer) {
                    // The profile opens with only the player id; the two nulls go to AppUtils as
                    // they stand.
                    val topBatsman = bestBatsmanTeamA()!!.data[position] as TopBatsman
                    AppUtils.openPlayerProfile(this@UpcomingMatchInsightsActivityKt, topBatsman.playerId, null, null)
                }


            }

            // Taps on the row itself outside the child views do nothing in every list here.
            override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {

            }

        })
        findViewById<RecyclerView>(R.id.recycleTeamBBestBatsman).addOnItemTouchListener(object : OnItemClickListener() {
            // Same as the team A batsmen list, but reading rows from the team B best batsmen
            // adapter.
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                super.onItemChildClick(adapter, view, position)


                if (view!!.id == R.id.ivTopPlayerWagonWheel || view.id == R.id.tvTopPlayerWagonWheel) {
                    val intent = Intent(this@UpcomingMatchInsightsActivityKt, PlayerWagonWheelActivityKt::class.java)
                    val topBatsman = bestBatsmanTeamB()!!.data[position] as TopBatsman
                    intent.putExtra("playerId", topBatsman.playerId)
                    intent.putExtra("playerName", (bestBatsmanTeamB()!!.data[position] as TopBatsman).playerName)
                    intent.putExtra("teamId", -1)
                    intent.putExtra("isBatsman", true)
                    upcomingMatchDetail?.ballType?.let { intent.putExtra("ball_type", it) }
                    intent.putExtra("match_inning", upcomingMatchDetail?.matchInning)
                    startActivity(intent)
                } else if (view.id == R.id.ivPlayer) {
                    val topBatsman = bestBatsmanTeamB()!!.data[position] as TopBatsman
                    AppUtils.openPlayerProfile(this@UpcomingMatchInsightsActivityKt, topBatsman.playerId, null, null)
                }


            }

            override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {

            }

        })
        findViewById<RecyclerView>(R.id.recycleTeamABestBowler).addOnItemTouchListener(object : OnItemClickListener() {
            // Bowler lists add a types-of-wickets branch next to the wagon wheel, and send
            // isBatsman false to both screens.
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                super.onItemChildClick(adapter, view, position)


                if (view!!.id == R.id.ivTopPlayerWagonWheel || view.id == R.id.tvTopPlayerWagonWheel) {
                    val intent = Intent(this@UpcomingMatchInsightsActivityKt, PlayerWagonWheelActivityKt::class.java)
                    val topBatsman = bestBowlerTeamA()!!.data[position] as TopBatsman
                    intent.putExtra("playerId", topBatsman.playerId)
                    intent.putExtra("playerName", (bestBowlerTeamA()!!.data[position] as TopBatsman).playerName)
                    intent.putExtra("teamId", -1)
                    intent.putExtra("isBatsman", false)
                    upcomingMatchDetail?.ballType?.let { intent.putExtra("ball_type", it) }
                    intent.putExtra("match_inning", upcomingMatchDetail?.matchInning)
                    startActivity(intent)
                } else if (view.id == R.id.ivTopPlayerTypesOfWickets || view.id == R.id.tvTopPlayerTypesOfWickets) {
                    val intent = Intent(this@UpcomingMatchInsightsActivityKt, PlayerTypesOfWicketsActivityKt::class.java)
                    val topBatsman = bestBowlerTeamA()!!.data[position] as TopBatsman
                    intent.putExtra("playerId", topBatsman.playerId)
                    intent.putExtra("teamId", -1)
                    intent.putExtra("playerName", (bestBowlerTeamA()!!.data[position] as TopBatsman).playerName)
                    intent.putExtra("isBatsman", false)
                    upcomingMatchDetail?.ballType?.let { intent.putExtra("ball_type", it) }
                    intent.putExtra("match_inning", upcomingMatchDetail?.matchInning)
                    startActivity(intent)

                } else if (view.id == R.id.ivPlayer) {
                    val topBatsman = bestBowlerTeamA()!!.data[position] as TopBatsman
                    AppUtils.openPlayerProfile(this@UpcomingMatchInsightsActivityKt, topBatsman.playerId, null, null)
                }


            }

            override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {

            }

        })
        findViewById<RecyclerView>(R.id.recycleTeamBBestBowler).addOnItemTouchListener(object : OnItemClickListener() {
            // Team B best bowlers use the same three branches as team A, reading from
            // bestBowlerTeamB.
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                super.onItemChildClick(adapter, view, position)


                if (view!!.id == R.id.ivTopPlayerWagonWheel || view.id == R.id.tvTopPlayerWagonWheel) {
                    val intent = Intent(this@UpcomingMatchInsightsActivityKt, PlayerWagonWheelActivityKt::class.java)
                    val topBatsman = bestBowlerTeamB()!!.data[position] as TopBatsman
                    intent.putExtra("playerId", topBatsman.playerId)
                    intent.putExtra("playerName", (bestBowlerTeamB()!!.data[position] as TopBatsman).playerName)
                    intent.putExtra("teamId", -1)
                    intent.putExtra("isBatsman", false)
                    upcomingMatchDetail?.ballType?.let { intent.putExtra("ball_type", it) }
                    intent.putExtra("match_inning", upcomingMatchDetail?.matchInning)
                    startActivity(intent)
                } else if (view.id == R.id.ivTopPlayerTypesOfWickets || view.id == R.id.tvTopPlayerTypesOfWickets) {
                    val intent = Intent(this@UpcomingMatchInsightsActivityKt, PlayerTypesOfWicketsActivityKt::class.java)
                    val topBatsman = bestBowlerTeamB()!!.data[position] as TopBatsman
                    intent.putExtra("playerId", topBatsman.playerId)
                    intent.putExtra("teamId", -1)
                    intent.putExtra("playerName", (bestBowlerTeamB()!!.data[position] as TopBatsman).playerName)
                    intent.putExtra("isBatsman", false)
                    upcomingMatchDetail?.ballType?.let { intent.putExtra("ball_type", it) }
                    intent.putExtra("match_inning", upcomingMatchDetail?.matchInning)
                    startActivity(intent)

                } else if (view.id == R.id.ivPlayer) {
                    val topBatsman = bestBowlerTeamB()!!.data[position] as TopBatsman
                    AppUtils.openPlayerProfile(this@UpcomingMatchInsightsActivityKt, topBatsman.playerId, null, null)
                }


            }

            override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {

            }

        })
        findViewById<RecyclerView>(R.id.recycleTeamABowlersToAttack).addOnItemTouchListener(object : OnItemClickListener() {
            // The bowlers-to-attack lists follow the bowler pattern, so isBatsman is false, with
            // rows read from manageableBowlerTeamA.
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                super.onItemChildClick(adapter, view, position)


                if (view!!.id == R.id.ivTopPlayerWagonWheel || view.id == R.id.tvTopPlayerWagonWheel) {
                    val intent = Intent(this@UpcomingMatchInsightsActivityKt, PlayerWagonWheelActivityKt::class.java)
                    val topBatsman = manageableBowlerTeamA()!!.data[position] as TopBatsman
                    intent.putExtra("playerId", topBatsman.playerId)
                    intent.putExtra("playerName", (manageableBowlerTeamA()!!.data[position] as TopBatsman).playerName)
                    intent.putExtra("teamId", -1)
                    intent.putExtra("isBatsman", false)
                    upcomingMatchDetail?.ballType?.let { intent.putExtra("ball_type", it) }
                    intent.putExtra("match_inning", upcomingMatchDetail?.matchInning)
                    startActivity(intent)

                } else if (view.id == R.id.ivTopPlayerTypesOfWickets || view.id == R.id.tvTopPlayerTypesOfWickets) {
                    val intent = Intent(this@UpcomingMatchInsightsActivityKt, PlayerTypesOfWicketsActivityKt::class.java)
                    val topBatsman = manageableBowlerTeamA()!!.data[position] as TopBatsman
                    intent.putExtra("playerId", topBatsman.playerId)
                    intent.putExtra("teamId", -1)
                    intent.putExtra("playerName", (manageableBowlerTeamA()!!.data[position] as TopBatsman).playerName)
                    intent.putExtra("isBatsman", false)
                    upcomingMatchDetail?.ballType?.let { intent.putExtra("ball_type", it) }
                    intent.putExtra("match_inning", upcomingMatchDetail?.matchInning)
                    startActivity(intent)
                } else if (view.id == R.id.ivPlayer) {
                    val topBatsman = manageableBowlerTeamA()!!.data[position] as TopBatsman
                    AppUtils.openPlayerProfile(this@UpcomingMatchInsightsActivityKt, topBatsman.playerId, null, null)
                }

            }

            override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {

            }

        })
        findViewById<RecyclerView>(R.id.recycleTeamBBowlersToAttack).addOnItemTouchListener(object : OnItemClickListener() {
            // Team B bowlers to attack, same branches, rows from manageableBowlerTeamB.
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                super.onItemChildClick(adapter, view, position)


                if (view!!.id == R.id.ivTopPlayerWagonWheel || view.id == R.id.tvTopPlayerWagonWheel) {
                    val intent = Intent(this@UpcomingMatchInsightsActivityKt, PlayerWagonWheelActivityKt::class.java)
                    val topBatsman = manageableBowlerTeamB()!!.data[position] as TopBatsman
                    intent.putExtra("playerId", topBatsman.playerId)
                    intent.putExtra("playerName", (manageableBowlerTeamB()!!.data[position] as TopBatsman).playerName)
                    intent.putExtra("teamId", -1)
                    intent.putExtra("isBatsman", false)
                    upcomingMatchDetail?.ballType?.let { intent.putExtra("ball_type", it) }
                    intent.putExtra("match_inning", upcomingMatchDetail?.matchInning)
                    startActivity(intent)
                } else if (view.id == R.id.ivTopPlayerTypesOfWickets || view.id == R.id.tvTopPlayerTypesOfWickets) {
                    val intent = Intent(this@UpcomingMatchInsightsActivityKt, PlayerTypesOfWicketsActivityKt::class.java)
                    val topBatsman = manageableBowlerTeamB()!!.data[position] as TopBatsman
                    intent.putExtra("playerId", topBatsman.playerId)
                    intent.putExtra("teamId", -1)
                    intent.putExtra("playerName", (manageableBowlerTeamB()!!.data[position] as TopBatsman).playerName)
                    intent.putExtra("isBatsman", false)
                    upcomingMatchDetail?.ballType?.let { intent.putExtra("ball_type", it) }
                    intent.putExtra("match_inning", upcomingMatchDetail?.matchInning)
                    startActivity(intent)

                } else if (view.id == R.id.ivPlayer) {
                    val topBatsman = manageableBowlerTeamB()!!.data[position] as TopBatsman
                    AppUtils.openPlayerProfile(this@UpcomingMatchInsightsActivityKt, topBatsman.playerId, null, null)
                }

            }

            override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {

            }

        })

        findViewById<RecyclerView>(R.id.recycleTeamAAttackingBatsman).addOnItemTouchListener(object : OnItemClickListener() {
            // Attacking batsman lists use BatsmanStatsAdapter and send isBatsman true. They only
            // offer the wagon wheel and the profile.
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                super.onItemChildClick(adapter, view, position)


                if (view!!.id == R.id.ivTopPlayerWagonWheel || view.id == R.id.tvTopPlayerWagonWheel) {
                    val intent = Intent(this@UpcomingMatchInsightsActivityKt, PlayerWagonWheelActivityKt::class.java)
                    val topBatsman = attackingPlayerTeamA()!!.data[position] as TopBatsman
                    intent.putExtra("playerId", topBatsman.playerId)
                    intent.putExtra("playerName", (attackingPlayerTeamA()!!.data[position] as TopBatsman).playerName)
                    intent.putExtra("teamId", -1)
                    intent.putExtra("isBatsman", true)
                    upcomingMatchDetail?.ballType?.let { intent.putExtra("ball_type", it) }
                    intent.putExtra("match_inning", upcomingMatchDetail?.matchInning)
                    startActivity(intent)

                } else if (view.id == R.id.ivPlayer) {
                    val topBatsman = attackingPlayerTeamA()!!.data[position] as TopBatsman
                    AppUtils.openPlayerProfile(this@UpcomingMatchInsightsActivityKt, topBatsman.playerId, null, null)
                }

            }

            override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {

            }

        })
        findViewById<RecyclerView>(R.id.recycleTeamBAttackingBatsman).addOnItemTouchListener(object : OnItemClickListener() {
            // Team B attacking batsmen, rows from attackingPlayerTeamB.
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                super.onItemChildClick(adapter, view, position)


                if (view!!.id == R.id.ivTopPlayerWagonWheel || view.id == R.id.tvTopPlayerWagonWheel) {
                    val intent = Intent(this@UpcomingMatchInsightsActivityKt, PlayerWagonWheelActivityKt::class.java)
                    val topBatsman = attackingPlayerTeamB()!!.data[position] as TopBatsman
                    intent.putExtra("playerId", topBatsman.playerId)
                    intent.putExtra("playerName", (attackingPlayerTeamB()!!.data[position] as TopBatsman).playerName)
                    intent.putExtra("teamId", -1)
                    intent.putExtra("isBatsman", true)
                    upcomingMatchDetail?.ballType?.let { intent.putExtra("ball_type", it) }
                    intent.putExtra("match_inning", upcomingMatchDetail?.matchInning)
                    startActivity(intent)

                } else if (view.id == R.id.ivPlayer) {
                    val topBatsman = attackingPlayerTeamB()!!.data[position] as TopBatsman
                    AppUtils.openPlayerProfile(this@UpcomingMatchInsightsActivityKt, topBatsman.playerId, null, null)
                }

            }

            override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {

            }

        })
        findViewById<RecyclerView>(R.id.recycleTeamAWicketTackingBowlers).addOnItemTouchListener(object : OnItemClickListener() {
            // Wicket-taking bowler lists use BatsmanStatsAdapter rows, but send isBatsman false
            // and also offer types of wickets.
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                super.onItemChildClick(adapter, view, position)


                if (view!!.id == R.id.ivTopPlayerWagonWheel || view.id == R.id.tvTopPlayerWagonWheel) {
                    val intent = Intent(this@UpcomingMatchInsightsActivityKt, PlayerWagonWheelActivityKt::class.java)
                    val topBatsman = wicketTakingBowlersTeamA()!!.data[position] as TopBatsman
                    intent.putExtra("playerId", topBatsman.playerId)
                    intent.putExtra("playerName", (wicketTakingBowlersTeamA()!!.data[position] as TopBatsman).playerName)
                    intent.putExtra("teamId", -1)
                    intent.putExtra("isBatsman", false)
                    upcomingMatchDetail?.ballType?.let { intent.putExtra("ball_type", it) }
                    intent.putExtra("match_inning", upcomingMatchDetail?.matchInning)
                    startActivity(intent)

                } else if (view.id == R.id.ivTopPlayerTypesOfWickets || view.id == R.id.tvTopPlayerTypesOfWickets) {
                    val intent = Intent(this@UpcomingMatchInsightsActivityKt, PlayerTypesOfWicketsActivityKt::class.java)
                    val topBatsman = wicketTakingBowlersTeamA()!!.data[position] as TopBatsman
                    intent.putExtra("playerId", topBatsman.playerId)
                    intent.putExtra("teamId", -1)
                    intent.putExtra("playerName", (wicketTakingBowlersTeamA()!!.data[position] as TopBatsman).playerName)
                    intent.putExtra("isBatsman", false)
                    upcomingMatchDetail?.ballType?.let { intent.putExtra("ball_type", it) }
                    intent.putExtra("match_inning", upcomingMatchDetail?.matchInning)
                    startActivity(intent)

                } else if (view.id == R.id.ivPlayer) {
                    val topBatsman = wicketTakingBowlersTeamA()!!.data[position] as TopBatsman
                    AppUtils.openPlayerProfile(this@UpcomingMatchInsightsActivityKt, topBatsman.playerId, null, null)
                }
            }


            override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {

            }

        })
        findViewById<RecyclerView>(R.id.recycleTeamBWicketTackingBowlers).addOnItemTouchListener(object : OnItemClickListener() {
            // Team B wicket-taking bowlers, same three branches, rows from
            // wicketTakingBowlersTeamB.
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                super.onItemChildClick(adapter, view, position)


                if (view!!.id == R.id.ivTopPlayerWagonWheel || view.id == R.id.tvTopPlayerWagonWheel) {
                    val intent = Intent(this@UpcomingMatchInsightsActivityKt, PlayerWagonWheelActivityKt::class.java)
                    val topBatsman = wicketTakingBowlersTeamB()!!.data[position] as TopBatsman
                    intent.putExtra("playerId", topBatsman.playerId)
                    intent.putExtra("playerName", (wicketTakingBowlersTeamB()!!.data[position] as TopBatsman).playerName)
                    intent.putExtra("teamId", -1)
                    intent.putExtra("isBatsman", false)
                    upcomingMatchDetail?.ballType?.let { intent.putExtra("ball_type", it) }
                    intent.putExtra("match_inning", upcomingMatchDetail?.matchInning)
                    startActivity(intent)
                } else if (view.id == R.id.ivTopPlayerTypesOfWickets || view.id == R.id.tvTopPlayerTypesOfWickets) {
                    val intent = Intent(this@UpcomingMatchInsightsActivityKt, PlayerTypesOfWicketsActivityKt::class.java)
                    val topBatsman = wicketTakingBowlersTeamB()!!.data[position] as TopBatsman
                    intent.putExtra("playerId", topBatsman.playerId)
                    intent.putExtra("teamId", -1)
                    intent.putExtra("playerName", (wicketTakingBowlersTeamB()!!.data[position] as TopBatsman).playerName)
                    intent.putExtra("isBatsman", false)
                    upcomingMatchDetail?.ballType?.let { intent.putExtra("ball_type", it) }
                    intent.putExtra("match_inning", upcomingMatchDetail?.matchInning)
                    startActivity(intent)

                } else if (view.id == R.id.ivPlayer) {
                    val topBatsman = wicketTakingBowlersTeamB()!!.data[position] as TopBatsman
                    AppUtils.openPlayerProfile(this@UpcomingMatchInsightsActivityKt, topBatsman.playerId, null, null)
                }

            }

            override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {

            }

        })
    }

    private lateinit var statesPagerAdapter: TabPagerAdapter
    private lateinit var statesPagerAdapterBowler: TabPagerAdapter
    lateinit var bowlingInsights: BatsmanStatsAdapter
    lateinit var attackingAdapterTeamB: BatsmanStatsAdapter

    // -----------------------------------------------------------
    // PieChart style
    // -----------------------------------------------------------
    private fun stylePieChart(chart: PieChart?) {

        // The chart is assumed non-null. The description text and centre hole are turned off so
        // the slices fill the chart.
        val desc = chart!!.description
        desc.isEnabled = false

        chart.isDrawHoleEnabled = false
        chart.rotationAngle = 0f
        // Tapping a slice highlights it. The ChartMarkerView that drawMatchWinChart attaches then
        // shows for that entry.
        chart.isHighlightPerTapEnabled = true

        // The legend is set up but disabled, so it is not drawn on the chart. fillChartLegend
        // builds a separate table from its colours and labels instead.
        val legend = chart.legend
        legend.apply {
            verticalAlignment = Legend.LegendVerticalAlignment.CENTER
            horizontalAlignment = Legend.LegendHorizontalAlignment.RIGHT
            orientation = Legend.LegendOrientation.VERTICAL
            textColor = resources.getColor(R.color.white)
            typeface = tooltipTypeface
            textSize = 14f
            setDrawInside(false)
            isEnabled = false
        }

        // Entry labels are styled but then switched off, so slices show only their values. The
        // chart stays invisible until drawMatchWinChart sets it visible.
        chart.apply {
            setEntryLabelColor(this@UpcomingMatchInsightsActivityKt.resources.getColor(R.color.pie_text))
            setEntryLabelTypeface(tooltipTypeface)
            setEntryLabelTextSize(12f)
            isRotationEnabled = false
            setDrawEntryLabels(false)
            tag = 1
            visibility = View.INVISIBLE
        }

        // Also styles the no-data text.
        styleChart(chart)
    }

    // -----------------------------------------------------------
    // Style any MPAndroidChart
    // -----------------------------------------------------------
    fun styleChart(chart: Chart<*>) {
        // PAINT_INFO is the paint MPAndroidChart uses for the text shown when a chart has no data.
        // Here it gets a 16 dp size, the gray_sub_title colour and the tooltip typeface.
        chart.getPaint(Chart.PAINT_INFO).apply {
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
        // Converts with the display density. For example, 16 dp on a screen with density 2.0 gives
        // 32 px, and with density 3.0 gives 48 px.
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, dp, res.displayMetrics
        )
    }

    private fun setupBattingPager() {
        // Builds a new two-page adapter each time the batting order is shown. Both pages are blank
        // SuggestedBattingOrderFragments with empty titles, filled later by loadBattingPage.
        statesPagerAdapter = TabPagerAdapter(
            supportFragmentManager,
            2
        )

        statesPagerAdapter.addFragment(SuggestedBattingOrderFragment(), "")
        statesPagerAdapter.addFragment(SuggestedBattingOrderFragment(), "")

        // Setting the offscreen limit to the page count keeps both fragments alive, so a page that
        // has been filled keeps its content while the other page shows.
        viewPager!!.offscreenPageLimit = statesPagerAdapter!!.count

        // The listener is added before the adapter is set. Selecting a page recolours the tab
        // labels and fills that team's page if it is still empty.
        viewPager!!.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {

                // Only positions 0 and 1 exist. They map to the first and second team labels set
                // in showBattingOrder.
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
        // Same two-page setup as the batting pager, for the bowling order sections of each team.
        statesPagerAdapterBowler = TabPagerAdapter(
            supportFragmentManager,
            2
        )

        statesPagerAdapterBowler.addFragment(SuggestedBattingOrderFragment(), "")
        statesPagerAdapterBowler.addFragment(SuggestedBattingOrderFragment(), "")

        viewPagerBowling!!.offscreenPageLimit = statesPagerAdapterBowler!!.count

        // Selecting a bowling page recolours the bowling tab labels and fills that page on first
        // view.
        viewPagerBowling!!.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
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
    /**
     * This is the model the wicket-taking bowlers request fills, and the one the share and info
     * branches read for that card.
     */
    lateinit var wicketTaickingBowlers: TopThreeBatsman;
    /**
     * Filled by the manageable bowlers request. Both showBowlersToAttack and the bowlers-to-attack
     * share and info branches read it.
     */
    lateinit var manageableBowler: TopThreeBatsman;
    lateinit var shareReceiver: RecentMatchesBroadCastReceiver;
    private lateinit var suggestedFragment: SuggestedBattingOrderFragment

    override fun onClick(view: View?) {
        // Only views registered in setupClickListeners reach here; any other id matches no branch.
        when (view!!.id) {
            /**share button click handling**/
            R.id.ivShareTossInsights -> {
                // Each share branch records the card view and its share text before capturing.
                // The lateinit data is checked with isInitialized first, so tapping share before
                // that card's data has loaded does nothing.
                if (this::tossInsights.isInitialized) {
                    // The whole toss insights card is captured. Its share text becomes the text
                    // sent with the image.
                    shareView = findViewById(R.id.cardTossInsights);
                    outcomeTitle = tossInsights.graphConfig!!.shareText
                    shareCard()
                }
            }
            R.id.ivShareBestBatsman -> {
                // The remaining share branches use an early return instead of an if block; the
                // effect is the same as in the toss branch.
                if (!this::topThreeBatsman.isInitialized) return
                shareView = findViewById(R.id.cardBestBatsman);
                outcomeTitle = topThreeBatsman.graphConfig!!.shareText
                shareCard()
            }
            R.id.ivShareBattingOrder -> {
                if (!this::suggestedBattingOrder.isInitialized) return
                shareView = findViewById(R.id.cardBattingOrder);
                outcomeTitle = suggestedBattingOrder.graphConfig!!.shareText;

                shareCard()
            }
            R.id.ivShareFightingTotal -> {
                if (!this::fightingTotal.isInitialized) return
                shareView = findViewById(R.id.cardFightingTotal);
                outcomeTitle = fightingTotal.graphConfig!!.shareText
                shareCard()
            }
            R.id.ivShareAttackingBatsman -> {
                if (!this::attackingBatsman.isInitialized) return
                shareView = findViewById(R.id.cardAttackingBatsman);
                outcomeTitle = attackingBatsman.graphConfig!!.shareText;
                shareCard()
            }
            R.id.ivShareWicketTackingBowlers -> {
                if (!this::wicketTaickingBowlers.isInitialized) return
                shareView = findViewById(R.id.cardWicketTackingBowlers);
                outcomeTitle = wicketTaickingBowlers.graphConfig!!.shareText;
                shareCard()
            }
            R.id.ivShareBestBowler -> {
                if (!this::topThreeBowler.isInitialized) return
                shareView = findViewById(R.id.cardBestBowler);
                outcomeTitle = topThreeBowler.graphConfig!!.shareText;
                shareCard()
            }
            R.id.ivShareBowlersToAttack -> {
                if (!this::manageableBowler.isInitialized) return
                shareView = findViewById(R.id.cardBowlersToAttack);
                outcomeTitle = manageableBowler.graphConfig!!.shareText;
                shareCard()
            }
            R.id.ivShareBowlingOrder -> {
                if (!this::suggestedBowlingOrder.isInitialized) return
                shareView = findViewById(R.id.cardBowlingOrder);
                outcomeTitle = suggestedBowlingOrder.graphConfig!!.shareText;
                shareCard()
            }
            R.id.ivShareOutComOfALL -> {
                if (!this::outcomOfAllMatches.isInitialized) return
                shareView = findViewById(R.id.cardOutComOfALL);
                outcomeTitle = outcomOfAllMatches.graphConfig!!.shareText;
                shareCard()
            }
            /**info button click handling**/
            R.id.ivInfoTossInsights -> {
                // The info branches show the card's helpText in a tooltip under the tapped icon.
                // Before that card's data arrives, the tap does nothing.
                if (this::tossInsights.isInitialized)
                    showTooltip(findViewById(R.id.ivInfoTossInsights), tossInsights.graphConfig!!.helpText, 0);
            }
            R.id.ivInfoBestBatsman -> {
                if (this::topThreeBatsman.isInitialized)
                    showTooltip(findViewById(R.id.ivInfoBestBatsman), topThreeBatsman.graphConfig!!.helpText, 0);
            }
            R.id.ivInfoBattingOrder -> {
                if (this::suggestedBattingOrder.isInitialized)
                    showTooltip(findViewById(R.id.ivInfoBattingOrder), suggestedBattingOrder.graphConfig!!.helpText, 0);
            }
            R.id.ivInfoFightingTotal -> {
                if (this::fightingTotal.isInitialized)
                    showTooltip(findViewById(R.id.ivInfoFightingTotal), fightingTotal.graphConfig!!.helpText, 0);
            }
            R.id.ivInfoAttackingBatsman -> {
                if (this::attackingBatsman.isInitialized)
                    showTooltip(findViewById(R.id.ivInfoAttackingBatsman), attackingBatsman.graphConfig!!.helpText, 0);
            }
            R.id.ivInfoWicketTackingBowlers -> {
                if (this::wicketTaickingBowlers.isInitialized)
                    showTooltip(findViewById(R.id.ivInfoWicketTackingBowlers), wicketTaickingBowlers.graphConfig!!.helpText, 0);
            }
            R.id.ivInfoBestBowler -> {
                if (this::topThreeBowler.isInitialized)
                    showTooltip(findViewById(R.id.ivInfoBestBowler), topThreeBowler.graphConfig!!.helpText, 0);
            }
            R.id.ivInfoBowlersToAttack -> {
                if (this::manageableBowler.isInitialized)
                    showTooltip(findViewById(R.id.ivInfoBowlersToAttack), manageableBowler.graphConfig!!.helpText, 0);
            }
            R.id.ivInfoBowlingOrder -> {
                if (this::suggestedBowlingOrder.isInitialized)
                    showTooltip(findViewById(R.id.ivInfoBowlingOrder), suggestedBowlingOrder.graphConfig!!.helpText, 0);
            }
            R.id.ivInfoOutComOfALL -> {
                if (this::outcomOfAllMatches.isInitialized)
                    showTooltip(findViewById(R.id.ivInfoOutComOfALL), outcomOfAllMatches.graphConfig!!.helpText, 0);
            }
            /***filter button click***/
            R.id.ivFilterFightingTotal -> {
                // Filter type "0" is the same value that onItemSelected2 checks, and the current
                // index is preselected in the dialog.
                showOverFilterDialog("0", selectedFilterIndex)
            }
            /**  Batting order pager: switch between left and right page**/
            R.id.txtFielder1 -> {
                // Setting the page starts the page change listener, which recolours the labels and
                // fills the page if needed.
                findViewById<WrapContentViewPager>(R.id.viewPager)!!.currentItem = 0
            }
            R.id.txtFielder2 -> {
                findViewById<WrapContentViewPager>(R.id.viewPager)!!.currentItem = 1
            }
            /**  Bowling order pager: switch between left and right page**/
            R.id.txtFielder1Bowling -> {
                // Same as the batting labels, for the bowling pager.
                findViewById<WrapContentViewPager>(R.id.viewPagerBowling)!!.currentItem = 0
            }
            R.id.txtFielder2Bowling -> {
                findViewById<WrapContentViewPager>(R.id.viewPagerBowling)!!.currentItem = 1
            }

        }
    }

    private fun shareCard() {
        // hide the info and share icons before the card is captured
        setInfoAndShareIconsVisible(false)
        // Hiding the icons first keeps them out of the captured card. The share and refusal paths
        // show them again afterwards.
        startSharing()
    }

    private fun showOverFilterDialog(filterType:String, selectedIndex:Int) {
        // Builds the filter labels from fightingTotal first, so fighting total data must have
        // loaded before the dialog can open.
        loadOversFilters()
        // The dialog gets its title, filter type, choices and current index through its arguments
        // bundle.
        val fragment = InsightsFilterDialog2.Companion.newInstance()
        fragment.setStyle(DialogFragment.STYLE_NO_TITLE, 0)
        val bundle = Bundle()
        bundle.putString("dialog_title", getString(R.string.select_over_type))
        bundle.putString("filterType", filterType)
        // overFilters is non-null after loadOversFilters, and FilterModel items are passed as
        // Parcelable entries.
        bundle.putParcelableArrayList("filter_data", overFilters as ArrayList<out Parcelable>)
        bundle.putInt("selectedFilter", selectedIndex)
        fragment.arguments = bundle
        fragment.isCancelable = true
        // The result is not returned here. The chosen index arrives later through onItemSelected2.
        fragment.show(supportFragmentManager, "fragment_alert")
    }

    override fun onItemSelected2(integer: Int?, str: String?) {
        // Only the fighting total filter type "0" is handled. Any other type is ignored.
        if(str.equals("0", ignoreCase = true)) {
            // The index is stored so the next dialog opens with it preselected.
            selectedFilterIndex = integer!!
            val imageView = findViewById<SquaredImageView>(R.id.ivFilterFightingTotal)
            // The orange tint marks that a filter has been applied.
            applyOrangeTint(imageView)
            val filterData = fightingTotal.filterData
            val overs = filterData!!.overs
            // The same index picks the raw overs value. For example, with overs [6, 10, -1] and
            // index 2, the request is sent with "-1", while the dialog showed the two_inning
            // label.
            this.loadFightingTotal(overs!![integer].toString())
        }
    }

    fun applyOrangeTint(imageView: SquaredImageView) {
        // SRC_IN keeps the icon's shape and replaces its colours with orange.
        imageView.setColorFilter(ContextCompat.getColor(this, R.color.orange), PorterDuff.Mode.SRC_IN)
    }

    lateinit var layoutView : View
    private var bowlersToAttackSection : SuggestedBattingOrderFragment?=null

    private fun loadOversFilters(){
        // The list is created on first use and filled only while empty, so later calls keep the
        // labels from the first fighting total response.
        if (overFilters == null) {
            overFilters = ArrayList()
        }

        if (overFilters != null && overFilters!!.size == 0) {
            for (i in fightingTotal.filterData!!.overs!!.indices) {
                // An overs value of -1 is shown with the two_inning label, and any other value as
                // its number. For example, [6, 10, -1] gives "6", "10" and the two_inning text.
                if (fightingTotal.filterData!!.overs!![i] == -1) {
                    overFilters!!.add(FilterModel(getString(R.string.two_inning), false))
                } else {
                    overFilters!!.add(FilterModel(fightingTotal.filterData!!.overs!![i].toString(), false))
                }
            }
        }

    }

    private fun highlightFirstBattingTab(){
        // The two batting labels swap between the same pair of text and background colours; the
        // selected page gets white text.
        findViewById<TextView>(R.id.txtFielder1).setTextColor(Color.WHITE)
        findViewById<TextView>(R.id.txtFielder2).setTextColor(Color.parseColor("#2A373F"))
        findViewById<TextView>(R.id.txtFielder1).setBackgroundColor(Color.parseColor("#14212A"))
        findViewById<TextView>(R.id.txtFielder2).setBackgroundColor(Color.parseColor("#E7E8EA"))
    }

    private fun highlightSecondBattingTab(){
        // The second team label is selected here, so the colour pair is the reverse of
        // highlightFirstBattingTab.
        findViewById<TextView>(R.id.txtFielder1).setTextColor(Color.parseColor("#2A373F"))
        findViewById<TextView>(R.id.txtFielder2).setTextColor(Color.WHITE)
        findViewById<TextView>(R.id.txtFielder1).setBackgroundColor(Color.parseColor("#E7E8EA"))
        findViewById<TextView>(R.id.txtFielder2).setBackgroundColor(Color.parseColor("#14212A"))
    }

    private fun highlightFirstBowlingTab(){
        // Same colour swap as the batting labels, for the bowling labels.
        findViewById<TextView>(R.id.txtFielder1Bowling).setTextColor(Color.WHITE)
        findViewById<TextView>(R.id.txtFielder2Bowling).setTextColor(Color.parseColor("#2A373F"))
        findViewById<TextView>(R.id.txtFielder1Bowling).setBackgroundColor(Color.parseColor("#14212A"))
        findViewById<TextView>(R.id.txtFielder2Bowling).setBackgroundColor(Color.parseColor("#E7E8EA"))
    }

    private fun highlightSecondBowlingTab(){
        // Selects the second bowling label, the reverse of highlightFirstBowlingTab.
        findViewById<TextView>(R.id.txtFielder1Bowling).setTextColor(Color.parseColor("#2A373F"))
        findViewById<TextView>(R.id.txtFielder2Bowling).setTextColor(Color.WHITE)
        findViewById<TextView>(R.id.txtFielder1Bowling).setBackgroundColor(Color.parseColor("#E7E8EA"))
        findViewById<TextView>(R.id.txtFielder2Bowling).setBackgroundColor(Color.parseColor("#14212A"))
    }

    private fun loadBattingPage(position : Int){

        println(" position $position")
        // The fragment at this position is checked to be a SuggestedBattingOrderFragment before it
        // is used.
        var fragment = statesPagerAdapter.getFragment(position)
        if(position == 0 && fragment is SuggestedBattingOrderFragment){
            // A null cache field means this team's page has not been filled yet. It is filled only
            // if the fragment is attached to an activity.
            if(teamABattingFragment==null){
                teamABattingFragment = statesPagerAdapter.getFragment(position) as SuggestedBattingOrderFragment?
                if (teamABattingFragment != null && teamABattingFragment!!.activity != null) {
                    // Team A gets its batting list, the shared titles, the team A id and the match
                    // detail. The match detail may still be null if that request has not finished
                    // or failed.
                    teamABattingFragment!!.showBattingOrder(suggestedBattingOrder.graphDataSuggestedBatting!!.teamA,suggestedBattingOrder.graphConfig!!.titles,
                        suggestedBattingOrder.matchInfo!!.teamAId!!,upcomingMatchDetail, false)
                }
            }
        } else if(position == 1 && fragment is SuggestedBattingOrderFragment){
            // Team B is filled in the same way, with its own list and the team B id.
            if(teamBBattingFragment==null){
                teamBBattingFragment = statesPagerAdapter.getFragment(position) as SuggestedBattingOrderFragment?
                if (teamBBattingFragment != null && teamBBattingFragment!!.activity != null) {
                    teamBBattingFragment!!.showBattingOrder(suggestedBattingOrder.graphDataSuggestedBatting!!.teamB,suggestedBattingOrder.graphConfig!!.titles,
                        suggestedBattingOrder.matchInfo!!.teamBId!!,upcomingMatchDetail, false)
                }
            }
        }
    }

    private fun loadBowlingPage(position: Int){
        println(" position $position")
        // Same lookup as loadBattingPage, on the bowling adapter.
        var fragment = statesPagerAdapterBowler.getFragment(position)
        if(position == 0 && fragment is SuggestedBattingOrderFragment){
            // The first bowling page gets bowlingSectionsFirst once, and only if the fragment is
            // attached.
            if(bowlingFragmentFirst==null){
                bowlingFragmentFirst = statesPagerAdapterBowler.getFragment(position) as SuggestedBattingOrderFragment?
                if (bowlingFragmentFirst != null && bowlingFragmentFirst!!.activity != null) {
                    bowlingFragmentFirst!!.showBowlingOrder(bowlingSectionsFirst)
                }
            }
        } else if(position == 1 && fragment is SuggestedBattingOrderFragment){
            // The second bowling page is cached in bowlersToAttackSection and gets
            // bowlingSectionsSecond.
            if(bowlersToAttackSection==null){
                bowlersToAttackSection = statesPagerAdapterBowler.getFragment(position) as SuggestedBattingOrderFragment?
                if (bowlersToAttackSection != null && bowlersToAttackSection!!.activity != null) {
                    bowlersToAttackSection!!.showBowlingOrder(bowlingSectionsSecond)
                }
            }
        }
    }

    private fun fetchUpcomingMatchDetail() {
        // The progress dialog is dismissed at the start of the callback, in both the error and
        // success paths.
        val dialog = AppUtils.showProgressDialog(this@UpcomingMatchInsightsActivityKt, true)
        // Every request in this class sends the device id, accessToken2 from the NorviRex
        // instance, and matchId. The first argument names the call for ApiCallManager.
        ApiCallManager.enqueue("get_upcoming_match_detail", NorviRex.apiWithHeaders.getUpcomingMatchDetail(
                AppUtils.getDeviceId(this@UpcomingMatchInsightsActivityKt),
                NorviRex.getInstance().accessToken2,matchId),
            object : CallbackAdapter(){
                override fun onApiResponse(err: ErrorResponse?, response: BaseResponse?) {
                    AppUtils.dismissProgressDialog(dialog)
                    // On error the match detail card is hidden, but refreshMatchDetailViews still
                    // runs, so the toss request is sent whether or not this one succeeds.
                    if (err != null) {
                        Logger.d("err $err")
                        findViewById<CardView>(R.id.cardMatchDetail).visibility = View.GONE
                        refreshMatchDetailViews()
                        return
                    }
                    // The data is a Gson JsonObject. It is turned back into a string and parsed
                    // into the model class.
                    gson = Gson()
                    // The non-null cast means that a null response, or data that is not a JSON
                    // object, ends in an exception here.
                    val jsonObject = response?.data as JsonObject
                    Logger.d("get_upcoming_match_detail${jsonObject.toString()}")

                    // upcomingMatchDetail is set only here; until then, or after a failed request,
                    // it stays null and the batting pages and player screens go without it.
                    upcomingMatchDetail = gson.fromJson(jsonObject.toString(), UpcomingMatchDetail::class.java)
                    // The header is filled before the toss request is started.
                    updateUpcomingMatchDetailUi()
                    refreshMatchDetailViews()
                }
            })
    }

    private fun fetchTossInsights(){
        // This request starts only from refreshMatchDetailViews, after the match detail call has
        // ended.
        val dialog = AppUtils.showProgressDialog(this@UpcomingMatchInsightsActivityKt, true)
        ApiCallManager.enqueue("get_upcoming_match_toss_insights", NorviRex.apiWithHeaders.getUpcomingMatchTossInsights(
                AppUtils.getDeviceId(this@UpcomingMatchInsightsActivityKt),
                NorviRex.getInstance().accessToken2,matchId),
            object : CallbackAdapter(){
                override fun onApiResponse(err: ErrorResponse?, response: BaseResponse?){
                    AppUtils.dismissProgressDialog(dialog)
                    // A failed toss request hides its card, and tossInsights stays uninitialised.
                    if (err != null) {
                        Logger.d("err $err")
                        findViewById<CardView>(R.id.cardTossInsights).visibility = View.GONE
                        return
                    }
                    gson = Gson()
                    val jsonObject = response?.data as JsonObject
                    Logger.d("get_upcoming_match_toss_insights ${jsonObject.toString()}")

                    tossInsights = gson.fromJson(jsonObject.toString(), TossInsightsData::class.java)
                    // The toss card is filled directly. It is not part of the scroll-based
                    // loading.
                    updateTossInsightsUi()
                }
            })
    }

    private fun fetchSuggestedBattingOrder(){
        // Sent once, from the scroll watcher, when the batting order section first shows in full.
        val dialog = AppUtils.showProgressDialog(this@UpcomingMatchInsightsActivityKt, true)
        ApiCallManager.enqueue("get_suggested_batting_order_insights", NorviRex.apiWithHeaders.getSuggestedBattingOrder(
                AppUtils.getDeviceId(this@UpcomingMatchInsightsActivityKt),
                NorviRex.getInstance().accessToken2,matchId),
            object : CallbackAdapter(){
                override fun onApiResponse(err: ErrorResponse?, parsedResponseData: BaseResponse?){
                    AppUtils.dismissProgressDialog(dialog)
                    if (err != null) {
                        Logger.d("err $err")
                        // On error only the inner card is hidden; the section layout keeps its
                        // INVISIBLE state.
                        findViewById<CardView>(R.id.cardBattingOrder).visibility = View.GONE
                        return
                    }
                    gson = Gson()
                    val jsonObject = parsedResponseData?.data as JsonObject
                    Logger.d("get_suggested_batting_order_insights ${jsonObject.toString()}")

                    suggestedBattingOrder = gson.fromJson(jsonObject.toString(), SuggestedBattingOrder::class.java)
                    // Fills the title and team labels and builds the batting pager.
                    updateBattingOrderUi()
                }
            })
    }
    lateinit var bowlersToAttackAdapterTeamB: PlayerStatsAdapter


    private var battingFragmentFirst: SuggestedBattingOrderFragment? = null

    private fun loadFightingTotal(filter: String) {
        // The filter is sent as a string: "0" on first load, or the chosen overs value from
        // onItemSelected2.
        val pd = AppUtils.showProgressDialog(this, true)

        ApiCallManager.enqueue("get_fighting_total_insights", NorviRex.apiWithHeaders.getFightingTotal(AppUtils.getDeviceId(this), NorviRex.getInstance().accessToken2, matchId, filter), object : CallbackAdapter() {
            override fun onApiResponse(errorResponse: ErrorResponse?, response: BaseResponse?) {
                AppUtils.dismissDialog(pd)
                if (errorResponse != null) {
                    Logger.d("err $errorResponse")
                    // A failed request hides the card, and fightingTotal keeps any value from an
                    // earlier load.
                    findViewById<CardView>(R.id.cardFightingTotal).visibility = View.GONE
                    return
                }
                gson = Gson()

                val jsonObject = response?.data as JsonObject
                Logger.d("get_fighting_total_insights ${jsonObject}")
                // Each successful load replaces fightingTotal, and showFightingTotal builds a new
                // adapter for the list.
                fightingTotal = gson.fromJson(jsonObject.toString(), FightingTotal::class.java)
                onFightingTotalLoaded(this@UpcomingMatchInsightsActivityKt)

            }
        })
    }

    private fun loadTopBatsmen() {
        // Loaded through loadBestBatsman when the best batsman section first shows in full.
        val pd = AppUtils.showProgressDialog(this, true)

        ApiCallManager.enqueue("get_top_three_batsman", NorviRex.apiWithHeaders.getTopThreeBattingPerformance(AppUtils.getDeviceId(this), NorviRex.getInstance().accessToken2, matchId), object : CallbackAdapter() {
            override fun onApiResponse(errorResponse: ErrorResponse?, response: BaseResponse?) {
                AppUtils.dismissDialog(pd)
                if (errorResponse != null) {
                    Logger.d("err $errorResponse")
                    findViewById<CardView>(R.id.cardBestBatsman).visibility = View.GONE
                    return
                }
                gson = Gson()

                val jsonObject = response?.data as JsonObject
                Logger.d("get_top_three_batsman ${jsonObject}")
                // The response is parsed into TopThreeBatsman, the same model the bowler lists
                // use.
                topThreeBatsman = gson.fromJson(jsonObject.toString(), TopThreeBatsman::class.java)
                onTopBatsmenLoaded(this@UpcomingMatchInsightsActivityKt)
            }
        })
    }

    private fun loadTopBowlers() {
        // Top bowler data is also parsed into TopThreeBatsman. Its graphDataBestBatsman team lists
        // hold the bowler rows.
        val pd = AppUtils.showProgressDialog(this, true)

        ApiCallManager.enqueue("get_top_three_bowling", NorviRex.apiWithHeaders.getTopThreeBowlingPerformance(AppUtils.getDeviceId(this), NorviRex.getInstance().accessToken2, matchId), object : CallbackAdapter() {
            override fun onApiResponse(errorResponse: ErrorResponse?, response: BaseResponse?) {
                AppUtils.dismissDialog(pd)
                if (errorResponse != null) {
                    Logger.d("err $errorResponse")
                    findViewById<CardView>(R.id.cardBestBowler).visibility = View.GONE
                    return
                }
                gson = Gson()

                val jsonObject = response?.data as JsonObject
                Logger.d("get_top_three_bowling ${jsonObject}")
                topThreeBowler = gson.fromJson(jsonObject.toString(), TopThreeBatsman::class.java)
                onTopBowlersLoaded(this@UpcomingMatchInsightsActivityKt)
            }
        })
    }

    private fun loadManageableBowlers() {
        // Fills manageableBowler, which the bowlers-to-attack section and its share and info icons
        // read.
        val pd = AppUtils.showProgressDialog(this, true)

        ApiCallManager.enqueue("get_manageable_bowlers", NorviRex.apiWithHeaders.getManageableBowlers(AppUtils.getDeviceId(this), NorviRex.getInstance().accessToken2, matchId), object : CallbackAdapter() {
            override fun onApiResponse(errorResponse: ErrorResponse?, response: BaseResponse?) {
                AppUtils.dismissDialog(pd)
                if (errorResponse != null) {
                    Logger.d("err $errorResponse")
                    findViewById<CardView>(R.id.cardBowlersToAttack).visibility = View.GONE
                    return
                }
                gson = Gson()

                val jsonObject = response?.data as JsonObject
                Logger.d("get_manageable_bowlers ${jsonObject}")

                manageableBowler = gson.fromJson(jsonObject.toString(), TopThreeBatsman::class.java)

                onBowlersToAttackLoaded(this@UpcomingMatchInsightsActivityKt)
            }
        })
    }

    private fun loadAttackingBatsman() {
        // Fills attackingBatsman for the attacking batsman section.
        val pd = AppUtils.showProgressDialog(this, true)

        ApiCallManager.enqueue("get_attacking_batsman", NorviRex.apiWithHeaders.getAttackingBatsman(AppUtils.getDeviceId(this), NorviRex.getInstance().accessToken2, matchId), object : CallbackAdapter() {
            override fun onApiResponse(errorResponse: ErrorResponse?, response: BaseResponse?) {
                AppUtils.dismissDialog(pd)
                if (errorResponse != null) {
                    Logger.d("err $errorResponse")
                    findViewById<CardView>(R.id.cardAttackingBatsman).visibility = View.GONE
                    return
                }
                gson = Gson()

                val jsonObject = response?.data as JsonObject
                Logger.d("get_attacking_batsman ${jsonObject}")
                attackingBatsman = gson.fromJson(jsonObject.toString(), TopThreeBatsman::class.java)
                onAttackingBatsmanLoaded(this@UpcomingMatchInsightsActivityKt)
            }
        })
    }

    private fun loadWicketTakingBowlers() {
        // Fills wicketTaickingBowlers for the wicket-taking bowlers section.
        val pd = AppUtils.showProgressDialog(this, true)

        ApiCallManager.enqueue("get_wicket_tacking_bowlers", NorviRex.apiWithHeaders.getWicketTackingBowlers(AppUtils.getDeviceId(this), NorviRex.getInstance().accessToken2, matchId), object : CallbackAdapter() {
            override fun onApiResponse(errorResponse: ErrorResponse?, response: BaseResponse?) {
                AppUtils.dismissDialog(pd)
                if (errorResponse != null) {
                    Logger.d("err $errorResponse")
                    findViewById<CardView>(R.id.cardWicketTackingBowlers).visibility = View.GONE
                    return
                }
                gson = Gson()

                val jsonObject = response?.data as JsonObject
                Logger.d("get_wicket_tacking_bowlers ${jsonObject}")
                wicketTaickingBowlers = gson.fromJson(jsonObject.toString(), TopThreeBatsman::class.java)
                onWicketTakingBowlersLoaded(this@UpcomingMatchInsightsActivityKt)
            }
        })
    }

    private fun loadSuggestedBowlingOrder() {
        // The model is parsed with Gson for its config and match info. The per-over bowler arrays
        // are then read again from the raw graph_data as org.json objects, keyed by the config
        // keys.
        val pd = AppUtils.showProgressDialog(this, true)

        ApiCallManager.enqueue("get_suggested_bowling_order_insights", NorviRex.apiWithHeaders.
                getSuggestedBowlingOrder(AppUtils.getDeviceId(this), NorviRex.getInstance().accessToken2, matchId), object : CallbackAdapter() {
            override fun onApiResponse(errorResponse: ErrorResponse?, response: BaseResponse?) {
                AppUtils.dismissDialog(pd)
                if (errorResponse != null) {
                    Logger.d("err $errorResponse")
                    findViewById<CardView>(R.id.cardBowlingOrder).visibility = View.GONE

                    return
                }
                gson = Gson()

                val jsonObject = response?.data as JsonObject
                Logger.d("get_suggested_bowling_order_insights ${jsonObject}")
                suggestedBowlingOrder = gson.fromJson(jsonObject.toString(), SuggestedBowlingOrder::class.java)
                // The raw jsonObject of the response gives graph_data as an org.json JSONObject.
                // Its team_a and team_b objects hold one array per over key.
                val graphData = response!!.jsonObject.get("graph_data") as JSONObject
                val teamA = graphData.optJSONObject("team_a")
                val teamB = graphData.optJSONObject("team_b")

                // The key order from graphConfig decides the order of the sections on both pages.
                overKeys = suggestedBowlingOrder.graphConfig!!.keys as ArrayList<String>?

                bowlingSectionsFirst = ArrayList()
                bowlingSectionsSecond = ArrayList()

                // Each over key becomes a header row, followed by the suggested bowlers or a placeholder row
                if (overKeys != null) {
                    // Example with keys k1 and k2, where team A has two bowlers for k1 and none
                    // for k2. The list becomes: header k1, bowler, bowler, header k2, placeholder
                    // row.
                    for (i in 0 until overKeys!!.size) {

                        val playersArray: JSONArray? = teamA.optJSONArray(overKeys!!.get(i))
                        // The header row is added before that key's players, whether or not any
                        // players are present.
                        bowlingSectionsFirst!!.add(SuggestedBowlingSection(true, overKeys!![i]))

                        if (playersArray != null && playersArray.length() > 0) {
                            for (i in 0 until playersArray.length()) {
                                // Each array element is turned back into a string and parsed into
                                // SuggestedBowlingOrderData.
                                bowlingSectionsFirst!!.add(SuggestedBowlingSection(gson.fromJson(playersArray[i].toString(), SuggestedBowlingOrderData::class.java)))
                            }
                        } else {
                            // A missing or empty array adds one row with the
                            // no_suggested_player_for_position text and -1 instead of any players.
                            bowlingSectionsFirst!!.add(SuggestedBowlingSection(SuggestedBowlingOrderData(getString(R.string.no_suggested_player_for_position), -1)))
                        }
                    }

                    // Team B is built with the same keys and the same rules from team_b.
                    for (i in 0 until overKeys!!.size) {

                        val playersArray: JSONArray? = teamB.optJSONArray(overKeys!![i])
                        bowlingSectionsSecond!!.add(SuggestedBowlingSection(true, overKeys!![i]))

                        if (playersArray != null && playersArray.length() > 0) {
                            for (i in 0 until playersArray.length()) {
                                bowlingSectionsSecond!!.add(SuggestedBowlingSection(gson.fromJson(playersArray[i].toString(), SuggestedBowlingOrderData::class.java)))
                            }
                        } else {
                            bowlingSectionsSecond!!.add(SuggestedBowlingSection(SuggestedBowlingOrderData(getString(R.string.no_suggested_player_for_position), -1)))
                        }
                    }
                    // The view is updated only after both lists are complete, because
                    // loadBowlingPage reads them.
                    onSuggestedOrderLoaded(this@UpcomingMatchInsightsActivityKt)
                } else {
                    // Without over keys no sections are built, and the card is hidden.
                    findViewById<CardView>(R.id.cardBowlingOrder).visibility = View.GONE
                }

            }
        })
    }
    lateinit var topThreeBatsmanE: TopThreeBatsman


    private fun loadOutcomeOfAllMatches() {
        // This section uses AppUtils.showProgress and dismissProgress, not the progress dialog
        // helpers the other requests use.
        val pd = AppUtils.showProgress(this,true)
        ApiCallManager.enqueue("get_outcome_of_all_insights",
                NorviRex.apiWithHeaders.getOutcomeOfAllInsights(AppUtils.getDeviceId(this),NorviRex.getInstance().accessToken2,matchId),
                object : CallbackAdapter() {
                    override fun onApiResponse(error: ErrorResponse?, baseResponse: BaseResponse?) {
                        AppUtils.dismissProgress(pd)
                        if (error != null) {
                            Logger.d("err $error")
                            findViewById<CardView>(R.id.cardOutComOfALL).visibility = View.GONE
                            return
                        }

                        gson = Gson()
                        val jsonObject = baseResponse?.data as JsonObject
                        Logger.d("get_outcome_of_all_insights " +  jsonObject.toString())
                        // After the Gson parse, three counts in matchInfo are overwritten from the
                        // raw graph_data. matchInfo must be non-null for this.
                        outcomOfAllMatches = gson.fromJson(jsonObject.toString(), OutcomOfAllMatches::class.java)

                        val graphData = baseResponse.jsonObject.get("graph_data") as JSONObject
                        // optInt gives 0 for a missing key. For example, total_matches 12,
                        // bat_first_won 7 and bowl_first_won 5 leave 12, 7 and 5 in matchInfo for
                        // the chart.
                        outcomOfAllMatches.matchInfo!!.totalMatches = graphData.optInt("total_matches")
                        outcomOfAllMatches.matchInfo!!.wonCountBatFirst = graphData.optInt("bat_first_won")
                        outcomOfAllMatches.matchInfo!!.wonCountBowlFirst = graphData.optInt("bowl_first_won")

                        updateOutcomeOfAllView()

                    }
                })
    }

    private fun updateOutcomeOfAllView() {

        // The section is shown and marked loaded here, after the data arrives.
        findViewById<LinearLayout>(R.id.layOutComeOfAll).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.layOutComeOfAll).tag = 0

        outcomOfAllMatches?.let {
            findViewById<TextView>(R.id.tvOutComOfALL).text = outcomOfAllMatches.graphConfig!!.name
            // Draws the pie chart from the counts copied into matchInfo by
            // loadOutcomeOfAllMatches.
            drawMatchWinChart(outcomOfAllMatches.matchInfo)

            findViewById<TextView>(R.id.tvOutComOfALL).text = outcomOfAllMatches.graphConfig!!.name
            // The share icon is shown once the chart data exists.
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

        // The marker view follows the tapped slice. Tapping is enabled in stylePieChart.
        val mv = ChartMarkerView(this)
        mv.setChartView(findViewById<PieChart>(R.id.chartOutComOfALL))
        findViewById<PieChart>(R.id.chartOutComOfALL).marker = mv

        val entries = ArrayList<PieEntry>()
        // Only positive counts become slices. With 7 bat-first wins and 0 bowl-first wins, only
        // one slice is added.
        if (matchInfo!!.wonCountBatFirst != null && matchInfo.wonCountBatFirst!!.toInt() >0  ) {
            // The third argument is stored as the entry's data, and holds the label together with
            // the whole count.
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

        // With at least one slice, the chart, the custom legend and the total matches note are
        // shown. With none, all three are cleared or hidden.
        if (entries.size > 0) {
            val dataSet = PieDataSet(entries, "")
            dataSet.sliceSpace = 0f
            dataSet.setDrawIcons(false)
            dataSet.iconsOffset = MPPointF(0f, 40f)
            dataSet.selectionShift = 2f

            // The colours come from ChartColors in order, so the first slice takes the first
            // colour.
            dataSet.setColors(*ChartColors.getColors(this))

            val data = PieData(dataSet)
            // Zero decimal places, so a value of 7.0 is shown as 7.
            data.setValueFormatter(DefaultValueFormatter(0))
            data.setValueTextSize(12f)
            data.setValueTextColor(resources.getColor(R.color.dark_gray))
            data.setValueTypeface(tooltipTypeface)
            findViewById<PieChart>(R.id.chartOutComOfALL).data = data

            // undo all highlights
            findViewById<PieChart>(R.id.chartOutComOfALL).highlightValues(null)
            // Both axes animate over 2000 ms; invalidate asks for a redraw with the new data.
            findViewById<PieChart>(R.id.chartOutComOfALL).animateXY(2000, 2000)
            findViewById<PieChart>(R.id.chartOutComOfALL).invalidate()

            // The legend table is filled after the data is set, because it reads the colours and
            // labels the chart has built from that data.
            fillChartLegend(findViewById<TableLayout>(R.id.chartOutComOfALLLegend), findViewById<PieChart>(R.id.chartOutComOfALL))


            findViewById<LinearLayout>(R.id.lnrOutComOfALLNote).visibility = View.VISIBLE
            // The total is written after a leading space, and must be non-null at this point.
            findViewById<TextView>(R.id.tvOutComOfALLTotalMatches).text = " ${matchInfo.totalMatches!!.toString()}"
        } else {
            // clear is only called when the chart already holds data.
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
        // The table is shown and emptied before rows are added, so redrawing never stacks old
        // rows.
        chartLegend!!.visibility = View.VISIBLE
        chartLegend.removeAllViews()

        val legend: Legend = chart.legend

        // Colours and labels come from the chart's own legend; the built-in legend is disabled in
        // stylePieChart.
        val colors = legend.colors
        // the last legend entry is skipped
        val cnt = legend.colors.size - 1

        for (i in 0 until cnt) {
            val inflator = layoutInflater

            // Each row comes from table_row_legend. Its first child is the colour block and its
            // second child is the label.
            val row = inflator.inflate(
                R.layout.table_row_legend,
                chartLegend,
                false
            ) as TableRow


            val blockLayout: LinearLayout = row.getChildAt(0) as LinearLayout

            val label: TextView = row.getChildAt(1) as TextView

            label.textSize = 12f

            blockLayout.setBackgroundColor(colors[i])
            label.text = legend.labels[i]

            // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, used for both width and height.
            chartLegend.addView(row, ViewGroup.LayoutParams(-2, -2))
        }
    }

    private fun updateBowlingOrderView() {
        // Marking the section loaded here matches the tag consumeVisibility has already set.
        findViewById<LinearLayout>(R.id.layBowlingOrder).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.layBowlingOrder).tag = 0

        findViewById<TextView>(R.id.tvBowlingOrder).text = suggestedBowlingOrder.graphConfig!!.name
        findViewById<TextView>(R.id.txtFielder1Bowling).text = suggestedBowlingOrder.matchInfo!!.teamAName
        findViewById<TextView>(R.id.txtFielder2Bowling).text = suggestedBowlingOrder.matchInfo!!.teamBName
        // A new bowling pager is built. Page 0 is filled right away because the ViewPager does not
        // call onPageSelected for its first page.
        setupBowlingPager()
        loadBowlingPage(0)

    }

    private var insightsReceiver: InsightsReceiver? = null
    private fun showWicketTakingBowlers(){
        // The section tag is already 0 from consumeVisibility, so only visibility and content are
        // set here.
        findViewById<CardView>(R.id.cardWicketTackingBowlers).visibility=View.VISIBLE
        findViewById<LinearLayout>(R.id.layWicketTackingBowlers).visibility=View.VISIBLE
        findViewById<TextView>(R.id.tvWicketTackingBowlersTitle).text=wicketTaickingBowlers.graphConfig!!.name
        findViewById<TextView>(R.id.tvTeamAWicketTackingBowlersTitle).text=wicketTaickingBowlers.matchInfo!!.teamAName
        findViewById<TextView>(R.id.tvTeamBWicketTackingBowlersTitle).text=wicketTaickingBowlers.matchInfo!!.teamBName
        // Each team shows either its list card with a new adapter or its no-data text. The row
        // layout is raw_attacking_player with the last flag false.
        if (wicketTaickingBowlers.graphDataBestBatsman!!.teamA!!.isNotEmpty()){
            findViewById<CardView>(R.id.cardTeamAWicketTackingBowlers).visibility=View.VISIBLE
            wicketTaikingBowlersAdapterTeamA = BatsmanStatsAdapter(this, com.norvirex.jcc.R.layout.raw_attacking_player, wicketTaickingBowlers.graphDataBestBatsman!!.teamA!!,false)
            findViewById<RecyclerView>(R.id.recycleTeamAWicketTackingBowlers).adapter = wicketTaikingBowlersAdapterTeamA
        }else
            findViewById<TextView>(R.id.tvNotDataTeamAWicketTaicking).visibility=View.VISIBLE

        if (wicketTaickingBowlers.graphDataBestBatsman!!.teamB!!.isNotEmpty()){
            findViewById<CardView>(R.id.cardTeamBWicketTackingBowlers).visibility=View.VISIBLE
            wicketTaikingBowlersAdapterTeamB = BatsmanStatsAdapter(this, com.norvirex.jcc.R.layout.raw_attacking_player, wicketTaickingBowlers.graphDataBestBatsman!!.teamB!!,false)
            findViewById<RecyclerView>(R.id.recycleTeamBWicketTackingBowlers).adapter = wicketTaikingBowlersAdapterTeamB
        }else
            findViewById<TextView>(R.id.tvNotDataTeamBWicketTaicking).visibility=View.VISIBLE
    }

    private fun showAttackingBatsman(){
        findViewById<CardView>(R.id.cardAttackingBatsman).visibility=View.VISIBLE
        findViewById<LinearLayout>(R.id.layAttackingBatsman).visibility=View.VISIBLE
        findViewById<TextView>(R.id.tvAttackingBatsmanTitle).text=attackingBatsman.graphConfig!!.name
        findViewById<TextView>(R.id.tvTeamAAttackingBatsmanTitle).text=attackingBatsman.matchInfo!!.teamAName
        findViewById<TextView>(R.id.tvTeamBAttackingBatsmanTitle).text=attackingBatsman.matchInfo!!.teamBName
        // Attacking batsmen use the same row layout as wicket-taking bowlers, but pass true as the
        // last adapter flag.
        if (attackingBatsman.graphDataBestBatsman!!.teamA!!.isNotEmpty()){
            findViewById<CardView>(R.id.cardTeamAAttackingBatsman).visibility=View.VISIBLE
            attackingPlayerAdapterTeamA = BatsmanStatsAdapter(this, com.norvirex.jcc.R.layout.raw_attacking_player, attackingBatsman.graphDataBestBatsman!!.teamA!!,true)
            findViewById<RecyclerView>(R.id.recycleTeamAAttackingBatsman).adapter = attackingPlayerAdapterTeamA
        }else
            findViewById<TextView>(R.id.tvNotDataTeamAAttacking).visibility=View.VISIBLE

        if (attackingBatsman.graphDataBestBatsman!!.teamB!!.isNotEmpty()){
            findViewById<CardView>(R.id.cardTeamBAttackingBatsman).visibility=View.VISIBLE
            attackingPlayerAdapterTeamB = BatsmanStatsAdapter(this, com.norvirex.jcc.R.layout.raw_attacking_player, attackingBatsman.graphDataBestBatsman!!.teamB!!,true)
            findViewById<RecyclerView>(R.id.recycleTeamBAttackingBatsman).adapter = attackingPlayerAdapterTeamB
        }else
            findViewById<TextView>(R.id.tvNotDataTeamBAttacking).visibility=View.VISIBLE
    }
    /**
     * Fills the bowlers-to-attack section from manageableBowler, using PlayerStatsAdapter and the
     * top-player row instead of BatsmanStatsAdapter.
     */
    private fun showBowlersToAttack(){
        findViewById<CardView>(R.id.cardBowlersToAttack).visibility=View.VISIBLE
        findViewById<LinearLayout>(R.id.layBowlersToAttack).visibility=View.VISIBLE
        findViewById<TextView>(R.id.tvBowlersToAttackTitle).text=manageableBowler.graphConfig!!.name
        findViewById<TextView>(R.id.tvTeamABowlersToAttackTitle).text=manageableBowler.matchInfo!!.teamAName
        findViewById<TextView>(R.id.tvTeamBBowlersToAttackTitle).text=manageableBowler.matchInfo!!.teamBName
        if (manageableBowler.graphDataBestBatsman!!.teamA!!.isNotEmpty()){
            findViewById<CardView>(R.id.cardTeamABowlersToAttack).visibility=View.VISIBLE
             // The PlayerStatsAdapter flags here are false and true; best bowlers pass false and
             // false, and best batsmen true and false.
             manageableBowlerAdapterTeamA = PlayerStatsAdapter(this, com.norvirex.jcc.R.layout.raw_top_player, manageableBowler.graphDataBestBatsman!!.teamA!!,false,true)
            findViewById<RecyclerView>(R.id.recycleTeamABowlersToAttack).adapter =manageableBowlerAdapterTeamA
        }else
            findViewById<TextView>(R.id.tvNotDataTeamABowlersToAttack).visibility=View.VISIBLE

        if (manageableBowler.graphDataBestBatsman!!.teamB!!.isNotEmpty()){
            findViewById<CardView>(R.id.cardTeamBBowlersToAttack).visibility=View.VISIBLE
            manageableBowlerAdapterTeamB = PlayerStatsAdapter(this, com.norvirex.jcc.R.layout.raw_top_player, manageableBowler.graphDataBestBatsman!!.teamB!!,false,true)
            findViewById<RecyclerView>(R.id.recycleTeamBBowlersToAttack).adapter = manageableBowlerAdapterTeamB
        }else
            findViewById<TextView>(R.id.tvNotDataTeamBBowlersToAttack).visibility=View.VISIBLE
    }

    private fun bindMatchHeader() {
        // The local copy shadows the field, so the rest of the method works on a non-null value.
        // It returns early if no detail has loaded.
        val upcomingMatchDetail = upcomingMatchDetail ?: return
        // An empty tournament name, as AppUtils.isEmptyString judges it, falls back to the
        // individual_match string.
        findViewById<TextView>(R.id.tvTournamentName).text =
                if (AppUtils.isEmptyString(upcomingMatchDetail.tournamentName))
                    getString(R.string.individual_match)
                else
                    upcomingMatchDetail.tournamentName

        findViewById<TextView>(R.id.tvCityDateOver).run {
            // The line is built as city, formatted start date and overs, each part passed to
            // getSpannableText together with the " | " substring and the gray_text colour.
            text = AppUtils.getSpannableText(this@UpcomingMatchInsightsActivityKt, "${upcomingMatchDetail.cityName}  |  ",
                    " | ", ContextCompat.getColor(this@UpcomingMatchInsightsActivityKt, R.color.gray_text), 1f)
            // The start time is read with the pattern yyyy-MM-dd'T'HH:mm:ss and shown as month,
            // day and year.
            append(AppUtils.getSpannableText(this@UpcomingMatchInsightsActivityKt, "${AppUtils.formatDate(upcomingMatchDetail.startDatetime, "yyyy-MM-dd'T'HH:mm:ss", "MMM dd, yyyy")}  |  ",
                    " | ", ContextCompat.getColor(this@UpcomingMatchInsightsActivityKt, R.color.gray_text), 1f))
            append("${upcomingMatchDetail.overs} Ov.")

        }

        findViewById<TextView>(R.id.tvTeamAName).text = upcomingMatchDetail.teamAName
        findViewById<TextView>(R.id.tvTeamBName).text = upcomingMatchDetail.teamBName
        // The summary uses the same input pattern but shows day, month and a 12-hour time with
        // AM/PM.
        findViewById<TextView>(R.id.tvMatchSummury).text = getString(R.string.match_sheduld,
                AppUtils.formatDate(upcomingMatchDetail.startDatetime, "yyyy-MM-dd'T'HH:mm:ss", "dd MMM, hh:mm aa"))

    }

    private fun bindBestBowlers() {
        // Same structure as the other player sections: title, team names, then a list or a no-data
        // text for each team.
        findViewById<CardView>(R.id.cardBestBowler).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.layBestBowler).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tvBestBowlerTitle).text = topThreeBowler.graphConfig!!.name
        findViewById<TextView>(R.id.tvTeamABestBowlerTitle).text = topThreeBowler.matchInfo!!.teamAName
        findViewById<TextView>(R.id.tvTeamBBestBowlerTitle).text = topThreeBowler.matchInfo!!.teamBName

        if (topThreeBowler.graphDataBestBatsman!!.teamA!!.isNotEmpty()) {
            findViewById<CardView>(R.id.cardTeamABestBowler).visibility = View.VISIBLE
            // Best bowlers use raw_top_player rows with both adapter flags false.
            bestBowlerAdapterTeamA = PlayerStatsAdapter(this, R.layout.raw_top_player, topThreeBowler.graphDataBestBatsman!!.teamA!!, false, false)
            findViewById<RecyclerView>(R.id.recycleTeamABestBowler).adapter = bestBowlerAdapterTeamA
        } else {
            findViewById<TextView>(R.id.tvNotDataTeamABestBowler).visibility = View.VISIBLE
        }
        if (topThreeBowler.graphDataBestBatsman!!.teamB!!.isNotEmpty()) {
            findViewById<CardView>(R.id.cardTeamBBestBowler).visibility = View.VISIBLE
            bestBowlerAdapterTeamB = PlayerStatsAdapter(this, R.layout.raw_top_player, topThreeBowler.graphDataBestBatsman!!.teamB!!, false, false)
            findViewById<RecyclerView>(R.id.recycleTeamBBestBowler).adapter = bestBowlerAdapterTeamB
        } else {
            findViewById<TextView>(R.id.tvNotDataTeamBBestBowler).visibility = View.VISIBLE
        }
    }

    private fun bindBestBatsmen() {
        findViewById<CardView>(R.id.cardBestBatsman).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.layBestBatsman).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tvBestBatsmanTitle).text = topThreeBatsman.graphConfig!!.name
        findViewById<TextView>(R.id.tvTeamABestBatsmanTitle).text = topThreeBatsman.matchInfo!!.teamAName
        findViewById<TextView>(R.id.tvTeamBBestBatsmanTitle).text = topThreeBatsman.matchInfo!!.teamBName

        if (topThreeBatsman.graphDataBestBatsman!!.teamA!!.isNotEmpty()) {
            findViewById<CardView>(R.id.cardTeamABestBatsman).visibility = View.VISIBLE
            // Best batsmen pass true as the first flag. This is the only section that does.
            bestBatsmanAdapterTeamA = PlayerStatsAdapter(this, R.layout.raw_top_player, topThreeBatsman.graphDataBestBatsman!!.teamA!!, true, false)
            findViewById<RecyclerView>(R.id.recycleTeamABestBatsman).adapter = bestBatsmanAdapterTeamA
        } else {
            findViewById<TextView>(R.id.tvNotDataTeamABestBatsman).visibility = View.VISIBLE
        }
        if (topThreeBatsman.graphDataBestBatsman!!.teamB!!.isNotEmpty()) {
            findViewById<CardView>(R.id.cardTeamBBestBatsman).visibility = View.VISIBLE
            bestBatsmanAdapterTeamB = PlayerStatsAdapter(this, R.layout.raw_top_player, topThreeBatsman.graphDataBestBatsman!!.teamB!!, true, false)
            findViewById<RecyclerView>(R.id.recycleTeamBBestBatsman).adapter = bestBatsmanAdapterTeamB
        } else {
            findViewById<TextView>(R.id.tvNotDataTeamBBestBatsman).visibility = View.VISIBLE
        }

    }

   private lateinit var fightingTotalAdapterKt: FightingTotalAdapter

   private fun showFightingTotal() {
      // Marks the section loaded and sets its title from the fighting total config.
      findViewById<LinearLayout>(R.id.layFightingTotal).visibility = View.VISIBLE
      findViewById<LinearLayout>(R.id.layFightingTotal).tag = 0
      findViewById<TextView>(R.id.tvFightingTotal).setText(fightingTotal.graphConfig!!.name)

      val list = ArrayList<FightingTotalTeamGround>()
      // The three cards get their titles here: the ground_title string for the ground, and the
      // team names from matchInfo.
      fightingTotal.graphData!!.ground!!.title =
         getString(R.string.ground_title)
      fightingTotal.graphData!!.teamA!!.title =
         fightingTotal.matchInfo!!.teamAName
      fightingTotal.graphData!!.teamB!!.title =
         fightingTotal.matchInfo!!.teamBName

      // The list order is fixed: ground first, then team A, then team B.
      list.add(fightingTotal.graphData!!.ground!!)
      list.add(fightingTotal.graphData!!.teamA!!)
      list.add(fightingTotal.graphData!!.teamB!!)
      // A new adapter is created on every load, so a filter change replaces the whole list.
      fightingTotalAdapterKt = FightingTotalAdapter(R.layout.raw_fighting_total_card, list, this)
      findViewById<RecyclerView>(R.id.recycleFightingTotal).adapter = fightingTotalAdapterKt
   }

   private fun showBattingOrder() {
      // Shown and marked loaded after the batting order response.
      findViewById<LinearLayout>(R.id.layBattingOrder).visibility = View.VISIBLE
      findViewById<LinearLayout>(R.id.layBattingOrder).tag = 0
      findViewById<TextView>(R.id.tvBattingOrder).setText(suggestedBattingOrder.graphConfig!!.name)


      findViewById<TextView>(R.id.txtFielder1).setText(suggestedBattingOrder.matchInfo!!.teamAName)
      findViewById<TextView>(R.id.txtFielder2).setText(suggestedBattingOrder.matchInfo!!.teamBName)

      // The pager is built after the labels are set. Page 0 is loaded directly because the
      // ViewPager does not report its first page as selected.
      setupBattingPager()
      loadBattingPage(0)
   }

   private fun showTossInsights() {
      // The toss card shows eight counts: batting and fielding first after winning the toss, and
      // the wins from each choice, for both teams.
      findViewById<TextView>(R.id.tvTossInsights).setText(tossInsights.graphConfig!!.name)

      findViewById<TextView>(R.id.tvTeamA).setText(tossInsights.matchInfo!!.teamAName)
      findViewById<TextView>(R.id.tvTeamB).setText(tossInsights.matchInfo!!.teamBName)

      // Appending "" turns each count into a String before it is passed to setText.
      findViewById<TextView>(R.id.tvTeamAWonBatFirst).setText(tossInsights.graphData!!.teamA!!.tossWonBatFirst.toString() + "")
      findViewById<TextView>(R.id.tvTeamBWonBatFirst).setText(tossInsights.graphData!!.teamB!!.tossWonBatFirst.toString() + "")
      findViewById<TextView>(R.id.tvTeamAWonFieldFirst).setText(tossInsights.graphData!!.teamA!!.tossWonFieldFirst.toString() + "")
      findViewById<TextView>(R.id.tvTeamBWonFieldFirst).setText(tossInsights.graphData!!.teamB!!.tossWonFieldFirst.toString() + "")
      findViewById<TextView>(R.id.tvTeamABatFirstWin).setText(tossInsights.graphData!!.teamA!!.tossWonBatFirstAndWin.toString() + "")
      findViewById<TextView>(R.id.tvTeamBBatFirstWin).setText(tossInsights.graphData!!.teamB!!.tossWonBatFirstAndWin.toString() + "")
      findViewById<TextView>(R.id.tvTeamAFieldFirstWin).setText(tossInsights.graphData!!.teamA!!.tossWonFieldFirstAndWin.toString() + "")
      findViewById<TextView>(R.id.tvTeamBFieldFirstWin).setText(tossInsights.graphData!!.teamB!!.tossWonFieldFirstAndWin.toString() + "")
   }
   fun showTooltip(view: View, msg: String, duration: Long) {
      // Only a SquaredImageView anchor is remembered; onTooltipShown and onTooltipHidden then swap
      // its image.
      if (view is SquaredImageView) {
         shareImageView = view
      }
      // The tooltip sits below the anchor and is fitted to the screen. The duration is passed to
      // the TIMED animation, and the callback is this activity.
      ToolTip.make(
         this, ToolTip.ToolTipBuilder(101)
            .withStyleId(R.style.ToolTipLayout).anchor(view, ToolTip.ToolTipPosition.BOTTOM)
            .animation(ToolTip.ToolTipAnimation.TIMED, duration)
            .withArrow(true)
            .text(msg)
            .withCallback(this)
            .withOverlay(false)
            .fitToScreen(true)
            .typeface(tooltipTypeface).build()
      ).show()
   }

   override fun onTooltipShown(data: ToolTip.ChartData2?) {
      // While the tooltip is visible, its anchor icon shows the green help image.
      if (shareImageView != null) {
         shareImageView!!.setImageResource(R.drawable.ic_help_green_18)
      }
   }

   override fun onTooltipHidden(data: ToolTip.ChartData2?) {
      // The anchor goes back to the gray help image, and the reference is cleared so the next
      // tooltip can set its own.
      if (shareImageView != null) {
         shareImageView!!.setImageResource(R.drawable.help_gray_18)
         shareImageView = null
      }
   }

   private fun setInfoAndShareIconsVisible(visible: Boolean) {
      // GONE is used rather than INVISIBLE, so the hidden icons take no space in the captured
      // card.
      findViewById<SquaredImageView>(R.id.ivInfoTossInsights).visibility = if (visible) View.VISIBLE else View.GONE
      findViewById<SquaredImageView>(R.id.ivShareTossInsights).visibility = if (visible) View.VISIBLE else View.GONE
      findViewById<SquaredImageView>(R.id.ivInfoBattingOrder).visibility = if (visible) View.VISIBLE else View.GONE
      findViewById<SquaredImageView>(R.id.ivShareBattingOrder).visibility = if (visible) View.VISIBLE else View.GONE
      findViewById<SquaredImageView>(R.id.ivInfoFightingTotal).visibility = if (visible) View.VISIBLE else View.GONE
      findViewById<SquaredImageView>(R.id.ivShareFightingTotal).visibility = if (visible) View.VISIBLE else View.GONE

      findViewById<SquaredImageView>(R.id.ivInfoBestBatsman).visibility = if (visible) View.VISIBLE else View.GONE
      findViewById<SquaredImageView>(R.id.ivShareBestBatsman).visibility = if (visible) View.VISIBLE else View.GONE
      findViewById<SquaredImageView>(R.id.ivInfoBestBowler).visibility = if (visible) View.VISIBLE else View.GONE
      findViewById<SquaredImageView>(R.id.ivShareBestBowler).visibility = if (visible) View.VISIBLE else View.GONE
      findViewById<SquaredImageView>(R.id.ivInfoBowlersToAttack).visibility = if (visible) View.VISIBLE else View.GONE
      findViewById<SquaredImageView>(R.id.ivShareBowlersToAttack).visibility = if (visible) View.VISIBLE else View.GONE
      findViewById<SquaredImageView>(R.id.ivInfoAttackingBatsman).visibility = if (visible) View.VISIBLE else View.GONE
      findViewById<SquaredImageView>(R.id.ivShareAttackingBatsman).visibility = if (visible) View.VISIBLE else View.GONE

      findViewById<SquaredImageView>(R.id.ivInfoWicketTackingBowlers).visibility = if (visible) View.VISIBLE else View.GONE
      findViewById<SquaredImageView>(R.id.ivShareWicketTackingBowlers).visibility = if (visible) View.VISIBLE else View.GONE
      findViewById<SquaredImageView>(R.id.ivInfoOutComOfALL).visibility = if (visible) View.VISIBLE else View.GONE
      findViewById<SquaredImageView>(R.id.ivShareOutComOfALL).visibility = if (visible) View.VISIBLE else View.GONE
   }
    /**
     * Created in onCreate, registered in onResume and unregistered in onPause, so messages arrive
     * only while the screen is resumed.
     */
    private lateinit var mMessageReceiver: InsightsReceiver

    inner class InsightsReceiver : BroadcastReceiver() {
        /**
         * As an inner class the receiver reads matchId and calls the activity's handlers directly.
         */
        override fun onReceive(context: Context, intent: Intent) {
            // The topic and the message body come from these two extras of the broadcast.
            val topic = intent.getStringExtra("extra_topic")
            val message = intent.getStringExtra("extra_mqtt_msg")

            // Only this match's topics count: the shared connection may carry another match's.
            if (topic == NorviRex.getInstance().matchEventPrefix + matchId) {
                // Messages on this match's event topic can switch the screen to live insights.
                handleLiveStatus(message)
            } else if (topic == NorviRex.getInstance().matchInsightsPrefix + matchId) {
                handleMqttUpdate(message)
            }
        }
    }

    private fun requestSharePermission() {
        // Before API 23 storage permission is granted at install time, so the image is shared at
        // once.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            shareInsightsImage()
        } else {
            val context = this@UpcomingMatchInsightsActivityKt
            // With the permission already granted, the image is shared at once. Otherwise an
            // explanation dialog offers to request it.
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                shareInsightsImage()
            } else {

                val onClickListener = object : View.OnClickListener {
                    override fun onClick(view: View) {
                        when (view.id) {
                            // Request code 102 routes the answer to onRequestPermissionsResult.
                            R.id.btnPositive -> requestPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 102)
                            R.id.btnNegative -> {
                                // Declining in the dialog brings the hidden icons back without
                                // sharing.
                                setInfoAndShareIconsVisible(true)
                            }
                        }
                    }

                }

                AppUtils.showAlertDialog(context,
                        R.drawable.files_graphic,
                        getString(R.string.permission_title),
                        getString(R.string.file_permission_msg),
                        getString(R.string.im_ok),
                        getString(R.string.not_now), onClickListener)
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the share permission request is handled. The permission is checked again rather
        // than read from grantResults.
        if (requestCode == 102) {
            val context = this@UpcomingMatchInsightsActivityKt
            if (ContextCompat.checkSelfPermission(context,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                shareInsightsImage()
            } else {
                // When refused, the icons come back and a toast explains that the permission was
                // not granted.
                setInfoAndShareIconsVisible(true)
                AppUtils.showToast(context, getString(R.string.permission_not_granted), 1, false)
            }
        }
    }

    private  fun shareInsightsImage() {
        try {
            // The bitmap is built from shareView, and outcomeTitle goes with it as the share text.
            AppUtils.shareImage(this, createShareBitmap(), "image/*", "Share Via",outcomeTitle,false,"","")
            // The icons are shown again after the share call, and also when it throws.
            setInfoAndShareIconsVisible(true)
        } catch (e: Exception) {
            e.printStackTrace()
            setInfoAndShareIconsVisible(true)
        }
    }



    private fun createShareBitmap(): Bitmap? {
        try {
            // The card is drawn at its current size. A card with zero width or height makes
            // createBitmap throw, which leads to the catch block and a null result.
            val bitmap = Bitmap.createBitmap(shareView.width,  shareView.height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            // The logo is drawn centred above the title strip, and its height adds to the height
            // of the output.
            val logoBitmap = BitmapFactory.decodeResource(resources, R.drawable.norvirex_logo_white)

            // The card is drawn while the info and share icons are hidden by shareCard.
            shareView.draw(canvas)

            //watermark
            val watermarkBitmap = Bitmap.createBitmap(canvas.width, 80,  Bitmap.Config.ARGB_8888)
            val watermarkCanvas = Canvas(watermarkBitmap)

            var paint = createPaint(R.color.white, 40F, getString(R.string.font_sourcesans_pro_regular))

            watermarkCanvas.drawText(getString(R.string.website_link), (watermarkCanvas.width / 2).toFloat(), (30).toFloat(), paint)

            //title
            val titleBitmap = Bitmap.createBitmap(canvas.width, 120,  Bitmap.Config.ARGB_8888)
            // A 120 px strip filled with dark_gray, with the menu_match_insight text at a baseline
            // of 70 px.
            val titleCanvas = Canvas(titleBitmap)

            titleCanvas.drawColor(ContextCompat.getColor(this, R.color.dark_gray))

            // The title uses the pixel text size of the toss insights heading, so it matches the
            // card headings on screen.
            val textSize = findViewById<TextView>(R.id.tvTossInsights).textSize
            paint = createPaint(R.color.white, textSize, getString(R.string.font_sourcesans_pro_semibold))

            // The watermark canvas has the same width as the card, so the title is centred over
            // the card.
            titleCanvas.drawText(getString(R.string.menu_match_insight), (watermarkCanvas.width / 2).toFloat(), (70).toFloat(), paint)

            // The height is the sum of the four parts. For example, a 900 px card with a 100 px
            // logo gives 100 + 900 + 80 + 120 = 1200 px.
            val bitmapNew = Bitmap.createBitmap(bitmap.width,
                logoBitmap.height + bitmap.height + watermarkBitmap.height+titleBitmap.height, Bitmap.Config.ARGB_8888)

            val canvasNew = Canvas(bitmapNew)

            // The whole output is first filled with dark_bold_text, which then shows through the
            // transparent areas of the watermark strip.
            canvasNew.drawColor(ContextCompat.getColor(this, R.color.dark_bold_text))
            canvasNew.drawBitmap(logoBitmap, (bitmap.width / 2 - logoBitmap.width / 2).toFloat(), 10f, null)

            canvasNew.drawBitmap(titleBitmap, 0f, ( logoBitmap.height+25).toFloat(), null)
            canvasNew.drawBitmap(bitmap, 0f, (logoBitmap.height+titleBitmap.height+10).toFloat(), null)
            canvasNew.drawBitmap(watermarkBitmap, 0f, (logoBitmap.height + titleBitmap.height+bitmap.height + 25).toFloat(), null)

            return bitmapNew
        } catch (e: Exception) {
            e.printStackTrace()
            setInfoAndShareIconsVisible(true)
        }
        return null
    }

    fun createPaint(textColor: Int, textSize: Float, typefaceName: String): Paint {
        // The typeface is loaded from assets on each call.
        val tf = Typeface.createFromAsset(assets, typefaceName)
        val paint = Paint()
        // textColor is a colour resource id, resolved here through ContextCompat.
        paint.color = ContextCompat.getColor(this, textColor)
        // With CENTER alignment, the x passed to drawText is the middle of the text, which is why
        // callers pass half the width.
        paint.textAlign = Paint.Align.CENTER
        paint.typeface = tf
        paint.textSize = textSize
        return paint
    }

    override fun onResume() {
        try {
            super.onResume()
            // The receiver listens for local broadcasts with the intent_filter_mqtt_data action,
            // and onPause removes it again.
            LocalBroadcastManager.getInstance(this)
                    .registerReceiver(mMessageReceiver, IntentFilter("intent_filter_mqtt_data"))
        } catch (e : Exception) {
            e.printStackTrace()
        }
    }

    override fun onBackPressed() {
        // After the screen closes, the shared NorviRex instance is asked to resubscribe to match
        // insights and events.
        super.onBackPressed()
        NorviRex.getInstance().subscribeMatchInsightsAndEvents()
    }

    override fun onPause() {
        try {
            super.onPause()
            // An exception during unregistering is caught and printed, like the registering in
            // onResume.
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver)
        } catch (e : Exception) {
            e.printStackTrace()
        }
    }

    private fun handleMqttUpdate(message: String?) {

    }

    private fun handleLiveStatus(message: String?) {
        //status type 1 = live
        if (liveStatusType == 1)
            // Once the match is live, every later event is ignored, so the dialog below shows only
            // once.
            return

        // A message that is not JSON, or has no integer type field, throws from here inside
        // onReceive.
        val json = JSONObject(message)
        // Any type is stored, but only type 1 leads to the dialog.
        liveStatusType = json.getInt("type")
        //handle other type if required

        if (liveStatusType == 1) {
            val context = this@UpcomingMatchInsightsActivityKt

            val listener = object : DialogInterface.OnClickListener {
                override fun onClick(dialog: DialogInterface?, which: Int) {
                    // Only the positive button acts. It opens the live insights screen with the
                    // same match_id and finishes this screen.
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        dialog?.dismiss()

                        val intent = Intent(this@UpcomingMatchInsightsActivityKt, LiveMatchInsightsActivityKt::class.java)
                        intent.putExtra("match_id", matchId)
                        startActivity(intent)
                        finish()
                    }
                }

            }

            // The dialog has only an OK button, since the negative label is empty.
            AppUtils.showAlertDialog(context,
                getString(R.string.match_is_live_now),
                getString(R.string.match_is_live_msg),
                getString(R.string.btn_ok), "", listener, false)
        }
    }

    /**
     * Tooltip failure and close need no handling; the icon is reset in onTooltipHidden.
     */
    override fun onTooltipFailed(toolTip: ToolTip.ChartData2?) {}

    override fun onTooltipClose(toolTip: ToolTip.ChartData2?, fromUser: Boolean, containsTouch: Boolean) {}

    // Section views, click listeners and the tooltip font are set up once, before any data loads.
    private fun initViews() {
        // Sets the typeface, list managers and listeners that the rest of onCreate depends on.
        setupClickListeners()
    }

    private fun loadBestBatsman() {
        // The best batsman section loads through loadTopBatsmen.
        loadTopBatsmen()
    }

    // The match detail card is filled from upcomingMatchDetail once it has loaded.
    private fun updateUpcomingMatchDetailUi() {
        // Only the header binding happens here; the toss request follows in
        // refreshMatchDetailViews.
        bindMatchHeader()
    }

    // Runs after the match detail request ends either way; the toss card follows it.
    private fun refreshMatchDetailViews() {
        // Called after both success and failure of the match detail request, so the toss request
        // always follows it.
        fetchTossInsights()
    }

    private fun updateTossInsightsUi() {
        // Fills the toss card from tossInsights.
        showTossInsights()
    }

    private fun updateBattingOrderUi() {
        // Fills the batting order section and builds its pager.
        showBattingOrder()
    }

    private fun onFightingTotalLoaded(activity: UpcomingMatchInsightsActivityKt) {
        // The argument is always this activity in the shown callers, so this call is the same as
        // calling showFightingTotal directly.
        activity.showFightingTotal()
    }

    private fun onTopBatsmenLoaded(activity: UpcomingMatchInsightsActivityKt) {
        // Binds the best batsman lists once topThreeBatsman has loaded.
        activity.bindBestBatsmen()
    }

    private fun onTopBowlersLoaded(activity: UpcomingMatchInsightsActivityKt) {
        // Binds the best bowler lists once topThreeBowler has loaded.
        activity.bindBestBowlers()
    }

    private fun onBowlersToAttackLoaded(activity: UpcomingMatchInsightsActivityKt) {
        // Binds the bowlers-to-attack lists from manageableBowler.
        activity.showBowlersToAttack()
    }

    private fun onAttackingBatsmanLoaded(activity: UpcomingMatchInsightsActivityKt) {
        // Binds the attacking batsman lists from attackingBatsman.
        activity.showAttackingBatsman()
    }

    private fun onWicketTakingBowlersLoaded(activity: UpcomingMatchInsightsActivityKt) {
        // Binds the wicket-taking bowler lists from wicketTaickingBowlers.
        activity.showWicketTakingBowlers()
    }

    private fun onSuggestedOrderLoaded(activity: UpcomingMatchInsightsActivityKt) {
        // Shows the bowling order section and fills its first page from the sections just built.
        activity.updateBowlingOrderView()
    }

    private fun selectBowlingTabOne() {
        // Called from the bowling pager listener when page 0 is selected.
        highlightFirstBowlingTab()
    }

    private fun selectBowlingTabTwo() {
        highlightSecondBowlingTab()
    }

    private fun onBowlingPageChanged(position: Int) {
        // Fills the selected bowling page if it has not been filled yet.
        loadBowlingPage(position)
    }

    // The share buttons call this after hiding the icons; the storage permission is asked first.
    private fun startSharing() {
        // The storage permission is checked before the image is built.
        requestSharePermission()
    }

    // The player lists' click handlers read the rows through these.
    private fun bestBatsmanTeamA(): PlayerStatsAdapter? = bestBatsmanAdapterTeamA

    /**
     * Like the team A accessor, this returns the lateinit adapter, which exists once that team's
     * list has rows.
     */
    private fun bestBatsmanTeamB(): PlayerStatsAdapter? = bestBatsmanAdapterTeamB

    private fun bestBowlerTeamA(): PlayerStatsAdapter? = bestBowlerAdapterTeamA

    private fun bestBowlerTeamB(): PlayerStatsAdapter? = bestBowlerAdapterTeamB

    private fun manageableBowlerTeamA(): PlayerStatsAdapter? = manageableBowlerAdapterTeamA

    private fun manageableBowlerTeamB(): PlayerStatsAdapter? = manageableBowlerAdapterTeamB

    private fun attackingPlayerTeamA(): BatsmanStatsAdapter? = attackingPlayerAdapterTeamA

    private fun attackingPlayerTeamB(): BatsmanStatsAdapter? = attackingPlayerAdapterTeamB

    private fun wicketTakingBowlersTeamA(): BatsmanStatsAdapter? = wicketTaikingBowlersAdapterTeamA

    private fun wicketTakingBowlersTeamB(): BatsmanStatsAdapter? = wicketTaikingBowlersAdapterTeamB

    private fun selectBattingTabOne() {
        // Called from the batting pager listener when page 0 is selected.
        highlightFirstBattingTab()
    }

    private fun selectBattingTabTwo() {
        // Called when the second batting page is selected.
        highlightSecondBattingTab()
    }

    private fun onBattingPageChanged(position: Int) {
        // Fills the selected batting page with that team's order the first time it is shown.
        loadBattingPage(position)
    }
}
