/*
 * Hosts two pager tabs for arranging a match: a list of nearby teams and a team search, with a
 * ground filter in the action bar that only the first tab shows. The filter action either reopens
 * AssociationFilterActivity with the grounds already held, or first loads the current user's city
 * grounds from the API, all unchecked, and then opens it. When the filter screen returns OK, the
 * checked grounds are counted and joined into a comma-separated id string. The badge is then
 * updated and the teams tab is refreshed with those ids. Two menu items open
 * ArrangeMatchHistoryActivityKt on its received or sent tab.
 */
package com.norvirex.norvirex.team

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.support.design.widget.TabLayout
import android.support.v4.content.res.ResourcesCompat
import android.support.v4.view.ViewPager
import android.support.v7.widget.Toolbar
import android.text.Spannable
import android.text.SpannableString
import android.view.Menu
import android.view.MenuItem
import android.view.View
import com.norvirex.android.util.AppUtils
import com.norvirex.android.view.TextView
import com.norvirex.norvirex.BaseActivity
import com.norvirex.norvirex.NorviRex
import com.norvirex.norvirex.api.ApiCallManager
import com.norvirex.norvirex.api.CallbackAdapter
import com.norvirex.norvirex.api.response.BaseResponse
import com.norvirex.norvirex.api.response.ErrorResponse
import com.norvirex.norvirex.association.AssociationFilterActivity
import com.norvirex.norvirex.login.TeamFragment
import com.norvirex.norvirex.model.FilterModel
import com.norvirex.norvirex.tournament.TabPagerAdapter
import com.norvirex.jcc.R
import com.orhanobut.logger.Logger
import org.json.JSONException

