/*
 * Runs the live-match insights screen for one match. It shows a header with teams, scores and a
 * target calculator, and cards for the batting and bowling orders, the fighting total, best and
 * attacking players, bowlers to attack, wicket takers and an over-by-over run chart. On creation
 * it connects to MQTT for the match id and requests the live match detail; that response binds the
 * header and then leads to the over comparison (in innings 2 or 4) and to the fighting total. The
 * other cards wait until the user scrolls each one fully into view: a view tag of 1 marks a card
 * not yet requested, and the tag becomes 0 when its request starts or its data is shown. While the
 * screen is resumed, a local broadcast receiver takes MQTT messages for this match; insight
 * messages replace the header, the shown batting order and the over chart, and a match event of
 * type 3 offers to move to the past-match screen.
 */
package com.norvirex.norvirex.insights

import android.app.Activity
import android.content.DialogInterface
import android.graphics.Rect
import android.graphics.Typeface
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewTreeObserver
import com.crashlytics.android.Crashlytics
import com.norvirex.android.util.AppUtils
import com.norvirex.android.view.SquaredImageView
import com.norvirex.norvirex.AnalyticsHelper
import com.norvirex.norvirex.BaseActivity
import com.norvirex.norvirex.NorviRex
import com.norvirex.norvirex.ItemSelectionListener
import com.norvirex.norvirex.model.FightingTotal
import com.norvirex.norvirex.model.FilterModel
import com.norvirex.norvirex.model.GraphConfig
import com.norvirex.norvirex.model.OverWiseRunComparision
import com.norvirex.norvirex.model.SuggestedBattingOrder
import com.norvirex.norvirex.model.SuggestedBowlingOrder
import com.norvirex.norvirex.model.SuggestedBowlingSection
import com.norvirex.norvirex.model.TopThreeBatsman
import com.norvirex.norvirex.model.UpcomingMatchDetail
import com.norvirex.norvirex.tournament.TabPagerAdapter
import com.norvirex.jcc.R
import com.google.gson.Gson
import io.fabric.sdk.android.Fabric
import kotlinx.android.synthetic.main.activity_live_match_insights.*
import java.util.ArrayList
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.norvirex.android.tooltip.ToolTip
import com.norvirex.android.util.GridSpacingItemDecoration
import com.norvirex.android.view.TextView
import com.github.mikephil.charting.charts.LineChart
import android.support.v4.view.ViewPager
import android.util.TypedValue
import com.norvirex.android.view.WrapContentViewPager
import com.github.mikephil.charting.charts.Chart
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import android.graphics.PorterDuff
import android.os.Parcelable
import android.support.v4.app.DialogFragment
import android.support.v4.content.ContextCompat
import android.graphics.Color
import android.support.v7.widget.CardView
import com.norvirex.norvirex.api.ApiCallManager
import com.norvirex.norvirex.api.CallbackAdapter
import com.norvirex.norvirex.api.response.BaseResponse
import com.norvirex.norvirex.api.response.ErrorResponse
import com.orhanobut.logger.Logger
import com.google.gson.JsonObject
import com.norvirex.norvirex.model.SuggestedBowlingOrderData
import org.json.JSONObject
import android.graphics.Paint
import android.widget.LinearLayout
import com.norvirex.norvirex.chart.ChartMarkerView
import com.norvirex.norvirex.model.MatchGraphData
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import java.math.BigDecimal
import com.norvirex.norvirex.model.FightingTotalTeamGround
import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.os.Build
import android.support.v4.content.LocalBroadcastManager
import android.widget.Toast
import java.util.HashMap

/**
 * The activity is its own listener three times over: onClick handles every info, share, filter,
 * swap and team-tab tap by view id; the ToolTip callbacks recolour an info icon while its tooltip
 * is up; and onItemSelected2 receives the fighting-total filter choice. Many fields are lateinit
 * and are filled by network responses, so code that can run before a response, such as onClick,
 * checks isInitialized first.
 */
class LiveMatchInsightsActivityKt : BaseActivity(), View.OnClickListener, ToolTip.ChartDataListener, ItemSelectionListener {

    /**
     * Starts at -1 and is overwritten from each match-event message. Once a message sets it to 3,
     * handleMatchTypeMessage returns at once for every later message, so the match-over alert
     * appears a single time.
     */
    private var matchType: Int = -1

    /**
     * Each response handler, and updateInsightsFromJson, assigns a fresh Gson before parsing, so
     * it is set before any parse on those paths.
     */
    lateinit var gson: Gson
    /**
     * Filled only by loadTargetScore. The target-score info and share branches in onClick check
     * isInitialized, so taps before that response do nothing.
     */
    lateinit var targetScoreConfig: GraphConfig
    /**
     * Written by the REST load and by insight messages in innings 2 or 4. populateOverComparision,
     * bindTeamLegend and populateOverComparisonChart all read it, so it must be assigned before
     * any of them runs.
     */
    lateinit var overWiseRunComparision: OverWiseRunComparision
    /**
     * Shown while battingOrderSwapped is false; refreshed by loadSuggestedBattingOrder and by
     * insight messages that arrive while unswapped.
     */
    lateinit var suggestedBattingOrder: SuggestedBattingOrder
    /**
     * Shown while battingOrderSwapped is true; filled by loadActualBattingOrder and by insight
     * messages that arrive while swapped.
     */
    lateinit var actualSuggestedBattingOrder: SuggestedBattingOrder
    lateinit var suggestedBowlingOrder: SuggestedBowlingOrder
    /**
     * Holds the last fighting-total response. Its filterData.overs list supplies the filter labels
     * built in buildFilterList and the value sent back to the server when a filter row is chosen.
     */
    lateinit var fightingTotal: FightingTotal
    /**
     * Read by the header, the target card, the over chart's choice of innings and the extras
     * passed to player screens. Those readers use safe calls or return early, so they all tolerate
     * a null detail.
     */
    var liveMatchDetail: UpcomingMatchDetail? = null
    /**
     * The card results in this block are read by their show methods and by the info and share
     * branches of onClick. Those branches test isInitialized because a scroll-triggered request
     * may not have returned yet.
     */
    lateinit var topThreeBatsman: TopThreeBatsman
    lateinit var attackingBatsman: TopThreeBatsman
    lateinit var topThreeBatsmanB: TopThreeBatsman
    lateinit var topThreeBowler: TopThreeBatsman
    lateinit var manageableBowler: TopThreeBatsman
    /**
     * Built once by setupBattingPager. Both batting-order show methods guard it with
     * isInitialized, so later refreshes reuse the same two pages.
     */
    lateinit var statesPagerAdapter: TabPagerAdapter
    /**
     * Unlike the batting pager, setupBowlingPager builds this adapter anew each time bowling order
     * data is shown.
     */
    lateinit var statesPagerAdapterBowler: TabPagerAdapter
    /**
     * The adapters in this block are assigned only when their team's list is non-empty. The row
     * touch listeners in setupViews read them by position at tap time, and rows exist only once an
     * adapter has been set.
     */
    lateinit var bestBatsmanAdapterTeamA: PlayerStatsAdapter
    lateinit var bestBatsmanAdapterTeamB: PlayerStatsAdapter
    lateinit var bestBowlerAdapterTeamA: PlayerStatsAdapter
    lateinit var manageableBowlerAdapterTeamB: PlayerStatsAdapter
    lateinit var manageableBowlerAdapterTeamA: PlayerStatsAdapter
    lateinit var bestBowlerAdapterTeamB: PlayerStatsAdapter
    lateinit var attackingPlayerAdapterTeamA: BatsmanStatsAdapter
    lateinit var attackingPlayerAdapterTeamB: BatsmanStatsAdapter
    lateinit var wicketTaikingBowlersAdapterTeamA: BatsmanStatsAdapter
    lateinit var wicketTaikingBowlersAdapterTeamB: BatsmanStatsAdapter
    lateinit var chartHelper: FightingTotalAdapter
    internal lateinit var shareView: View
    /**
     * Read from the match_id extra in onCreate, with 0 when the extra is absent. Every API call,
     * the MQTT connection, the topic checks in MqttMessageReceiver and the past-match screen's
     * extra all use it.
     */
    var matchId = 0
        private set
    /**
     * Built once from the fighting-total overs and reused after that, because buildFilterList
     * fills it only while it is empty.
     */
    private var filterData: ArrayList<FilterModel>? = null
    /**
     * Index of the last chosen filter row, sent to the dialog as the preselected row. It stays 0
     * until a choice is made.
     */
    private var filterPosition = 0
    private lateinit var battingOrderSection: SuggestedBattingOrderFragment

    private var battingOrderPagerAdapter: SuggestedBattingOrderFragment? = null
    private lateinit var battingOrderAdapter: SuggestedBattingOrderFragment
    private lateinit var bestBowlerSection: SuggestedBattingOrderFragment
    var bowlingSections: ArrayList<SuggestedBowlingSection>? = null
    var bowlingSectionsB: ArrayList<SuggestedBowlingSection>? = null
    var bowlingSectionKeys: ArrayList<String>? = null
    /**
     * Loaded from assets in setupViews. It is passed to the tooltip builder, the chart styling
     * helpers and the chart's info paint.
     */
    private var typeface: Typeface? = null
    /**
     * Share text of the card being shared. onClick sets it just before shareSelectedCard, and
     * shareInsightsImage hands it to AppUtils.shareImage.
     */
    private var insightsTitle: String? = null


    /**
     * The info icon whose tooltip is currently showing. onTooltipShown turns it green, and
     * onTooltipHidden turns it grey again and clears this field.
     */
    private var headerImage: SquaredImageView? = null
    /**
     * False shows the suggested batting order and true the actual one. The swap button flips it,
     * and updateInsightsFromJson uses it to choose which order to parse from a message.
     */
    private var battingOrderSwapped: Boolean = false
    /**
     * Created in onCreate; it is registered only between onResume and onPause.
     */
    private lateinit var mMessageReceiver: MqttMessageReceiver

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout has to be set first, because the synthetic view properties and findViewById
        // calls used below resolve against it.
        setContentView(R.layout.activity_live_match_insights)
        AnalyticsHelper.getInstance(this)
        Fabric.with(this, Crashlytics())
        title = getString(R.string.title_match_insight, "(Live)")
        val actionBar = supportActionBar
        // Zero elevation removes the action bar's shadow above the match header.
        actionBar!!.elevation = 0f

        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        // matchId is read before the MQTT connection and before the loads in setupLayouts, since
        // both use it. A missing extra leaves it at 0.
        matchId = intent.getIntExtra("match_id", 0)
        mMessageReceiver = MqttMessageReceiver()
        // The arguments false and 1 are passed as they stand. Messages from this connection reach
        // the screen through the receiver registered in onResume, which filters them by matchId.
        NorviRex.getInstance().connectMqtt(matchId, false, 1)
        NorviRex.getInstance().setMatchTypeAndSubscribeInsights(1) // live match
        // setupViews runs first so every RecyclerView has its layout manager and touch listener
        // before setupLayouts starts the first request.
        setupViews()
        setupLayouts()
        // The analytics call is wrapped, so a failure there is only printed and does not stop
        // creation after the views are set up.
        try {
            AnalyticsHelper.getInstance(this).logEvent("Live_Match_Insights_Visits")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Starts the match-detail load, then hides the lazily loaded sections and marks them as
     * unrequested. Only after that does it attach the scroll listener that requests them.
     */
    private fun setupLayouts() {
        loadLiveMatchDetail()
        // INVISIBLE keeps each section laid out at its full height. consumeVisibility compares
        // that height against the visible part before a section is requested.
        layBattingOrder.visibility = View.INVISIBLE

        layFightingTotal.visibility = View.INVISIBLE

        layBestBatsman.visibility = View.INVISIBLE

        layBestBowler.visibility = View.INVISIBLE

        layBowlersToAttack.visibility = View.INVISIBLE

        layAttackingBatsman.visibility = View.INVISIBLE

        layWicketTackingBowlers.visibility = View.INVISIBLE

        layBowlingOrder.visibility = View.INVISIBLE

        // Tag 1 means a section has not been requested yet. The scroll listener checks seven of
        // these containers. The fighting-total section is requested through the match-detail chain
        // instead, and populateFightingTotal sets its tag to 0.
        layBattingOrder.tag = 1
        layFightingTotal.tag = 1
        layBestBatsman.tag = 1
        layBestBowler.tag = 1
        layBowlersToAttack.tag = 1
        layAttackingBatsman.tag = 1
        layWicketTackingBowlers.tag = 1
        layBowlingOrder.tag = 1

        // Each section loads its data the first time it is fully scrolled into view
        nestedScrollView.getViewTreeObserver().addOnScrollChangedListener(object : ViewTreeObserver.OnScrollChangedListener {
            // Runs on every scroll change of the outer view. Each section is checked on its own,
            // so one scroll can start several requests when several sections become fully visible
            // together.
            override fun onScrollChanged() {
                val scrollBounds = Rect()
                nestedScrollView!!.getHitRect(scrollBounds)

                // consumeVisibility clears the tag before the request starts, so scrolling
                // requests a section at most once, even if that request fails. The batting order
                // can still be reloaded through the swap button and through insight messages.
                if (consumeVisibility(layBattingOrder)) {
                    loadSuggestedBattingOrder()
                }
                if (consumeVisibility(layBowlingOrder)) {
                    loadBowlingOrderInsights()
                }
                if (consumeVisibility(layBestBatsman)) {
                    loadTopThreeBatsman()
                }

                if (consumeVisibility(layBestBowler)) {
                    loadTopThreeBowler()
                }

                if (consumeVisibility(layAttackingBatsman)) {
                    loadAttackingBatsman()
                }

                if (consumeVisibility(layWicketTackingBowlers)) {
                    loadWicketTackingBowlers()
                }

                if (consumeVisibility(layBowlersToAttack)) {
                    loadBowlersToAttack()
                }
            }
        })
    }

    // True only once per view: when it is fully visible while its tag is still 1
    private fun consumeVisibility(view: View?): Boolean {
        // getLocalVisibleRect returns false when no part of the view is on screen, and the height
        // test requires the whole view to be visible. Example: a 600 px section with 450 px
        // showing returns false and keeps tag 1. Once all 600 px show, it returns true and sets
        // tag 0, and every later call returns false. The !! and the Int cast throw when the view
        // is null or its tag is not an Int, so each checked view needs the tag set in
        // setupLayouts.
        val bounds = Rect()
        if (view!!.getLocalVisibleRect(bounds)) {
            if ((view.tag as Int) == 1 && bounds.height() >= view.height) {
                view.tag = 0
                return true
            }
        }
        return false
    }


    /**
     * Inflates the shared search menu and leaves only the info item visible. Returning true makes
     * the menu show.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {

        menuInflater.inflate(R.menu.menu_search, menu)
        val itemFilter = menu.findItem(R.id.action_filter)
        val itemSearch = menu.findItem(R.id.action_search)
        val itemInfo = menu.findItem(R.id.action_info)
        itemFilter.isVisible = false
        itemSearch.isVisible = false
        itemInfo.isVisible = true
        return true
    }

    /**
     * Home sets RESULT_OK and goes back through onBackPressed, which also runs this class's
     * re-subscription. Every item, handled or not, is then passed on to super.
     */
    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        if (item!!.itemId == android.R.id.home) {
            setResult(Activity.RESULT_OK)
            onBackPressed()

        } else if (item.itemId == R.id.action_info) {
            showInfoDialog()
        }
        return super.onOptionsItemSelected(item)
    }


