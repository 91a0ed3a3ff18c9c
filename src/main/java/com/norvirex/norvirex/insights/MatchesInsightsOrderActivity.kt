/*
 * Shows a paged list of the matches whose insights the user has bought, fetched twelve items per
 * request from the insights purchase history endpoint. loadMatches is the single entry point for
 * the first load, pull-to-refresh, the refresh on resume and load-more; its callback builds the
 * MatchesAdapter on the first success and after that either replaces or appends rows. The flags
 * isLoading and dataLoaded, together with the page data in lastResponse, are shared between that
 * callback and onLoadMoreRequested to decide whether another page is fetched or the load-more
 * footer is closed. Tapping a row opens a scoreboard or team screen depending on the row's type,
 * and tapping its info icon shows a tooltip with the purchase date.
 */
package com.norvirex.norvirex.insights

import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import com.crashlytics.android.Crashlytics
import com.norvirex.android.tooltip.ToolTip
import com.norvirex.android.util.AppUtils
import com.norvirex.android.view.SquaredImageView
import com.norvirex.norvirex.BaseActivity
import com.norvirex.norvirex.NorviRex
import com.norvirex.norvirex.MatchesActivity
import com.norvirex.norvirex.MatchesAdapter
import com.norvirex.norvirex.api.ApiCallManager
import com.norvirex.norvirex.api.CallbackAdapter
import com.norvirex.norvirex.api.response.BaseResponse
import com.norvirex.norvirex.api.response.ErrorResponse
import com.norvirex.norvirex.matches.MatchTeamActivity
import com.norvirex.norvirex.model.MultipleMatchItem
import com.norvirex.norvirex.scorecard.ScoreBoardActivity
import com.norvirex.jcc.R
import com.google.gson.JsonArray

import com.orhanobut.logger.Logger
import io.fabric.sdk.android.Fabric
import kotlinx.android.synthetic.main.fragment_player_matches.*

import org.json.JSONArray
import org.json.JSONException

class MatchesInsightsOrderActivity : BaseActivity(), SwipeRefreshLayout.OnRefreshListener, com.chad.library.adapter.base.BaseQuickAdapter.RequestLoadMoreListener, ToolTip.ChartDataListener {

    private var adapter: MatchesAdapter? = null
    /**
     * Backing list handed to the adapter when it is first created; its size decides whether an
     * error or the blank state replaces the list.
     */
    private var matches: ArrayList<MultipleMatchItem>? = null
    /**
     * Set to false when a request starts and to true when its callback finishes, on success, error
     * or parse failure; onLoadMoreRequested and the progress bar check both read it.
     */
    private var dataLoaded: Boolean = false
    /**
     * Most recent successful response, kept for its page cursor; error responses never overwrite
     * it.
     */
    private var lastResponse: BaseResponse? = null
    /**
     * True from the start of a request until its callback runs; onRefresh, onResume and
     * onLoadMoreRequested check it so requests do not overlap.
     */
    private var isLoading: Boolean = false
    /**
     * Passed to every tooltip built by showTooltip.
     */
    private var typeface: Typeface? = null
    /**
     * Icon that currently anchors a tooltip, so the tooltip callbacks can switch it to the green
     * help drawable while shown and back to gray when hidden.
     */
    private var helpAnchor: SquaredImageView? = null

