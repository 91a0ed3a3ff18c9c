package com.norvirex.norvirex.insights

import android.graphics.Rect
import android.graphics.Typeface
import android.os.Bundle
import android.support.v4.widget.NestedScrollView
import android.view.View
import android.widget.LinearLayout
import com.crashlytics.android.Crashlytics
import com.norvirex.android.chart.listener.ChartDataListener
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

class UpcomingMatchInsightsActivityKt : BaseActivity(), View.OnClickListener,
    ChartDataListener, ItemSelectionListener {


    lateinit var gson: Gson
    lateinit var tossInsights: TossInsightsData
    lateinit var suggestedBattingOrder: SuggestedBattingOrder
    lateinit var suggestedBowlingOrder: SuggestedBowlingOrder
    lateinit var fightingTotal: FightingTotal
    lateinit var upcomingMatchDetail: UpcomingMatchDetail
    lateinit var topThreeBatsman : TopThreeBatsman
    lateinit var attackingBatsman : TopThreeBatsman
    lateinit var wicketTakingBowlers : TopThreeBatsman
    lateinit var topThreeBowler : TopThreeBatsman
    lateinit var bowlersToAttack : TopThreeBatsman
    lateinit var outcomOfAllMatches : OutcomOfAllMatches
    var matchId = 0
        private set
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
    private var overFilters: ArrayList<FilterModel>? = null
    private var selectedFilterIndex = 0
    private var battingPagerAdapter: TabPagerAdapter? = null
    private var bowlingPagerAdapter: TabPagerAdapter? = null
    private var liveStatusType = -1
    private var fightingTotalAdapter: FightingTotalAdapter? = null
    private var teamABattingFragment: SuggestedBattingOrderFragment? = null
    private var teamBBattingFragment: SuggestedBattingOrderFragment? = null
    private var bowlingFragmentFirst: SuggestedBattingOrderFragment? = null
    private var bowlingFragmentSecond: SuggestedBattingOrderFragment? = null
    var bowlingSectionsFirst : ArrayList<SuggestedBowlingSection> ? = null
    var bowlingSectionsSecond : ArrayList<SuggestedBowlingSection> ? = null
    var overKeys : ArrayList<String> ?= null
    private var tooltipTypeface: Typeface? = null
    private var outcomeTitle: String ? = null
    private var shareImageView : SquaredImageView ?= null
    internal lateinit var shareView: View
    private var messageReceiver: InsightsReceiver? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_upcoming_match_insights)
        AnalyticsHelper.getInstance(this)
        Fabric.with(this, Crashlytics())
        title = getString(R.string.title_match_insight, "(Pre)")
        // The !! assumes the theme provides an action bar and throws otherwise.
        supportActionBar!!.elevation = 0F
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        // A missing "match_id" extra leaves matchId at 0.
        matchId = intent.getIntExtra("match_id", 0)
        messageReceiver = InsightsReceiver()
        initViews()

        stylePieChart(findViewById<PieChart>(R.id.chartOutComOfALL))
        initSectionViews()
        // The argument 2 is passed to the shared NorviRex instance exactly as written.
        NorviRex.getInstance().setMatchTypeAndSubscribeInsights(2)
        // A failure to log the visit event is caught and printed, so it cannot stop the screen
        // from opening.
        try {
            AnalyticsHelper.getInstance(this).logEvent("Upcoming_Match_Insights_Visits")
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * The match detail request starts first, and the tags and visibility are set right after. The
     * lazy section loads run only from scroll callbacks, never during this call.
     */
    private fun initSectionViews(){
        fetchUpcomingMatchDetail()
        // INVISIBLE, not GONE, keeps each section's height in the layout, so the full-height test
        // in consumeVisibility can still compare against a real height. Whatever makes a section
        // visible is not in this method.
        findViewById<LinearLayout>(R.id.layBattingOrder).visibility =  View.INVISIBLE
        findViewById<LinearLayout>(R.id.layFightingTotal).visibility =  View.INVISIBLE
        findViewById<LinearLayout>(R.id.layBestBatsman).visibility =  View.INVISIBLE
        findViewById<LinearLayout>(R.id.layBestBowler).visibility =  View.INVISIBLE
        findViewById<LinearLayout>(R.id.layBowlersToAttack).visibility =  View.INVISIBLE
        findViewById<LinearLayout>(R.id.layAttackingBatsman).visibility =  View.INVISIBLE
        findViewById<LinearLayout>(R.id.layWicketTackingBowlers).visibility =  View.INVISIBLE
        findViewById<LinearLayout>(R.id.layBowlingOrder).visibility =  View.INVISIBLE
        findViewById<LinearLayout>(R.id.layOutComeOfAll).visibility =  View.INVISIBLE

        // These tags must be set before any scroll can happen. consumeVisibility casts the tag to
        // Int, so a section left untagged would throw on its first scroll.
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
        // This listener fires on every scroll change. The sections are checked in this fixed
        // order, and if several come fully into view at once, all of their loaders run in the same
        // callback.
        view.viewTreeObserver.addOnScrollChangedListener {
            // This rect and the hit rect filled into it are never read. Only consumeVisibility's
            // own rect decides whether a section loads.
            val scrollBounds = Rect()
            findViewById<NestedScrollView>(R.id.nestedScrollView)!!
                .getHitRect(scrollBounds)

            if (consumeVisibility(findViewById<LinearLayout>(R.id.layOutComeOfAll))) {
                loadOutcomeOfAllMatches()
            }
            if (consumeVisibility(findViewById<LinearLayout>(R.id.layFightingTotal))) {
                // Fighting total is first loaded with the filter value "0".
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
                fetchSuggestedBattingOrder()
            }
            if (consumeVisibility(findViewById<LinearLayout>(R.id.layBowlingOrder))) {
                loadSuggestedBowlingOrder()
            }
        }
    }

    // True only once: when the view is fully visible and still tagged as not yet loaded.
    private fun consumeVisibility(view: View?) : Boolean {
        val scrollBounds = Rect()
        // getLocalVisibleRect returns false when no part of the view is on screen, and the rect is
        // not used then. The !! throws if a section id is missing from the layout.
        if(  view!!.getLocalVisibleRect(scrollBounds)) {
            // Tag 1 means not yet loaded and 0 means loaded. Setting it to 0 before returning true
            // makes later scroll events skip this section, so each loader runs at most once per
            // activity. The height check needs the whole section on screen; a partly visible
            // section returns false and is checked again on the next scroll.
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


}