class ArrangeMatchActivityKt : BaseActivity(), TabLayout.OnTabSelectedListener {
    private var pagerAdapter: TabPagerAdapter? = null
    private var teamFragment: TeamFragment? = null
    private var searchFragment: SelectTeamFragment? = null
    /**
     * Number of checked grounds in the last filter result; buildGroundIds recounts it, and the
     * badge shows it.
     */
    private var selectedGroundCount = 0
    /**
     * Badge inside the filter action view; it is null until the options menu is created, so
     * updateFilterCount does nothing before then.
     */
    var filterCountView: TextView? = null
        private set
    /**
     * Tags the AssociationFilterActivity request so onActivityResult only handles that screen's
     * result.
     */
    private val requestCode = 501
    private var isFirstLoad = true
    /**
     * Grounds shown in the filter screen with their checked state; empty until the first fetch,
     * and replaced by the returned list after each OK result.
     */
    private var selectedGrounds: ArrayList<FilterModel> = ArrayList<FilterModel>()
    /**
     * Ids passed to TeamFragment.refreshTeams: "-1" before any filter, then a comma list such as
     * "7,12", or null when the returned list has no checked ground.
     */
    private var selectedGroundIds: String? = "-1"
    /**
     * Read in onCreateOptionsMenu; onTabSelected sets it true only for tab 0.
     */
    private var filterVisible = true
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_team_selection)
        setSupportActionBar(
                findViewById<Toolbar>(R.id.toolbar)
        )
        // Assigned after setSupportActionBar, so the overridden setTitle takes the action-bar
        // path.
        title = getString(R.string.menu_arrange_match)
        supportActionBar!!.elevation = 0.0f
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        setupTabs()
        invalidateOptionsMenu()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_arrange_a_match, menu)
        val filter = menu.findItem(R.id.action_filter)
        val actionView = filter.actionView
        filterCountView = actionView.findViewById<View>(R.id.txtCount) as TextView
        // Restores the badge whenever the menu is rebuilt, because each inflate creates a new
        // action view and filterCountView is re-pointed to it.
        updateFilterCount(selectedGroundCount)
        actionView.setOnClickListener {
            // With grounds already loaded, the user edits the existing list and keeps earlier
            // checks; otherwise the list is fetched first and the fetch opens the screen.
            if (selectedGrounds.size > 0) {
                openFilterScreen()
            } else {
                fetchGroundsByCity()
            }
        }
        menu.findItem(R.id.action_filter).isVisible = filterVisible
        return super.onCreateOptionsMenu(menu)
    }

    fun openFilterScreen() {
        val intent = Intent(this, AssociationFilterActivity::class.java)
        // The whole list, checks included, goes out under this key and comes back under the same
        // key in onActivityResult.
        intent.putExtra(
                "extraGroundList",
                selectedGrounds
        )
        intent.putExtra("isArrangeMatch", true)
        startActivityForResult(intent, requestCode)
        overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
    }

    fun updateFilterCount(count: Int) {
        // Posted to the UI thread so callers need not be on it; a count of zero hides the badge
        // instead of showing 0.
        if (filterCountView != null) runOnUiThread {
            if (count == 0) {
                filterCountView!!.visibility = View.GONE
            } else {
                filterCountView!!.visibility = View.VISIBLE
                filterCountView!!.setText(count.toString())
            }
        }
    }

    private fun setupTabs() {
        findViewById<View>(R.id.layoutNoInternet).visibility = View.GONE
        val manager = supportFragmentManager
        pagerAdapter = TabPagerAdapter(
                manager, findViewById<TabLayout>(R.id.tabLayout).tabCount
        )
        findViewById<TabLayout>(R.id.tabLayout).tabMode = TabLayout.MODE_FIXED
        // Add order fixes the positions: 0 is TeamFragment and 1 is SelectTeamFragment, which
        // loadTabFragment casts to by index.
        pagerAdapter!!.addFragment(
                TeamFragment(),
                getString(R.string.fr_teams_around_you)
        )
        pagerAdapter!!.addFragment(
                SelectTeamFragment(),
                getString(R.string.fr_add_search_player)
        )
        findViewById<ViewPager>(R.id.pager).addOnPageChangeListener(
                TabLayout.TabLayoutOnPageChangeListener(
                        findViewById(
                                R.id.tabLayout
                        )
                )
        )
        findViewById<ViewPager>(R.id.pager).adapter = pagerAdapter
        // Keeps every page attached, so neither page's fragment is destroyed when off screen.
        findViewById<ViewPager>(R.id.pager).offscreenPageLimit =
            pagerAdapter!!.count
        findViewById<TabLayout>(R.id.tabLayout).addOnTabSelectedListener(this)
        findViewById<TabLayout>(R.id.tabLayout).setupWithViewPager(
                findViewById(
                        R.id.pager
                )
        )
        // Runs the first teams load later on the main looper; if the fragment is not cached yet,
        // teamFragment stays null and a later selection of tab 0 retries.
        Handler().postDelayed(Runnable { loadTabFragment(0) }, 500)
    }

    override fun onStop() {
        ApiCallManager.cancelCall("get_team_profile")
        ApiCallManager.cancelCall("team_filter_data")
        ApiCallManager.cancelCall("acceptChallenge")
        ApiCallManager.cancelCall("arrangeMatch")
        ApiCallManager.cancelCall("rejectChallenge")
        super.onStop()
    }

    private fun fetchGroundsByCity() {
        // Without a signed-in user nothing is fetched and the filter screen does not open.
        if (NorviRex.getInstance().currentUser == null) return
        val dialog = AppUtils.showProgressDialog(this, true)
        ApiCallManager.enqueue("getGroundsByCity", NorviRex.apiWithHeaders.getGroundsByCity(
                AppUtils.getDeviceId(
                        this
                ), NorviRex.getInstance().accessToken2,
                NorviRex.getInstance().currentUser!!.cityId
        ), object : CallbackAdapter() {
            override fun onApiResponse(errorResponse: ErrorResponse?, baseResponse: BaseResponse?) {
                // Dismissed before any branch, so the dialog closes on both the error and the
                // success path.
                AppUtils.dismissProgressDialog(dialog)
                if (errorResponse != null) {
                    Logger.d("err $errorResponse")
                    AppUtils.showToast(
                            this@ArrangeMatchActivityKt,
                            errorResponse.message, 1, false
                    )
                    return
                }
                try {
                    val matchesArray = baseResponse!!.jsonArray
                    Logger.d("", "getGroundsByCity: $matchesArray")
                    // Cleared before refilling so a refetch does not duplicate grounds; every
                    // ground arrives unchecked.
                    selectedGrounds.clear()
                    for (i in 0 until matchesArray.length()) {
                        val id = matchesArray.getJSONObject(i).optString("id")
                        val groundName = matchesArray.getJSONObject(i).optString("name")
                        selectedGrounds.add(FilterModel(id, groundName, false))
                    }
                    openFilterScreen()
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
        })
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The two history items differ only in the position extra, which picks the received (0) or
        // sent (1) tab there.
        if (item.itemId == android.R.id.home) finish() else if (item.itemId == R.id.action_challenge_received) {
            val intent = Intent(this, ArrangeMatchHistoryActivityKt::class.java)
            intent.putExtra("position", 0)
            startActivity(intent)
            AppUtils.setActivityTransition(this, true)
        } else if (item.itemId == R.id.action_challenge_sent) {
            val intent = Intent(this, ArrangeMatchHistoryActivityKt::class.java)
            intent.putExtra("position", 1)
            startActivity(intent)
            AppUtils.setActivityTransition(this, true)
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onTabSelected(tab: TabLayout.Tab) {
        findViewById<ViewPager>(R.id.pager).currentItem = tab.position
        loadTabFragment(tab.position)
        invalidateOptionsMenu()
        // The filter action is shown only on tab 0; the following invalidateOptionsMenu rebuilds
        // the menu with the new flag.
        filterVisible = tab.position == 0
        invalidateOptionsMenu()
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {}
    override fun onTabReselected(tab: TabLayout.Tab) {}
    /**
     * Looks up a tab's fragment in the adapter cache once and keeps it; while the cache has none,
     * the field stays null and the next call tries again. For tab 0, the first successful lookup
     * refreshes the teams with selectedGroundIds, so clearing teamFragment forces a new refresh.
     */
    private fun loadTabFragment(position: Int) {
        when (position) {
            0 -> if (teamFragment == null) {
                teamFragment = pagerAdapter!!.getCachedFragment(position) as TeamFragment?
                if (teamFragment != null) teamFragment?.refreshTeams(true, selectedGroundIds)
            }
            1 -> if (searchFragment == null) {
                searchFragment = pagerAdapter!!.getCachedFragment(position) as SelectTeamFragment?
                if (searchFragment != null) {
                }
            }
        }
    }

    override fun setTitle(title: CharSequence?) {
        if (supportActionBar != null) {
            // Wraps the whole title in a span carrying the Roboto Slab font object and also passes
            // the plain text to AppUtils.setActionBarTitle; without an action bar, the platform
            // title is used.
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

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == this.requestCode && data != null) {
            // Reset because buildGroundIds increments this counter as a side effect.
            selectedGroundCount = 0
            selectedGrounds = data.getParcelableArrayListExtra("extraGroundList")
            // Example: grounds 7 checked, 9 unchecked and 12 checked give "7,12" and a count of 2.
            selectedGroundIds = buildGroundIds(selectedGrounds)
            if (selectedGroundCount > 0) {
                updateFilterCount(selectedGroundCount)
            } else {
                updateFilterCount(0)
            }
            invalidateOptionsMenu()
            // Clearing the reference makes loadTabFragment look the fragment up again and call
            // refreshTeams with the new ids.
            teamFragment = null
            loadTabFragment(0)
        }
    }

    /**
     * Joins the ids of checked grounds with commas and adds each one to selectedGroundCount;
     * returns null for a null or empty list or when nothing is checked.
     */
    private fun buildGroundIds(grounds: ArrayList<FilterModel>?): String? {
        var groundIds: String? = null
        if (grounds != null && grounds.size > 0) for (i in 0 until grounds.size) {
            val model = grounds[i]
            if (model.isCheck) {
                selectedGroundCount++
                if (AppUtils.isEmptyString(groundIds)) {
                    groundIds = model.id
                } else {
                    groundIds = "$groundIds,${model.id}"
                }
            }
        }
        return groundIds
    }
}
