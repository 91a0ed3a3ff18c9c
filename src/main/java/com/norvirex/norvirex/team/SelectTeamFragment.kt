/*
 * Searches teams by name as the user types and lists the results page by page, and a tap on a team
 * opens its profile for arranging a match. Each text change cancels the pending timer task. Once
 * the query is longer than two characters, a new task runs performSearch on the UI thread 1.5 s
 * later. performSearch drops the old list and adapter, then fetchTeams calls the search API. The
 * first response builds the adapter and registers this fragment as its load-more listener, and
 * later pages are appended. fetchTeams and onLoadMoreRequested share isLoading, isPageLoaded and
 * lastResponse to decide whether another page may be requested.
 */
package com.norvirex.norvirex.team

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.Toast
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.orhanobut.logger.Logger
import com.norvirex.android.util.AppUtils
import com.norvirex.android.view.Button
import com.norvirex.android.view.EditText
import com.norvirex.android.view.TextView
import com.norvirex.norvirex.NorviRex
import com.norvirex.norvirex.api.ApiCallManager
import com.norvirex.norvirex.api.CallbackAdapter
import com.norvirex.norvirex.api.response.BaseResponse
import com.norvirex.norvirex.api.response.ErrorResponse
import com.norvirex.norvirex.login.TeamsAdapter
import com.norvirex.norvirex.model.TeamData
import com.norvirex.jcc.R
import org.json.JSONException
import java.util.Timer
import java.util.TimerTask

class SelectTeamFragment : Fragment(), BaseQuickAdapter.RequestLoadMoreListener {


    /**
     * Pending debounce timer. It is replaced with a new Timer on every edit because a cancelled
     * java.util.Timer cannot schedule tasks again.
     */
    private var searchTimer: Timer? = Timer()
    /**
     * Quiet time after the last edit before the search request is sent.
     */
    private val searchDelayMillis: Long = 1500
    private var idleTimer = Timer()
    /**
     * True from the start of a request until its response is handled, which keeps
     * onLoadMoreRequested from starting a second request.
     */
    private var isLoading = false
    /**
     * Latest successful response. Its page info supplies the next page number and the datetime
     * that onLoadMoreRequested passes back to the server.
     */
    private var lastResponse: BaseResponse? = null

