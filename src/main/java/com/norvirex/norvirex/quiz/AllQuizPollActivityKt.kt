/*
 * Shows two pager tabs, on-going and attempted, each backed by its own QuizPollFragment, and gives
 * each fragment its filter the first time its tab is shown. The quiz-or-poll mode comes from the
 * launching intent and goes to both fragments. Paired listeners keep the tab strip and pager in
 * step. reloadTabs discards both fragments and cached references, rebuilds the adapter and
 * refilters the open tab.
 */
package com.norvirex.norvirex.quiz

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
import android.view.View
import com.norvirex.android.util.AppUtils
import com.norvirex.norvirex.tournament.TabPagerAdapter
import com.norvirex.jcc.R
import kotlinx.android.synthetic.main.activity_team_selection.*

class AllQuizPollActivityKt : AppCompatActivity(), TabLayout.OnTabSelectedListener {

    private var pagerAdapter: TabPagerAdapter? = null
    // Caches the position-0 fragment; once set, its filter is not applied again until reloadTabs
    // clears it.
    private var quizFragment: QuizPollFragment? = null
    private var pollFragment: QuizPollFragment? = null
    // Quiz mode unless the intent says otherwise.
    private var isQuiz = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_team_selection)

        setSupportActionBar(toolbar as Toolbar)

        if (intent.hasExtra("extra_is_quiz"))
            // The extra must hold a Boolean; any other type makes this cast throw.
            isQuiz = intent.extras!!.get("extra_is_quiz") as Boolean
        if (isQuiz)
            // Runs the setTitle override below, which styles the text because the action bar was
            // set just above.
            title = getString(R.string.title_quizzes_activity)
        else
            title = getString(R.string.title_polls_activity)
        supportActionBar!!.elevation = 0f
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        setupTabs()

    }

    private fun setupTabs() {

        layoutNoInternet.visibility = View.GONE
        tabLayout.addTab(
            tabLayout.newTab().setText
            (getString(R.string.title_on_going))
        )
        tabLayout.addTab(
            tabLayout.newTab().setText
            (getString(R.string.title_attempted))
        )

        tabLayout.tabGravity = TabLayout.GRAVITY_FILL
        // tabCount is already 2 because both tabs were added above.
        pagerAdapter = TabPagerAdapter(
            supportFragmentManager,
            tabLayout.tabCount
        )
        pagerAdapter!!.addFragment(QuizPollFragment(), getString(R.string.title_on_going))
        pagerAdapter!!.addFragment(QuizPollFragment(), getString(R.string.title_attempted))

        (pager as ViewPager).addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(tabLayout))
        pager.adapter = pagerAdapter
        tabLayout.addOnTabSelectedListener(this)


        // The first tab is filtered half a second later; the null check in showTabFragment stops a
        // tab selection from filtering it twice.
        Handler().postDelayed({
            showTabFragment(0)
        }, 500)


    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        val id = item!!.itemId

        if (id == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }


    override fun onTabSelected(tab: TabLayout.Tab?) {
        pager.currentItem = tab!!.position
        showTabFragment(tab.position)
    }

    override fun onTabReselected(tab: TabLayout.Tab) {

    }

    override fun onTabUnselected(tab: TabLayout.Tab) {

    }

    // Positions other than 0 and 1 do nothing. Example: the first selection of tab 1 finds
    // pollFragment null, fetches it and filters to attempted items; later selections skip this.
    private fun showTabFragment(selectedTabPosition: Int) {
        when (selectedTabPosition) {
            0 -> {
                if (quizFragment == null) {
                    quizFragment = pagerAdapter!!.getItem(selectedTabPosition) as QuizPollFragment?
                    // the filter selects attempted or non-attempted items
                    if (quizFragment != null) quizFragment!!.updateFilter("nonattempted", isQuiz)
                }
            }

            1 -> if (pollFragment == null) {
                pollFragment = pagerAdapter!!.getItem(selectedTabPosition) as QuizPollFragment?
                if (pollFragment != null) pollFragment!!.updateFilter("attempted", isQuiz)
            }

        }
    }


    // Without an action bar the platform title is used unstyled.
    override fun setTitle(title: CharSequence) {
        if (supportActionBar != null) {
            val s = SpannableString(title)
            s.setSpan(
                ResourcesCompat.getFont(applicationContext, R.font.roboto_slab_regular),
                0,
                s.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            supportActionBar!!.title = s
            // toString drops the span, so AppUtils receives plain text.
            AppUtils.setActionBarTitle(s.toString(), supportActionBar, this)
        } else {
            super.setTitle(title)
        }
    }

    // Clearing both caches lets the next showTabFragment call fetch and filter the new fragments.
    fun reloadTabs() {
        pollFragment = null
        quizFragment = null
        // Saved before the adapter swap so the same tab can be restored.
        val tabPos = pager.currentItem
        // The old fragments are removed first; left in place, the pager reattaches them by tag
        // and the fresh ones never get a view.
        supportFragmentManager.beginTransaction().apply { pagerAdapter!!.getFragments().forEach { remove(it) } }.commitNow()

        pagerAdapter = TabPagerAdapter(
            supportFragmentManager,
            tabLayout.tabCount
        )
        pagerAdapter!!.addFragment(QuizPollFragment(), getString(R.string.title_on_going))
        pagerAdapter!!.addFragment(QuizPollFragment(), getString(R.string.title_attempted))

        pager.adapter = pagerAdapter
        Handler().postDelayed({
            showTabFragment(tabPos)
        }, 500)

        // The pager moves back at once; that tab's filter follows after the delay.
        pager.currentItem = tabPos

    }
}
