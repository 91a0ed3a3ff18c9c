/*
 * Shows a paged list of arranged-match challenges in a RecyclerView, fetched from the
 * getArrangeMatchHistory API in one of two modes that setYourChallengesMode picks. loadHistory
 * requests one page, and the first non-empty response creates the NotificationAdapter over the
 * shared challenges list. Later responses either replace the rows, when refreshing is set, or
 * append them. The adapter's load-more callback feeds the last response's nextPage and datetime
 * back into loadHistory, and the loading and responseLoaded flags keep requests from overlapping.
 * Row buttons can dial the other team, open its profile, or confirm a reject or cancel request
 * that removes the row once it succeeds.
 */
package com.norvirex.norvirex.team

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.orhanobut.logger.Logger
import com.norvirex.android.util.AppUtils
import com.norvirex.norvirex.AnalyticsHelper
import com.norvirex.norvirex.NorviRex
import com.norvirex.norvirex.api.ApiCallManager
import com.norvirex.norvirex.api.CallbackAdapter
import com.norvirex.norvirex.api.response.BaseResponse
import com.norvirex.norvirex.api.response.ErrorResponse
import com.norvirex.norvirex.model.ChallengesKt
import com.norvirex.jcc.R
import com.google.gson.JsonObject
import kotlinx.android.synthetic.main.fragment_player_matches.*
import org.json.JSONException
import org.json.JSONObject

