/*
 * Builds a tabbed history screen of insight fragments. onCreate either builds the tabs right away
 * or shows a no-internet view whose retry builds them. setupTabs fills a TabPagerAdapter, picking
 * the tabs from the "extra_is_trial" extra or the user's pro flag, and wires the pager to the
 * TabLayout. A delayed first load and each tab selection pass through initFragmentForTab. That
 * method caches each fragment in a field so each tab's data loads only once. setTitle is
 * overridden to apply a font span to every title set here.
 */
package com.norvirex.norvirex.insights

import android.os.Bundle
import android.os.Handler
import android.support.design.widget.AppBarLayout
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.content.res.ResourcesCompat
import android.support.v4.view.ViewPager
import android.support.v7.widget.Toolbar
import android.text.Spannable
import android.text.SpannableString
import android.view.MenuItem
import android.view.View
import com.norvirex.android.util.AppUtils
import com.norvirex.norvirex.BaseActivity
import com.norvirex.norvirex.NorviRex
import com.norvirex.jcc.R
import com.norvirex.norvirex.model.ProPopUps
import com.norvirex.norvirex.tournament.TabPagerAdapter

class InsightsHistoryActivityKt : BaseActivity(), TabLayout.OnTabSelectedListener {

    /**
     * Assigned only in setupTabs, so initFragmentForTab must not run before it.
     */
    private lateinit var tabAdapter: TabPagerAdapter
    /**
     * Cached fragment references: a non-null field means that tab's load has already been
     * triggered, and no code here clears them.
     */
    private var playersFragment: InsightHistoryFragment? = null
    private var teamsFragment: InsightHistoryFragment? = null
    private var matchesFragment: MatchInsightsHistoryFragment? = null
    private var tournamentFragment: TournamentInsightsFragment2? = null

