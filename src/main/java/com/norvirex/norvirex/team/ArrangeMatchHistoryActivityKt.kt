/*
 * Shows challenge history in two pager tabs backed by the same fragment class, received at
 * position 0 and sent at position 1. The optional "position" extra picks the starting tab, which
 * is applied half a second after setup together with configuring that tab's fragment. Each
 * fragment is configured once, on its first successful lookup, by setting its challenges mode to
 * false for received and true for sent.
 */
package com.norvirex.norvirex.team

import android.os.Bundle
import android.os.Handler
import android.support.design.widget.TabLayout
import android.support.v4.content.res.ResourcesCompat
import android.support.v4.view.ViewPager
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar
import android.text.Spannable
import android.text.SpannableString
import android.view.MenuItem
import com.norvirex.android.util.AppUtils
import com.norvirex.norvirex.tournament.TabPagerAdapter
import com.norvirex.jcc.R

class ArrangeMatchHistoryActivityKt : AppCompatActivity(), TabLayout.OnTabSelectedListener {
    private var pagerAdapter: TabPagerAdapter? = null
    private var receivedFragment: PlayerMatchesFragment? = null
    private var sentFragment: PlayerMatchesFragment? = null
    /**
     * Tab to open first, 0 or 1 from the "position" extra, defaulting to 0.
     */
    var initialPosition = 0
        private set
    private var isFirstLoad = true
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_team_selection)
        setSupportActionBar(
                findViewById<Toolbar>(R.id.toolbar)
        )
        title = getString(R.string.menu_arrange_match)
        supportActionBar!!.elevation = 0.0f
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        // Replaces the title set above, so the action bar shows the history title.
        title = getString(R.string.history)
        if (intent.hasExtra("position")) {
            initialPosition = intent.extras.getInt("position")
        }
        setupViewPager()
    }

    private fun setupViewPager() {
        val manager = supportFragmentManager
        pagerAdapter = TabPagerAdapter(
                manager, findViewById<TabLayout>(R.id.tabLayout).tabCount
        )
        findViewById<TabLayout>(R.id.tabLayout).tabMode = TabLayout.MODE_FIXED
        // Both tabs hold the same fragment class and only setYourChallengesMode tells them apart,
        // so this add order must match the index checks in loadTabFragment.
        pagerAdapter!!.addFragment(
                PlayerMatchesFragment(),
                getString(R.string.fr_challenges_received)
        )
        pagerAdapter!!.addFragment(
                PlayerMatchesFragment(),
                getString(R.string.fr_challenges_sent)
        )
        findViewById<ViewPager>(R.id.pager).addOnPageChangeListener(
                TabLayout.TabLayoutOnPageChangeListener(
                        findViewById(
                                R.id.tabLayout
                        )
                )
        )
        findViewById<ViewPager>(R.id.pager).adapter = pagerAdapter
        // Keeps all pages attached, so each cached fragment keeps the mode that was set on it
        // once.
        findViewById<ViewPager>(R.id.pager).offscreenPageLimit =
            pagerAdapter!!.count
        findViewById<TabLayout>(R.id.tabLayout).addOnTabSelectedListener(this)
        findViewById<TabLayout>(R.id.tabLayout).setupWithViewPager(
                findViewById(
                        R.id.pager
                )
        )
        // Posted to run later on the main looper: it rebuilds the menu, configures the initial
        // tab's fragment and then moves the pager to that tab.
        Handler().postDelayed(Runnable {
            invalidateOptionsMenu()
            loadTabFragment(initialPosition)
            findViewById<ViewPager>(R.id.pager).currentItem = initialPosition
        }, 500)
    }

    override fun onTabSelected(tab: TabLayout.Tab) {
        findViewById<ViewPager>(R.id.pager).currentItem = tab.position
        loadTabFragment(tab.position)
        invalidateOptionsMenu()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) finish()
        return super.onOptionsItemSelected(item)
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {}
    override fun onTabReselected(tab: TabLayout.Tab) {}
    /**
     * Caches each tab's fragment after the first lookup that finds it and sets its mode then; a
     * null lookup leaves the field null, so a later call retries.
     */
    private fun loadTabFragment(position: Int) {
        when (position) {
            0 -> if (receivedFragment == null) {
                receivedFragment = pagerAdapter!!.getCachedFragment(position) as PlayerMatchesFragment?
                if (receivedFragment != null) receivedFragment!!.setYourChallengesMode(false)
            }
            1 -> if (sentFragment == null) {
                sentFragment = pagerAdapter!!.getCachedFragment(position) as PlayerMatchesFragment?
                if (sentFragment != null) sentFragment!!.setYourChallengesMode(true)
            }
        }
    }

    /**
     * Same title styling as the arrange screen: a font span over the full text plus
     * AppUtils.setActionBarTitle, or the platform title when there is no action bar.
     */
    override fun setTitle(title: CharSequence?) {
        if (supportActionBar != null) {
            val s = SpannableString(title)
            s.setSpan(ResourcesCompat.getFont(applicationContext, R.font.roboto_slab_regular),
                    0,
                    s.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            supportActionBar!!.setTitle(s)
            AppUtils.setActionBarTitle(s.toString(), supportActionBar, this)
        } else {
            super.setTitle(title)
        }
    }
}