    /**
     * Shows the general insights help text in an alert whose OK button only dismisses it.
     */
    private fun showInfoDialog() {
        val dismissListener = DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() }
        AppUtils.showAlertDialog(this, getString(R.string.menu_match_insight), getString(R.string.info_match_insights),
                getString(R.string.btn_ok), "", dismissListener, true)

    }
    private var suggestedBattingOrderFragment: SuggestedBattingOrderFragment? = null
    lateinit var bowlersToAttackAdapterTeamB: PlayerStatsAdapter

    lateinit var bestBatsmen: TopThreeBatsman
    lateinit var bestBowlers: TopThreeBatsman
    lateinit var attackingBatsmen: TopThreeBatsman
    lateinit var wicketTakingBowlers: TopThreeBatsman



    /**
     * Wires up the views that exist before any data arrives. This activity becomes the click
     * listener for the tab labels and for every info, share, filter and swap icon. Each list gets
     * a vertical layout manager, and each player list gets a touch listener that opens player
     * screens. Nothing here reads response data; the adapters the listeners use are created later
     * by the show methods.
     */
    private fun setupViews() {
        setupLineChart(findViewById<LineChart>(R.id.chartOverComparision))
        typeface = Typeface.createFromAsset(assets, getString(R.string.font_sourcesans_pro_regular))
        findViewById<SquaredImageView>(R.id.ivFilterFightingTotal).setOnClickListener(this)
        findViewById<TextView>(R.id.txtFielder1).setOnClickListener(this)
        findViewById<TextView>(R.id.txtFielder2).setOnClickListener(this)
        findViewById<TextView>(R.id.txtFielder1Bowling).setOnClickListener(this)
        findViewById<TextView>(R.id.txtFielder2Bowling).setOnClickListener(this)
        findViewById<SquaredImageView>(R.id.ivSwapBattingOrder).setOnClickListener(this)
        findViewById<SquaredImageView>(R.id.ivInfoBattingOrder).setOnClickListener(this)
        findViewById<SquaredImageView>(R.id.ivShareBattingOrder).setOnClickListener(this)
        findViewById<SquaredImageView>(R.id.ivInfoFightingTotal).setOnClickListener(this)
        findViewById<SquaredImageView>(R.id.ivShareFightingTotal).setOnClickListener(this)
        findViewById<SquaredImageView>(R.id.ivInfoBestBatsman).setOnClickListener(this)
        findViewById<SquaredImageView>(R.id.ivShareBestBatsman).setOnClickListener(this)
        findViewById<SquaredImageView>(R.id.ivInfoBestBowler).setOnClickListener(this)
        findViewById<SquaredImageView>(R.id.ivShareBestBowler).setOnClickListener(this)
        findViewById<SquaredImageView>(R.id.ivInfoBowlersToAttack).setOnClickListener(this)
        findViewById<SquaredImageView>(R.id.ivShareBowlersToAttack).setOnClickListener(this)
        findViewById<SquaredImageView>(R.id.ivInfoAttackingBatsman).setOnClickListener(this)
        findViewById<SquaredImageView>(R.id.ivShareAttackingBatsman).setOnClickListener(this)
        findViewById<SquaredImageView>(R.id.ivInfoWicketTackingBowlers).setOnClickListener(this)
        findViewById<SquaredImageView>(R.id.ivShareWicketTackingBowlers).setOnClickListener(this)
        findViewById<SquaredImageView>(R.id.ivInfoBowlingOrder).setOnClickListener(this)
        findViewById<SquaredImageView>(R.id.ivShareBowlingOrder).setOnClickListener(this)
        findViewById<SquaredImageView>(R.id.ivInfoOverComparision).setOnClickListener(this)
        findViewById<SquaredImageView>(R.id.ivShareOverComparision).setOnClickListener(this)
        findViewById<SquaredImageView>(R.id.ivInfoTargetScore).setOnClickListener(this)
        findViewById<SquaredImageView>(R.id.ivShareTargetScore).setOnClickListener(this)

        // Each RecyclerView gets its own LinearLayoutManager, because RecyclerView rejects a
        // layout manager that is already attached to another list.
        val layoutManagerBestBatsmanA = LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL,
                false)
        val layoutManagerBestBatsmanB = LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL,
                false)

        val layoutManagerBestBowlerA = LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL,
                false)

        val layoutManagerBestBowlerB = LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL,
                false)
        val layoutManagerBowlersToAttackA = LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL,
                false)
        val layoutManagerBowlersToAttackB = LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL,
                false)

        val layoutManagerAttackingBatsmanA = LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL,
                false)
        val layoutManagerAttackingBatsmanB = LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL,
                false)

        val layoutManagerTeamAWicketTackingBowlers = LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL,
                false)
        val layoutManagerTeamBWicketTackingBowlers = LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL,
                false)

        val layoutManagerFightingTotal = LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL,
                false)


        val recyclerViewBestBatsmanA = findViewById<RecyclerView>(R.id.recycleTeamABestBatsman)
        recyclerViewBestBatsmanA.layoutManager = layoutManagerBestBatsmanA
        val recyclerViewBestBatsmanB = findViewById<RecyclerView>(R.id.recycleTeamBBestBatsman)
        recyclerViewBestBatsmanB.layoutManager = layoutManagerBestBatsmanB
        val recyclerViewBestBowlerA = findViewById<RecyclerView>(R.id.recycleTeamABestBowler)
        recyclerViewBestBowlerA.layoutManager = layoutManagerBestBowlerA
        val recyclerViewBestBowlerB = findViewById<RecyclerView>(R.id.recycleTeamBBestBowler)
        recyclerViewBestBowlerB.layoutManager = layoutManagerBestBowlerB
        val recyclerViewBowlersToAttackA = findViewById<RecyclerView>(R.id.recycleTeamABowlersToAttack)
        recyclerViewBowlersToAttackA.layoutManager = layoutManagerBowlersToAttackA
        val recyclerViewBowlersToAttackB = findViewById<RecyclerView>(R.id.recycleTeamBBowlersToAttack)
        recyclerViewBowlersToAttackB.layoutManager = layoutManagerBowlersToAttackB
        val recyclerViewAttackingBatsmanA = findViewById<RecyclerView>(R.id.recycleTeamAAttackingBatsman)
        recyclerViewAttackingBatsmanA.layoutManager = layoutManagerAttackingBatsmanA
        val recyclerViewAttackingBatsmanB = findViewById<RecyclerView>(R.id.recycleTeamBAttackingBatsman)
        recyclerViewAttackingBatsmanB.layoutManager = layoutManagerAttackingBatsmanB
        val recyclerViewTeamAWicketTackingBowlers = findViewById<RecyclerView>(R.id.recycleTeamAWicketTackingBowlers)
        recyclerViewTeamAWicketTackingBowlers.layoutManager = layoutManagerTeamAWicketTackingBowlers
        val recyclerViewTeamBWicketTackingBowlers = findViewById<RecyclerView>(R.id.recycleTeamBWicketTackingBowlers)
        recyclerViewTeamBWicketTackingBowlers.layoutManager = layoutManagerTeamBWicketTackingBowlers

        val recyclerViewFightingTotal = findViewById<RecyclerView>(R.id.recycleFightingTotal)
        recyclerViewFightingTotal.layoutManager = layoutManagerFightingTotal
        // Nested scrolling is turned off on the lists so the outer nestedScrollView handles
        // scrolling; its scroll listener is what starts the lazy loads.
        recyclerViewFightingTotal.isNestedScrollingEnabled=false

        recyclerViewBestBatsmanA.isNestedScrollingEnabled = false
        recyclerViewBestBatsmanB.isNestedScrollingEnabled = false
        recyclerViewBestBowlerA.isNestedScrollingEnabled = false
        recyclerViewBestBowlerB.isNestedScrollingEnabled = false
        recyclerViewBowlersToAttackA.isNestedScrollingEnabled = false
        recyclerViewBowlersToAttackB.isNestedScrollingEnabled = false
        recyclerViewAttackingBatsmanA.isNestedScrollingEnabled = false
        recyclerViewAttackingBatsmanB.isNestedScrollingEnabled = false
        recyclerViewTeamAWicketTackingBowlers.isNestedScrollingEnabled = false
        recyclerViewTeamBWicketTackingBowlers.isNestedScrollingEnabled = false
        val spacing = resources.getDimensionPixelSize(R.dimen.dp_8)


        // Sets one column with the dp_8 dimension, already converted to pixels above, as the
        // spacing around the fighting-total cards.
        recyclerViewFightingTotal!!.addItemDecoration(GridSpacingItemDecoration(1, spacing, true, 0))


        // Taps on a row's icons open the player's wagon wheel, types of wickets or profile.
        recyclerViewBestBatsmanA.addOnItemTouchListener(object : OnItemClickListener() {
            // Child clicks arrive with the index of the tapped row, and the adapter's data list at
            // that index supplies the player id and name. Each player screen opened here gets
            // teamId -1 and the match_inning of liveMatchDetail.
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                super.onItemChildClick(adapter, view, position)

                when (view!!.id) {
                    R.id.ivTopPlayerWagonWheel,R.id.tvTopPlayerWagonWheel -> {
                        val intent = Intent(this@LiveMatchInsightsActivityKt, PlayerWagonWheelActivityKt::class.java)
                        intent.putExtra("playerId", bestBatsmanAdapterTeamA!!.data[position].playerId)
                        intent.putExtra("playerName", bestBatsmanAdapterTeamA!!.data[position].playerName)
                        intent.putExtra("teamId", -1)
                        intent.putExtra("isBatsman", true)
                        // ball_type is added only when liveMatchDetail and its ballType are both
                        // non-null, so the receiving screen may find the extra absent.
                        liveMatchDetail?.ballType?.let { intent.putExtra("ball_type", it) }
                        intent.putExtra("match_inning", liveMatchDetail?.matchInning)
                        startActivity(intent)
                    }

                    R.id.ivPlayer -> {
                        AppUtils.openPlayerProfile(this@LiveMatchInsightsActivityKt, bestBatsmanAdapterTeamA!!.data[position].playerId, null, null)
                    }
                }
            }

            // Taps on a row outside its registered child views do nothing.
            override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {

            }
        })

        // Team B's best batsmen have the same wagon-wheel and profile targets, read from
        // bestBatsmanAdapterTeamB with isBatsman true.
        recyclerViewBestBatsmanB.addOnItemTouchListener(object : OnItemClickListener() {
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                super.onItemChildClick(adapter, view, position)
                when (view!!.id) {
                    R.id.ivTopPlayerWagonWheel,R.id.tvTopPlayerWagonWheel -> {
                        val intent = Intent(this@LiveMatchInsightsActivityKt, PlayerWagonWheelActivityKt::class.java)
                        intent.putExtra("playerId", bestBatsmanAdapterTeamB!!.data[position].playerId)
                        intent.putExtra("playerName", bestBatsmanAdapterTeamB!!.data[position].playerName)
                        intent.putExtra("teamId", -1)
                        intent.putExtra("isBatsman", true)
                        liveMatchDetail?.ballType?.let { intent.putExtra("ball_type", it) }
                        intent.putExtra("match_inning", liveMatchDetail?.matchInning)
                        startActivity(intent)
                    }

                    R.id.ivPlayer -> {
                        AppUtils.openPlayerProfile(this@LiveMatchInsightsActivityKt, bestBatsmanAdapterTeamB!!.data[position].playerId, null, null)
                    }
                }

            }

            override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {

            }
        })

        // Bowler lists add a types-of-wickets target next to the wagon wheel and the profile, and
        // send isBatsman false to both player screens.
        recyclerViewBestBowlerA.addOnItemTouchListener(object : OnItemClickListener() {
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                super.onItemChildClick(adapter, view, position)
                when (view!!.id) {
                    R.id.ivTopPlayerWagonWheel, R.id.tvTopPlayerWagonWheel -> {
                        val intent = Intent(this@LiveMatchInsightsActivityKt, PlayerWagonWheelActivityKt::class.java)
                        intent.putExtra("playerId", bestBowlerAdapterTeamA!!.data[position].playerId)
                        intent.putExtra("playerName", bestBowlerAdapterTeamA!!.data[position].playerName)
                        intent.putExtra("teamId", -1)
                        intent.putExtra("isBatsman", false)
                        liveMatchDetail?.ballType?.let { intent.putExtra("ball_type", it) }
                        intent.putExtra("match_inning", liveMatchDetail?.matchInning)
                        startActivity(intent)
                    }

                    // The types-of-wickets screen takes the same extras as the wagon wheel in a
                    // different order; extras are keyed by name, so the order has no effect.
                    R.id.ivTopPlayerTypesOfWickets, R.id.tvTopPlayerTypesOfWickets -> {
                        val intent = Intent(this@LiveMatchInsightsActivityKt, PlayerTypesOfWicketsActivityKt::class.java)
                        intent.putExtra("playerId", bestBowlerAdapterTeamA!!.data[position].playerId)
                        intent.putExtra("teamId", -1)
                        intent.putExtra("playerName", bestBowlerAdapterTeamA!!.data[position].playerName)
                        intent.putExtra("isBatsman", false)
                        liveMatchDetail?.ballType?.let { intent.putExtra("ball_type", it) }
                        intent.putExtra("match_inning", liveMatchDetail?.matchInning)
                        startActivity(intent)
                    }

                    R.id.ivPlayer -> {
                        AppUtils.openPlayerProfile(this@LiveMatchInsightsActivityKt, bestBowlerAdapterTeamA!!.data[position].playerId, null, null)
                    }
                }

            }

            override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {

            }
        })

        // Same three targets as team A's bowlers. The when branches are in another order, which
        // changes nothing because the ids are distinct.
        recyclerViewBestBowlerB.addOnItemTouchListener(object : OnItemClickListener() {
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                super.onItemChildClick(adapter, view, position)
                when (view!!.id) {
                    R.id.ivTopPlayerTypesOfWickets, R.id.tvTopPlayerTypesOfWickets -> {
                        val intent = Intent(this@LiveMatchInsightsActivityKt, PlayerTypesOfWicketsActivityKt::class.java)
                        intent.putExtra("playerId", bestBowlerAdapterTeamB!!.data[position].playerId)
                        intent.putExtra("teamId", -1)
                        intent.putExtra("playerName", bestBowlerAdapterTeamB!!.data[position].playerName)
                        intent.putExtra("isBatsman", false)
                        liveMatchDetail?.ballType?.let { intent.putExtra("ball_type", it) }
                        intent.putExtra("match_inning", liveMatchDetail?.matchInning)
                        startActivity(intent)
                    }
                    R.id.ivTopPlayerWagonWheel,R.id.tvTopPlayerWagonWheel -> {
                        val intent = Intent(this@LiveMatchInsightsActivityKt, PlayerWagonWheelActivityKt::class.java)
                        intent.putExtra("playerId", bestBowlerAdapterTeamB!!.data[position].playerId)
                        intent.putExtra("playerName", bestBowlerAdapterTeamB!!.data[position].playerName)
                        intent.putExtra("teamId", -1)
                        intent.putExtra("isBatsman", false)
                        liveMatchDetail?.ballType?.let { intent.putExtra("ball_type", it) }
                        intent.putExtra("match_inning", liveMatchDetail?.matchInning)
                        startActivity(intent)
                    }
                    R.id.ivPlayer -> {
                        AppUtils.openPlayerProfile(this@LiveMatchInsightsActivityKt, bestBowlerAdapterTeamB!!.data[position].playerId, null, null)
                    }
                }

            }

            override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {

            }
        })


        // Bowlers-to-attack rows read manageableBowlerAdapterTeamA, the PlayerStatsAdapter that
        // showBowlersToAttack assigns, and open the same bowler screens as the best-bowler lists.
        recyclerViewBowlersToAttackA.addOnItemTouchListener(object : OnItemClickListener() {
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                super.onItemChildClick(adapter, view, position)
                when (view!!.id) {
                    R.id.ivTopPlayerWagonWheel, R.id.tvTopPlayerWagonWheel -> {
                        val intent = Intent(this@LiveMatchInsightsActivityKt, PlayerWagonWheelActivityKt::class.java)
                        intent.putExtra("playerId", manageableBowlerAdapterTeamA!!.data[position].playerId)
                        intent.putExtra("playerName", manageableBowlerAdapterTeamA!!.data[position].playerName)
                        intent.putExtra("teamId", -1)
                        intent.putExtra("isBatsman", false)
                        liveMatchDetail?.ballType?.let { intent.putExtra("ball_type", it) }
                        intent.putExtra("match_inning", liveMatchDetail?.matchInning)
                        startActivity(intent)
                    }

                    R.id.ivTopPlayerTypesOfWickets, R.id.tvTopPlayerTypesOfWickets -> {
                        val intent = Intent(this@LiveMatchInsightsActivityKt, PlayerTypesOfWicketsActivityKt::class.java)
                        intent.putExtra("playerId", manageableBowlerAdapterTeamA!!.data[position].playerId)
                        intent.putExtra("teamId", -1)
                        intent.putExtra("playerName", manageableBowlerAdapterTeamA!!.data[position].playerName)
                        intent.putExtra("isBatsman", false)
                        liveMatchDetail?.ballType?.let { intent.putExtra("ball_type", it) }
                        intent.putExtra("match_inning", liveMatchDetail?.matchInning)
                        startActivity(intent)
                    }

                    R.id.ivPlayer -> {
                        AppUtils.openPlayerProfile(this@LiveMatchInsightsActivityKt, manageableBowlerAdapterTeamA!!.data[position].playerId, null, null)
                    }
                }

            }

            override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {

            }
        })

        // Team B counterpart of the list above, reading manageableBowlerAdapterTeamB.
        recyclerViewBowlersToAttackB.addOnItemTouchListener(object : OnItemClickListener() {
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                super.onItemChildClick(adapter, view, position)
                when (view!!.id) {

                    R.id.ivTopPlayerTypesOfWickets, R.id.tvTopPlayerTypesOfWickets -> {
                        val intent = Intent(this@LiveMatchInsightsActivityKt, PlayerTypesOfWicketsActivityKt::class.java)
                        intent.putExtra("playerId", manageableBowlerAdapterTeamB!!.data[position].playerId)
                        intent.putExtra("teamId", -1)
                        intent.putExtra("playerName", manageableBowlerAdapterTeamB!!.data[position].playerName)
                        intent.putExtra("isBatsman", false)
                        liveMatchDetail?.ballType?.let { intent.putExtra("ball_type", it) }
                        intent.putExtra("match_inning", liveMatchDetail?.matchInning)
                        startActivity(intent)
                    }
                    R.id.ivTopPlayerWagonWheel, R.id.tvTopPlayerWagonWheel -> {
                        val intent = Intent(this@LiveMatchInsightsActivityKt, PlayerWagonWheelActivityKt::class.java)
                        intent.putExtra("playerId", manageableBowlerAdapterTeamB!!.data[position].playerId)
                        intent.putExtra("playerName", manageableBowlerAdapterTeamB!!.data[position].playerName)
                        intent.putExtra("teamId", -1)
                        intent.putExtra("isBatsman", false)
                        liveMatchDetail?.ballType?.let { intent.putExtra("ball_type", it) }
                        intent.putExtra("match_inning", liveMatchDetail?.matchInning)
                        startActivity(intent)
                    }

                    R.id.ivPlayer -> {
                        AppUtils.openPlayerProfile(this@LiveMatchInsightsActivityKt, manageableBowlerAdapterTeamB!!.data[position].playerId, null, null)
                    }
                }

            }

            override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {

            }
        })


        // Attacking batsmen open either the wagon wheel as batsmen (isBatsman true) or the
        // profile; this list has no types-of-wickets target.
        recyclerViewAttackingBatsmanA.addOnItemTouchListener(object : OnItemClickListener() {
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                super.onItemChildClick(adapter, view, position)
                when (view!!.id) {
                    R.id.ivTopPlayerWagonWheel,R.id.tvTopPlayerWagonWheel -> {
                        val intent = Intent(this@LiveMatchInsightsActivityKt, PlayerWagonWheelActivityKt::class.java)
                        intent.putExtra("playerId", attackingPlayerAdapterTeamA!!.data[position].playerId)
                        intent.putExtra("playerName", attackingPlayerAdapterTeamA!!.data[position].playerName)
                        intent.putExtra("teamId", -1)
                        intent.putExtra("isBatsman", true)
                        liveMatchDetail?.ballType?.let { intent.putExtra("ball_type", it) }
                        intent.putExtra("match_inning", liveMatchDetail?.matchInning)
                        startActivity(intent)
                    }

                    R.id.ivPlayer -> {
                        AppUtils.openPlayerProfile(this@LiveMatchInsightsActivityKt, attackingPlayerAdapterTeamA!!.data[position].playerId, null, null)
                    }
                }

            }

            override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {

            }
        })


        // Team B counterpart of the list above, reading attackingPlayerAdapterTeamB.
        recyclerViewAttackingBatsmanB.addOnItemTouchListener(object : OnItemClickListener() {
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                super.onItemChildClick(adapter, view, position)
                when (view!!.id) {
                    R.id.ivTopPlayerWagonWheel,R.id.tvTopPlayerWagonWheel -> {
                        val intent = Intent(this@LiveMatchInsightsActivityKt, PlayerWagonWheelActivityKt::class.java)
                        intent.putExtra("playerId", attackingPlayerAdapterTeamB!!.data[position].playerId)
                        intent.putExtra("playerName", attackingPlayerAdapterTeamB!!.data[position].playerName)
                        intent.putExtra("teamId", -1)
                        intent.putExtra("isBatsman", true)
                        liveMatchDetail?.ballType?.let { intent.putExtra("ball_type", it) }
                        intent.putExtra("match_inning", liveMatchDetail?.matchInning)
                        startActivity(intent)
                    }

                    R.id.ivPlayer -> {
                        AppUtils.openPlayerProfile(this@LiveMatchInsightsActivityKt, attackingPlayerAdapterTeamB!!.data[position].playerId, null, null)
                    }
                }

            }

            override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {

            }
        })

        // Wicket-taking rows read wicketTaikingBowlersAdapterTeamA, the field that
        // showWicketTakingBowlers assigns. They offer the wagon wheel, types of wickets and the
        // profile, all with isBatsman false.
        recyclerViewTeamAWicketTackingBowlers.addOnItemTouchListener(object : OnItemClickListener() {
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                super.onItemChildClick(adapter, view, position)
                when (view!!.id) {
                    R.id.ivTopPlayerWagonWheel, R.id.tvTopPlayerWagonWheel -> {
                        val intent = Intent(this@LiveMatchInsightsActivityKt, PlayerWagonWheelActivityKt::class.java)
                        intent.putExtra("playerId", wicketTaikingBowlersAdapterTeamA!!.data[position].playerId)
                        intent.putExtra("playerName", wicketTaikingBowlersAdapterTeamA!!.data[position].playerName)
                        intent.putExtra("teamId", -1)
                        intent.putExtra("isBatsman", false)
                        liveMatchDetail?.ballType?.let { intent.putExtra("ball_type", it) }
                        intent.putExtra("match_inning", liveMatchDetail?.matchInning)
                        startActivity(intent)
                    }

                    R.id.ivTopPlayerTypesOfWickets, R.id.tvTopPlayerTypesOfWickets -> {
                        val intent = Intent(this@LiveMatchInsightsActivityKt, PlayerTypesOfWicketsActivityKt::class.java)
                        intent.putExtra("playerId", wicketTaikingBowlersAdapterTeamA!!.data[position].playerId)
                        intent.putExtra("teamId", -1)
                        intent.putExtra("playerName", wicketTaikingBowlersAdapterTeamA!!.data[position].playerName)
                        intent.putExtra("isBatsman", false)
                        liveMatchDetail?.ballType?.let { intent.putExtra("ball_type", it) }
                        intent.putExtra("match_inning", liveMatchDetail?.matchInning)
                        startActivity(intent)
                    }
                    R.id.ivPlayer -> {
                        AppUtils.openPlayerProfile(this@LiveMatchInsightsActivityKt, wicketTaikingBowlersAdapterTeamA!!.data[position].playerId, null, null)
                    }
                }

            }

            override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {

            }
        })

        recyclerViewTeamBWicketTackingBowlers.addOnItemTouchListener(object : OnItemClickListener() {
            // As for team A.
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                super.onItemChildClick(adapter, view, position)
                when (view!!.id) {
                    R.id.ivTopPlayerWagonWheel,R.id.tvTopPlayerWagonWheel -> {
                        val intent = Intent(this@LiveMatchInsightsActivityKt, PlayerWagonWheelActivityKt::class.java)
                        intent.putExtra("playerId", wicketTaikingBowlersAdapterTeamB!!.data[position].playerId)
                        intent.putExtra("playerName", wicketTaikingBowlersAdapterTeamB!!.data[position].playerName)
                        intent.putExtra("teamId", -1)
                        intent.putExtra("isBatsman", false)
                        liveMatchDetail?.ballType?.let { intent.putExtra("ball_type", it) }
                        intent.putExtra("match_inning", liveMatchDetail?.matchInning)
                        startActivity(intent)
                    }
                    R.id.ivTopPlayerTypesOfWickets, R.id.tvTopPlayerTypesOfWickets -> {
                        val intent = Intent(this@LiveMatchInsightsActivityKt, PlayerTypesOfWicketsActivityKt::class.java)
                        intent.putExtra("playerId", wicketTaikingBowlersAdapterTeamB!!.data[position].playerId)
                        intent.putExtra("teamId", -1)
                        intent.putExtra("playerName", wicketTaikingBowlersAdapterTeamB!!.data[position].playerName)
                        intent.putExtra("isBatsman", false)
                        liveMatchDetail?.ballType?.let { intent.putExtra("ball_type", it) }
                        intent.putExtra("match_inning", liveMatchDetail?.matchInning)
                        startActivity(intent)
                    }

                    R.id.ivPlayer -> {
                        AppUtils.openPlayerProfile(this@LiveMatchInsightsActivityKt, wicketTaikingBowlersAdapterTeamB!!.data[position].playerId, null, null)
                    }
                }

            }

            override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {

            }
        })


    }
    internal lateinit var battingSummary: PlayerStatsAdapter



    /**
     * Builds the two-page batting pager once. Page 0 holds team A's order and page 1 team B's;
     * both are empty SuggestedBattingOrderFragment instances until loadBattingPage fills them.
     */
    private fun setupBattingPager() {

        statesPagerAdapter = TabPagerAdapter(supportFragmentManager, 2)

        statesPagerAdapter.addFragment(SuggestedBattingOrderFragment(), "")
        statesPagerAdapter.addFragment(SuggestedBattingOrderFragment(), "")

        // The offscreen limit equals the page count of 2, so the ViewPager keeps both fragments
        // alive, and the instance loadBattingPage fills stays the one that is displayed.
        viewPager!!.offscreenPageLimit = statesPagerAdapter!!.count

        // The listener is attached before the adapter. A page change highlights that page's team
        // tab and then fills the page if its slot is still empty.
        viewPager!!.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                when (position) {
                    0 ->
                        showBattingFirstPage()

                    1 ->
                        showBattingSecondPage()

                }
                // Runs after the highlight for any selected position; with two pages the position
                // is always 0 or 1.
                updateSelectedPage(position)
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })
        viewPager!!.adapter = statesPagerAdapter

    }


    /**
     * Same structure as the batting pager, but populateBowlingOrderViews calls it each time
     * bowling data is shown, so each call installs a new adapter with two fresh fragments.
     */
    private fun setupBowlingPager() {

        statesPagerAdapterBowler = TabPagerAdapter(supportFragmentManager, 2)

        statesPagerAdapterBowler.addFragment(SuggestedBattingOrderFragment(), "")
        statesPagerAdapterBowler.addFragment(SuggestedBattingOrderFragment(), "")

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
        viewPagerBowling!!.adapter = statesPagerAdapterBowler

    }

    /**
     * Sets how the over comparison chart behaves. Touch and horizontal drag stay on so points can
     * be highlighted for the marker, while scaling, pinch zoom and double-tap zoom are off. The
     * right axis is hidden, so only the left axis carries run labels.
     */
    private fun styleLineChart(chart: LineChart?) {

        chart!!.setDrawGridBackground(false)
        chart.description.isEnabled = false
        chart.setDrawBorders(false)

        chart.setTouchEnabled(true)
        chart.isDragEnabled = true
        chart.setScaleEnabled(false)
        chart.setPinchZoom(false)
        chart.setDoubleTapToZoomEnabled(false)

        val xAxis = chart.xAxis
        styleXAxis(xAxis)

        val leftAxis = chart.axisLeft
        styleYAxis(leftAxis)


        val rightAxis = chart.axisRight
        rightAxis.isEnabled = false

        val l = chart.legend
        // The built-in legend is disabled. Team names and colours are shown by the separate views
        // that bindTeamLegend fills, so the styleLegend settings matter only if the legend is
        // enabled again.
        l.isEnabled = false
        chart.setExtraBottomOffset(5f)


        styleLegend(l)


        chart.tag = 1


        styleChartText(chart)

    }

    /**
     * Places the legend at the top left in a horizontal row, with 9-sized square forms and
     * 12-sized grey text in the screen typeface.
     */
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

    /**
     * The left axis starts at 0 with a step of 1, so run labels are whole numbers from zero. Up to
     * 8 labels are requested without forcing the count, and spaceTop 15 leaves 15 percent headroom
     * above the highest score.
     */
    private fun styleYAxis(leftAxis: YAxis) {
        leftAxis.typeface = typeface
        leftAxis.setLabelCount(8, false)
        leftAxis.textSize = 12f
        leftAxis.position = YAxis.YAxisLabelPosition.OUTSIDE_CHART
        leftAxis.spaceTop = 15f
        leftAxis.gridColor = resources.getColor(R.color.dark_gray)
        leftAxis.setDrawGridLines(true)
        leftAxis.textColor = resources.getColor(R.color.gray_sub_title)
        leftAxis.axisMinimum = 0f

        leftAxis.granularity = 1f

        leftAxis.axisLineColor = resources.getColor(R.color.dark_gray)
        leftAxis.setDrawAxisLine(true)
    }

    /**
     * Granularity 1 keeps the x labels on whole overs. The axis sits at the bottom, and vertical
     * grid lines are off.
     */
    private fun styleXAxis(xAxis: XAxis) {
        xAxis.typeface = typeface
        xAxis.textSize = 12f
        xAxis.granularity = 1f
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.textColor = resources.getColor(R.color.gray_sub_title)
        xAxis.axisLineColor = resources.getColor(R.color.dark_gray)

        xAxis.setDrawAxisLine(true)
        xAxis.setDrawGridLines(false)

    }

    /**
     * PAINT_INFO is the paint MPAndroidChart uses for the text shown when a chart has no data,
     * which is what the over chart shows after clear(). This sets that text to 16 dp, grey, in the
     * screen typeface.
     */
    private fun styleChartText(chart: Chart<*>) {

        val l = chart.getPaint(Chart.PAINT_INFO)
        l.textSize = dpToPx(16f)
        l.color = resources.getColor(R.color.gray_sub_title)
        l.typeface = typeface
    }

    /**
     * Converts density-independent pixels to pixels for this screen. Example: 16 dp is 32 px at
     * density 2.0 and 48 px at density 3.0.
     */
    fun dpToPx(dp: Float): Float {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                resources.displayMetrics)
    }

    lateinit var pagerAdapter: InsightsPagerAdapter
    lateinit var pagerAdapterBowling: InsightsPagerAdapter
    private var sectionAdapter: SuggestedBowlingAdapter? = null
    private var sectionAdapterBowling: SuggestedBowlingAdapter? = null
    private var suggestedBowlingSections: ArrayList<SuggestedBowlingSection>? = null
    lateinit var wicketTaickingBowlers: TopThreeBatsman

    /**
     * Each branch matches a view id registered in setupViews. Info branches show a card's help
     * text only once its data exists. Share branches set shareView and insightsTitle before
     * sharing. Tab labels switch pages, which triggers the pager listeners.
     */
    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.ivSwapBattingOrder -> {
                // The flag flips before the request is sent, so insight messages that arrive while
                // it runs already parse the newly chosen order.
                battingOrderSwapped = !battingOrderSwapped
                if (battingOrderSwapped) {
                    loadActualBattingOrder()
                } else {
                    loadSuggestedBattingOrder()
                }
            }
            // Shows the help text below the icon with a duration of 0L, as every info branch
            // passes. The icon becomes headerImage inside showToolTip.
            R.id.ivInfoBattingOrder -> if (::suggestedBattingOrder.isInitialized) showToolTip(ivInfoBattingOrder, suggestedBattingOrder.graphConfig!!.helpText, 0L)
            R.id.ivInfoBestBatsman -> {
                if (::topThreeBatsman.isInitialized) {
                    showToolTip(ivInfoBestBatsman, topThreeBatsman.graphConfig!!.helpText, 0L)
                }
            }

            R.id.ivInfoAttackingBatsman -> {
                if (::attackingBatsman.isInitialized) {
                    showToolTip(ivInfoAttackingBatsman, attackingBatsman.graphConfig!!.helpText, 0L)
                }
            }
            R.id.ivInfoBowlersToAttack -> {
                if (::manageableBowler.isInitialized) {
                    showToolTip(ivInfoBowlersToAttack, manageableBowler.graphConfig!!.helpText, 0L)
                }
            }
            R.id.ivInfoWicketTackingBowlers -> {
                if (::wicketTaickingBowlers.isInitialized) {
                    showToolTip(ivInfoWicketTackingBowlers, wicketTaickingBowlers.graphConfig!!.helpText, 0L)
                }
            }
            R.id.ivInfoBestBowler -> {
                if (::topThreeBowler.isInitialized) {
                    showToolTip(ivInfoBestBowler, topThreeBowler.graphConfig!!.helpText, 0L)
                }
            }
            R.id.ivInfoOverComparision -> {
                if (::overWiseRunComparision.isInitialized) {
                    showToolTip(ivInfoOverComparision, overWiseRunComparision.graphConfig!!.helpText, 0L)
                }
            }
            R.id.ivInfoBowlingOrder -> {
                if (::suggestedBowlingOrder.isInitialized) {
                    showToolTip(ivInfoBowlingOrder, suggestedBowlingOrder.graphConfig!!.helpText, 0L)
                }
            }
            R.id.ivInfoFightingTotal -> if (::fightingTotal.isInitialized) showToolTip(ivInfoFightingTotal, fightingTotal.graphConfig!!.helpText, 0L)
            R.id.ivInfoTargetScore -> {
                if (::targetScoreConfig.isInitialized) {
                    showToolTip(ivInfoTargetScore, targetScoreConfig!!.helpText, 0L)
                }
            }
            // Setting currentItem fires onPageSelected only when the page actually changes, which
            // highlights the tab and fills the page. Tapping the tab already shown does nothing
            // further.
            R.id.txtFielder1Bowling -> viewPagerBowling.currentItem = 0
            R.id.txtFielder2Bowling -> viewPagerBowling.currentItem = 1
            // Same behaviour for the batting tabs, going through the batting pager's listener.
            R.id.txtFielder1 -> viewPager.currentItem = 0
            R.id.txtFielder2 -> viewPager.currentItem = 1
            // Shares whichever batting order the card is showing: the actual order's share text
            // when swapped, the suggested one otherwise. A tap before that order is loaded does
            // nothing.
            R.id.ivShareBattingOrder -> {
                if (if (battingOrderSwapped) !::actualSuggestedBattingOrder.isInitialized else !::suggestedBattingOrder.isInitialized) return
                shareView = cardBattingOrder
                if (battingOrderSwapped) {
                    insightsTitle = actualSuggestedBattingOrder.graphConfig!!.shareText
                } else {
                    insightsTitle = suggestedBattingOrder.graphConfig!!.shareText
                }
                shareSelectedCard()
            }
            // Like the info buttons, the share branches check isInitialized first, so a tap
            // before this card's data is assigned does nothing.
            R.id.ivShareBestBatsman -> {
                if (!::topThreeBatsman.isInitialized) return
                shareView = cardBestBatsman
                insightsTitle = topThreeBatsman.graphConfig!!.shareText
                shareSelectedCard()
            }
            R.id.ivShareAttackingBatsman -> {
                if (!::attackingBatsman.isInitialized) return
                shareView = cardAttackingBatsman
                insightsTitle = attackingBatsman.graphConfig!!.shareText
                shareSelectedCard()
            }
            R.id.ivShareBowlersToAttack -> {
                if (!::manageableBowler.isInitialized) return
                shareView = cardBowlersToAttack
                insightsTitle = manageableBowler.graphConfig!!.shareText
                shareSelectedCard()
            }
            R.id.ivShareWicketTackingBowlers -> {
                if (!::wicketTaickingBowlers.isInitialized) return
                shareView = cardWicketTackingBowlers
                insightsTitle = wicketTaickingBowlers.graphConfig!!.shareText
                shareSelectedCard()
            }
            R.id.ivShareBestBowler -> {
                if (!::topThreeBowler.isInitialized) return
                shareView = cardBestBowler
                insightsTitle = topThreeBowler.graphConfig!!.shareText
                shareSelectedCard()
            }
            R.id.ivShareOverComparision -> {
                if (!::overWiseRunComparision.isInitialized) return
                shareView = cardOverComparision
                insightsTitle = overWiseRunComparision.graphConfig!!.shareText
                shareSelectedCard()
            }
            R.id.ivShareBowlingOrder -> {
                if (!::suggestedBowlingOrder.isInitialized) return
                shareView = cardBowlingOrder
                insightsTitle = suggestedBowlingOrder.graphConfig!!.shareText
                shareSelectedCard()
            }
            R.id.ivShareFightingTotal -> {
                if (!::fightingTotal.isInitialized) return
                shareView = cardFightingTotal
                insightsTitle = fightingTotal.graphConfig!!.shareText
                shareSelectedCard()
            }
            R.id.ivShareTargetScore -> {
                if (!::targetScoreConfig.isInitialized) return
                shareView = cardTargetScore
                insightsTitle = targetScoreConfig.shareText
                shareSelectedCard()
            }
            // Opens the overs filter with filterType "0", the value onItemSelected2 checks to
            // recognise a fighting-total choice, and with the current filterPosition preselected.
            R.id.ivFilterFightingTotal -> {
                showFilterDialog("0", filterPosition)
            }
        }
    }

    // Hides the share buttons, then shares the selected card.
    private fun shareSelectedCard() {
        // The icons are hidden before drawing so they do not appear in the captured card. They
        // come back after the share call, on "not now", on a refused permission and when the
        // bitmap cannot be built.
        setShareButtonsVisible(false)
        checkStoragePermissionAndShare()
    }

    /**
     * Builds the filter list if needed and passes the dialog its arguments: the title, the
     * filterType to echo back, the FilterModel list and the preselected index.
     */
    private fun showFilterDialog(filterType: String?, selectedFilter: Int) {
        buildFilterList()
        var mFilterDialog: InsightsFilterDialog2 = InsightsFilterDialog2.newInstance()
        mFilterDialog.setStyle(DialogFragment.STYLE_NO_TITLE, 0)
        val bundle = Bundle()
        bundle.putString("dialog_title", getString(R.string.select_over_type))
        bundle.putString("filterType", filterType)
        // The cast relies on FilterModel being Parcelable. filterData is non-null here because
        // buildFilterList ran first.
        bundle.putParcelableArrayList("filter_data", filterData as ArrayList<out Parcelable>)
        bundle.putInt("selectedFilter", selectedFilter)
        mFilterDialog.arguments = bundle
        mFilterDialog.isCancelable = true
        val fm = supportFragmentManager
        mFilterDialog.show(fm, "fragment_alert")
    }

    /**
     * Handles only choices whose itemValues is "0", compared ignoring case. The row index becomes
     * the next preselection and also indexes fightingTotal.filterData.overs, which buildFilterList
     * walked in the same order. Example: with overs [6, 10, -1] and row 2 chosen, the row reads as
     * the two-innings label and loadFightingTotal is called with "-1".
     */
    override fun onItemSelected2(position: Int?, itemValues: String?) {
        if (itemValues.equals("0", true)) {
            filterPosition = position!!
            // The orange tint marks that a filter has been applied; nothing in this class turns
            // the icon back.
            applyOrangeFilter(ivFilterFightingTotal)
            // buildFilterList fills only an empty list, so after this reload replaces
            // fightingTotal the dialog keeps the labels built from the first response.
            loadFightingTotal(fightingTotal.filterData!!.overs!![position].toString())
        }
    }

    /**
     * SRC_IN replaces the icon's colours with orange wherever the icon is opaque, so its shape is
     * kept.
     */
    fun applyOrangeFilter(imageView: SquaredImageView) {
        imageView.setColorFilter(ContextCompat.getColor(this, R.color.orange), PorterDuff.Mode.SRC_IN)
    }
    /**
     * A null slot means that page still has to be filled. Both batting-order show methods reset
     * the two batting slots so a refresh fills the pages again.
     */
    private var firstBattingFragment: SuggestedBattingOrderFragment? = null
    private var secondBattingFragment: SuggestedBattingOrderFragment? = null
    private var firstBowlingFragment: SuggestedBattingOrderFragment? = null
    private var secondBowlingFragment: SuggestedBattingOrderFragment? = null
    lateinit var wicketTakingBowlersAdapterTeamA: BatsmanStatsAdapter
    lateinit var wicketTakingBowlersAdapterTeamB: BatsmanStatsAdapter
    lateinit var view: View


    /**
     * Fills filterData once from the current fightingTotal's overs, adding one unselected
     * FilterModel per value in the same order. Example: overs [5, 10, -1] give the labels "5",
     * "10" and the two-innings string.
     */
    private fun buildFilterList() {
        if (filterData == null) filterData = ArrayList()
        if (filterData!!.size == 0) {
            for (position in fightingTotal.filterData?.overs!!.indices) {
                // an overs value of -1 stands for the two-innings filter
                if (fightingTotal.filterData?.overs!![position] == -1) filterData!!.add(FilterModel(getString(R.string.two_inning), false)) else filterData!!.add(
                    FilterModel(
                        fightingTotal.filterData?.overs!![position].toString(),
                        false
                    )
                )
            }
        }
    }

    /**
     * The selected tab gets white text on the dark colour and the other tab the reverse pair. The
     * four highlight methods differ only in which pair of labels they change.
     */
    private fun highlightFirstBattingTab() {
        txtFielder1.setTextColor(Color.WHITE)
        txtFielder2.setTextColor(Color.parseColor("#2A373F"))
        txtFielder1.setBackgroundColor(Color.parseColor("#14212A"))
        txtFielder2.setBackgroundColor(Color.parseColor("#E7E8EA"))
    }

    private fun highlightSecondBattingTab() {
        txtFielder1.setTextColor(Color.parseColor("#2A373F"))
        txtFielder2.setTextColor(Color.WHITE)
        txtFielder1.setBackgroundColor(Color.parseColor("#E7E8EA"))
        txtFielder2.setBackgroundColor(Color.parseColor("#14212A"))
    }

    private fun highlightFirstBowlingTab() {
        txtFielder1Bowling.setTextColor(Color.WHITE)
        txtFielder2Bowling.setTextColor(Color.parseColor("#2A373F"))
        txtFielder1Bowling.setBackgroundColor(Color.parseColor("#14212A"))
        txtFielder2Bowling.setBackgroundColor(Color.parseColor("#E7E8EA"))
    }

    private fun highlightSecondBowlingTab() {
        txtFielder1Bowling.setTextColor(Color.parseColor("#2A373F"))
        txtFielder2Bowling.setTextColor(Color.WHITE)

        txtFielder1Bowling.setBackgroundColor(Color.parseColor("#E7E8EA"))
        txtFielder2Bowling.setBackgroundColor(Color.parseColor("#14212A"))
    }

    /**
     * Fills one batting page at most once per reset. Position 0 takes team A's list and teamAId,
     * and position 1 takes team B's list and teamBId. battingOrderSwapped picks
     * actualSuggestedBattingOrder or suggestedBattingOrder as the source. Any other position, or a
     * page that is not a SuggestedBattingOrderFragment, is left alone.
     */
    private fun loadBattingPage(position: Int) {
        System.out.println(" position "+position)
        val fragment = statesPagerAdapter.getFragment(position)

        // The outer test is the negation of "page 0 holding the fragment". Its else branch handles
        // page 0, and the inner test handles page 1.
        if (position != 0 || fragment !is SuggestedBattingOrderFragment) {
            if (position == 1 && fragment is SuggestedBattingOrderFragment) {
                if (secondBattingFragment == null) {
                    secondBattingFragment = statesPagerAdapter.getFragment(position) as SuggestedBattingOrderFragment?
                    if (secondBattingFragment != null && secondBattingFragment?.activity != null) {
                        // The fragment is filled only once it is attached to an activity, with the
                        // source chosen by the swap flag at the moment of filling.
                        if (battingOrderSwapped) {
                            secondBattingFragment?.showBattingOrder(
                                actualSuggestedBattingOrder.graphDataSuggestedBatting!!.teamB,
                                actualSuggestedBattingOrder.graphConfig!!.titles,
                                actualSuggestedBattingOrder.matchInfo!!.teamBId!!, liveMatchDetail, battingOrderSwapped
                            )
                        } else {
                            secondBattingFragment?.showBattingOrder(
                                suggestedBattingOrder.graphDataSuggestedBatting!!.teamB,
                                suggestedBattingOrder.graphConfig!!.titles,
                                suggestedBattingOrder.matchInfo!!.teamBId!!, liveMatchDetail, battingOrderSwapped
                            )
                        }
                    }
                }
            }
        } else {
            // Page 0 branch, mirroring page 1 with team A's data and teamAId.
            if (firstBattingFragment == null) {
                firstBattingFragment = statesPagerAdapter.getFragment(position) as SuggestedBattingOrderFragment?
                if (firstBattingFragment != null && firstBattingFragment?.activity != null) {
                    if (battingOrderSwapped) {
                        firstBattingFragment?.showBattingOrder(
                            actualSuggestedBattingOrder.graphDataSuggestedBatting!!.teamA,
                            actualSuggestedBattingOrder.graphConfig!!.titles,
                            actualSuggestedBattingOrder.matchInfo!!.teamAId!!, liveMatchDetail, battingOrderSwapped
                        )
                    } else {
                        firstBattingFragment?.showBattingOrder(
                            suggestedBattingOrder.graphDataSuggestedBatting!!.teamA,
                            suggestedBattingOrder.graphConfig!!.titles,
                            suggestedBattingOrder.matchInfo!!.teamAId!!, liveMatchDetail, battingOrderSwapped
                        )
                    }
                }
            }
        }
    }

    /**
     * Uses the same slot pattern for the bowling pages: page 0 gets bowlingSectionsA and page 1
     * gets bowlingSectionsB, each filled once while its fragment is attached.
     */
    private fun loadBowlingPage(position: Int) {
        System.out.println(" position $position")
        val fragment = statesPagerAdapterBowler.getFragment(position)
        if (position != 0 || fragment !is SuggestedBattingOrderFragment) {
            if (position == 1 && fragment is SuggestedBattingOrderFragment) {
                if (secondBowlingFragment == null) {
                    secondBowlingFragment =
                        statesPagerAdapterBowler.getFragment(position) as SuggestedBattingOrderFragment?
                    if (secondBowlingFragment != null && secondBowlingFragment?.activity != null) {
                        // Page 1 shows bowlingSectionsB and page 0 shows bowlingSectionsA, as they
                        // stand when the page is first loaded; later changes to the lists are not
                        // pushed to a page already filled.
                        secondBowlingFragment?.showBowlingOrder(bowlingSectionsB)
                    }
                }
            }
        } else {
            if (firstBowlingFragment == null) {
                firstBowlingFragment =
                    statesPagerAdapterBowler.getFragment(position) as SuggestedBattingOrderFragment?
                if (firstBowlingFragment != null && firstBowlingFragment?.activity != null) {
                    firstBowlingFragment?.showBowlingOrder(bowlingSectionsA)
                }
            }
        }
    }
    private lateinit var battingSection: SuggestedBattingOrderFragment
    /**
     * Assigned only in loadTargetScore. updateTargetScore requests the target config while this is
     * still uninitialized.
     */
    lateinit var graphConfig: GraphConfig

    /**
     * The screen's first request. On failure the header and over comparison cards are hidden and
     * the fighting total is requested directly. On success the header is bound, and the innings
     * decides whether the over comparison loads first. Either way loadFightingTotal is reached
     * once per call, directly or after the over comparison response.
     */
    private fun loadLiveMatchDetail() {
        val dialog = AppUtils.showProgressDialog(this@LiveMatchInsightsActivityKt, true)

        ApiCallManager.enqueue("get_live_match_detail", NorviRex.apiWithHeaders.getLiveMatchDetail(AppUtils.getDeviceId(this@LiveMatchInsightsActivityKt), NorviRex.getInstance().accessToken2, matchId), object : CallbackAdapter() {
            override fun onApiResponse(errorResponse: ErrorResponse?, baseResponse: BaseResponse?) {
                // The dialog closes before the result is inspected, so it closes on both paths.
                AppUtils.dismissDialog(dialog)
                if (errorResponse != null) {
                    Logger.d("err " + errorResponse, arrayOf<Any>())
                    findViewById<CardView>(R.id.cardMatchDetail).visibility = View.GONE
                    findViewById<CardView>(R.id.cardOverComparision).visibility = View.GONE
                    loadFightingTotal("0")
                    return
                }

                gson = Gson()
                val jsonObject = baseResponse?.getData() as JsonObject
                Logger.d("get_live_match_detail" + jsonObject.toString(), arrayOf<Any>())
                // liveMatchDetail is set here and from the insights topic; until then, or after a
                // failed request, it stays null and the batting pages and player screens go
                // without it.
                liveMatchDetail = gson.fromJson(jsonObject.toString(), UpcomingMatchDetail::class.java)
                showLiveMatchDetail()

                // Innings 2 and 4 are the ones populateOverComparisonChart compares against
                // earlier innings; any other value hides the over card and goes straight to the
                // fighting total.
                if (liveMatchDetail?.currentInning == 2 || liveMatchDetail?.currentInning == 4) {
                    findViewById<CardView>(R.id.cardOverComparision).visibility = View.VISIBLE
                    showOverComparison()
                } else {
                    findViewById<CardView>(R.id.cardOverComparision).visibility = View.GONE
                    loadFightingTotal("0")
                }
            }
        })
    }

    /**
     * prediction is sent as given: "0" for the first load, or the overs value chosen in the
     * filter. Failure hides the fighting-total card; success replaces fightingTotal and rebuilds
     * its list.
     */
    private fun loadFightingTotal(prediction: String) {
        val dialog = AppUtils.showProgressDialog(this@LiveMatchInsightsActivityKt, true)

        // The first enqueue argument names the call for ApiCallManager. The device id, access
        // token and matchId go with every request in this class.
        ApiCallManager.enqueue("get_fighting_total_insights", NorviRex.apiWithHeaders.getLiveFightingTotal(AppUtils.getDeviceId(this@LiveMatchInsightsActivityKt), NorviRex.getInstance().accessToken2, matchId, prediction), object : CallbackAdapter() {
            override fun onApiResponse(errorResponse: ErrorResponse?, baseResponse: BaseResponse?) {
                AppUtils.dismissDialog(dialog)
                if (errorResponse != null) {
                    Logger.d("err $errorResponse", arrayOf<Any>())
                    findViewById<CardView>(R.id.cardFightingTotal).visibility = View.GONE
                    return
                }

                gson = Gson()
                val jsonObject = baseResponse?.getData() as JsonObject
                Logger.d("get_fighting_total_insights " + jsonObject.toString(), arrayOf<Any>())
                fightingTotal = gson.fromJson(jsonObject.toString(), FightingTotal::class.java)
                showFightingTotal()
            }
        })
    }

    /**
     * Requested the first time the best-batsman section is fully in view. The result is stored in
     * topThreeBatsman and fills both team lists; on failure the card is hidden.
     */
    private fun loadTopThreeBatsman() {
        val dialog = AppUtils.showProgressDialog(this@LiveMatchInsightsActivityKt, true)

        ApiCallManager.enqueue("get_top_three_batsman", NorviRex.apiWithHeaders.getLiveTopThreeBattingPerformance(AppUtils.getDeviceId(this@LiveMatchInsightsActivityKt), NorviRex.getInstance().accessToken2, matchId), object : CallbackAdapter() {
            override fun onApiResponse(errorResponse: ErrorResponse?, baseResponse: BaseResponse?) {
                AppUtils.dismissDialog(dialog)
                if (errorResponse != null) {
                    Logger.d("err $errorResponse", arrayOf<Any>())
                    findViewById<CardView>(R.id.cardBestBatsman).visibility = View.GONE
                    return
                }

                gson = Gson()
                val jsonObject = baseResponse?.getData() as JsonObject
                Logger.d("get_top_three_batsman " + jsonObject.toString(), arrayOf<Any>())
                val data = gson.fromJson(jsonObject.toString(), TopThreeBatsman::class.java)
                setTopThreeBatsmanTeamA(data)
                showTopBatsmen()
            }
        })
    }

    /**
     * Best-bowler counterpart of the load above; the result goes to topThreeBowler.
     */
    private fun loadTopThreeBowler() {
        val dialog = AppUtils.showProgressDialog(this@LiveMatchInsightsActivityKt, true)

        ApiCallManager.enqueue("get_top_three_bowling", NorviRex.apiWithHeaders.getLiveTopThreeBowlingPerformance(AppUtils.getDeviceId(this@LiveMatchInsightsActivityKt), NorviRex.getInstance().accessToken2, matchId), object : CallbackAdapter() {
            override fun onApiResponse(errorResponse: ErrorResponse?, baseResponse: BaseResponse?) {
                AppUtils.dismissDialog(dialog)
                if (errorResponse != null) {
                    Logger.d("err $errorResponse", arrayOf<Any>())
                    findViewById<CardView>(R.id.cardBestBowler).visibility = View.GONE
                    return
                }

                gson = Gson()
                val jsonObject = baseResponse?.getData() as JsonObject
                Logger.d("get_top_three_bowling " + jsonObject.toString(), arrayOf<Any>())
                val data = gson.fromJson(jsonObject.toString(), TopThreeBatsman::class.java)
                setTopThreeBatsmanSecond(data)
                showTopBowlers()
            }
        })
    }

    /**
     * Reached through loadBowlersToAttack when that section scrolls into view. The result goes to
     * manageableBowler, and failure hides the bowlers-to-attack card.
     */
    private fun loadManageableBowlers() {
        val dialog = AppUtils.showProgressDialog(this@LiveMatchInsightsActivityKt, true)

        ApiCallManager.enqueue("get_manageable_bowlers", NorviRex.apiWithHeaders.getLiveManageableBowlers(AppUtils.getDeviceId(this@LiveMatchInsightsActivityKt), NorviRex.getInstance().accessToken2, matchId), object : CallbackAdapter() {
            override fun onApiResponse(errorResponse: ErrorResponse?, baseResponse: BaseResponse?) {
                AppUtils.dismissDialog(dialog)
                if (errorResponse != null) {
                    Logger.d("err $errorResponse", arrayOf<Any>())
                    findViewById<CardView>(R.id.cardBowlersToAttack).visibility = View.GONE
                    return
                }

                gson = Gson()
                val jsonObject = baseResponse?.getData() as JsonObject
                Logger.d("get_manageable_bowlers " + jsonObject.toString(), arrayOf<Any>())
                val data = gson.fromJson(jsonObject.toString(), TopThreeBatsman::class.java)
                setTopThreeBatsmanThird(data)
                showManageableBowlers()
            }
        })
    }

    /**
     * The result goes to attackingBatsman; failure hides the attacking-batsman card.
     */
    private fun loadAttackingBatsman() {
        val dialog = AppUtils.showProgressDialog(this@LiveMatchInsightsActivityKt, true)

        ApiCallManager.enqueue("get_attacking_batsman", NorviRex.apiWithHeaders.getLiveAttackingBatsman(AppUtils.getDeviceId(this@LiveMatchInsightsActivityKt), NorviRex.getInstance().accessToken2, matchId), object : CallbackAdapter() {
            override fun onApiResponse(errorResponse: ErrorResponse?, baseResponse: BaseResponse?) {
                AppUtils.dismissDialog(dialog)
                if (errorResponse != null) {
                    Logger.d("err $errorResponse", arrayOf<Any>())
                    findViewById<CardView>(R.id.cardAttackingBatsman).visibility = View.GONE
                    return
                }

                gson = Gson()
                val jsonObject = baseResponse?.getData() as JsonObject
                Logger.d("get_attacking_batsman " + jsonObject.toString(), arrayOf<Any>())
                val data = gson.fromJson(jsonObject.toString(), TopThreeBatsman::class.java)
                setTopThreeBatsmanTeamB(data)
                showAttackingBatsman()
            }
        })
    }

    /**
     * The result goes to wicketTaickingBowlers; failure hides the wicket-taking card.
     */
    private fun loadWicketTackingBowlers() {
        val dialog = AppUtils.showProgressDialog(this@LiveMatchInsightsActivityKt, true)

        ApiCallManager.enqueue("get_wicket_tacking_bowlers", NorviRex.apiWithHeaders.getLiveWicketTackingBowlers(AppUtils.getDeviceId(this@LiveMatchInsightsActivityKt), NorviRex.getInstance().accessToken2, matchId), object : CallbackAdapter() {
            override fun onApiResponse(errorResponse: ErrorResponse?, baseResponse: BaseResponse?) {
                AppUtils.dismissDialog(dialog)
                if (errorResponse != null) {
                    Logger.d("err $errorResponse", arrayOf<Any>())
                    findViewById<CardView>(R.id.cardWicketTackingBowlers).visibility = View.GONE
                    return
                }

                gson = Gson()
                val jsonObject = baseResponse?.getData() as JsonObject
                Logger.d("get_wicket_tacking_bowlers " + jsonObject.toString(), arrayOf<Any>())
                val data = gson.fromJson(jsonObject.toString(), TopThreeBatsman::class.java)
                setTopThreeBatsmanFirst(data)
                showWicketTakingBowlers()
            }
        })
    }

    /**
     * Called on the first scroll into view and from the swap button when returning to the
     * suggested order. A failure only logs and leaves the section as it was, which is INVISIBLE if
     * nothing has been shown yet.
     */
    private fun loadSuggestedBattingOrder() {
        val dialog = AppUtils.showProgressDialog(this@LiveMatchInsightsActivityKt, true)

        ApiCallManager.enqueue("get_live_suggested_batting_order_insights", NorviRex.apiWithHeaders.getLiveSuggestedBattingOrder(AppUtils.getDeviceId(this@LiveMatchInsightsActivityKt), NorviRex.getInstance().accessToken2, matchId), object : CallbackAdapter() {
            override fun onApiResponse(errorResponse: ErrorResponse?, baseResponse: BaseResponse?) {
                AppUtils.dismissDialog(dialog)
                if (errorResponse != null) {
                    Logger.d("err $errorResponse", arrayOf<Any>())
                    return
                }

                gson = Gson()
                val jsonObject = baseResponse?.getData() as JsonObject
                Logger.d("get_live_suggested_batting_order_insights " + jsonObject.toString(), arrayOf<Any>())
                suggestedBattingOrder = gson.fromJson(jsonObject.toString(), SuggestedBattingOrder::class.java)
                showSuggestedBattingOrder()
            }
        })
    }

    /**
     * Requested when the swap button switches to the actual order. showActualBattingOrder then
     * tints the swap icon green and refills the pages.
     */
    private fun loadActualBattingOrder() {
        val dialog = AppUtils.showProgressDialog(this@LiveMatchInsightsActivityKt, true)

        ApiCallManager.enqueue("get_live_actual_batting_order_insights", NorviRex.apiWithHeaders.getLiveActualBattingOrder(AppUtils.getDeviceId(this@LiveMatchInsightsActivityKt), NorviRex.getInstance().accessToken2, matchId), object : CallbackAdapter() {
            override fun onApiResponse(errorResponse: ErrorResponse?, baseResponse: BaseResponse?) {
                AppUtils.dismissDialog(dialog)
                if (errorResponse != null) {
                    Logger.d("err $errorResponse", arrayOf<Any>())
                    return
                }

                gson = Gson()
                val jsonObject = baseResponse?.getData() as JsonObject
                Logger.d("get_live_actual_batting_order_insights " + jsonObject.toString(), arrayOf<Any>())
                actualSuggestedBattingOrder = gson.fromJson(jsonObject.toString(), SuggestedBattingOrder::class.java)
                showActualBattingOrder()
            }
        })
    }

    lateinit var tabPagerAdapterA: TabPagerAdapter
    lateinit var tabPagerAdapterB: TabPagerAdapter
    lateinit var insightsAdapter: InsightsPagerAdapter
    private var insightsListAdapterA: SuggestedBowlingAdapter? = null
    private var insightsListAdapterB: SuggestedBowlingAdapter? = null
    var bowlingSectionsA: ArrayList<SuggestedBowlingSection>? = null
    var insightTitles: ArrayList<String>? = null
    private var insightsText: String? = null

    /**
     * Reads the response twice. Gson builds suggestedBowlingOrder for the title and keys, and
     * graph_data is read as org.json so each key can be looked up per team. Both teams get the
     * same section order: one header row per key, followed by that key's bowlers or a placeholder
     * row with -1. Example: keys K1 and K2, with two team A bowlers under K1 and none under K2,
     * give five rows: K1 header, two bowlers, K2 header, placeholder.
     */
    private fun loadBowlingOrderInsights() {
        val pb = AppUtils.showProgressDialog(this, true)
        ApiCallManager.enqueue("get_live_suggested_bowling_order_insights", NorviRex.apiWithHeaders.getLiveSuggestedBowlingOrder(AppUtils.getDeviceId(this), NorviRex.getInstance().accessToken2, matchId), object : CallbackAdapter() {
            override fun onApiResponse(error: ErrorResponse?, baseResponse: BaseResponse?) {
                AppUtils.dismissProgressDialog(pb)
                if (error != null) {
                    Logger.d("err $error")
                    cardBowlingOrder.visibility = View.GONE
                    return
                }
                gson = Gson()
                val jsonObject = baseResponse?.data as JsonObject
                Logger.d("get_live_suggested_bowling_order_insights $jsonObject")
                suggestedBowlingOrder = gson.fromJson(jsonObject.toString(), SuggestedBowlingOrder::class.java)

                // graph_data is taken from the raw JSON so the bowler arrays can be looked up by
                // the config keys with optJSONArray, which returns null for a missing key.
                val graphData = baseResponse.jsonObject.get("graph_data") as JSONObject
                val teamAData = graphData.optJSONObject("team_a")
                val teamBData = graphData.optJSONObject("team_b")

                val graphConfig = suggestedBowlingOrder.graphConfig

                insightTitles = graphConfig!!.keys as ArrayList<String>

                // Both lists are replaced rather than appended to, so a repeat load starts from
                // empty.
                bowlingSectionsA = ArrayList()
                bowlingSectionsB = ArrayList()

                if (insightTitles != null) {
                    // One header per key, followed by its suggested bowlers or a placeholder row
                    (0 until insightTitles!!.size).forEach { i ->
                        val title = insightTitles!![i]
                        val bowlA = teamAData.optJSONArray(title)
                        bowlingSectionsA!!.add(SuggestedBowlingSection(true, insightTitles!![i]))

                        // An absent key and an empty array both lead to the placeholder row.
                        if (bowlA != null && bowlA.length() > 0) {
                            (0 until bowlA.length()).forEach { j ->
                                bowlingSectionsA!!.add(SuggestedBowlingSection(gson.fromJson<SuggestedBowlingOrderData>(bowlA[j].toString(), SuggestedBowlingOrderData::class.java)))
                            }
                        } else {
                            bowlingSectionsA!!.add(SuggestedBowlingSection(SuggestedBowlingOrderData(getString(R.string.no_suggested_player_for_position), -1)))
                        }
                    }

                    (0 until insightTitles!!.size).forEach { i ->
                        val title = insightTitles!![i]
                        val bowlB = teamBData.optJSONArray(title)
                        bowlingSectionsB!!.add(SuggestedBowlingSection(true, insightTitles!![i]))

                        if (bowlB != null && bowlB.length() > 0) {
                            (0 until bowlB.length()).forEach { j ->
                                bowlingSectionsB!!.add(SuggestedBowlingSection(gson.fromJson<SuggestedBowlingOrderData>(bowlB[j].toString(), SuggestedBowlingOrderData::class.java)))
                            }
                        } else {
                            bowlingSectionsB!!.add(SuggestedBowlingSection(SuggestedBowlingOrderData(getString(R.string.no_suggested_player_for_position), -1)))
                        }
                    }

                    // Reached only when keys were present; it fills the bowling card and its first
                    // page.
                    showBowlingOrder()
                } else {
                    cardBowlingOrder.visibility = View.GONE
                }
            }
        })
    }

    /**
     * Loaded only when the detail shows innings 2 or 4. Success fills the chart and its card, and
     * failure hides the card. Both paths then request the fighting total, continuing the chain
     * started by loadLiveMatchDetail.
     */
    private fun loadOverWiseRunComparision() {
        val pb = AppUtils.showProgressDialog(this, true)
        ApiCallManager.enqueue("get_over_wise_run_comparision", NorviRex.apiWithHeaders.getOverWiseRunComparision(AppUtils.getDeviceId(this), NorviRex.getInstance().accessToken2, matchId), object : CallbackAdapter() {
            override fun onApiResponse(error: ErrorResponse?, baseResponse: BaseResponse?) {
                AppUtils.dismissProgressDialog(pb)
                if (error != null) {
                    Logger.d("err $error")
                    cardOverComparision.visibility = View.GONE
                    loadFightingTotal("0")
                    return
                }
                gson = Gson()
                val jsonObject = baseResponse?.data as JsonObject
                Logger.d("get_over_wise_run_comparision $jsonObject")
                overWiseRunComparision = gson.fromJson(jsonObject.toString(), OverWiseRunComparision::class.java)
                populateOverComparision()

                loadFightingTotal("0")
            }
        })
    }

    /**
     * Fetches only the target card's graph_config, used for its title, help text and share text;
     * the figures on that card come from bindMatchHeader. A failure only logs, and the next header
     * bind requests it again because graphConfig is still unset.
     */
    private fun loadTargetScore() {
        val pb = AppUtils.showProgressDialog(this, true)
        ApiCallManager.enqueue("get_target_score", NorviRex.apiWithHeaders.getLiveTargetScore(AppUtils.getDeviceId(this), NorviRex.getInstance().accessToken2, matchId), object : CallbackAdapter() {
            override fun onApiResponse(error: ErrorResponse?, baseResponse: BaseResponse?) {
                AppUtils.dismissProgressDialog(pb)
                if (error != null) {
                    Logger.d("err $error")
                    return
                }
                gson = Gson()
                val jsonObject = baseResponse?.jsonObject
                Logger.d("get_target_score$jsonObject")
                if (jsonObject != null) {
                    graphConfig = gson.fromJson(jsonObject.optJSONObject("graph_config").toString(), GraphConfig::class.java)
                    // The same object becomes targetScoreConfig, which the target card's info and
                    // share buttons check.
                    targetScoreConfig = graphConfig
                    tvTargetScore.text = graphConfig.name
                }
            }
        })
    }

    /**
     * Redraws the over comparison with both teams switched on, labels both axes from the config,
     * shows the share icon and lists the statements when there are any. It runs after the REST
     * load and after each insight message in innings 2 or 4.
     */
    private fun populateOverComparision() {
        populateOverComparisonChart(true, true)

        tvOverComparisionXAxis!!.visibility = View.VISIBLE
        tvOverComparisionYAxis!!.visibility = View.VISIBLE
        ivShareOverComparision!!.visibility = View.VISIBLE

        tvOverComparision.text = overWiseRunComparision.graphConfig!!.name
        tvOverComparisionXAxis!!.text = overWiseRunComparision.graphConfig!!.xAxisText
        tvOverComparisionYAxis!!.text = overWiseRunComparision.graphConfig!!.yAxisText

        bindTeamLegend(tvOverComparisionTeamAName, tvOverComparisionTeamBName,
                ivOverComparisionLegendTeamA, ivOverComparisionLegendTeamB,
                overWiseRunComparision.graphConfig!!)

        // An empty statement list leaves the statement view as it was; a non-empty one gets a new
        // adapter on each call.
        if (overWiseRunComparision.statement.size > 0) {
            recycleStatementOverComparision.visibility = View.VISIBLE
            recycleStatementOverComparision.isNestedScrollingEnabled = false

            recycleStatementOverComparision.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
            recycleStatementOverComparision.adapter = HtmlTextAdapter(this, R.layout.raw_insights_statements, overWiseRunComparision.statement)
        }
    }

    /**
     * Team names come from overWiseRunComparision.matchInfo. config.color[0] colours team A and
     * color[1] colours team B, the same indexes the chart uses for the two lines, so the swatches
     * match the lines. Color.parseColor throws IllegalArgumentException for a string it cannot
     * parse.
     */
    private fun bindTeamLegend(teamANameView: TextView?, teamBNameView: TextView?, teamALegend: SquaredImageView?, teamBLegend: SquaredImageView?, config: GraphConfig) {
        teamANameView!!.text = overWiseRunComparision.matchInfo!!.teamAName
        teamBNameView!!.text = overWiseRunComparision.matchInfo!!.teamBName

        teamALegend!!.setBackgroundColor(Color.parseColor(config.color[0]))
        teamBLegend!!.setBackgroundColor(Color.parseColor(config.color[1]))
    }
    private var squaredImageView: SquaredImageView? = null

    /**
     * Splits graphData into two lines according to liveMatchDetail's currentInning, then builds
     * datasets for whichever teams are checked. Each point carries marker text with both teams'
     * scores at the same list index, so points are paired by their position in the lists, not by
     * over number.
     */
    private fun populateOverComparisonChart(isAChecked: Boolean, isBChecked: Boolean) {

        // teamAGraphData holds team A's line. finalGraphData holds the other line, whose team
        // depends on the innings.
        val teamAGraphData = ArrayList<MatchGraphData>()
        val finalGraphData = ArrayList<MatchGraphData>()

        for (i in 0 until overWiseRunComparision.graphData.size) {

            //Second innings in progress: team A's first innings against the second innings
            if (liveMatchDetail?.currentInning == 2) {
                // In innings 2, team A's line is its innings-1 points and the other line is every
                // innings-2 point, whatever its team. Any currentInning other than 2 or 4,
                // including a null detail, leaves both lists empty, and the chart is cleared.
                if (overWiseRunComparision.matchInfo!!.teamAId == overWiseRunComparision.graphData[i].teamId && overWiseRunComparision.graphData[i].inning == 1) {
                    teamAGraphData.add(overWiseRunComparision.graphData[i])
                }

                if (overWiseRunComparision.graphData[i].inning == 2) {
                    finalGraphData.add(overWiseRunComparision.graphData[i])
                }
            } else if (liveMatchDetail?.currentInning == 4) {
                //Innings 3 and 4 only
                if (overWiseRunComparision.matchInfo!!.teamAId == overWiseRunComparision.graphData[i].teamId && overWiseRunComparision.graphData[i].inning == 3) {
                    // In innings 4, team A's innings 3 and 4 points both go to its line and skip
                    // the team B checks; team B's innings 3 and 4 points form the other line.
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

        val chart = findViewById<LineChart>(R.id.chartOverComparision)

        // Clearing first removes the previous datasets, so repeated calls from insight messages
        // replace the lines instead of adding to them.
        chart.clear()
        val mv = ChartMarkerView(this@LiveMatchInsightsActivityKt)
        // bind the marker to the chart view
        mv.chartView = findViewById(R.id.chartOverComparision)

        // A new marker is created on each redraw and bound to the chart before it is installed.
        chart.marker = mv

        val lineDataSets = ArrayList<ILineDataSet>()

        val entries = ArrayList<Entry>()
        val entries1 = ArrayList<Entry>()

        // if team A is checked
        if (isAChecked) {
            // An underlined team name marks that its line is drawn; an unchecked team loses the
            // underline.
            findViewById<com.norvirex.android.view.TextView>(R.id.tvOverComparisionTeamAName).paintFlags = Paint.UNDERLINE_TEXT_FLAG

            for (i in 0 until teamAGraphData.size) {

                // Example: team A points (1, 8) and (2, 15), other line (1, 5). Team A's first
                // point shows "A : 8(1)" with "B : 5(1)" below it. Its second point shows only "A
                // : 15(2)", because the other list has no index 1.
                var currentData = overWiseRunComparision.matchInfo!!.teamAName + " : " + teamAGraphData[i].totalScore.toString() + "(" + teamAGraphData[i].over + ")"

                // add team B's score at the same index

                if (i < finalGraphData.size)
                    currentData = currentData + "\n" + overWiseRunComparision.matchInfo!!.teamBName + " : " + finalGraphData[i].totalScore.toString() + "(" + finalGraphData[i].over + ")"

                // x is the over and y is the total score. The drawable and the text travel with
                // the entry for the marker view to use.
                entries.add(Entry(teamAGraphData[i].over.toFloat(), teamAGraphData[i].totalScore.toFloat(), resources.getDrawable(R.drawable.chart_dots), currentData))
            }

            // create a dataset for team A
            if (entries.size > 0) {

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

                // For the other line, the team A part comes first when an index match exists. The
                // newline is added only when that part is not empty, so an unmatched point shows
                // the team B line alone.
                currentData = if (i < teamAGraphData.size)
                    overWiseRunComparision.matchInfo!!.teamAName + " : " + teamAGraphData[i].totalScore.toString() + "(" + teamAGraphData[i].over + ")"
                else
                    ""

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

        // With no dataset, clear() leaves the chart empty, so its no-data text, styled in
        // styleChartText, is shown.
        if (lineDataSets.size > 0) {
            val data = LineData(lineDataSets)
            chart.data = data
            chart.invalidate()
            val d = chart.data
            d.isHighlightEnabled = true
            // Animates along x over 500 ms and not along y.
            chart.animateXY(500, 0)
        } else {
            chart.clear()
        }
    }

    /**
     * Value labels are off because the marker shows the figures. Points are drawn as black circles
     * of radius 3 on a line of width 2 in the given colour.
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
     * Shows the bowling-order card, marks it as loaded, and sets the title and the two team tabs.
     * It then builds a new pager and fills its first page.
     */
    private fun populateBowlingOrderViews() {

        (findViewById<LinearLayout>(R.id.layBowlingOrder)).visibility = View.VISIBLE
        (findViewById<LinearLayout>(R.id.layBowlingOrder)).tag = 0

        (findViewById<TextView>(R.id.tvBowlingOrder)).text = suggestedBowlingOrder.graphConfig!!.name
        (findViewById<TextView>(R.id.txtFielder1Bowling)).text = suggestedBowlingOrder.matchInfo!!.teamAName
        (findViewById<TextView>(R.id.txtFielder2Bowling)).text = suggestedBowlingOrder.matchInfo!!.teamBName

        setupBowlingPager()
        loadBowlingPage(0)
    }

    private var isLoaded: Boolean = false

    /**
     * For each team, a non-empty list shows that team's card with a new BatsmanStatsAdapter, and
     * an empty list shows the no-data text instead. The adapter's last argument is false here and
     * true for attacking batsmen.
     */
    private fun showWicketTakingBowlers() {

        findViewById<CardView>(R.id.cardWicketTackingBowlers).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.layWicketTackingBowlers).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tvWicketTackingBowlersTitle).text = wicketTaickingBowlers.graphConfig!!.name

        findViewById<TextView>(R.id.tvTeamAWicketTackingBowlersTitle).text = wicketTaickingBowlers.matchInfo!!.teamAName
        findViewById<TextView>(R.id.tvTeamBWicketTackingBowlersTitle).text = wicketTaickingBowlers.matchInfo!!.teamBName

        if (wicketTaickingBowlers.graphDataBestBatsman!!.teamA!!.isNotEmpty()) {
            findViewById<CardView>(R.id.cardTeamAWicketTackingBowlers).visibility = View.VISIBLE

            wicketTaikingBowlersAdapterTeamA = BatsmanStatsAdapter(this, R.layout.raw_attacking_player, wicketTaickingBowlers.graphDataBestBatsman!!.teamA!!, false)
            findViewById<RecyclerView>(R.id.recycleTeamAWicketTackingBowlers).adapter = wicketTaikingBowlersAdapterTeamA
        } else {
            findViewById<TextView>(R.id.tvNotDataTeamAWicketTaicking).visibility = View.VISIBLE
        }

        if (wicketTaickingBowlers.graphDataBestBatsman!!.teamB!!.isNotEmpty()) {
            findViewById<CardView>(R.id.cardTeamBWicketTackingBowlers).visibility = View.VISIBLE

            wicketTaikingBowlersAdapterTeamB = BatsmanStatsAdapter(this, R.layout.raw_attacking_player, wicketTaickingBowlers.graphDataBestBatsman!!.teamB!!, false)
            findViewById<RecyclerView>(R.id.recycleTeamBWicketTackingBowlers).adapter = wicketTaikingBowlersAdapterTeamB
        } else {
            findViewById<TextView>(R.id.tvNotDataTeamBWicketTaicking).visibility = View.VISIBLE
        }
    }

    /**
     * Same per-team pattern as the wicket-taking card, with true as the adapter's last argument.
     */
    private fun showAttackingBatsmen() {

        findViewById<CardView>(R.id.cardAttackingBatsman).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.layAttackingBatsman).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tvAttackingBatsmanTitle).text = attackingBatsman.graphConfig!!.name

        findViewById<TextView>(R.id.tvTeamAAttackingBatsmanTitle).text = attackingBatsman.matchInfo!!.teamAName
        findViewById<TextView>(R.id.tvTeamBAttackingBatsmanTitle).text = attackingBatsman.matchInfo!!.teamBName

        if (attackingBatsman.graphDataBestBatsman!!.teamA!!.isNotEmpty()) {
            findViewById<CardView>(R.id.cardTeamAAttackingBatsman).visibility = View.VISIBLE

            attackingPlayerAdapterTeamA = BatsmanStatsAdapter(this, R.layout.raw_attacking_player, attackingBatsman.graphDataBestBatsman!!.teamA!!, true)
            findViewById<RecyclerView>(R.id.recycleTeamAAttackingBatsman).adapter = attackingPlayerAdapterTeamA
        } else {
            findViewById<TextView>(R.id.tvNotDataTeamAAttacking).visibility = View.VISIBLE
        }

        if (attackingBatsman.graphDataBestBatsman!!.teamB!!.isNotEmpty()) {
            findViewById<CardView>(R.id.cardTeamBAttackingBatsman).visibility = View.VISIBLE

            attackingPlayerAdapterTeamB = BatsmanStatsAdapter(this, R.layout.raw_attacking_player, attackingBatsman.graphDataBestBatsman!!.teamB!!, true)
            findViewById<RecyclerView>(R.id.recycleTeamBAttackingBatsman).adapter = attackingPlayerAdapterTeamB
        } else {
            findViewById<TextView>(R.id.tvNotDataTeamBAttacking).visibility = View.VISIBLE
        }

    }

    /**
     * Same per-team pattern as the other player cards, with both team lists taken from
     * manageableBowler.graphDataBestBatsman.
     */
    private fun showBowlersToAttack() {

        findViewById<CardView>(R.id.cardBowlersToAttack).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.layBowlersToAttack).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tvBowlersToAttackTitle).text = manageableBowler.graphConfig!!.name

        findViewById<TextView>(R.id.tvTeamABowlersToAttackTitle).text = manageableBowler.matchInfo!!.teamAName
        findViewById<TextView>(R.id.tvTeamBBowlersToAttackTitle).text = manageableBowler.matchInfo!!.teamBName

        if (manageableBowler.graphDataBestBatsman!!.teamA!!.isNotEmpty()) {
            findViewById<CardView>(R.id.cardTeamABowlersToAttack).visibility = View.VISIBLE

            // This card uses PlayerStatsAdapter with the raw_top_player row instead of
            // BatsmanStatsAdapter; the two flags are passed as false, true.
            manageableBowlerAdapterTeamA = PlayerStatsAdapter(this, R.layout.raw_top_player, manageableBowler.graphDataBestBatsman!!.teamA!!, false, true)
            findViewById<RecyclerView>(R.id.recycleTeamABowlersToAttack).adapter = manageableBowlerAdapterTeamA
        } else {
            findViewById<TextView>(R.id.tvNotDataTeamABowlersToAttack).visibility = View.VISIBLE
        }

        if (manageableBowler.graphDataBestBatsman!!.teamB!!.isNotEmpty()) {
            findViewById<CardView>(R.id.cardTeamBBowlersToAttack).visibility = View.VISIBLE

            manageableBowlerAdapterTeamB = PlayerStatsAdapter(this, R.layout.raw_top_player, manageableBowler.graphDataBestBatsman!!.teamB!!, false, true)
            findViewById<RecyclerView>(R.id.recycleTeamBBowlersToAttack).adapter = manageableBowlerAdapterTeamB
        } else {
            findViewById<TextView>(R.id.tvNotDataTeamBBowlersToAttack).visibility = View.VISIBLE
        }
    }

    // Fills the match header (tournament, city, date, overs, team names and scores)
    // and passes the batting side's figures on to the target summary
    private fun bindMatchHeader() {
        // A non-null local shadows the field, so a null detail returns before any view is touched.
        val liveMatchDetail = liveMatchDetail ?: return
        // An empty tournament name falls back to the individual match string.
        tvTournamentName.text = if (AppUtils.isEmptyString(liveMatchDetail.tournamentName))
            getString(com.norvirex.jcc.R.string.individual_match) else liveMatchDetail.tournamentName
        // The city and date pieces are built with AppUtils.getSpannableText, so their " | "
        // separators are styled in gray_text.
        tvCityDateOver.text = AppUtils.getSpannableText(
            this, liveMatchDetail.cityName + "  |  ",
            " | ",
            ContextCompat.getColor(this, com.norvirex.jcc.R.color.gray_text),
            1f
        )

        // The start time is converted from the "yyyy-MM-dd'T'HH:mm:ss" pattern to "MMM dd, yyyy"
        // before it is displayed.
        tvCityDateOver.append(
            AppUtils.getSpannableText(
                this, "${AppUtils.changeDateFormat(liveMatchDetail.startDatetime, "yyyy-MM-dd" + "'T'" + "HH:mm:ss", "MMM dd, yyyy")}" + "  |  "
                , " | "
                , ContextCompat.getColor(this, com.norvirex.jcc.R.color.gray_text)
                , 1f
            )
        )
        // overToPlay starts as the scheduled overs and may be replaced by revised overs below; it
        // ends up as totalOvers for the target card.
        var overToPlay = ""
        // Positive overs append, for example, "20 Ov." and set overToPlay to "20". Otherwise the
        // two-innings label is appended and overToPlay stays empty.
        if (liveMatchDetail.overs!! > 0) {
            tvCityDateOver.append("${liveMatchDetail.overs} Ov.")
            overToPlay = liveMatchDetail.overs.toString()
        } else {
            tvCityDateOver.append(getString(com.norvirex.jcc.R.string.two_inning))
        }
        tvTeamAName.text = liveMatchDetail.teamAScore!!.name
        tvTeamBName.text = liveMatchDetail.teamBScore!!.name
        // These five values feed updateTargetScore. They stay empty unless matchInning is 1 and
        // one team's first innings is the current one. oversPlayedTeamB receives that innings' run
        // rate and is passed on as the current run rate.
        var runs = ""
        var oversPlayedTeamA = ""
        var oversPlayedTeamB = ""
        var targetRunsToDraw = ""
        var requiredRunRate = ""
        // When matchInning is not 1, each team's innings list is searched for the current inning.
        // A match shows that innings' overs in brackets and turns the score green. Example:
        // currentInning 3 with team B innings [1, 3] shows team B's innings-3 overs.
        if (liveMatchDetail.matchInning != 1) {
            tvTeamAScore.text = liveMatchDetail.teamAScore!!.summary
            tvTeamBScore.text = liveMatchDetail.teamBScore!!.summary
            tvTeamBScore.setTextColor(ContextCompat.getColor(this, com.norvirex.jcc.R.color.white))
            tvTeamAScore.setTextColor(ContextCompat.getColor(this, com.norvirex.jcc.R.color.white))

            // Both overs labels are cleared first, so a team without a current innings shows no
            // overs.
            tvTeamAOvers.text = ""
            tvTeamBOvers.text = ""
            for (i in 0 until liveMatchDetail.teamAScore!!.innings.size) {
                if (liveMatchDetail.currentInning == liveMatchDetail.teamAScore!!.innings[i].inning) {
                    tvTeamAOvers.text = "(${liveMatchDetail.teamAScore!!.innings[i].oversPlayed})"
                    tvTeamAScore.setTextColor(ContextCompat.getColor(this, com.norvirex.jcc.R.color.green_background_color))
                    break
                }
            }
            for (i in 0 until liveMatchDetail.teamBScore!!.innings.size) {
                if (liveMatchDetail.currentInning == liveMatchDetail.teamBScore!!.innings[i].inning) {
                    tvTeamBOvers.text = "(${liveMatchDetail.teamBScore!!.innings[i].oversPlayed})"
                    tvTeamBScore.setTextColor(ContextCompat.getColor(this, com.norvirex.jcc.R.color.green_background_color))
                    break
                }
            }
        } else {
            // With matchInning 1, only each team's first innings is examined, and the side whose
            // first innings is current is taken as the batting side.
            tvTeamAScore.text = liveMatchDetail.teamAScore!!.summary
            tvTeamBScore.text = liveMatchDetail.teamBScore!!.summary
            tvTeamAScore.setTextColor(ContextCompat.getColor(this, com.norvirex.jcc.R.color.white))
            tvTeamBScore.setTextColor(ContextCompat.getColor(this, com.norvirex.jcc.R.color.white))
            //set overs
            if (liveMatchDetail.teamAScore!!.innings.isNotEmpty() && liveMatchDetail.currentInning == liveMatchDetail.teamAScore!!.innings[0].inning) {
                tvTeamAOvers.text = "(${liveMatchDetail.teamAScore!!.oversPlayed})"
                tvTeamAScore.setTextColor(ContextCompat.getColor(this, com.norvirex.jcc.R.color.green_background_color))

                // Example with team A batting: team B's first-innings total of 150 and team A's
                // revisedTarget of 0 give a target of "151". A positive revisedTarget on team A's
                // innings shows team B's revisedTarget instead. With no team B innings the target
                // stays empty.
                runs = liveMatchDetail.teamAScore!!.innings[0].totalRun.toString()
                oversPlayedTeamA = liveMatchDetail.teamAScore!!.innings[0].oversPlayed.toString()
                targetRunsToDraw = if (liveMatchDetail.teamBScore!!.innings.isEmpty()) "" else if (liveMatchDetail.teamAScore!!.innings[0].revisedTarget!! > 0) {
                    liveMatchDetail.teamBScore!!.innings[0].revisedTarget.toString()
                } else {
                    (liveMatchDetail.teamBScore!!.innings[0].totalRun!! + 1).toString()
                }
                // A non-zero revisedOvers replaces the scheduled overs as the overs to play.
                // Example: scheduled 20 and revisedOvers 15 make totalOvers "15".
                if (!AppUtils.isEmptyString(liveMatchDetail.teamAScore!!.innings[0].revisedOvers.toString())
                    && liveMatchDetail.teamAScore!!.innings[0].revisedOvers != 0
                ) {
                    overToPlay = liveMatchDetail.teamAScore!!.innings[0].revisedOvers.toString()
                }
                oversPlayedTeamB = liveMatchDetail.teamAScore!!.innings[0].summary!!.rr.toString()
                // rrr is taken from the detail as given and is shown only when currentInning is 2.
                requiredRunRate = liveMatchDetail.rrr!!
            } else if (liveMatchDetail.teamBScore!!.innings.isNotEmpty() && liveMatchDetail.currentInning == liveMatchDetail.teamBScore!!.innings[0].inning) {
                // Team B batting mirrors the team A branch with the teams exchanged.
                tvTeamBOvers.text = "(${liveMatchDetail.teamBScore!!.oversPlayed})"
                tvTeamBScore.setTextColor(ContextCompat.getColor(this, com.norvirex.jcc.R.color.green_background_color))

                runs = liveMatchDetail.teamBScore!!.innings[0].totalRun.toString()
                oversPlayedTeamA = liveMatchDetail.teamBScore!!.innings[0].oversPlayed.toString()
                targetRunsToDraw = if (liveMatchDetail.teamAScore!!.innings.isEmpty()) "" else if (liveMatchDetail.teamBScore!!.innings[0].revisedTarget!! > 0) {
                    liveMatchDetail.teamAScore!!.innings[0].revisedTarget.toString()
                } else {
                    (liveMatchDetail.teamAScore!!.innings[0].totalRun!! + 1).toString()
                }
                if (!AppUtils.isEmptyString(liveMatchDetail.teamBScore!!.innings[0].revisedOvers.toString())
                    && liveMatchDetail.teamBScore!!.innings[0].revisedOvers != 0
                ) {
                    overToPlay = liveMatchDetail.teamBScore!!.innings[0].revisedOvers.toString()
                }
                oversPlayedTeamB = liveMatchDetail.teamBScore!!.innings[0].summary!!.rr.toString()

                requiredRunRate = liveMatchDetail.rrr!!
            } else {
                // Neither first innings is current, so no overs are shown and the target values
                // stay empty.
                tvTeamAOvers.text = ""
                tvTeamBOvers.text = ""
            }
        }
        tvMatchSummury.text = liveMatchDetail.matchSummary
        //  Target Margin
        updateTargetScore(runs, oversPlayedTeamA, targetRunsToDraw, oversPlayedTeamB, requiredRunRate, overToPlay)
    }

    /**
     * matchInning 2 hides the target card completely. Otherwise the card shows the batting side's
     * runs, overs and run rate. In currentInning 2 the target is fixed from the detail and the
     * required rate comes from the server; in other innings the target field is editable and the
     * required rate is computed from what the user types.
     */
    private fun updateTargetScore(runs: String, oversPlayed: String, targetText: String, crrText: String, rrrText: String, totalOvers: String) {
        if (liveMatchDetail?.matchInning == 2) {
            cardTargetScore.visibility = View.GONE
        } else {

            // getString fills total_overs with totalOvers, for example "15" after a revision.
            tvTargetScoreOvers.text = getString(R.string.total_overs, totalOvers)
            tvTargetScoreRun.text = runs
            tvTargetScoreOverPlayed.text = "($oversPlayed)"
            tvTargetScoreCRR.text = crrText
            if (liveMatchDetail?.currentInning == 2) {
                // The background, minimum width and padding are removed so the fixed target reads
                // as plain text rather than as an input box.
                edtTargetScore.setBackgroundResource(0)
                edtTargetScore.setText(targetText)
                edtTargetScore.minEms = 0
                edtTargetScore.setPadding(0, 0, 0, 0)

                // Disabling the field stops edits in the chasing innings, and rrrText from the
                // header is shown as is.
                edtTargetScore.isEnabled = false
                tvTargetScoreRRR.text = rrrText
                tvTargetScoreCRR.text = crrText
            } else {
                // The field is editable in any other innings so the user can try a target.
                // Example: with runs 85, typing 80 or 85 clears the required rate, and Done also
                // shows the must-be-greater toast.
                edtTargetScore.isEnabled = true
                tvTargetScoreCRR.text = crrText
                tvTargetScoreRRR.text = ""
                // Done hides the keyboard and, in currentInning 1, validates the input and
                // recomputes. Any Done returns true so the IME takes no further action; other
                // actions return false.
                edtTargetScore.setOnEditorActionListener(object : android.widget.TextView.OnEditorActionListener {
                    override fun onEditorAction(v: android.widget.TextView?, actionId: Int, event: KeyEvent?): Boolean {
                        var handled = false
                        if (actionId == EditorInfo.IME_ACTION_DONE) {
                            AppUtils.hideKeyboard(this@LiveMatchInsightsActivityKt)
                            if (liveMatchDetail?.currentInning == 1) {
                                // The emptiness test comes first, and || stops at the first true
                                // test, so toInt never sees an empty field.
                                if (AppUtils.isEmptyString(edtTargetScore.text.toString()) || runs.toInt() >= edtTargetScore.text.toString().toInt()) {
                                    tvTargetScoreRRR.text = ""
                                    AppUtils.showToast(this@LiveMatchInsightsActivityKt, getString(R.string.error_target_must_grater), 1, true)
                                } else {
                                    // Applies AppUtils.parseOvers to both strings. The difference,
                                    // held in totalBallsAvailable, must be above 0; otherwise the
                                    // rate is cleared and a toast is shown.
                                    val totalBallsAvailable = AppUtils.parseOvers(totalOvers).minus(AppUtils.parseOvers(oversPlayed))
                                    if (totalBallsAvailable > 0) {
                                        // The runs needed (target minus runs) go to
                                        // AppUtils.calculateRunRate with the remaining amount, and
                                        // the result is rounded to two places. Example: a target
                                        // of 180 with runs 85 passes 95.
                                        val rrr = AppUtils.calculateRunRate((edtTargetScore.text.toString().toInt().minus(runs.toInt())), totalBallsAvailable)
                                        tvTargetScoreRRR.text = roundToTwoDecimals(rrr).toString()

                                    } else {
                                        tvTargetScoreRRR.text = ""
                                        AppUtils.showToast(this@LiveMatchInsightsActivityKt, getString(R.string.error_no_balls_left) + "-- 1", 1, true)
                                    }
                                }
                            }

                            handled = true
                        }
                        return handled
                    }
                })


                // The watcher recomputes on every edit, using the runs and overs captured by this
                // call, and shows no toast for rejected input. It returns early in currentInning
                // 2.
                edtTargetScore.addTextChangedListener(object : TextWatcher {
                    override fun afterTextChanged(s: Editable) {
                        if (liveMatchDetail?.currentInning == 2) {
                            return
                        }

                        if (AppUtils.isEmptyString(edtTargetScore.text.toString()) || runs.toInt() >= edtTargetScore.text.toString().toInt()) {
                            tvTargetScoreRRR.text = ""
                        } else {
                            val totalBallsAvailable = AppUtils.parseOvers(totalOvers).minus(AppUtils.parseOvers(oversPlayed))
                            if (totalBallsAvailable > 0) {
                                val rrr = AppUtils.calculateRunRate((edtTargetScore.text.toString().toInt().minus(runs.toInt())), totalBallsAvailable)
                                tvTargetScoreRRR.text = roundToTwoDecimals(rrr).toString()

                            } else {
                                tvTargetScoreRRR.text = ""
                                AppUtils.showToast(this@LiveMatchInsightsActivityKt, getString(R.string.error_no_balls_left) + "-- 2", 1, true)
                            }
                        }
                    }

                    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                    }

                    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    }

                })

                // Computes once straight away for any text already in the field, so a header
                // refresh with new runs updates the required rate without retyping.
                if (this.liveMatchDetail?.currentInning == 1) {
                    if (AppUtils.isEmptyString(edtTargetScore.text.toString()) || runs.toInt() >= edtTargetScore.text.toString().toInt()) {
                        tvTargetScoreRRR.text = ""
                    } else {
                        val totalBallsAvailable = AppUtils.parseOvers(totalOvers).minus(AppUtils.parseOvers(oversPlayed))
                        if (totalBallsAvailable > 0) {
                            val rrr = AppUtils.calculateRunRate((edtTargetScore.text.toString().toInt().minus(runs.toInt())), totalBallsAvailable)
                            tvTargetScoreRRR.text = roundToTwoDecimals(rrr).toString()
                        } else {
                            tvTargetScoreRRR.text = ""
                        }
                    }
                }
            }

            // The target card's title and help text come from a separate request, made while
            // graphConfig is unset.
            if (!::graphConfig.isInitialized) {
                loadTargetScore()
            }
        }
    }

    /**
     * Rounds half up to two decimals through BigDecimal. Example: 9.8765 becomes 9.88, and 6.0
     * stays 6.0.
     */
    private fun roundToTwoDecimals(f: Float): Float {
        return BigDecimal(f.toDouble()).setScale(2, BigDecimal.ROUND_HALF_UP).toFloat()
    }

    /**
     * Same per-team pattern for the best bowlers, with false, false as the PlayerStatsAdapter
     * flags. The team lists sit in graphDataBestBatsman, as in the other TopThreeBatsman cards.
     */
    private fun showBestBowler() {
        cardBestBowler.visibility = View.VISIBLE
        layBestBowler.visibility = View.VISIBLE
        tvBestBowlerTitle.text = topThreeBowler.graphConfig!!.name
        tvTeamABestBowlerTitle.text = topThreeBowler.matchInfo!!.teamAName
        tvTeamBBestBowlerTitle.text = topThreeBowler.matchInfo!!.teamBName

        if (!topThreeBowler.graphDataBestBatsman!!.teamA!!.isEmpty()) {
            cardTeamABestBowler.visibility = View.VISIBLE
            bestBowlerAdapterTeamA = PlayerStatsAdapter(this, R.layout.raw_top_player, topThreeBowler.graphDataBestBatsman!!.teamA!!, false, false)
            recycleTeamABestBowler.adapter = bestBowlerAdapterTeamA
        } else {
            tvNotDataTeamABestBowler.visibility = View.VISIBLE
        }

        if (!topThreeBowler.graphDataBestBatsman!!.teamB!!.isEmpty()) {
            cardTeamBBestBowler.visibility = View.VISIBLE
            bestBowlerAdapterTeamB = PlayerStatsAdapter(this, R.layout.raw_top_player, topThreeBowler.graphDataBestBatsman!!.teamB!!, false, false)
            recycleTeamBBestBowler.adapter = bestBowlerAdapterTeamB
        } else {
            tvNotDataTeamBBestBowler.visibility = View.VISIBLE
        }
    }

    lateinit var fightingTotalAdapterKt: FightingTotalAdapter

    /**
     * Best batsmen use true, false as the PlayerStatsAdapter flags. Each team shows either its
     * list card or its no-data text.
     */
    private fun populateBestBatsman() {
        cardBestBatsman.visibility = View.VISIBLE
        layBestBatsman.visibility = View.VISIBLE
        tvBestBatsmanTitle.text = topThreeBatsman.graphConfig!!.name

        tvTeamABestBatsmanTitle.text = topThreeBatsman.matchInfo!!.teamAName
        tvTeamBBestBatsmanTitle.text = topThreeBatsman.matchInfo!!.teamBName

        topThreeBatsman.graphDataBestBatsman!!.teamA!!.let {
            if (!it.isEmpty()) {
                cardTeamABestBatsman.visibility = View.VISIBLE
                bestBatsmanAdapterTeamA =
                    PlayerStatsAdapter(this, R.layout.raw_top_player, it, true, false)
                recycleTeamABestBatsman.adapter = bestBatsmanAdapterTeamA
            } else {
                tvNotDataTeamABestBatsman.visibility = View.VISIBLE
            }
        }

        topThreeBatsman.graphDataBestBatsman!!.teamB!!.let {
            if (!it.isEmpty()) {
                cardTeamBBestBatsman.visibility = View.VISIBLE
                bestBatsmanAdapterTeamB =
                    PlayerStatsAdapter(this, R.layout.raw_top_player, it, true, false)
                recycleTeamBBestBatsman.adapter = bestBatsmanAdapterTeamB
            } else {
                tvNotDataTeamBBestBatsman.visibility = View.VISIBLE

            }
        }

    }


    /**
     * Builds a three-row list in the fixed order ground, team A, team B, after overwriting each
     * row's title with the ground string or the team name. A new adapter replaces the old one on
     * each load, including reloads from the filter.
     */
    private fun populateFightingTotal() {
        layFightingTotal.visibility = View.VISIBLE
        // Tag 0 marks the card as loaded, so scrolling does not ask for it again.
        layFightingTotal.tag = 0
        tvFightingTotal.text = fightingTotal.graphConfig!!.name


        val list = ArrayList<FightingTotalTeamGround>()

        // The titles are set on the parsed objects themselves before those objects go into the
        // list.
        fightingTotal.graphData!!.ground!!.title = getString(R.string.ground_title)
        fightingTotal.graphData!!.teamA!!.title = fightingTotal.matchInfo!!.teamAName
        fightingTotal.graphData!!.teamB!!.title = fightingTotal.matchInfo!!.teamBName

        list.add(fightingTotal.graphData!!.ground!!)
        list.add(fightingTotal.graphData!!.teamA!!)
        list.add(fightingTotal.graphData!!.teamB!!)

        fightingTotalAdapterKt = FightingTotalAdapter(R.layout.raw_fighting_total_card, list, this)
        recycleFightingTotal.adapter = fightingTotalAdapterKt
    }

    /**
     * A grey swap icon marks the suggested order. The pager is built only on the first show. The
     * slots are reset so the displayed page is refilled from the new data now, and the other page
     * on its next selection.
     */
    private fun showSuggestedBattingOrder() {

        ivSwapBattingOrder.setColorFilter(
            ContextCompat.getColor(this, R.color.gray_divider),
            android.graphics.PorterDuff.Mode.SRC_IN
        )

        layBattingOrder.visibility = View.VISIBLE
        layBattingOrder.tag = 0
        tvBattingOrder.text = suggestedBattingOrder.graphConfig!!.name

        txtFielder1.text = suggestedBattingOrder.matchInfo!!.teamAName
        txtFielder2.text = suggestedBattingOrder.matchInfo!!.teamBName


        if (!this::statesPagerAdapter.isInitialized) {
            setupBattingPager()
        }
        firstBattingFragment = null
        secondBattingFragment = null
        loadBattingPage(viewPager.currentItem)
    }

    /**
     * A green swap icon marks the actual order. Otherwise the steps match
     * showSuggestedBattingOrder, using actualSuggestedBattingOrder's title and team names.
     */
    private fun showActualBattingOrder() {

        ivSwapBattingOrder.setColorFilter(
            ContextCompat.getColor(this, R.color.green_color),
            android.graphics.PorterDuff.Mode.SRC_IN
        )
        layBattingOrder.visibility = View.VISIBLE
        layBattingOrder.tag = 0
        tvBattingOrder.text = actualSuggestedBattingOrder.graphConfig!!.name

        txtFielder1.text = actualSuggestedBattingOrder.matchInfo!!.teamAName
        txtFielder2.text = actualSuggestedBattingOrder.matchInfo!!.teamBName

        if (!this::statesPagerAdapter.isInitialized) {
            setupBattingPager()
        }
        firstBattingFragment = null
        secondBattingFragment = null
        loadBattingPage(viewPager.currentItem)
    }

    /**
     * Anchors a tooltip below the view, with an arrow, no overlay, fitted to the screen and in the
     * screen typeface, and registers this activity for the shown and hidden callbacks. A
     * SquaredImageView anchor is remembered in headerImage so those callbacks can recolour it.
     */
    fun showToolTip(view: View, msg: String, duration: Long) {
        if (view is SquaredImageView) {
            headerImage = view
        }
        ToolTip.make(
            this,
            ToolTip.ToolTipBuilder(101).withStyleId(R.style.ToolTipLayout).anchor(view, ToolTip.ToolTipPosition.BOTTOM).animation(
                ToolTip.ToolTipAnimation.DEFAULT,
                duration
            ).withArrow(true).text(msg).withCallback(this).withOverlay(false).fitToScreen(true)
                .typeface(typeface).build()
        ).show()
    }


    override fun onTooltipShown(chartData: ToolTip.ChartData2?) {
        if (headerImage != null) {
            headerImage!!.setImageResource(R.drawable.ic_help_green_18)
        }
    }

    /**
     * Hiding restores the grey icon and clears headerImage, so a later hide with no tracked icon
     * does nothing.
     */
    override fun onTooltipHidden(chartData: ToolTip.ChartData2?) {
        if (headerImage != null) {
            headerImage!!.setImageResource(R.drawable.help_gray_18)
            headerImage = null
        }


    }


    private lateinit var bowlingOrderFragment: SuggestedBattingOrderFragment
    private var viewCache: HashMap<Int, View?>? = null

    /**
     * Switches between VISIBLE and GONE the filter icon and the info and share icons of the
     * batting order, fighting total, best batsman, best bowler, bowlers-to-attack, attacking
     * batsman and wicket-taking cards. Lookups go through findCachedView, so a cast fails if an id
     * is missing from the layout.
     */
    private fun setShareButtonsVisible(isVisible:Boolean){
        (findCachedView(R.id.ivFilterFightingTotal) as SquaredImageView).visibility=if (isVisible) View.VISIBLE else View.GONE
        (findCachedView(R.id.ivInfoBattingOrder) as SquaredImageView).visibility=if (isVisible) View.VISIBLE else View.GONE
        (findCachedView(R.id.ivShareBattingOrder) as SquaredImageView).visibility=if (isVisible) View.VISIBLE else View.GONE

        (findCachedView(R.id.ivInfoFightingTotal) as SquaredImageView).visibility=if (isVisible) View.VISIBLE else View.GONE
        (findCachedView(R.id.ivShareFightingTotal) as SquaredImageView).visibility=if (isVisible) View.VISIBLE else View.GONE

        (findCachedView(R.id.ivInfoBestBatsman) as SquaredImageView).visibility=if (isVisible) View.VISIBLE else View.GONE
        (findCachedView(R.id.ivShareBestBatsman) as SquaredImageView).visibility=if (isVisible) View.VISIBLE else View.GONE

        (findCachedView(R.id.ivInfoBestBowler) as SquaredImageView).visibility=if (isVisible) View.VISIBLE else View.GONE
        (findCachedView(R.id.ivShareBestBowler) as SquaredImageView).visibility=if (isVisible) View.VISIBLE else View.GONE

        (findCachedView(R.id.ivInfoBowlersToAttack) as SquaredImageView).visibility=if (isVisible) View.VISIBLE else View.GONE
        (findCachedView(R.id.ivShareBowlersToAttack) as SquaredImageView).visibility=if (isVisible) View.VISIBLE else View.GONE

        (findCachedView(R.id.ivInfoAttackingBatsman) as SquaredImageView).visibility=if (isVisible) View.VISIBLE else View.GONE
        (findCachedView(R.id.ivShareAttackingBatsman) as SquaredImageView).visibility=if (isVisible) View.VISIBLE else View.GONE

        (findCachedView(R.id.ivInfoWicketTackingBowlers) as SquaredImageView).visibility=if (isVisible) View.VISIBLE else View.GONE
        (findCachedView(R.id.ivShareWicketTackingBowlers) as SquaredImageView).visibility=if (isVisible) View.VISIBLE else View.GONE
    }

    /**
     * Before Android 6.0, storage permission is granted at install, so sharing goes ahead
     * directly. On later versions it goes ahead when WRITE_EXTERNAL_STORAGE is already held.
     * Otherwise an explanation dialog comes first: the negative button restores the icons, and the
     * positive one requests the permission with code 102, which onRequestPermissionsResult
     * handles.
     */
    private fun checkStoragePermissionAndShare() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            shareInsightsImage()
        } else if (ContextCompat.checkSelfPermission(this@LiveMatchInsightsActivityKt, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            shareInsightsImage()
        } else {
            AppUtils.showAlertDialog(this@LiveMatchInsightsActivityKt, R.drawable.files_graphic, getString(R.string.permission_title), getString(R.string.file_permission_msg), getString(R.string.im_ok), getString(R.string.not_now), View.OnClickListener { view ->
                when (view.id) {
                    R.id.btnNegative -> {
                        setShareButtonsVisible(true)
                    }
                    R.id.btnPositive -> {
                        // requestPermissions exists from API 23, and this branch is reached only
                        // when SDK_INT is at least M.
                        this@LiveMatchInsightsActivityKt.requestPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 102)
                    }
                }
            })
        }

    }

    /**
     * The permission is re-checked with checkSelfPermission rather than read from grantResults, so
     * a request that returns empty arrays counts as refused. A refusal restores the icons and
     * shows a long toast.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 102) {
            if (ContextCompat.checkSelfPermission(this@LiveMatchInsightsActivityKt, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
                shareInsightsImage()
            else {
                setShareButtonsVisible(true)
                AppUtils.showToast(this@LiveMatchInsightsActivityKt, getString(R.string.permission_not_granted), Toast.LENGTH_LONG, false)
            }
        }
    }

    private fun shareInsightsImage() {
        try {
            AppUtils.shareImage(this@LiveMatchInsightsActivityKt, createShareBitmap(), "image/*", "Share Via", insightsTitle, false, "", "")
            setShareButtonsVisible(true)
        } catch (e: Exception) {
            e.printStackTrace()
            setShareButtonsVisible(true)
        }

    }

    /**
     * Stacks four layers on a dark background: the logo centred at the top, a title band, the
     * captured card and a footer with the website text. The output height is the sum of the four
     * heights. Example: a 1000 by 800 card with a 200-pixel logo gives 120 + 800 + 200 + 80 = 1200
     * pixels.
     */
    private fun createShareBitmap(): Bitmap? {
        try {
            // The card bitmap is sized from shareView's current layout. A zero width or height
            // makes createBitmap throw, and the catch below then restores the icons and returns
            // null.
            val mainView = Bitmap.createBitmap(shareView.width, shareView.height, Bitmap.Config.ARGB_8888)
            val sharedCanvas = Canvas(mainView)

            // The logo's pixel size comes from decoding the resource for this screen's density, so
            // the total height varies between devices.
            val saveIcon = BitmapFactory.decodeResource(resources, R.drawable.norvirex_logo_white)
            // draw renders the card as it looks on screen right now, which is why the icons were
            // hidden beforehand.
            shareView.draw(sharedCanvas)

            val footerBitmap = Bitmap.createBitmap(sharedCanvas.width, 80, Bitmap.Config.ARGB_8888)
            val footerCanvas = Canvas(footerBitmap)
            val font_regular = getString(R.string.font_sourcesans_pro_regular)
            val paintLink = createTextPaint(R.color.white, 40f, font_regular)
            // A centre-aligned paint makes the x coordinate the text's centre; 30 is the baseline
            // inside the 80-pixel footer.
            footerCanvas.drawText(getString(R.string.website_link), (footerCanvas.width / 2).toFloat(), 30f, paintLink)


            val headerBitmap = Bitmap.createBitmap(sharedCanvas.width, 120, Bitmap.Config.ARGB_8888)
            val headerCanvas = Canvas(headerBitmap)
            headerCanvas.drawColor(ContextCompat.getColor(this, R.color.dark_gray))
            // The title band reuses the batting-order title's text size in pixels, whichever card
            // is being shared.
            val textTitle = (findCachedView(R.id.tvBattingOrder) as TextView).textSize
            val font_regular2 = getString(R.string.font_sourcesans_pro_semibold)
            val headerPaint = createTextPaint(R.color.white, textTitle, font_regular2)
            headerCanvas.drawText(getString(R.string.menu_match_insight), (footerCanvas.width / 2).toFloat(), 70f, headerPaint)

            val share_bitmap = Bitmap.createBitmap(mainView.width, headerBitmap.height + mainView.height + saveIcon.height + footerBitmap.height, Bitmap.Config.ARGB_8888)
            val bmOverlay = Canvas(share_bitmap)
            bmOverlay.drawColor(ContextCompat.getColor(this, R.color.dark_bold_text))
            bmOverlay.drawBitmap(saveIcon, (mainView.width / 2 - saveIcon.width / 2).toFloat(), 10f, null)
            bmOverlay.drawBitmap(headerBitmap, 0f, (saveIcon.height + 25).toFloat(), null)
            bmOverlay.drawBitmap(mainView, 0f, (headerBitmap.height + saveIcon.height + 10).toFloat(), null)
            bmOverlay.drawBitmap(footerBitmap, 0f, (headerBitmap.height + saveIcon.height + mainView.height + 25).toFloat(), null)

            return share_bitmap
        } catch (e: Exception) {
            e.printStackTrace()
            setShareButtonsVisible(true)
        }
        return null
    }

    override fun onTooltipClose(data: ToolTip.ChartData2?, first: Boolean, second: Boolean) {

    }


    /**
     * Loads the typeface from assets on every call and returns a centre-aligned paint in the given
     * colour and size, so drawText positions text by its middle.
     */
    fun createTextPaint(colorId: Int, textSize: Float, typefaceName: String): Paint {
        val custom_font = Typeface.createFromAsset(assets, typefaceName)
        val paintLink = Paint()
        paintLink.color = ContextCompat.getColor(this, colorId)
        paintLink.textAlign = Paint.Align.CENTER
        paintLink.typeface = custom_font
        paintLink.textSize = textSize
        return paintLink
    }

    /**
     * After the screen goes back, subscribeMatchInsightsAndEvents switches the app-wide
     * subscription; the home button reaches this method too. Closing through finish(), as the
     * match-over dialog does, does not pass through here.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        NorviRex.getInstance().subscribeMatchInsightsAndEvents()
    }

    override fun onResume() {
        try {
            super.onResume()
            // Registering on resume and removing on pause means messages broadcast while the
            // screen is paused are not delivered to it.
            LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, IntentFilter("intent_filter_mqtt_data"));
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun onPause() {
        try {
            super.onPause()
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    inner class MqttMessageReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Both extras are read as strings; the message may be null if the sender left it out.
            val topic = intent.getStringExtra("extra_topic")
            val message: String? = intent.getStringExtra("extra_mqtt_msg")

            // Match event topics are checked first. Only this match's topics count: the shared
            // connection may carry another match's (a pinned score's). Any other topic is ignored.
            if (topic == NorviRex.getInstance().matchEventPrefix + matchId) {
                handleMatchTypeMessage(message)
            } else if (topic == NorviRex.getInstance().matchInsightsPrefix + matchId) {
                updateInsightsFromJson(message)
            }
        }
    }

    /**
     * Once matchType is 3, later messages are ignored before they are parsed. The type is read
     * from the message's "type" field. When it becomes 3, an alert offers to move on, and OK opens
     * the past-match insights screen for the same match and finishes this one.
     */
    private fun handleMatchTypeMessage(message: String?) {
        if (matchType == 3) {
            return
        }
        val matchTypeJsonObject = JSONObject(message)
        matchType = matchTypeJsonObject.getInt("type")
        if (matchType == 3) {

            val clickListener = DialogInterface.OnClickListener { dialog, button ->
                if (button == DialogInterface.BUTTON_POSITIVE) {
                    dialog.dismiss()
// open past match insight
                    val intent = Intent(this, PastMatchInsightActivityKT::class.java)
                    intent.putExtra("match_id", matchId)
                    startActivity(intent)
                    finish()
                }
            }
            AppUtils.showAlertDialog(this, getString(R.string.match_is_over_now), getString(R.string.match_is_over_msg), getString(R.string.btn_ok), "", clickListener, false)

        }
    }

    /**
     * Applies one insight message to the match detail and header, the batting order currently
     * shown, and the over chart in innings 2 or 4. The other cards keep what their own requests
     * returned.
     */
    private fun updateInsightsFromJson(message: String?) {
        gson = Gson()
        val playersObject = JSONObject(message)
        val matchScoreObject = playersObject.optJSONObject("match_score")
        val suggestedBattingOrderObject = playersObject.optJSONObject("suggested_batting_order")
        val actualBattingOrderObject = playersObject.optJSONObject("actual_batting_order")
        val overWiserunComparisionObject = playersObject.optJSONObject("over_wiser_run_comparison")

        // The whole header, including the target card, is rebuilt from this detail.
        liveMatchDetail = gson.fromJson(matchScoreObject.toString(), UpcomingMatchDetail::class.java)
        bindMatchHeader()

        // Only the order on screen is parsed; the other order keeps its last loaded value until it
        // is shown again.
        if (!battingOrderSwapped) {
            suggestedBattingOrder = gson.fromJson(suggestedBattingOrderObject.toString(), SuggestedBattingOrder::class.java)
            showSuggestedBattingOrder()
        } else {
            actualSuggestedBattingOrder = gson.fromJson(actualBattingOrderObject.toString(), SuggestedBattingOrder::class.java)
            showActualBattingOrder()
        }

        // Outside innings 2 and 4 the over card is hidden and the chart data is left as it was.
        if (liveMatchDetail?.currentInning == 2 || liveMatchDetail?.currentInning == 4) {
            (findCachedView(R.id.cardOverComparision) as CardView).visibility = View.VISIBLE
            overWiseRunComparision = gson.fromJson(overWiserunComparisionObject.toString(), OverWiseRunComparision::class.java)
            populateOverComparision()
        } else {
            (findCachedView(R.id.cardOverComparision) as CardView).visibility = View.GONE
        }
    }

    // Looks up a view by id once and keeps it for later calls.
    fun findCachedView(id: Int): View? {
        // The map is created on first use.
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view: View? = viewCache!![id]
        // A null lookup is stored but still counts as a miss, so a view that was not found is
        // looked up again on the next call. Example: an id absent from the layout is searched for
        // every time, while a found view is looked up once.
        if (view == null) {
            view = findViewById(id)
            viewCache!![id] = view
        }
        return view
    }

    // Each loader keeps its own result: top batsmen, top bowlers, bowlers to attack, attacking
    // batsmen and wicket-taking bowlers all arrive as TopThreeBatsman.
    private fun setTopThreeBatsmanTeamA(data: TopThreeBatsman) {
        topThreeBatsman = data
    }

    private fun setTopThreeBatsmanSecond(data: TopThreeBatsman) {
        topThreeBowler = data
    }

    private fun setTopThreeBatsmanThird(data: TopThreeBatsman) {
        manageableBowler = data
    }

    private fun setTopThreeBatsmanTeamB(data: TopThreeBatsman) {
        attackingBatsman = data
    }

    private fun setTopThreeBatsmanFirst(data: TopThreeBatsman) {
        wicketTaickingBowlers = data
    }

    /**
     * Styling is applied once from setupViews; the data is added later by
     * populateOverComparisonChart.
     */
    private fun setupLineChart(chart: LineChart?) {
        styleLineChart(chart)
    }

    /**
     * The scroll listener's name for the bowlers-to-attack load.
     */
    private fun loadBowlersToAttack() {
        loadManageableBowlers()
    }

    /**
     * Binds the header after the detail response; insight messages call bindMatchHeader directly.
     */
    private fun showLiveMatchDetail() {
        bindMatchHeader()
    }

    // The over comparison card is filled once the chasing innings' data has loaded.
    private fun showOverComparison() {
        // The fighting total is requested from inside that load's callback, whichever way it ends.
        loadOverWiseRunComparision()
    }

    /**
     * Rebuilds the fighting-total list from the current fightingTotal.
     */
    private fun showFightingTotal() {
        populateFightingTotal()
    }

    private fun showTopBatsmen() {
        populateBestBatsman()
    }

    private fun showTopBowlers() {
        showBestBowler()
    }

    private fun showManageableBowlers() {
        showBowlersToAttack()
    }

    private fun showAttackingBatsman() {
        showAttackingBatsmen()
    }

    private fun showBowlingOrder() {
        populateBowlingOrderViews()
    }

    /**
     * Highlights the page-0 tab; updateSelectedPage fills the page separately.
     */
    private fun showBattingFirstPage() {
        highlightFirstBattingTab()
    }

    private fun showBattingSecondPage() {
        highlightSecondBattingTab()
    }

    /**
     * Called after the highlight for every selected batting page.
     */
    private fun updateSelectedPage(position: Int) {
        loadBattingPage(position)
    }

    private fun showBowlingFirstPage() {
        highlightFirstBowlingTab()
    }

    private fun showBowlingSecondPage() {
        highlightSecondBowlingTab()
    }

    /**
     * Bowling counterpart of updateSelectedPage, filling a bowling page only while its slot is
     * empty.
     */
    private fun updateSelectedBowlingPage(position: Int) {
        loadBowlingPage(position)
    }
}