    /**
     * Set in setupTabs from the intent; it picks the trial loaders (refresh/loadTrial) over the
     * history loaders.
     */
    var isTrial = false
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_team_selection)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        title = getString(R.string.history)
        supportActionBar!!.elevation = 0f
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        // When offline, the app bar collapses and the no-internet layout appears; its retry click
        // expands the bar again and builds the tabs.
        if (!AppUtils.isNetworkAvailable(this)) {
            val persistableBundle = findViewById<AppBarLayout>(R.id.app_bar_layout)
            persistableBundle.setExpanded(false)
            showNoInternetView(R.id.layoutNoInternet, R.id.mainLayoutForTab, View.OnClickListener {
                findViewById<AppBarLayout>(R.id.app_bar_layout).setExpanded(true)
                setupTabs()
            })
        } else {
            findViewById<View>(R.id.layoutNoInternet).visibility = View.GONE
            setupTabs()
        }
    }

    private fun setupTabs() {

        // Also needed on the retry path, where the no-internet layout is still showing.
        findViewById<View>(R.id.layoutNoInternet).visibility = View.GONE
        val tabLayout = findViewById<TabLayout>(R.id.tabLayout)
        tabLayout.tabGravity = TabLayout.GRAVITY_FILL

        // Fragments are appended in order below, and that order sets the positions that
        // initFragmentForTab and the pager jump rely on.
        tabAdapter = TabPagerAdapter(supportFragmentManager, tabLayout.tabCount)

        val user = NorviRex.getInstance().currentUser

        // Trial mode always has four tabs: players 0, teams 1, matches 2, tournament 3.
        if (intent.hasExtra("extra_is_trial")
                && intent.getBooleanExtra("extra_is_trial", false)) {

            title = getString(R.string.explore_cric_insights)
            tabLayout.tabMode = TabLayout.MODE_SCROLLABLE
            isTrial = true

            tabLayout.visibility = View.VISIBLE

            var fragment: Fragment = InsightHistoryFragment()
            tabAdapter.addFragment(fragment, getString(R.string.fr_association_players))
            fragment = InsightHistoryFragment()
            tabAdapter.addFragment(fragment, getString(R.string.fr_association_teams))
            fragment = MatchInsightsHistoryFragment()
            tabAdapter.addFragment(fragment, getString(R.string.matches))
            fragment = TournamentInsightsFragment2()
            tabAdapter.addFragment(fragment, getString(R.string.tournament))

        } else {
            tabLayout.tabMode = TabLayout.MODE_SCROLLABLE
            isTrial = false
            var fragment: Fragment

            // Pro users (isPro == 1) get players and teams first, four tabs in all. Others get
            // only matches at 0 and tournament at 1, with the tab strip hidden.
            if (user != null && user.isPro == 1) {
                tabLayout.visibility = View.VISIBLE
                fragment = InsightHistoryFragment()
                tabAdapter.addFragment(fragment, getString(R.string.title_player_viewed))
                fragment = InsightHistoryFragment()
                tabAdapter.addFragment(fragment, getString(R.string.title_teams_viewed))
            } else {
                tabLayout.visibility = View.GONE
            }

            fragment = MatchInsightsHistoryFragment()
            tabAdapter.addFragment(fragment, getString(R.string.title_matches_viewed))

            fragment = TournamentInsightsFragment2()
            tabAdapter.addFragment(fragment, getString(R.string.title_tournament_viewed))

        }
        val pager = findViewById<ViewPager>(R.id.pager)
        pager.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(tabLayout))
        pager.adapter = tabAdapter
        // A limit equal to the page count keeps every page's fragment alive in the ViewPager when
        // it is off-screen.
        pager.offscreenPageLimit = tabAdapter.count
        tabLayout.addOnTabSelectedListener(this)
        tabLayout.setupWithViewPager(pager)

        // After 500 ms, position 0 is loaded explicitly. In trial mode a pop-up follows if pop-up
        // data was passed. Otherwise the pager may jump to a tab.
        Handler().postDelayed({
            initFragmentForTab(0)
            if (isTrial) {
                if (intent.hasExtra("extra_popup_data")) {
                    showProPopUp()
                }
            } else {
                // The tab strip is visible in non-trial mode only for pro users, so index 2 here
                // is always the matches tab of the four-tab layout.
                if (tabLayout.visibility == View.VISIBLE && intent.hasExtra("fromMatch") && intent.getBooleanExtra("fromMatch", false)) {
                    pager.currentItem = 2
                }
            }
        }, 500)
    }

    private fun showProPopUp() {
        // Reached only after hasExtra("extra_popup_data") was checked.
        val proPopUps = intent.getParcelableExtra<ProPopUps>("extra_popup_data")
        // Uses the pop-up's title, description and button labels, with ViewIdClickListener as the
        // click handler.
        AppUtils.showAlertDialog(this, proPopUps!!.title, proPopUps.description, proPopUps.positiveButton, proPopUps.negativeButton, false,ViewIdClickListener, true )
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The Up arrow closes this screen.
            android.R.id.home -> finish()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onTabReselected(tab: TabLayout.Tab) {}

    override fun onTabUnselected(tab: TabLayout.Tab) {}

    /**
     * Keeps the pager in step with the tapped tab and triggers that tab's one-time load.
     */
    override fun onTabSelected(tab: TabLayout.Tab) {
        val pager = findViewById<ViewPager>(R.id.pager)
        pager.currentItem = tab.position
        initFragmentForTab(tab.position)
    }

    // Loads a tab's data only the first time its fragment is reached
    private fun initFragmentForTab(position: Int) {
        // Dispatch is by fragment type, so matches and tournament load correctly at either of
        // their positions. Only the two InsightHistoryFragment tabs need the position to tell
        // players (0) from teams (1).
        val fragment = tabAdapter.getFragment(position)
        if (fragment is InsightHistoryFragment) {
            when (position) {
                0 ->
                    if (playersFragment == null) {
                        // The field stays null if the adapter returns null, so a later selection
                        // retries the load.
                        playersFragment = tabAdapter.getFragment(position) as InsightHistoryFragment?
                        if (playersFragment != null) {
                            if (isTrial)
                                // For example, trial tab 0 calls refreshInsights("player", true),
                                // and a pro user's tab 0 calls loadInsights("player", true).
                                playersFragment!!.refreshInsights("PLAYER".toLowerCase(), true)
                            else
                                playersFragment!!.loadInsights("PLAYER".toLowerCase(), true)
                        }
                    }
                1 -> if (teamsFragment == null) {
                    teamsFragment = tabAdapter.getFragment(position) as InsightHistoryFragment?
                    if (teamsFragment != null) {
                        if (isTrial)
                            // Teams pass false where players pass true.
                            teamsFragment!!.refreshInsights("TEAM".toLowerCase(), false)
                        else
                            teamsFragment!!.loadInsights("TEAM".toLowerCase(), false)
                    }
                }
            }

        } else if (fragment is MatchInsightsHistoryFragment) {
            // Matches sit at position 2 in the four-tab layouts and at 0 in the two-tab one.
            if (matchesFragment == null) {
                matchesFragment = tabAdapter.getFragment(position) as MatchInsightsHistoryFragment?
                if (matchesFragment != null) {
                    if (isTrial)
                        matchesFragment!!.loadTrialMatches(null, null, false)
                    else
                        matchesFragment!!.loadMatchHistory(null, null, false)
                }
            }
        } else if (fragment is TournamentInsightsFragment2) {
            // Tournament sits at position 3 in the four-tab layouts and at 1 in the two-tab one.
            if (tournamentFragment == null) {
                tournamentFragment = tabAdapter.getFragment(position) as TournamentInsightsFragment2?
                if (tournamentFragment != null) {
                    if (isTrial)
                        tournamentFragment!!.loadTrialData(null, null, false)
                    else
                        tournamentFragment!!.loadTournaments(null, null, false)
                }
            }
        }
    }

    /**
     * Catches every `title =` assignment in this activity. Those happen after setSupportActionBar,
     * so they take the styled branch.
     */
    override fun setTitle(title: CharSequence?) {
        if (supportActionBar != null) {
            val s = SpannableString(title)
            // Applies the typeface span over the whole title, from 0 to its length.
            s.setSpan(ResourcesCompat.getFont(applicationContext, R.font.roboto_slab_regular), 0, s.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            supportActionBar!!.title = s
            // toString passes only the plain text to AppUtils and drops the span.
            AppUtils.setActionBarTitle(s.toString(), supportActionBar, this)
        } else {
            // Without an action bar, the title is left unstyled.
            super.setTitle(title)
        }
    }
}
