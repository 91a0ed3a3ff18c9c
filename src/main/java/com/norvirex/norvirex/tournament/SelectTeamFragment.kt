/*
 * Shows the user's teams in a three-column grid, fetched page by page and tagged "my_team" so
 * onStop can cancel the request. The first non-empty page creates the TeamAdapter and attaches it;
 * later pages are appended, and a pull-to-refresh replaces the list. The loading and dataLoaded
 * flags, together with the last baseResponse, decide whether a refresh or load-more request may
 * start and which page it asks for. Tapping a team toggles it and reveals Done. Done returns the
 * selected teams to the host activity with RESULT_OK and finishes it.
 */
package com.norvirex.norvirex.tournament

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.RelativeLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.orhanobut.logger.Logger
import com.norvirex.android.util.AppUtils
import com.norvirex.android.view.Button
import com.norvirex.android.view.TextView
import com.norvirex.norvirex.NorviRex
import com.norvirex.jcc.R
import com.norvirex.norvirex.api.ApiCallManager
import com.norvirex.norvirex.api.CallbackAdapter
import com.norvirex.norvirex.api.response.BaseResponse
import com.norvirex.norvirex.api.response.ErrorResponse
import com.norvirex.norvirex.model.Team
import org.json.JSONException
import java.io.Serializable

