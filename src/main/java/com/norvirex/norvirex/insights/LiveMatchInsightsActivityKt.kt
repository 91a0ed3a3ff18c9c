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
import com.norvirex.android.chart.ToolTip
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

class LiveMatchInsightsActivityKt : BaseActivity(), View.OnClickListener, ToolTip.ChartDataListener, ItemSelectionListener {

    private var matchType: Int = -1

    lateinit var gson: Gson
    lateinit var targetScoreConfig: GraphConfig
    lateinit var overWiseRunComparision: OverWiseRunComparision
    lateinit var suggestedBattingOrder: SuggestedBattingOrder
    lateinit var actualSuggestedBattingOrder: SuggestedBattingOrder
    lateinit var suggestedBowlingOrder: SuggestedBowlingOrder
    lateinit var fightingTotal: FightingTotal
    lateinit var liveMatchDetail: UpcomingMatchDetail
    lateinit var topThreeBatsman: TopThreeBatsman
    lateinit var attackingBatsman: TopThreeBatsman
    lateinit var topThreeBatsmanB: TopThreeBatsman
    lateinit var topThreeBowler: TopThreeBatsman
    lateinit var manageableBowler: TopThreeBatsman
    lateinit var statesPagerAdapter: TabPagerAdapter
    lateinit var statesPagerAdapterBowler: TabPagerAdapter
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
    var matchId = 0
        private set
    private lateinit var filterData: ArrayList<FilterModel>
    private var filterPosition = 0
    private lateinit var battingOrderSection: SuggestedBattingOrderFragment

    private lateinit var battingOrderPagerAdapter: SuggestedBattingOrderFragment
    private lateinit var battingOrderAdapter: SuggestedBattingOrderFragment
    private lateinit var bestBowlerSection: SuggestedBattingOrderFragment
    var bowlingSections: ArrayList<SuggestedBowlingSection>? = null
    var bowlingSectionsB: ArrayList<SuggestedBowlingSection>? = null
    var bowlingSectionKeys: ArrayList<String>? = null
    private lateinit var typeface: Typeface
    private lateinit var insightsTitle: String
    private lateinit var headerImage: SquaredImageView
    private var battingOrderSwapped: Boolean = false
    private lateinit var mMessageReceiver: MqttMessageReceiver

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_live_match_insights)
        AnalyticsHelper.getInstance(this)
        Fabric.with(this, Crashlytics())
        title = getString(R.string.title_match_insight, "(Live)")
        val actionBar = supportActionBar
        // Throws if the theme provides no action bar.
        actionBar!!.elevation = 0f

        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        // A missing extra leaves matchId at 0, which the loaders then use as the match id.
        matchId = intent.getIntExtra("match_id", 0)
        mMessageReceiver = MqttMessageReceiver()
        // The value 1 selects the live-match mode for insight subscriptions, per the inline note;
        // it is set before the views are built.
        NorviRex.getInstance().matchTypeAndSubscribeInsights = 1 // live match
        setupViews()
        setupLayouts()
        // Analytics failures are caught so logging a visit can never stop the screen from opening.
        try {
            AnalyticsHelper.getInstance(this).logEvent("Live_Match_Insights_Visits")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun setupLayouts() {
        // Only the match detail is loaded up front; every other section waits for the scroll
        // listener below.
        loadLiveMatchDetail()
        // Sections start INVISIBLE rather than GONE so they keep their height, letting the scroll
        // position and the fully-visible test in consumeVisibility still work before data arrives.
        layBattingOrder.visibility = View.INVISIBLE

        layFightingTotal.visibility = View.INVISIBLE

        layBestBatsman.visibility = View.INVISIBLE

        layBestBowler.visibility = View.INVISIBLE

        layBowlersToAttack.visibility = View.INVISIBLE

        layAttackingBatsman.visibility = View.INVISIBLE

        layWicketTackingBowlers.visibility = View.INVISIBLE

        layBowlingOrder.visibility = View.INVISIBLE

        // Tag 1 marks a section as not yet loaded; consumeVisibility casts the tag to Int, so
        // every section it is called on must get an Int tag here first or the cast throws.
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
            override fun onScrollChanged() {
                val scrollBounds = Rect()
                // scrollBounds is filled but never read; visibility is judged per section through
                // getLocalVisibleRect instead.
                nestedScrollView!!.getHitRect(scrollBounds)

                // Each check runs independently, so one scroll event can start several loads when
                // more than one section is fully on screen together.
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
        val bounds = Rect()
        if (view!!.getLocalVisibleRect(bounds)) {
            // The full-height check means a section taller than the scroll viewport never loads,
            // since its visible rect can never reach its own height.
            if ((view.tag as Int) == 1 && bounds.height() >= view.height) {
                // Clearing the tag before loading makes each section fire its load once; without
                // it every scroll event inside the section would request the data again.
                view.tag = 0
                return true
            }
        }
        return false
    }


    override fun onCreateOptionsMenu(menu: Menu): Boolean {

        menuInflater.inflate(R.menu.menu_search, menu)
        val itemFilter = menu.findItem(R.id.action_filter)
        val itemSearch = menu.findItem(R.id.action_search)
        val itemInfo = menu.findItem(R.id.action_info)
        // Filter and search from the shared menu are hidden here; only the info item is shown.
        itemFilter.isVisible = false
        itemSearch.isVisible = false
        itemInfo.isVisible = true
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        // Back navigation sets RESULT_OK before closing so the caller sees a successful result;
        // the call still falls through to super.
        if (item!!.itemId == android.R.id.home) {
            setResult(Activity.RESULT_OK)
            onBackPressed()

        } else if (item.itemId == R.id.action_info) {
            showInfoDialog()
        }
        // super is called for every item, including ones handled above, and its result is
        // returned.
        return super.onOptionsItemSelected(item)
    }


    private fun showInfoDialog() {
        val dismissListener = DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() }
        // The empty string leaves the dialog with only the OK button, which just dismisses it.
        AppUtils.showAlertDialog(this, getString(R.string.menu_match_insight), getString(R.string.info_match_insights),
                getString(R.string.btn_ok), "", dismissListener, true)

    }
}
