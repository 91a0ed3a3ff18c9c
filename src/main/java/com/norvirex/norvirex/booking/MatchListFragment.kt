/*
 * Shows one of three lists in a single shared layout: a coach list, a two-column media grid, or a
 * paged list of matches tied to a service. For matches, setupMatchList stores the ids and picks
 * the endpoint. It then calls requestMatches after a short delay. The response callback parses
 * each page into MultipleMatchItem objects and either creates the adapter or appends to it.
 * onLoadMoreRequested reads the page info kept in baseResponse to ask for the next page. The flags
 * canLoadMore and isLoading stop two requests from overlapping. Tapping a row goes through
 * openMatch, which picks between ScoreBoardActivity and MatchTeamActivity. Every method looks up
 * views with view!!, so none may be called before onViewCreated or after the view is destroyed.
 */
package com.norvirex.norvirex.booking

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.support.v4.app.Fragment
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.norvirex.android.util.AppUtils
import com.norvirex.android.view.TextView
import com.norvirex.norvirex.MatchesAdapter
import com.norvirex.norvirex.NorviRex
import com.norvirex.jcc.R
import com.norvirex.norvirex.api.ApiCallManager
import com.norvirex.norvirex.api.CallbackAdapter
import com.norvirex.norvirex.api.response.BaseResponse
import com.norvirex.norvirex.api.response.ErrorResponse
import com.norvirex.norvirex.matches.MatchTeamActivity
import com.norvirex.norvirex.model.Media
import com.norvirex.norvirex.model.MultipleMatchItem
import com.norvirex.norvirex.model.TeamPlayers
import com.norvirex.norvirex.scorecard.MediaAdapter
import com.norvirex.norvirex.scorecard.ScoreBoardActivity
import com.norvirex.norvirex.scorecard.SlideshowDialogFragment
import com.google.gson.JsonArray
import com.google.gson.JsonObject

import com.orhanobut.logger.Logger
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import retrofit2.Call

/**
 * The fragment is its adapter's load-more listener, so the adapter calls back into
 * onLoadMoreRequested when the user scrolls to the end of the match list.
 */