    /**
     * Inflates the list layout, starts crash reporting, enables Up navigation and gives the list a
     * vertical layout manager, then requests the first page with no cursor. matches must exist
     * before loadMatches runs, because the callback dereferences it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_player_matches)
        Fabric.with(this, Crashlytics())
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        title = getString(R.string.title_activity_past_orders)
        rvMatches!!.layoutManager = LinearLayoutManager(this)

        matches = ArrayList()
        loadMatches(null, null, false)
    }

    /**
     * Up navigation reports RESULT_OK to the caller before finishing; every item, including Up,
     * still falls through to the base implementation.
     */
    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        if (item!!.itemId == android.R.id.home) {

            setResult(Activity.RESULT_OK)
            AppUtils.finishActivity(this)
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onDestroy() {
        // Cancels any call still queued under the same tag that loadMatches uses.
        ApiCallManager.cancelCall("get_match_insights_history")
        super.onDestroy()
    }

    /**
     * Null nextPage and datetime ask for the first page; onLoadMoreRequested passes the values
     * from lastResponse.page to get the following one. With refresh true the rows are replaced,
     * otherwise the new rows are appended.
     */
    fun loadMatches(nextPage: Long?, datetime: Long?, refresh: Boolean) {

        // The full-screen spinner appears only while no response has arrived yet, so later pages
        // and refreshes do not show it.
        if (!dataLoaded) {
            progressBar!!.visibility = View.VISIBLE
        }

        dataLoaded = false
        isLoading = true

        txt_error!!.visibility = View.GONE

        // The tag matches the one cancelled in onDestroy, and 12 is the number of items asked for
        // per page.
        ApiCallManager.enqueue("get_match_insights_history", NorviRex.apiWithHeaders
                .getMatchInsightBuyHistory(AppUtils.getDeviceId(this), NorviRex.getInstance().accessToken2, nextPage, datetime, 12),
                object : CallbackAdapter() {
                    override fun onApiResponse(error: ErrorResponse?, baseResponse: BaseResponse?) {
                        // The spinner is hidden and the list shown whatever the outcome; the error
                        // branch may hide the list again.
                        progressBar!!.visibility = View.GONE
                        rvMatches!!.visibility = View.VISIBLE

                        // The flags are reset so a later refresh or load-more can retry, and
                        // loadMoreFail puts the footer into its failed state. Rows already on
                        // screen stay and no error is shown; only an empty list is swapped for the
                        // error message.
                        if (error != null) {
                            dataLoaded = true
                            isLoading = false
                            Logger.d("get_match_insights_history " + error)
                            if (adapter != null) {
                                adapter!!.loadMoreFail()
                            }

                            if (matches!!.size > 0) {
                                return
                            }
                            txt_error.text = error.message
                            rvMatches!!.visibility = View.GONE
                            updateEmptyState(true, error.message)
                            return
                        } else {

                            // Stored before parsing, so the new cursor is kept even if parsing
                            // throws.
                            lastResponse = baseResponse

                            // The payload must be a JSON array; it is rebuilt as an org.json array
                            // from its text so each element can go to the MultipleMatchItem
                            // constructor.
                            val json = baseResponse!!.data as JsonArray
                            Logger.d("get_match_insights_history " + baseResponse)

                            val data = ArrayList<MultipleMatchItem>()
                            try {
                                val jsonArray = JSONArray(json.toString())
                                for (i in 0 until jsonArray.length()) {
                                    val jsonObjData = jsonArray.getJSONObject(i)
                                    data.add(MultipleMatchItem(jsonObjData))
                                }

                                // First successful response: the adapter is built over matches,
                                // load-more is enabled, and the click and load-more listeners are
                                // attached, which happens only once.
                                if (adapter == null) {
                                    matches!!.addAll(data)
                                    adapter = MatchesAdapter(this@MatchesInsightsOrderActivity, matches, false)
                                    adapter!!.setEnableLoadMore(true)
                                    adapter!!.hasMore = true
                                    rvMatches!!.adapter = adapter
                                    // Routing by item.type: type 3 opens ScoreBoardActivity with
                                    // isLiveMatch false, or MatchTeamActivity for an abandoned or
                                    // walkover match that has no innings; type 1 opens
                                    // ScoreBoardActivity with isLiveMatch true and showHeroes
                                    // false; type 2 opens MatchTeamActivity; any other type
                                    // ignores the tap.
                                    rvMatches!!.addOnItemTouchListener(object : com.chad.library.adapter.base.listener.OnItemClickListener() {
                                        override fun onSimpleItemClick(adapter: com.chad.library.adapter.base.BaseQuickAdapter<*, *>?, view: View, position: Int) {
                                            if (adapter != null && adapter.data.size > 0) {
                                                val items = adapter.data as ArrayList<*>
                                                val item = items[position] as MultipleMatchItem
                                                if (item.type == 3) {
                                                    // Both checks ignore case against the localized
                                                    // strings, so a result of "ABANDONED" takes this
                                                    // branch when the string resource reads "abandoned".
                                                    if (item.matchResult.equals(getString(R.string.abandoned), true) || item.winby.equals(getString(R.string.walkover), true)) {
                                                        // A null innings list counts as zero; if either team
                                                        // has at least one innings, the scoreboard still
                                                        // opens.
                                                        if ((item.teamAInnings?.size ?: 0) > 0 || (item.teamBInnings?.size ?: 0) > 0) {
                                                            val scoreboardIntent = Intent(this@MatchesInsightsOrderActivity, ScoreBoardActivity::class.java)
                                                            scoreboardIntent.putExtra("isLiveMatch", false)
                                                            scoreboardIntent.putExtra("fromMatch", true)
                                                            scoreboardIntent.putExtra("showHeroes", true)
                                                            scoreboardIntent.putExtra("team1", item.teamA)
                                                            scoreboardIntent.putExtra("team2", item.teamB)
                                                            scoreboardIntent.putExtra("teamId_A", item.teamAId)
                                                            scoreboardIntent.putExtra("teamId_B", item.teamBId)
                                                            scoreboardIntent.putExtra("team_A_logo", item.teamALogo)
                                                            scoreboardIntent.putExtra("team_B_logo", item.teamBLogo)
                                                            scoreboardIntent.putExtra("groundName", item.groundName)
                                                            scoreboardIntent.putExtra("match_id", item.matchId)
                                                            scoreboardIntent.putExtra("is_match_player", true)
                                                            startActivity(scoreboardIntent)
                                                            AppUtils.startActivityAnimation(this@MatchesInsightsOrderActivity, true)
                                                        } else {

                                                            // MatchTeamActivity reads its own extra keys
                                                            // ("matchId", "team_A", "team_B"), which differ from
                                                            // the scoreboard keys ("match_id", "teamId_A",
                                                            // "teamId_B").
                                                            val intent = Intent(this@MatchesInsightsOrderActivity, MatchTeamActivity::class.java)
                                                            intent.putExtra("matchId", item.matchId)
                                                            intent.putExtra("team1", item.teamA)
                                                            intent.putExtra("team2", item.teamB)
                                                            intent.putExtra("team_A", item.teamAId)
                                                            intent.putExtra("team_B", item.teamBId)
                                                            intent.putExtra("tournament_id", item.tournamentId)
                                                            startActivity(intent)
                                                        }
                                                    } else {
                                                        val scoreboardIntent = Intent(this@MatchesInsightsOrderActivity, ScoreBoardActivity::class.java)
                                                        scoreboardIntent.putExtra("isLiveMatch", false)
                                                        scoreboardIntent.putExtra("fromMatch", true)
                                                        scoreboardIntent.putExtra("showHeroes", true)
                                                        scoreboardIntent.putExtra("team1", item.teamA)
                                                        scoreboardIntent.putExtra("team2", item.teamB)
                                                        scoreboardIntent.putExtra("teamId_A", item.teamAId)
                                                        scoreboardIntent.putExtra("teamId_B", item.teamBId)
                                                        scoreboardIntent.putExtra("team_A_logo", item.teamALogo)
                                                        scoreboardIntent.putExtra("team_B_logo", item.teamBLogo)
                                                        scoreboardIntent.putExtra("groundName", item.groundName)
                                                        scoreboardIntent.putExtra("match_id", item.matchId)
                                                        scoreboardIntent.putExtra("is_match_player", true)
                                                        startActivity(scoreboardIntent)
                                                        AppUtils.startActivityAnimation(this@MatchesInsightsOrderActivity, true)
                                                    }
                                                } else if (item.type == 1) {
                                                    val intent = Intent(this@MatchesInsightsOrderActivity, ScoreBoardActivity::class.java)
                                                    intent.putExtra("isLiveMatch", true)
                                                    intent.putExtra("fromMatch", true)
                                                    intent.putExtra("showHeroes", false)
                                                    intent.putExtra("team1", item.teamA)
                                                    intent.putExtra("team2", item.teamB)
                                                    intent.putExtra("teamId_A", item.teamAId)
                                                    intent.putExtra("teamId_B", item.teamBId)
                                                    intent.putExtra("team_A_logo", item.teamALogo)
                                                    intent.putExtra("team_B_logo", item.teamBLogo)
                                                    intent.putExtra("groundName", item.groundName)
                                                    intent.putExtra("match_id", item.matchId)
                                                    startActivity(intent)
                                                    AppUtils.startActivityAnimation(this@MatchesInsightsOrderActivity, true)
                                                } else if (item.type == 2) {
                                                    val intent = Intent(this@MatchesInsightsOrderActivity, MatchTeamActivity::class.java)
                                                    intent.putExtra("matchId", item.matchId)
                                                    intent.putExtra("team1", item.teamA)
                                                    intent.putExtra("team2", item.teamB)
                                                    intent.putExtra("team_A", item.teamAId)
                                                    intent.putExtra("team_B", item.teamBId)
                                                    intent.putExtra("tournament_id", item.tournamentId)
                                                    startActivity(intent)
                                                }
                                            }
                                        }

                                        // Only the ivInfo child reacts; the row's buyOn value is
                                        // converted from the "yyyy-MM-dd'T'HH:mm:ss" pattern to
                                        // "dd/MM/yyyy", and 2000 becomes the fade animation
                                        // duration in showTooltip.
                                        override fun onItemChildClick(adapter: com.chad.library.adapter.base.BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                                            super.onItemChildClick(adapter, view, position)
                                            if (view!!.id == R.id.ivInfo)
                                                showTooltip(view, "Match Insights unlocked on: " + AppUtils.changeDateFormat((adapter!!.data as ArrayList<MultipleMatchItem>)[position].buyOn, "yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yyyy"), 2000)
                                        }
                                    })

                                    // The load-more listener is registered only after the adapter
                                    // is attached to the list.
                                    adapter!!.setOnLoadMoreListener(this@MatchesInsightsOrderActivity, rvMatches)

                                    // On the first load, a response with no page data at all ends
                                    // load-more at once; the true argument hides the end footer.
                                    if (lastResponse != null) {
                                        if (!lastResponse!!.hasPage())
                                            adapter!!.loadMoreEnd(true)
                                    }

                                } else {
                                    // A refresh replaces the rows with the fresh first page and
                                    // turns load-more back on, in case an earlier loadMoreEnd had
                                    // closed it.
                                    if (refresh) {
                                        adapter!!.data.clear()
                                        matches!!.clear()
                                        matches!!.addAll(data)
                                        adapter!!.setNewData(data)
                                        adapter!!.setEnableLoadMore(true)
                                    } else {

                                        // Appends the page, and loadMoreComplete clears the
                                        // footer's loading state so scrolling can ask for the next
                                        // page.
                                        adapter!!.addData(data as Collection<MultipleMatchItem>)
                                        adapter!!.loadMoreComplete()
                                    }

                                    // On later loads the end is detected by a nextPage of 0, not
                                    // by missing page data; for example, a page carrying nextPage
                                    // 0 calls loadMoreEnd and no further request follows.
                                    if (lastResponse != null) {
                                        if (lastResponse!!.hasPage()) {
                                            val page = lastResponse!!.page
                                            if (page.nextPage == 0L)
                                                adapter!!.loadMoreEnd(true)
                                        }
                                    }

                                }
                            } catch (e: JSONException) {
                                // Items are only added to the list after the loop, so an exception
                                // inside it drops the whole page; the flags below are still reset.
                                e.printStackTrace()
                            }

                            dataLoaded = true
                            isLoading = false

                            // The blank state is decided from matches after the update, using the
                            // "viewed" blank-state text as its detail line.
                            if (matches!!.size == 0) {
                                val msg = getString(R.string.match_viewed_blank_state)
                                updateEmptyState(true, msg)
                            } else {
                                updateEmptyState(false, "")
                            }
                        }
                    }
                })
    }

    /**
     * The anchor is remembered only when it is a SquaredImageView, because only that type gets its
     * drawable swapped in the tooltip callbacks. duration is passed to the fade animation, and the
     * tooltip hides itself.
     */
    fun showTooltip(view: View, msg: String, duration: Long) {
        if (view is SquaredImageView) {
            helpAnchor = view
        }

        val toolTipView = ToolTip.make(this, ToolTip.ToolTipBuilder(101)
                .withStyleId(R.style.ToolTipLayout)
                .anchor(view, ToolTip.ToolTipPosition.BOTTOM)
                .animation(ToolTip.ToolTipAnimation.FADE, duration)
                .closePolicy(true)
                .text(msg)
                .withArrow(false)
                .withCallback(this)
                .autoHide(true)
                .typeface(this.typeface)
                .build())
        toolTipView.show()
    }

    /**
     * Restores the gray help icon and drops the reference, so a later onTooltipShown without a new
     * anchor changes nothing.
     */
    override fun onTooltipHidden(tooltip: ToolTip.ChartData2?) {
        if (helpAnchor != null) {
            helpAnchor!!.setImageResource(R.drawable.help_gray_18)
            helpAnchor = null
        }
    }

    /**
     * Marks the anchor icon green while its tooltip is visible.
     */
    override fun onTooltipShown(tooltip: ToolTip.ChartData2?) {
        if (helpAnchor != null) {
            helpAnchor!!.setImageResource(R.drawable.ic_help_green_18)
        }
    }

    /**
     * With show true, viewEmpty is stretched to fill its parent with no margins and a white
     * background, the detail text is padded by 25dp on each side, and a fixed title and image are
     * set; msg becomes the detail line, either an error or the blank-state text. With false the
     * view is only hidden.
     */
    private fun updateEmptyState(show: Boolean, msg: String) {
        if (show) {

            var layoutParams = viewEmpty.layoutParams as RelativeLayout.LayoutParams
            layoutParams.setMargins(0, 0, 0, 0)
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            viewEmpty.layoutParams = layoutParams

            tvDetail.setPadding(AppUtils.dpToPx(this@MatchesInsightsOrderActivity, 25), 0, AppUtils.dpToPx(this@MatchesInsightsOrderActivity, 25), 0)
            viewEmpty.setBackgroundResource(R.color.white)

            viewEmpty.visibility = View.VISIBLE
            tvDetail.text = msg

            tvTitle.setTextColor(android.support.v4.content.ContextCompat.getColor(this, R.color.dark_gray))
            tvDetail.setTextColor(android.support.v4.content.ContextCompat.getColor(this, R.color.dark_gray))
            // The same uppercased string is passed as both arguments to getSpannableString.
            tvTitle.text = AppUtils.getSpannableString(this@MatchesInsightsOrderActivity, getString(R.string.no_insights_viewed).toUpperCase(), getString(R.string.no_insights_viewed).toUpperCase())
            ivImage.setImageResource(R.drawable.team_insights_blank_state)
        } else
            viewEmpty.visibility = View.GONE
    }

    /**
     * A new page is fetched only when no request is running, a response has been handled and the
     * last response reports a next page, whose cursor and datetime are passed on. In every other
     * case the footer is ended 1500 ms later if dataLoaded is true by then; if a request is still
     * running at that moment, the delayed check does nothing.
     */
    override fun onLoadMoreRequested() {
        if (!isLoading && dataLoaded && lastResponse != null) {
            if (lastResponse!!.hasPage() && lastResponse!!.page.hasNextPage()) {
                loadMatches(lastResponse!!.page.nextPage, lastResponse!!.page.datetime, false)
            } else {
                /**
                 * Handling on Load more Request at same time my match api called
                 */
                Handler().postDelayed({
                    if (dataLoaded) {
                        adapter!!.loadMoreEnd(true)
                    }

                }, 1500)
            }
        } else {
            /**
             * Handling on Load more Request at same time my match api called
             */
            Handler().postDelayed({ if (dataLoaded) adapter!!.loadMoreEnd(true) }, 1500)
        }

    }

    /**
     * Only forwards to the base class and logs; the result is not used.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Logger.e("My matches", "onActivityResult")
    }

    /**
     * When MatchesActivity.needsRefresh is set, the first page is reloaded as a refresh 300 ms
     * after resuming, unless a load is running at that moment.
     */
    override fun onResume() {
        super.onResume()

        if (MatchesActivity.needsRefresh) {
            Handler().postDelayed({
                if (this@MatchesInsightsOrderActivity != null && !isLoading) {
                    println("Resume call")
                    loadMatches(null, null, true)
                }
            }, 300)
        }

    }

    /**
     * No handling when a tooltip fails to show.
     */
    override fun onTooltipFailed(tooltip: ToolTip.ChartData2?) {

    }

    /**
     * Closing needs no work here; the icon is reset in onTooltipHidden.
     */
    override fun onTooltipClose(tooltip: ToolTip.ChartData2?, animated: Boolean, hasOutsideClick: Boolean) {

    }

    /**
     * Ignored while a request is running; otherwise the first page is reloaded as a refresh, and
     * only while the user is not logged out.
     */
    override fun onRefresh() {
        if (isLoading) {
            return
        }

        if (!NorviRex.getInstance().isUserLoggedOut) {


            loadMatches(null, null, true)

        }
    }

    companion object {
        private val PAGE_THRESHOLD = 3
        private val PAGE_SIZE = 5
    }
}