class SelectTeamFragment : Fragment(), SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Any team whose pk_teamID equals this value is left out of every page.
     */
    private var currentTeamId = 0
    private var pageNumber = 0
    private var selectedTeam: Team? = null
    /**
     * False until a response has been handled; while false, loadTeams shows the progress bar and
     * onLoadMoreRequested will not page.
     */
    private var dataLoaded = false
    /**
     * Last response received; its page supplies nextPage and datetime for the next load-more
     * request.
     */
    private var baseResponse: BaseResponse? = null
    /**
     * True while a request is in flight; onRefresh and onLoadMoreRequested start nothing while it
     * is set.
     */
    private var loading = false
    val teams = ArrayList<Team>()
    var adapter: TeamAdapter? = null


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = inflater.inflate(R.layout.fragment_my_match, container, false)

        // Reset on each view creation so the next non-empty response builds a new adapter for the
        // new RecyclerView instead of reusing one bound to an old view.
        currentTeamId = 0
        pageNumber = 0
        selectedTeam = null
        adapter = null
        teams.clear()

        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<SwipeRefreshLayout>(R.id.swipeLayout).setOnRefreshListener(this)
        view.findViewById<SwipeRefreshLayout>(R.id.swipeLayout)
                .setColorSchemeResources(R.color.colorPrimary,
                        R.color.green_background_color, R.color.orange_dark, R.color.blue)
        // Done stays hidden until a team is tapped.
        view.findViewById<Button>(R.id.btnDone).visibility = View.GONE

        //rvTeams
        val layoutManager = GridLayoutManager(activity, 3)
        view.findViewById<RecyclerView>(R.id.rvTeams).layoutManager = layoutManager
        // Without a network no request is made and only the error text is shown.
        if (AppUtils.isNetworkAvailable(activity)) {
            loadTeams(null, null, false)
        } else {
            view.findViewById<TextView>(R.id.tvError).visibility = View.VISIBLE
            view.findViewById<TextView>(R.id.tvError).text = getString(R.string.alert_no_internet_found)
        }

        view.findViewById<Button>(R.id.btnDone).setOnClickListener {
            // Nothing is returned unless at least one team is selected; otherwise a toast asks for
            // a selection.
            if (adapter!!.selectedTeams.size > 0) {
                Logger.d("Selected data " + adapter!!.selectedTeams.size)
                val intent = Intent()
                // The host activity reads the list under the key "Selected Team".
                intent.putExtra("Selected Team", adapter!!.selectedTeams as Serializable)
                activity!!.setResult(Activity.RESULT_OK, intent)
                activity!!.finish()

            } else
                AppUtils.showToast(activity, getString(R.string.msg_select_teams), 3, false)
        }

        view.findViewById<Button>(R.id.btnAddOrSearch).setOnClickListener {
            // Switches the host activity's tabLayout to its second tab, so that layout must
            // contain a tab at index 1.
            val tab = (activity!!.findViewById<View>(R.id.tabLayout) as TabLayout).getTabAt(1)
            tab!!.select()
        }

        view.findViewById<RecyclerView>(R.id.rvTeams).addOnItemTouchListener(object : OnItemClickListener() {
            override fun onSimpleItemClick(baseQuickAdapter: BaseQuickAdapter<*, *>?, view: View, position: Int) {

                // Passes both the position and the item at that position in the clicked adapter's
                // data.
                adapter!!.toggleSelection(position, baseQuickAdapter!!.data[position] as Team)
                this@SelectTeamFragment.view!!.findViewById<Button>(R.id.btnDone).visibility = View.VISIBLE
            }

        })
    }

    override fun onStop() {
        super.onStop()

        // Cancels the request enqueued under the same tag that loadTeams uses.
        ApiCallManager.cancelCall("my_team")
    }

    /**
     * nextPage and datetime are null for the first page and for a refresh; each request asks for
     * 12 teams.
     */
    private fun loadTeams(nextPage: Long?, datetime: Long?, isRefresh: Boolean) {

        if (!dataLoaded) {
            view!!.findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
        }
        // Cleared before the request so a load-more request cannot start until this response is
        // handled.
        dataLoaded = false
        loading = true
        ApiCallManager.enqueue("my_team", NorviRex.apiWithHeaders.getMyTeam(AppUtils.getDeviceId(activity), NorviRex.getInstance().accessToken2, nextPage, datetime, 12),
                object : CallbackAdapter() {
                    override fun onApiResponse(err: ErrorResponse?, baseResponse: BaseResponse?) {
                        // The view lookups are wrapped because the fragment's view may be gone by
                        // the time the response arrives.
                        try {
                            view!!.findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
                            view!!.findViewById<SwipeRefreshLayout>(R.id.swipeLayout).isRefreshing = false
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                        // Both flags are cleared so that a later refresh or load-more can run
                        // again.
                        if (err != null) {
                            dataLoaded = true
                            loading = false
                            updateEmptyView(true, err.message)
                            return
                        }

                        this@SelectTeamFragment.baseResponse = baseResponse
                        Logger.d("JSON " + baseResponse)
                        try {
                            val dataArray = baseResponse!!.jsonArray
                            // An empty or missing array ends the load and shows the empty view
                            // when no teams are held.
                            if (dataArray != null && dataArray.length() > 0) {
                                val list = ArrayList<Team>()
                                for (j in 0 until dataArray.length()) {
                                    val teamObj = dataArray.getJSONObject(j)
                                    val team = Team(teamObj)
                                    // Filtering happens per page, so a page can add fewer than 12
                                    // teams.
                                    if (currentTeamId != team.pk_teamID) {
                                        list.add(team)
                                    }
                                }
                                // The first non-empty response builds the adapter and turns on
                                // load-more for the grid.
                                if (adapter == null) {
                                    teams.addAll(list)
                                    adapter = TeamAdapter(R.layout.raw_team_data_grid_activity, teams, true)
                                    adapter!!.setEnableLoadMore(true)
                                    view!!.findViewById<RecyclerView>(R.id.rvTeams).adapter = adapter
                                    adapter!!.setOnLoadMoreListener(this@SelectTeamFragment, view!!.findViewById<RecyclerView>(R.id.rvTeams))

                                    // A response without page information means there is nothing
                                    // further to fetch, so the load-more footer is ended at once.
                                    if (baseResponse != null && !baseResponse.hasPage())
                                        adapter!!.loadMoreEnd(true)
                                } else {
                                    // A refresh replaces all rows with the new page and turns
                                    // load-more back on after an earlier end.
                                    if (isRefresh) {
                                        adapter!!.data.clear()
                                        teams.clear()
                                        teams.addAll(list)
                                        adapter!!.setNewData(list)

                                        adapter!!.setEnableLoadMore(true)
                                    } else {
                                        // Appends the page and marks the load-more step complete
                                        // so the footer can request again.
                                        adapter!!.addData(list as Collection<Team>)
                                        adapter!!.loadMoreComplete()
                                    }

                                    if (baseResponse != null && baseResponse.hasPage()) {
                                        // A nextPage of 0 marks the last page.
                                        if (baseResponse.page.nextPage == 0L) {

                                            adapter!!.loadMoreEnd(true)
                                        }
                                    }
                                }

                                view!!.findViewById<SwipeRefreshLayout>(R.id.swipeLayout).isRefreshing = false
                                dataLoaded = true
                                loading = false
                                // Chooses the empty view or the team grid from the size of teams.
                                if (teams.size == 0) {
                                    updateEmptyView(true, getString(R.string.no_team_found))
                                } else
                                    updateEmptyView(false, "")
                            } else {
                                // An empty page ends paging; the adapter may not exist yet, hence
                                // the null-safe call.
                                dataLoaded = true
                                loading = false
                                if (isRefresh) teams.clear()
                                adapter?.loadMoreEnd(true)
                                if (teams.size == 0) {
                                    updateEmptyView(true, getString(R.string.no_team_found))
                                }
                            }
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                })
    }

    /**
     * Guarded by isAdded because it is called from the asynchronous callback. The empty state
     * hides the grid, shows the empty layout and sets the add-team texts.
     */
    private fun updateEmptyView(isEmpty: Boolean, msg: String) {
        if (isAdded) {
            if (isEmpty) {
                view!!.findViewById<RelativeLayout>(R.id.layoutTeamData).visibility = View.GONE
                view!!.findViewById<RelativeLayout>(R.id.layoutEmptyView).visibility = View.VISIBLE
                view!!.findViewById<Button>(R.id.btnAddOrSearch).text=getString(R.string.add_team)
                view!!.findViewById<TextView>(R.id.tvMsgEmpty).text = getString(R.string.add_team_msg)
            } else {
                view!!.findViewById<RelativeLayout>(R.id.layoutTeamData).visibility = View.VISIBLE
                view!!.findViewById<RelativeLayout>(R.id.layoutEmptyView).visibility = View.GONE
            }
        }
    }

    override fun onRefresh() {
        // Ignored while a request is in flight.
        if (!loading) {
            loadTeams(null, null, true)
        }
    }

    override fun onLoadMoreRequested() {
        Logger.d("onLoadMoreRequested")
        // Local copy so the null check holds for the condition below.
        val baseResponse1 = baseResponse
        if (!loading && dataLoaded && baseResponse1 != null) {
            if (baseResponse1.hasPage()) {
                // For example, a last response whose page reports a next page of 2 loads page 2
                // with its datetime and appends it.
                if (baseResponse!!.page.hasNextPage()) {
                    loadTeams(baseResponse!!.page.nextPage, baseResponse!!.page.datetime, false)
                    return
                }
            }

        }
        // When no next page can be loaded, the footer is ended after 1.5 s, but only if a response
        // has been handled by then.
        Handler().postDelayed({
            if (dataLoaded)
                adapter!!.loadMoreEnd(true)
        }, 1500)
    }

}