@Suppress("DEPRECATION")
class MatchListFragment : Fragment(), BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Set to false when a request starts and back to true when any response arrives. While it is
     * false, requestMatches shows the full-screen progress bar and onLoadMoreRequested refuses to
     * page.
     */
    private var canLoadMore = false
    private var adapter: MatchesAdapter? = null
    /**
     * Holds the last successful match response; an error response leaves it unchanged. Its page
     * info (hasPage, nextPage, datetime) decides whether another page is requested.
     */
    private var baseResponse: BaseResponse? = null
    private var isLoading = false
    /**
     * True when typeId is 0; it chooses the ground endpoint over the service-type endpoint and the
     * ground wording for the note.
     */
    private var byGround: Boolean = false
    /**
     * Filled by showCoaches; nothing in this class clears it.
     */
    private val coaches = ArrayList<TeamPlayers>()
    private val mediaList = ArrayList<Media>()
    /**
     * The list handed to MatchesAdapter when the first page creates it; setupMatchList clears it
     * to reset the display.
     */
    private var matchItems = ArrayList<MultipleMatchItem>()
    private var serviceId: Int? = 0
    private var typeId: Int? = 0
    /**
     * Kept so a repeated setupMatchList can remove the previous touch listener before adding a new
     * one, so one tap opens only one match.
     */
    private var matchClickListener: OnItemClickListener? = null
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // All three modes share this layout: progress bar, recycler, note text and empty-state
        // view.
        return inflater.inflate(R.layout.fragment_news, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val swipeRefreshLayout = view.findViewById(R.id.swipeLayout) as SwipeRefreshLayout
        // Pull-to-refresh is turned off; more matches come only through the adapter's load-more
        // footer.
        swipeRefreshLayout.isEnabled = false
    }

    @Throws(JSONException::class)
    fun showCoaches(jsonObject: JSONObject) {
        val progressBar = view!!.findViewById(R.id.progressBar) as ProgressBar
        progressBar.visibility = View.GONE

        val recyclerView = view!!.findViewById(R.id.recycle_news) as RecyclerView
        val linearLayoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        recyclerView.layoutManager = linearLayoutManager

        val jsonArray = jsonObject.optJSONArray("coaches")
        if (jsonArray != null) {
            val len = jsonArray.length()
            for (i in 0 until len) {
                val jsonObject1 = jsonArray.getJSONObject(i)
                val teamPlayers = TeamPlayers()
                teamPlayers.name = jsonObject1.optString("contact_person_name")
                teamPlayers.profilePhoto = jsonObject1.optString("profile_photo")
                teamPlayers.playerSkills = jsonObject1.optString("coach_profile")
                coaches.add(teamPlayers)
            }
        }
        if (coaches.size > 0) {
            val teamPlayersAdapter = TeamPlayersAdapter(activity, R.layout.raw_coach, coaches)
            val recyclerView = view!!.findViewById(R.id.recycle_news) as RecyclerView
            recyclerView.adapter = teamPlayersAdapter
        } else {
            showEmptyState(true, getString(R.string.no_data), R.drawable.coach_blank_state)
        }
    }

    /**
     * typeId must not be null because of the !! below. Example: typeId 0 uses the ground endpoint
     * and note; 1 shows the umpire note; 2 the scorer note; any other value, e.g. 3, the
     * commentator note with the service endpoint.
     */
    fun setupMatchList(serviceId: Int?, typeId: Int?) {

        val recyclerView = view!!.findViewById(R.id.recycle_news) as RecyclerView
        recyclerView.layoutManager = LinearLayoutManager(activity!!)

        this.serviceId = serviceId
        this.typeId = typeId
        byGround = (typeId!! == 0)

        val progressBar = view!!.findViewById(R.id.progressBar) as ProgressBar
        progressBar.visibility = View.VISIBLE
        // The first request waits 400 ms and then checks view, because the view may be destroyed
        // in the meantime. It clears the old items and pushes the empty list to any existing
        // adapter, so a new service starts from an empty list, then asks for the first page with
        // no page or datetime.
        android.os.Handler().postDelayed({
            if (view == null) return@postDelayed
            matchItems.clear()
            adapter?.let {
                it.setNewData(matchItems)
                it.notifyDataSetChanged()
            }
            requestMatches(null, null)
        }, 400)

        val recyclerView1 = view!!.findViewById(R.id.recycle_news) as RecyclerView
        matchClickListener?.let { recyclerView1.removeOnItemTouchListener(it) }
        matchClickListener = object : OnItemClickListener() {
            override fun onSimpleItemClick(itemAdapter: BaseQuickAdapter<*, *>?, view: View, i: Int) {
                // Taps are ignored while the adapter has no data, when the position is negative,
                // or when the fragment is detached from its activity.
                if (itemAdapter != null && itemAdapter.getData().size > 0) {
                    if (i >= 0 && activity != null) {
                        openMatch(i)
                    }
                }
            }
        }
        recyclerView1.addOnItemTouchListener(matchClickListener!!)
        val textView = view!!.findViewById(R.id.tvNote) as TextView
        textView.visibility = View.VISIBLE
        if (byGround) {
            val textView1 = view!!.findViewById(R.id.tvNote) as TextView
            textView1.text = getString(R.string.matches_played_on_ground)
        } else {
            if (typeId == 1) {
                val textView1 = view!!.findViewById(R.id.tvNote) as TextView
                textView1.text = getString(R.string.matches_played_on_umpire)
            } else if (typeId == 2) {
                val textView1 = view!!.findViewById(R.id.tvNote) as TextView
                textView1.text = getString(R.string.matches_played_on_scorer)
            } else {
                val textView1 = view!!.findViewById(R.id.tvNote) as TextView
                textView1.text = getString(R.string.matches_played_on_commentator)
            }

        }
    }

    fun getMatchItems(): ArrayList<MultipleMatchItem> {
        return matchItems
    }

    /**
     * Routing: types 1 and 3 go to the scoreboard unless the result is "abandoned" or the win is a
     * "walkover". Those two cases go to the scoreboard only when either team has innings,
     * otherwise to the team screen. Every other type goes to the team screen. Example: a normal
     * type 1 match opens as live with heroes hidden; type 3 opens as not live with heroes shown.
     */
    private fun openMatch(i: Int) {
        // i is the tapped adapter position, read from the adapter's data and not from matchItems.
        val matchItem = adapter!!.getData()[i] as MultipleMatchItem
        if (matchItem.type == 1 || matchItem.type == 3) {
            if (matchItem.matchResult.equals("abandoned", ignoreCase = true) || matchItem.winby.equals("walkover", ignoreCase = true)) {
                if ((matchItem.teamAInnings != null && matchItem.teamAInnings.size > 0) || (matchItem.teamBInnings != null && matchItem.teamBInnings.size > 0)) {
                    val intent = Intent(activity, ScoreBoardActivity::class.java)
                    intent.putExtra("isLiveMatch", false)
                    intent.putExtra("showHeroes", true)
                    intent.putExtra("fromMatch", true)
                    // team1 is always the side that batted first, so the names and ids are swapped
                    // when team B batted first.
                    if (matchItem.batFirstTeamId == matchItem.teamAId) {
                        intent.putExtra("team1", matchItem.teamA)
                        intent.putExtra("team2", matchItem.teamB)
                        intent.putExtra("teamId_A", matchItem.teamAId)
                        intent.putExtra("teamId_B", matchItem.teamBId)
                        intent.putExtra("team_A_logo", matchItem.teamALogo)
                        intent.putExtra("team_B_logo", matchItem.teamBLogo)
                    } else {
                        intent.putExtra("team1", matchItem.teamB)
                        intent.putExtra("team2", matchItem.teamA)
                        intent.putExtra("teamId_A", matchItem.teamBId)
                        intent.putExtra("teamId_B", matchItem.teamAId)
                        intent.putExtra("team_A_logo", matchItem.teamBLogo)
                        intent.putExtra("team_B_logo", matchItem.teamALogo)
                    }

                    intent.putExtra("groundName", matchItem.groundName)
                    intent.putExtra("match_id", matchItem.matchId)
                    startActivity(intent)
                    AppUtils.activityChangeAnimation(activity, true)
                } else {
                    // The team screen uses different extra keys ("matchId", "team_A", "team_B")
                    // than the scoreboard, and keeps teams A and B in their listed order.
                    val intent = Intent(activity, MatchTeamActivity::class.java)
                    intent.putExtra("matchId", matchItem.matchId)
                    intent.putExtra("team1", matchItem.teamA)
                    intent.putExtra("team2", matchItem.teamB)
                    intent.putExtra("team_A", matchItem.teamAId)
                    intent.putExtra("team_B", matchItem.teamBId)
                    intent.putExtra("tournament_id", matchItem.tournamentId)
                    startActivity(intent)
                }
            } else {

                val intent = Intent(activity, ScoreBoardActivity::class.java)
                if (matchItem.type == 1) {
                    intent.putExtra("isLiveMatch", true)
                    intent.putExtra("showHeroes", false)
                } else {
                    intent.putExtra("isLiveMatch", false)
                    intent.putExtra("showHeroes", true)
                }

                intent.putExtra("fromMatch", true)
                if (matchItem.batFirstTeamId == matchItem.teamAId) {
                    intent.putExtra("team1", matchItem.teamA)
                    intent.putExtra("team2", matchItem.teamB)
                    intent.putExtra("teamId_A", matchItem.teamAId)
                    intent.putExtra("teamId_B", matchItem.teamBId)
                    intent.putExtra("team_A_logo", matchItem.teamALogo)
                    intent.putExtra("team_B_logo", matchItem.teamBLogo)
                } else {
                    intent.putExtra("team1", matchItem.teamB)
                    intent.putExtra("team2", matchItem.teamA)
                    intent.putExtra("teamId_A", matchItem.teamBId)
                    intent.putExtra("teamId_B", matchItem.teamAId)
                    intent.putExtra("team_A_logo", matchItem.teamBLogo)
                    intent.putExtra("team_B_logo", matchItem.teamALogo)
                }

                intent.putExtra("groundName", matchItem.groundName)
                intent.putExtra("match_id", matchItem.matchId)
                startActivity(intent)
                AppUtils.activityChangeAnimation(activity, true)
            }
        } else {
            val intent = Intent(activity, MatchTeamActivity::class.java)
            intent.putExtra("matchId", matchItem.matchId)
            intent.putExtra("team1", matchItem.teamA)
            intent.putExtra("team2", matchItem.teamB)
            intent.putExtra("team_A", matchItem.teamAId)
            intent.putExtra("team_B", matchItem.teamBId)
            intent.putExtra("tournament_id", matchItem.tournamentId)
            startActivity(intent)
        }
    }

    /**
     * nextPage and datetime are null for the first page. For later pages they come from the
     * previous response's page info and are passed straight to the endpoint.
     */
    private fun requestMatches(nextPage: Long?, datetime: Long?) {

        // The full progress bar appears only while canLoadMore is false. During a load-more
        // request it is true here, so only the adapter's footer shows.
        if (!canLoadMore) {
            val progressBar = view!!.findViewById(R.id.progressBar) as ProgressBar
            progressBar.visibility = View.VISIBLE
        }
        // Locks paging until the callback runs, so a second scroll to the end cannot start a
        // parallel request.
        canLoadMore = false
        isLoading = true

        val call: Call<JsonObject>

        if (byGround) {
            call = NorviRex.apiWithHeaders.getMatchesByGroundId(AppUtils.getDeviceId(activity), NorviRex.getInstance().accessToken2, serviceId!!,
                    nextPage, datetime)
        } else {
            call = NorviRex.apiWithHeaders.getServiceMatches(AppUtils.getDeviceId(activity), NorviRex.getInstance().accessToken2, serviceId!!,
                    typeId!!, nextPage, datetime)
        }

        ApiCallManager.enqueue("get_matches", call, object : CallbackAdapter() {
            override fun onApiResponse(response: ErrorResponse?, response1: BaseResponse?) {
                // The response may arrive after the view is gone; then nothing is touched and both
                // flags keep their locked values.
                if (view == null) return
                val progressBar = view!!.findViewById(R.id.progressBar) as ProgressBar
                progressBar.visibility = View.GONE
                val recyclerView = view!!.findViewById(R.id.recycle_news) as RecyclerView
                recyclerView.visibility = View.VISIBLE

                // On an error, paging is released and the footer is ended. Items already shown
                // stay; with none, the server's message (which must not be null) fills the empty
                // state and the list is hidden.
                if (response != null) {

                    canLoadMore = true
                    isLoading = false
                    Logger.d("player matches err $response")
                    adapter?.loadMoreEnd(true)

                    if (getMatchItems().size > 0)
                        return

                    showEmptyState(true, response.message!!, R.drawable.my_match_blank_state)
                    val recycleMatches = view!!.findViewById(R.id.recycle_news) as RecyclerView
                    recycleMatches.visibility = View.GONE
                    return
                }



                // Stored before parsing so the next onLoadMoreRequested follows this page's info.
                baseResponse = response1


                val matchList = ArrayList<MultipleMatchItem>()
                // The Gson array is turned into an org.json JSONArray through its text, because
                // MultipleMatchItem is built from an org.json JSONObject.
                val data = response1!!.data as JsonArray
                try {
                    val jArray = JSONArray(data.toString())
                    Logger.d("player matches $data")
                    for (i in 0 until jArray.length()) {
                        val matchDetailsInObject = jArray.getJSONObject(i)
                        matchList.add(MultipleMatchItem(matchDetailsInObject))
                    }

                    // The first page builds the adapter over matchItems and registers this
                    // fragment for load-more. If the response has no page info at all, the footer
                    // is ended at once.
                    if (adapter == null) {
                        getMatchItems().addAll(matchList)
                        adapter = MatchesAdapter(activity, getMatchItems(), false)
                        adapter!!.setEnableLoadMore(true)

                        val recycle_matches = view!!.findViewById(R.id.recycle_news) as RecyclerView
                        recycle_matches.adapter = adapter
                        adapter!!.setOnLoadMoreListener(this@MatchListFragment, view!!.findViewById(R.id.recycle_news) as RecyclerView)
                        baseResponse?.let {
                            if (!it.hasPage())
                                adapter!!.loadMoreEnd(true)
                        }

                    } else {
                        // append the new page to the existing items
                        adapter!!.addData(matchList)
                        // Ends this load-more cycle; a nextPage of 0 means there are no more
                        // pages, so the footer is ended for good.
                        adapter!!.loadMoreComplete()
                        baseResponse?.let {
                            if (it.hasPage() && it.page.nextPage == 0L) {
                                adapter!!.loadMoreEnd(true)
                            }
                        }

                    }

                } catch (e: JSONException) {
                    // A bad entry stops parsing, and no item of this page is added, because
                    // matchList is only handed over after the loop.
                    e.printStackTrace()
                }

                canLoadMore = true
                // A successful but empty result shows the generic match blank state.
                if (adapter!!.getData().size == 0) {
                    showEmptyState(true, getString(R.string.matches_blank_stat), R.drawable.my_match_blank_state)
                }

                isLoading = false
            }
        })
    }

    /**
     * Called by the adapter at the end of the list. If a request is running, paging is locked, or
     * no response has come yet, it waits 1500 ms and ends the footer only if paging is free by
     * then. Otherwise it asks for the next page when the last response reports one.
     */
    override fun onLoadMoreRequested() {
        Logger.d("onLoadMoreRequested")
        val baseResponse = baseResponse
        if (isLoading || !canLoadMore || baseResponse == null) {
            Handler().postDelayed({ if (canLoadMore) adapter!!.loadMoreEnd(true) }, 1500)
            return
        }
        if (baseResponse.hasPage() && baseResponse.page.hasNextPage()) {
            requestMatches(baseResponse.page.nextPage, baseResponse.page.datetime)
        } else {
            Handler().postDelayed({ if (canLoadMore) adapter!!.loadMoreEnd(true) }, 1500)
        }
    }

    @Throws(JSONException::class)
    fun showMedia(jsonObject: JSONObject, bucket: String) {
        val progressBar = view!!.findViewById(R.id.progressBar) as ProgressBar
        progressBar.visibility = View.GONE
        val mLayoutManager = GridLayoutManager(activity, 2)
        val recyclerView = view!!.findViewById(R.id.recycle_news) as RecyclerView
        recyclerView.layoutManager = mLayoutManager

        val mediaJsonArray = jsonObject.getJSONArray("media")
        if (mediaJsonArray != null) {
            for (photoPosition in 0 until mediaJsonArray.length()) {
                val mediaObject = mediaJsonArray.getJSONObject(photoPosition)
                val media = Media(mediaObject.optInt("media_id"),
                        mediaObject.optString("media_type"),
                        mediaObject.optString("media"),
                        mediaObject.optString("uploaded_by"),
                        "", mediaObject.optString("orientation"))
                // mediaList is never cleared, so each call adds its entries after those of earlier
                // calls.
                media.setIsPhoto(1)
                mediaList.add(media)
            }


            val mAdapter = MediaAdapter(R.layout.raw_media, mediaList)
            mAdapter.setEnableLoadMore(true)
            mAdapter.bucket = bucket
            val recyclerView = view!!.findViewById(R.id.recycle_news) as RecyclerView
            recyclerView.adapter = mAdapter

            val recyclerView1 = view!!.findViewById(R.id.recycle_news) as RecyclerView
            recyclerView1.addOnItemTouchListener(object : OnItemClickListener() {
                override fun onSimpleItemClick(itemAdapter: BaseQuickAdapter<*, *>?, view: View, i: Int) {
                    val bundle = Bundle()
                    bundle.putParcelableArrayList("images", mediaList)
                    bundle.putInt("position", i)
                    bundle.putBoolean("isShare", true)
                    val ft = (context as AppCompatActivity).supportFragmentManager.beginTransaction()
                    val dialogFragment = SlideshowDialogFragment.newInstance()
                    dialogFragment.arguments = bundle
                    dialogFragment.show(ft, "slideshow")
                }
            })
        }
    }

    /**
     * With show false only the empty-state container is hidden. With true it shows the container
     * and the image, sets the title text and hides the detail line.
     */
    private fun showEmptyState(show: Boolean, message: String, imageId: Int) {
        if (!show) {
            val viewEmpty = view!!.findViewById(R.id.viewEmpty) as View
            viewEmpty.visibility = View.GONE

        } else {
            val viewEmpty = view!!.findViewById(R.id.viewEmpty) as View
            viewEmpty.visibility = View.VISIBLE
            val ivNoData = view!!.findViewById(R.id.ivImage) as ImageView
            ivNoData.visibility = View.VISIBLE
            val ivImage = view!!.findViewById(R.id.ivImage) as ImageView
            ivImage.setImageResource(imageId)
            val txtMessage = view!!.findViewById(R.id.tvTitle) as TextView
            txtMessage.text = message
            val txtDetail = view!!.findViewById(R.id.tvDetail) as TextView
            txtDetail.visibility = View.GONE

        }
    }

    override fun onDestroyView() {
        // Only delegates to the superclass; no fields are reset here, so the lists, adapter and
        // flags keep their values across view recreation.
        super.onDestroyView()
    }
}