class PlayerMatchesFragment : Fragment(), SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Stays null until the first history response with at least one row, so the click and dialog
     * paths that dereference it with !! rely on a page having already been shown.
     */
    var challengesAdapter: NotificationAdapter? = null
    /**
     * Set false when a history request starts and true when its response is handled. It hides the
     * progress bar on every load after the first, and load-more requires it to be true.
     */
    private var responseLoaded = false
    /**
     * Holds the latest successful history response; its page info supplies the paging arguments
     * for the next load-more request and decides when load-more is ended.
     */
    private var lastResponse: BaseResponse? = null
    /**
     * True from the start of loadHistory until its response is handled; onRefresh and
     * onLoadMoreRequested start no new request while it is set.
     */
    private var loading = false
    /**
     * Public and never set to true inside this class; when true as a response arrives, the page
     * replaces the list instead of being appended, and it is reset to false after each handled
     * response.
     */
    var refreshing = false
    private val pageSize = 7
    /**
     * The list handed to the adapter when it is created; the error and empty-page branches check
     * its size to decide whether existing rows should stay on screen.
     */
    val challenges = ArrayList<ChallengesKt>()
    /**
     * Chooses both the list type sent to the API ("YOUR_CHALLENGES" or "CHALLENGES_FOR_YOU") and
     * the message shown when the list is empty.
     */
    private var yourChallenges = true
    private var headerText = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_player_matches, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rvMatches.setBackgroundColor(ContextCompat.getColor(activity!!, R.color.background_color_old))
        rvMatches.layoutManager = LinearLayoutManager(activity, LinearLayout.VERTICAL, false)

        // Taps on a whole row are ignored; only taps on the child views whose ids are checked
        // below lead to an action.
        rvMatches.addOnItemTouchListener(object : OnItemClickListener() {
            override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>?, view: View, position: Int) {

            }

            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                super.onItemChildClick(adapter, view, position)
                // The position indexes the adapter's current data, so the cast assumes every row
                // is a ChallengesKt.
                val challenge = adapter!!.getData()[position] as ChallengesKt

                // What btnAccept does depends on the challenge status: "CALL" opens the dialer and
                // "ACCEPT" opens the team profile, compared case-insensitively. Any other status
                // does nothing.
                if (view!!.id == R.id.btnAccept) {
                    if (challenge.status.equals("CALL", true)) {
                        try {
                            // ACTION_DIAL only opens the dialer with the number filled in and
                            // places no call. If no app can handle it, the catch shows a "not
                            // supported" toast instead.
                            val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + challenge.mobile))
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            startActivity(intent)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            AppUtils.showToast(activity, getString(R.string.error_device_not_supported), 1, true)
                        }
                        try {
                            // The analytics event is logged even if the dialer failed to open, and
                            // its own try keeps an analytics failure from reaching the click
                            // handler.
                            AnalyticsHelper.getInstance(activity).logEvent("Challenge_Match_Call")
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                        }
                    } else if (challenge.status.equals("ACCEPT", true)) {
                        // These extras tell the profile screen which arranged match and team to
                        // show, and mark it as opened from an arranged match.
                        val intent = Intent(activity, TeamDetailProfileActivity::class.java)
                        intent.putExtra("arrangeMatchId", challenge.arrangeMatchId)
                        intent.putExtra("teamId", challenge.teamId)
                        intent.putExtra("isArrangeMatch", true)
                        startActivity(intent)
                    }
                } else if (view.id == R.id.btnIgnore) {
                    if (challenge.status.equals("ACCEPT", true)) {
                        showRejectDialog(position)
                    } else if (challenge.status.equals("SEND", true)) {
                        showCancelDialog(position)
                    }
                } else if (view.id == R.id.tvMag) {
                    val intent = Intent(activity, TeamDetailProfileActivity::class.java)
                    intent.putExtra("arrangeMatchId", challenge.arrangeMatchId)
                    intent.putExtra("teamId", challenge.teamId)
                    intent.putExtra("isArrangeMatch", true)
                    startActivity(intent)
                }
            }
        })

        // The empty view's action button opens the screen for finding a team, matching the "find a
        // team" label that updateEmptyView sets.
        btnAction.setOnClickListener {
            AppUtils.openFindTeamScreen(activity)
        }
    }

    /**
     * Sends the reject request only when the dialog's positive button is pressed; the listener
     * does nothing for any other button id.
     */
    private fun showRejectDialog(position: Int) {
        val listener = View.OnClickListener {
            if (it.id == R.id.btnPositive) {
                rejectChallenge(position)
            }
        }
        val challenge = challengesAdapter!!.getData()[position] as ChallengesKt

        // The team name with "'s" appended is passed both as the format argument and as the text
        // given to buildSpannableMessage, so the string to emphasize matches what was inserted
        // into the message.
        AppUtils.showConfirmDialog(activity, getString(R.string.reject_challenge),
                AppUtils.buildSpannableMessage(activity, getString(R.string.reject_challenge_msg, challenge.teamName + "'s"), challenge.teamName + "'s"), getString(R.string.yes), getString(R.string.no),
                false, listener, true)
    }

    /**
     * Same flow as the reject dialog, but the positive button calls cancelChallenge and the team
     * name is used without the possessive suffix.
     */
    private fun showCancelDialog(position: Int) {
        val listener = View.OnClickListener {
            if (it.id == R.id.btnPositive) {
                cancelChallenge(position)
            }
        }
        val challenge = challengesAdapter!!.getData()[position] as ChallengesKt

        AppUtils.showConfirmDialog(activity, getString(R.string.cancel_challenge),
                AppUtils.buildSpannableMessage(activity, getString(R.string.cancel_challenge_msg, challenge.teamName), challenge.teamName), getString(R.string.yes), getString(R.string.no),
                false, listener, true)
    }

    /**
     * After a row is removed, switches to the empty view with the message for the current mode
     * once no rows remain, and hides it otherwise.
     */
    private fun updateEmptyState() {
        if (challengesAdapter!!.getData().size == 0) {
            val message = if (yourChallenges) {
                getString(R.string.error_msg_your_challenges)
            } else {
                getString(R.string.error_msg_challenge_for_you)
            }
            updateEmptyView(true, message)
        } else {
            updateEmptyView(false, "")
        }
    }

    /**
     * Does nothing if no adapter exists yet or the challenge's arrangeMatchId is -1. The position
     * is the one captured when the confirmation dialog opened.
     */
    private fun rejectChallenge(position: Int) {
        if (challengesAdapter != null) {
            val challenge = challengesAdapter!!.getData()[position]
            if (challenge.arrangeMatchId!! != -1) {
                val dialog = AppUtils.showProgressDialog(activity, true)
                ApiCallManager.enqueue("rejectChallenge", NorviRex.apiWithHeaders.rejectChallenge(AppUtils.getDeviceId(activity),
                        NorviRex.getInstance().getCurrentUser()!!.accessToken, challenge.arrangeMatchId!!), object : CallbackAdapter() {
                    override fun onApiResponse(err: ErrorResponse?, baseResponse: BaseResponse?) {
                        // The progress dialog is dismissed before the result is examined, so it
                        // closes on both error and success.
                        AppUtils.dismissDialog(dialog)
                        if (err != null) {
                            Logger.d("rejectChallenge err $err")
                            AppUtils.showToast(activity, err!!.message, 1, false)
                        } else {
                            // The Gson object is turned back into text and parsed as org.json only
                            // to read "message". optString returns an empty string when that key
                            // is missing.
                            val data = baseResponse!!.data as JsonObject
                            Logger.d("rejectChallenge $data")
                            try {
                                val jsonObject = JSONObject(data.toString())
                                AppUtils.showToast(activity, jsonObject.optString("message"), 2, true)

                                // Only a successful response removes the row; an error leaves the
                                // list unchanged and shows the server's message in a toast.
                                challengesAdapter!!.getData().removeAt(position)
                                challengesAdapter!!.notifyDataSetChanged()
                                updateEmptyState()
                            } catch (e: JSONException) {
                                e.printStackTrace()
                            }
                        }
                    }
                })
            }
        }
    }

    /**
     * Follows the same steps as rejectChallenge, including the -1 check, the progress dialog and
     * the row removal, but sends the request to the cancelChallenge endpoint.
     */
    private fun cancelChallenge(position: Int) {
        if (challengesAdapter != null) {
            val challenge = challengesAdapter!!.getData()[position]
            if (challenge.arrangeMatchId!! != -1) {
                val dialog = AppUtils.showProgressDialog(activity, true)
                ApiCallManager.enqueue("cancelChallenge", NorviRex.apiWithHeaders.cancelChallenge(AppUtils.getDeviceId(activity),
                        NorviRex.getInstance().getCurrentUser()!!.accessToken, challenge.arrangeMatchId!!), object : CallbackAdapter() {
                    override fun onApiResponse(err: ErrorResponse?, baseResponse: BaseResponse?) {
                        AppUtils.dismissDialog(dialog)
                        if (err != null) {
                            Logger.d("cancelChallenge err $err")
                            AppUtils.showToast(activity, err!!.message, 1, false)
                        } else {
                            val data = baseResponse!!.data as JsonObject
                            Logger.d("cancelChallenge $data")
                            try {
                                val jsonObject = JSONObject(data.toString())
                                AppUtils.showToast(activity, jsonObject.optString("message"), 2, true)

                                challengesAdapter!!.getData().removeAt(position)
                                challengesAdapter!!.notifyDataSetChanged()
                                updateEmptyState()
                            } catch (e: JSONException) {
                                e.printStackTrace()
                            }
                        }
                    }
                })
            }
        }
    }

    /**
     * Switches the mode and requests the first page again, with null paging arguments. When there
     * is no network only the flag changes, and the next load made for any reason uses the new
     * mode.
     */
    fun setYourChallengesMode(yourChallengesMode: Boolean) {
        yourChallenges = yourChallengesMode
        if (AppUtils.isNetworkAvailable(activity))
            loadHistory(null, null)
    }

    override fun onStop() {
        super.onStop()
        // Cancels the pending history request by the tag it was queued under in loadHistory.
        ApiCallManager.cancelCall("getArrangeMatchHistory")
    }

    /**
     * Null nextPage and datetime ask for the first page. Load-more passes the values taken from
     * the last response's page, for example nextPage 3 together with that page's datetime.
     */
    private fun loadHistory(nextPage: Long?, datetime: Long?) {
        // Because responseLoaded is still false only before the first response is handled, the
        // full-screen progress bar appears on the first load and not on refreshes or load-more.
        if (!responseLoaded) {
            progressBar!!.visibility = View.VISIBLE
        }

        // These flags are set before the call is queued, so a load-more or refresh arriving in the
        // meantime is turned away until this response is handled.
        responseLoaded = false
        loading = true

        ApiCallManager.enqueue("getArrangeMatchHistory", NorviRex.apiWithHeaders.getArrangeMatchHistory(AppUtils.getDeviceId(activity),
                NorviRex.getInstance().accessToken2,
                if (yourChallenges) "YOUR_CHALLENGES" else "CHALLENGES_FOR_YOU",
                nextPage, datetime),
                object : CallbackAdapter() {
                    override fun onApiResponse(err: ErrorResponse?, baseResponse: BaseResponse?) {
                        try {
                            // This is wrapped in try so that a response arriving after the view is
                            // gone only prints the exception and does not crash.
                            progressBar!!.visibility = View.GONE
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        // On error, load-more is ended so the footer stops asking for pages. Rows
                        // already on screen are kept, and the error text replaces the empty view's
                        // title only when no rows were loaded.
                        if (err != null) {
                            responseLoaded = true
                            loading = false
                            challengesAdapter?.loadMoreEnd(true)

                            if (challenges!!.size > 0) {
                                return
                            }

                            updateEmptyView(true, err.message)
                        } else {
                            lastResponse = baseResponse
                            Logger.d("getArrangeMatchHistory $baseResponse")
                            try {

                                val data = baseResponse!!.jsonArray
                                // A missing or zero-length array skips parsing and goes to the
                                // empty-page branch below.
                                if (data != null && data.length() > 0) {
                                    val challengesMatches = ArrayList<ChallengesKt>()
                                    val len = data.length()
                                    for (index in 0 until len) {
                                        val jsonObject = data.getJSONObject(index)
                                        val challenges = ChallengesKt(jsonObject)
                                        challengesMatches.add(challenges)
                                    }

                                    // The first page with rows fills the shared list, builds the
                                    // adapter and registers this fragment for load-more. If that
                                    // response carries no page info, load-more is ended at once.
                                    if (challengesAdapter == null) {
                                        challenges!!.addAll(challengesMatches)

                                        challengesAdapter = NotificationAdapter(activity!!, challenges!!)
                                        challengesAdapter!!.setEnableLoadMore(true)
                                        rvMatches.adapter = challengesAdapter
                                        challengesAdapter!!.setOnLoadMoreListener(this@PlayerMatchesFragment, rvMatches)

                                        if (lastResponse != null && !lastResponse!!.hasPage()) {
                                            challengesAdapter!!.loadMoreEnd(true)
                                        }
                                    } else {
                                        // A refresh clears both lists and installs the new rows,
                                        // and load-more is enabled again in case an earlier
                                        // loadMoreEnd turned it off. Otherwise the rows are
                                        // appended and loadMoreComplete lets the adapter ask for
                                        // the next page.
                                        if (refreshing) {
                                            challengesAdapter!!.getData().clear()
                                            challenges!!.clear()
                                            challenges!!.addAll(challengesMatches)

                                            challengesAdapter!!.setNewData(challengesMatches)
                                            challengesAdapter!!.setEnableLoadMore(true)
                                        } else {
                                            challengesAdapter!!.addData(challengesMatches)
                                            challengesAdapter!!.loadMoreComplete()
                                        }
                                        // no further pages when the server reports next page 0
                                        if (lastResponse != null && lastResponse!!.hasPage()) {
                                            val page = lastResponse!!.page
                                            if (page.nextPage == 0L) {
                                                challengesAdapter!!.loadMoreEnd(true)
                                            }
                                        }
                                    }

                                    responseLoaded = true
                                    loading = false

                                    refreshing = false

                                    // This branch is only reached after a non-empty page, so the
                                    // empty view is normally hidden here.
                                    if (challenges!!.size == 0) {
                                        updateEmptyView(true, getString(R.string.error_book_ground))
                                    } else {
                                        updateEmptyView(false, "")
                                    }
                                } else {
                                    // An empty page resets the flags but shows the empty view only
                                    // when no rows have been loaded, so an empty later page leaves
                                    // the list as it is.
                                    responseLoaded = true
                                    loading = false
                                    refreshing = false
                                    if (challenges.size == 0) {
                                        updateEmptyView(true, getString(if (yourChallenges) R.string.error_msg_your_challenges else R.string.error_msg_challenge_for_you))
                                    }
                                }

                                // Checked for both the empty and non-empty cases: nextPage 0 means
                                // no more pages. The safe call is needed because the adapter is
                                // still null if the first page was empty.
                                if (lastResponse != null && lastResponse!!.hasPage()) {
                                    val page = lastResponse!!.page
                                    if (page.nextPage == 0L) {
                                        challengesAdapter?.loadMoreEnd(true)
                                    }
                                }

                            } catch (e: JSONException) {
                                e.printStackTrace()
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }

                        }
                    }
                })
    }

    private fun updateEmptyView(show: Boolean, message: String) {
        try {
            // Skipped when the fragment is not attached, because getString and the synthetic view
            // lookups need an attached fragment with a view.
            if (isAdded) {

                if (!show) {
                    viewEmpty.visibility = View.GONE
                } else {
                    // The shown state always uses the same icon and "find a team" button, hides
                    // the detail text and varies only the title message.
                    viewEmpty.visibility = View.VISIBLE
                    ivImage.setImageResource(R.drawable.arrange_a_match_blank_state_icon)
                    tvTitle.text = message
                    tvDetail.visibility = View.GONE
                    btnAction.visibility = View.VISIBLE
                    btnAction.text = getString(R.string.find_a_team)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onRefresh() {
        // Always reloads from the first page but ignores the request while another is in flight.
        // It does not set refreshing itself, so the rows are replaced only if a caller set that
        // flag first.
        if (!loading) {
            loadHistory(null, null)
        }
    }

    override fun onLoadMoreRequested() {
        Logger.d("onLoadMoreRequested")
        // A further page is requested only when no call is running, a response has been handled,
        // and that response's page info reports a next page.
        if (!loading && responseLoaded && lastResponse != null &&
                lastResponse!!.hasPage() && lastResponse!!.page.hasNextPage()) {
            loadHistory(lastResponse!!.page.nextPage, lastResponse!!.page.datetime)
        } else {
            // If no request can be made, load-more is ended after 1.5 seconds, but only if a
            // response has arrived. If a request is still running, the footer is left for that
            // request's callback to settle.
            Handler().postDelayed({
                if (responseLoaded) {
                    challengesAdapter!!.loadMoreEnd(true)
                }
            }, 1500)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

    }

    override fun onDestroyView() {
        super.onDestroyView()

    }
}