    private val teams = ArrayList<TeamData>()
    /**
     * True once a response has been handled. While it is false, fetchTeams shows the full-screen
     * progress bar and onLoadMoreRequested fetches nothing.
     */
    private var isPageLoaded: Boolean = false
    /**
     * Stays null until a non-empty first page arrives. performSearch sets it back to null so the
     * next response builds a fresh adapter.
     */
    private var teamAdapter: TeamsAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_select_player, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupViews()
        setupListeners()
    }

    /**
     * Reuses the player-selection layout for team search by showing the search bar, note and clear
     * icon, and by hiding the divider and done button. Swipe-to-refresh is turned off.
     */
    private fun setupViews() {
        view!!.findViewById<EditText>(R.id.edt_tool_search).hint = resources.getString(R.string.search_by_team_name)
        view!!.findViewById<LinearLayout>(R.id.laySearch).visibility = View.VISIBLE
        view!!.findViewById<LinearLayout>(R.id.lnrDivider).visibility = View.GONE
        view!!.findViewById<Button>(R.id.btnDone).visibility = View.GONE
        view!!.findViewById<SwipeRefreshLayout>(R.id.swipeLayout).isEnabled = false
        view!!.findViewById<ImageView>(R.id.img_tool_cross).visibility = View.VISIBLE
        view!!.findViewById<TextView>(R.id.tvNote).visibility = View.VISIBLE
        view!!.findViewById<RecyclerView>(R.id.rvTeams).setBackgroundColor(ContextCompat.getColor(activity!!, R.color.background_color_old))
        view!!.findViewById<RelativeLayout>(R.id.rltMain).setBackgroundColor(ContextCompat.getColor(activity!!, R.color.background_color_old))

        view!!.findViewById<RecyclerView>(R.id.rvTeams).layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        view!!.findViewById<RecyclerView>(R.id.rvTeams).addOnItemTouchListener(object : OnItemClickListener() {
            override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>?, view: View, position: Int) {
                // Ignores taps that come with no adapter, no data or a negative position, or that
                // arrive after the fragment has left its activity. Otherwise it opens the team's
                // profile with isArrangeMatch set to true.
                if (adapter != null && adapter.getData().size > 0 && position >= 0 && activity != null) {
                    val intent = Intent(activity, TeamDetailProfileActivity::class.java)
                    intent.putExtra("teamId", (teamAdapter!!.getData()[position] as TeamData).teamId)
                    intent.putExtra("isArrangeMatch", true)
                    startActivity(intent)
                }
            }
        })
    }

    private fun setupListeners() {


        // The keyboard search key only hides the keyboard, because the search itself is driven by
        // afterTextChanged.
        view!!.findViewById<EditText>(R.id.edt_tool_search).setOnEditorActionListener { textView, i, keyEvent ->
            if (i == EditorInfo.IME_ACTION_SEARCH) {
                AppUtils.hideKeyboard(activity)
                true
            } else {
                false
            }
        }

        view!!.findViewById<EditText>(R.id.edt_tool_search).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
                // At two characters or fewer the result list is hidden and the clear icon shows as
                // enabled.
                if (charSequence.toString().length <= 2) {
                    view!!.findViewById<RecyclerView>(R.id.rvTeams).visibility = View.GONE
                    view!!.findViewById<ImageView>(R.id.img_tool_cross).setImageResource(R.drawable.ic_clear_enabled)
                }

            }

            override fun afterTextChanged(editable: Editable) {

                val searchKey = view!!.findViewById<EditText>(R.id.edt_tool_search).text.toString()
                searchKey.length
                // Example: typing "abc" and then "abcd" within 1500 ms cancels the first task.
                // Only "abcd" is searched, 1500 ms after the last keystroke.
                if (searchTimer != null) searchTimer!!.cancel()
                searchTimer = Timer()
                // Only queries longer than two characters are scheduled. "ab" just hides the
                // progress bar, while "abc" shows it and starts the delay.
                if (editable.toString().length > 2) {
                    view!!.findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
                    view!!.findViewById<RecyclerView>(R.id.rvTeams).visibility = View.GONE

                    searchTimer!!.schedule(object : TimerTask() {
                        // task to be scheduled

                        override fun run() {
                            // TimerTask runs on a background thread, so the search is posted back
                            // to the UI thread. If the fragment is detached by then, the search
                            // is skipped.
                            activity?.runOnUiThread {
                                performSearch()


                            }
                        }
                    }, searchDelayMillis)

                } else {
                    view!!.findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
                }
            }
        })

        // Setting the text to empty fires afterTextChanged, which cancels any pending search and
        // hides the progress bar.
        view!!.findViewById<ImageView>(R.id.img_tool_cross).setOnClickListener {
            view!!.findViewById<EditText>(R.id.edt_tool_search).setText("")
            view!!.findViewById<ImageView>(R.id.img_tool_cross).setImageResource(R.drawable.ic_clear_disabled)
        }

    }

    //search api call
    private fun performSearch() {
        // The text is read again here because it may have changed during the delay. Empty text
        // shows a validation toast instead of a request.
        if (AppUtils.isEmptyString(view!!.findViewById<EditText>(R.id.edt_tool_search).text.toString())) {
            AppUtils.showToast(activity, getString(R.string.search_validation), Toast.LENGTH_LONG, false)
            return
        }

        // Clearing the list and nulling the adapter sends the next response into the
        // adapter-creation branch. Setting isPageLoaded to false makes fetchTeams show the
        // progress bar again.
        teams.clear()
        if (teamAdapter != null) teamAdapter!!.notifyDataSetChanged()

        isLoading = false
        isPageLoaded = false
        teamAdapter = null
        fetchTeams(null, null, false)
    }

    /**
     * nextPageNo and dateTime are null for the first page, and for later pages they come from
     * lastResponse.page. isNew replaces the adapter's data instead of appending to it.
     */
    private fun fetchTeams(nextPageNo: Long?, dateTime: Long?, isNew: Boolean) {

        view!!.findViewById<TextView>(R.id.tvNote).visibility = View.GONE
        if (!isPageLoaded) {
            view!!.findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
        }
        // Both flags are set before the request is queued, so any load-more call made while it is
        // in flight finds isLoading true and does not fetch.
        isPageLoaded = false
        isLoading = true
        // The request is queued under the "my_team" tag. It sends the device id, the access token,
        // the current search text and the page cursor.
        ApiCallManager.enqueue("my_team", NorviRex.apiWithHeaders.searchTeamForArrangeMatch(AppUtils.getDeviceId(activity), NorviRex.getInstance().accessToken2, view!!.findViewById<EditText>(R.id.edt_tool_search).text.toString(), nextPageNo, dateTime), object : CallbackAdapter() {
            override fun onApiResponse(errorResponse: ErrorResponse?, baseResponse: BaseResponse?) {
                // The response can arrive after the fragment has been removed, and this check
                // keeps the callback away from a view that no longer exists.
                if (!isAdded)
                    return

                try {
                    view!!.findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
                    view!!.findViewById<SwipeRefreshLayout>(R.id.swipeLayout).isRefreshing = false
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                // On error the server's message is shown, the load-more footer is marked failed so
                // a tap retries, and both flags are reset so load-more can be requested again.
                if (errorResponse != null) {
                    AppUtils.showToast(activity, errorResponse.message, 1, false)
                    teamAdapter?.loadMoreFail()
                    isPageLoaded = true
                    isLoading = false
                    view!!.findViewById<ImageView>(R.id.img_tool_cross).setImageResource(R.drawable.ic_clear_enabled)
                    return
                }

                lastResponse = baseResponse
                Logger.d("JSON $baseResponse")

                try {
                    // An empty array ends the load and closes load-more; a missing array leaves
                    // isLoading true until a new search resets it.
                    val data = baseResponse!!.jsonArray


                    if (data != null) {
                        if (data.length() > 0) {
                            val array = ArrayList<TeamData>()

                            val ln = data.length()
                            for (i in 0 until ln) {
                                val obj = data.getJSONObject(i)
                                val item = TeamData(obj)
                                array.add(item)
                            }

                            // First page: the list gets the parsed teams and a new adapter is
                            // attached to rvTeams with load-more enabled. If the response carries
                            // no page info, load-more is ended at once.
                            if (teamAdapter == null) {
                                teams.clear()
                                teams.addAll(array)
                                teamAdapter = TeamsAdapter(activity, R.layout.raw_team, teams)
                                teamAdapter!!.setEnableLoadMore(true)
                                view!!.findViewById<RecyclerView>(R.id.rvTeams).adapter = teamAdapter
                                view!!.findViewById<RecyclerView>(R.id.rvTeams).visibility = View.VISIBLE
                                teamAdapter!!.setOnLoadMoreListener(this@SelectTeamFragment, view!!.findViewById<RecyclerView>(R.id.rvTeams))


                                if (lastResponse != null && !lastResponse!!.hasPage()) {
                                    teamAdapter!!.loadMoreEnd(true)
                                }

                            } else {

                                // A new load clears the adapter's list and the backing list, then
                                // installs the parsed page as the new data. Load-more is enabled
                                // again so the footer returns.
                                if (isNew) {


                                    teamAdapter!!.getData().clear()
                                    teams.clear()
                                    teams.addAll(array)
                                    teamAdapter!!.setNewData(array)
                                    teamAdapter!!.setEnableLoadMore(true)//it make sure is loadmore added or not. if new add again
                                } else {
                                    // appends the next page to the existing items
                                    teamAdapter!!.addData(array)
                                    teamAdapter!!.loadMoreComplete()

                                }

                                // A nextPage of 0 means the server has no more pages. Load-more is
                                // ended, and true hides the end-of-list footer.
                                if (lastResponse != null && lastResponse!!.hasPage() && lastResponse!!.page.nextPage == 0L) {
                                    teamAdapter!!.loadMoreEnd(true)
                                }

                            }
                            view!!.findViewById<SwipeRefreshLayout>(R.id.swipeLayout).isRefreshing = false

                            // Marking the page as handled and the request as finished lets
                            // onLoadMoreRequested fetch the next page.
                            isPageLoaded = true
                            isLoading = false
                            teams.size
                        } else {
                            isLoading = false
                            teamAdapter?.loadMoreEnd(true)
                        }
                    }
                    view!!.findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
                } catch (e: JSONException) {
                    e.printStackTrace()
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        })
    }

    override fun onLoadMoreRequested() {

        // The next page is fetched only when no request is running, a page has been handled, and
        // the last response reports a further page. Otherwise, after 1.5 s, load-more is ended if
        // a page has been handled by then, so a finished load does not leave the footer spinning.
        if (!isLoading && isPageLoaded && lastResponse != null && lastResponse!!.hasPage() && lastResponse!!.page.hasNextPage()) {
            fetchTeams(lastResponse!!.page.nextPage, lastResponse!!.page.datetime, false)
        } else {
            Handler().postDelayed({
                if (isPageLoaded) teamAdapter!!.loadMoreEnd(true)
            }, 1500L)
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}// Required empty public constructor
