/*
 * This activity lets the user pick a tournament round and, for a round with groups, one of its
 * groups, then posts that mapping for a match and returns the chosen ids to its caller. onCreate
 * reads the ids from the intent, sets up two collapsible lists (rounds and groups) and fetches the
 * rounds. Tapping a round toggles it in the rounds adapter; if that round has groups, the groups
 * for the adapter's selected position are fetched and shown. The Done button calls saveMapping,
 * which posts the ids and finishes with them as the result. The rounds adapter's selectedPosition
 * is shared state read by the group fetch, the save and the Done handler, so a round must be
 * selected before any of them runs.
 */
package com.norvirex.norvirex.tournament

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v4.content.res.ResourcesCompat
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.LinearLayoutManager
import android.text.Spannable
import android.text.SpannableString
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.Transformation
import android.widget.RelativeLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.orhanobut.logger.Logger
import com.crashlytics.android.Crashlytics
import com.norvirex.android.util.AppUtils
import com.norvirex.android.view.TextView
import com.norvirex.norvirex.NorviRex
import com.norvirex.norvirex.MatchesActivity
import com.norvirex.norvirex.api.ApiCallManager
import com.norvirex.norvirex.api.CallbackAdapter
import com.norvirex.norvirex.api.response.BaseResponse
import com.norvirex.norvirex.api.response.ErrorResponse
import com.norvirex.norvirex.model.GroupsModelKt
import com.norvirex.norvirex.model.Round
import com.norvirex.jcc.R
import com.google.gson.JsonArray
import com.google.gson.JsonObject

import io.fabric.sdk.android.Fabric
import kotlinx.android.synthetic.main.activity_add_rounds.*

import org.json.JSONArray
import org.json.JSONException

/**
 * Serves as the click listener for the Done button, both section headers and the empty-state
 * action button, all routed through onClick.
 */
class MapRoundsGroupsActivityKt : AppCompatActivity(), View.OnClickListener {

    /**
     * Stays null until a non-empty rounds response arrives; onClick checks for null before reading
     * it.
     */
    var roundsAdapter: RoundSelectionAdapter? = null
    /**
     * Set only when a group fetch returns at least one group, and reset to null when a fetch
     * returns none.
     */
    var groupsAdapter: GroupSelectAdapter? = null

    /**
     * Holds the dialog shown by loadRounds or loadRoundWiseGroups so their callbacks can hide it;
     * saveMapping uses its own local dialog instead.
     */
    var progressDialog: Dialog? = null
        private set
    private var tournamentId: Int = 0
    private var matchId: Int = 0
    /**
     * Round id passed in by the caller, left at 0 when the extra is absent; after the rounds load,
     * the round with this id is preselected.
     */
    var tournamentRoundId: Int = 0
        private set
    /**
     * Compared in onActivityResult to decide whether a returned result is passed on to this
     * activity's caller.
     */
    private val requestCode = 561
    /**
     * Backing list for the rounds adapter, cleared and refilled on each rounds response.
     */
    val rounds = ArrayList<Round>()
    val groups = ArrayList<GroupsModelKt>()

    private var pendingRounds = ArrayList<Round>()
    private var filterText = ""
    private var selectedRounds = ArrayList<Round>()

    /**
     * The content view must be set before readIntentExtras, which touches the synthetic views, and
     * the extras must be read before loadRounds, which sends tournamentId and matches against
     * tournamentRoundId.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Fabric.with(this@MapRoundsGroupsActivityKt, Crashlytics())
        setContentView(R.layout.activity_add_rounds)

        // Throws if the theme provides no support action bar.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        // This assignment goes through the overridden setTitle below.
        title = getString(R.string.title_activity_map_rounds_groups)
        readIntentExtras()

        loadRounds()
    }

    private fun readIntentExtras() {
        val context: Context = this@MapRoundsGroupsActivityKt
        // Both tournament_id and matchId must be present as Int extras; a missing extra casts null
        // to Int and throws.
        tournamentId = intent.extras!!.get("tournament_id") as Int
        matchId = intent.extras!!.get("matchId") as Int
        if (intent.hasExtra("tournament_round_id"))
            tournamentRoundId = intent.extras!!.get("tournament_round_id") as Int
        if (selectedRounds.size > 0) {
            btnDone.visibility = View.VISIBLE
        } else {
            btnDone.visibility = View.GONE
        }
        rvRoundRobin.setBackgroundColor(ContextCompat.getColor(context, R.color.background_color_old))
        rvRoundRobin.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        // A tap on a round goes through selectRound with a progress dialog shown for any group
        // fetch.
        rvRoundRobin.addOnItemTouchListener(object : OnItemClickListener() {
            override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>?, view: View, position: Int) {
                selectRound(position, true)
            }
        })
        rvKnockOut.setBackgroundColor(ContextCompat.getColor(context, R.color.background_color_old))
        rvKnockOut.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        // A tap on a group only toggles it in the groups adapter; nothing is sent until Done is
        // pressed.
        rvKnockOut.addOnItemTouchListener(object : OnItemClickListener() {
            override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>?, view: View, position: Int) {
                groupsAdapter!!.toggleRound(position, groupsAdapter!!.getData()[position])
                btnDone.visibility = View.VISIBLE
            }
        })
        rvRoundRobin.isNestedScrollingEnabled = false
        rvKnockOut.isNestedScrollingEnabled = false
        btnDone.setOnClickListener(this)
        tvRoundRobin.setOnClickListener(this)
        tvKnockOut.setOnClickListener(this)
        tvRoundRobin.text = getString(R.string.rounds)
        tvKnockOut.text = getString(R.string.groups)
        // Starting state: the rounds section is expanded with the selected tab style, and the
        // groups section stays hidden until a round with groups loads some.
        styleTabSelected(tvRoundRobin)
        expandView(rvRoundRobin)
        layKnockOut.visibility = View.GONE
    }

    /**
     * The toggle must come first because loadRoundWiseGroups reads the round at the adapter's
     * selectedPosition. showProgress is false for the automatic preselect from loadRounds, whose
     * own dialog is still showing at that point.
     */
    private fun selectRound(position: Int, showProgress: Boolean) {
        roundsAdapter!!.toggleSelection(position, roundsAdapter!!.getData()[position])
        btnDone.visibility = View.VISIBLE
        if (roundsAdapter!!.getData()[position].hasGroup == 1) {
            loadRoundWiseGroups(showProgress)
        } else {
            layKnockOut.visibility = View.GONE
        }
    }

    /**
     * Cancels the three calls by the same tags they were enqueued under in this class.
     */
    public override fun onStop() {
        super.onStop()
        ApiCallManager.cancelCall("getAllRounds")
        ApiCallManager.cancelCall("update_match")
        ApiCallManager.cancelCall("getTournamentGroups")
    }

    /**
     * On an error response, shows the full-screen empty state with the add-rounds message. On
     * success, the Gson array is re-serialised into an org.json JSONArray because Round is built
     * from a JSONObject. selectedPosition becomes the index of the last round whose roundId equals
     * tournamentRoundId, or -1 if none does; for example, tournamentRoundId 7 and round ids [3, 7,
     * 9] give 1, so round 1 is preselected.
     */
    private fun loadRounds() {
        val call = NorviRex.apiWithHeaders.getTournamentRound(AppUtils.getDeviceId(this@MapRoundsGroupsActivityKt), NorviRex.getInstance().accessToken2, tournamentId)
        progressDialog = AppUtils.showProgress(this@MapRoundsGroupsActivityKt, true)

        ApiCallManager.enqueue("getAllRounds", call, object : CallbackAdapter() {
            override fun onApiResponse(response: ErrorResponse?, baseResponseRealData: BaseResponse?) {
                if (response != null) {
                    Logger.d("err " + response, *arrayOfNulls(0))
                    AppUtils.hideProgress(progressDialog)
                    showEmptyState(true, getString(R.string.add_Rounds_msg))
                    return
                }

                val jsonArray = baseResponseRealData!!.data as JsonArray
                Logger.d("getAllRounds $jsonArray", *arrayOfNulls(0))
                var selectedPosition = -1
                try {
                    var round: Round
                    rounds.clear()

                    val jArray = JSONArray(jsonArray.toString())
                    for (i in 0 until jArray.length()) {
                        round = Round(jArray.getJSONObject(i))
                        rounds.add(round)
                        if (round.roundId == tournamentRoundId) {
                            selectedPosition = i
                        }
                    }

                } catch (e: JSONException) {
                    e.printStackTrace()
                }

                // With zero rounds, no adapter is created, roundsAdapter stays null, and Done only
                // shows a toast.
                if (rounds.size > 0) {
                    btnDone.text = getString(R.string.btn_title_done)
                    roundsAdapter = RoundSelectionAdapter(R.layout.raw_add_rounds, rounds, this@MapRoundsGroupsActivityKt, true, false)
                    // Set before selectRound so the adapter already marks the preselected row when
                    // the toggle and any group fetch run.
                    roundsAdapter!!.selectedPosition = selectedPosition
                    rvRoundRobin.adapter = roundsAdapter
                    showEmptyState(false, "")
                    // selected rounds
                    if (selectedPosition > -1)
                        selectRound(selectedPosition, false)
                }

                AppUtils.hideProgress(progressDialog)
            }
        })
    }

    /**
     * Requests the groups of the round at the rounds adapter's selectedPosition, so a round must
     * already be selected. Any error hides the groups section; only codes 23011 and 23044 also
     * show an alert, whose positive button finishes this activity through clickListener.
     */
    private fun loadRoundWiseGroups(showProgress: Boolean) {
        val call = NorviRex.apiWithHeaders.getRoundWiseTournamentGroups(AppUtils.getDeviceId(this@MapRoundsGroupsActivityKt),
            NorviRex.getInstance().accessToken2, roundsAdapter!!.getData()[roundsAdapter!!.selectedPosition].roundId, matchId, tournamentId)
        if (showProgress) progressDialog = AppUtils.showProgress(this@MapRoundsGroupsActivityKt, true)

        ApiCallManager.enqueue("getTournamentGroups", call, object : CallbackAdapter() {
            override fun onApiResponse(response: ErrorResponse?, baseResponseRealData: BaseResponse?) {
                if (response != null) {
                    Logger.d("err " + response, *arrayOfNulls(0))
                    AppUtils.hideProgress(progressDialog)
                    layKnockOut.visibility = View.GONE
                    if (response.code == 23011 || response.code == 23044) {
                        AppUtils.showAlertDialog(this@MapRoundsGroupsActivityKt, getString(R.string.groups), response.message, getString(R.string.btn_ok), getString(R.string.btn_cancel), false,
                            getPositiveClickListener(), true)
                    }
                    return
                }

                val jsonArray = baseResponseRealData!!.data as JsonArray
                Logger.d("getTournamentGroups $jsonArray", *arrayOfNulls(0))
                // Cleared before parsing so groups from a previously selected round never mix with
                // this round's.
                groups.clear()
                try {
                    val jArray = JSONArray(jsonArray.toString())
                    for (i in 0 until jArray.length()) {
                        val model = GroupsModelKt(jArray.optJSONObject(i))
                        // Drops any entry equal to one already added, as judged by GroupsModelKt's
                        // equals.
                        if (!groups.contains(model)) {
                            groups.add(model)
                        }
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                // A non-empty result gets a fresh adapter and opens the groups section, which
                // switches the Done branch in onClick to sending a group id.
                if (groups.size > 0) {
                    groupsAdapter = GroupSelectAdapter(R.layout.raw_add_rounds, groups, this@MapRoundsGroupsActivityKt, true, false)
                    rvKnockOut.adapter = groupsAdapter
                    styleTabSelected(tvKnockOut)
                    expandView(rvKnockOut)
                    layKnockOut.visibility = View.VISIBLE
                } else {
                    // the groups of a round picked before are no longer this round's
                    groupsAdapter = null
                    layKnockOut.visibility = View.GONE
                }

                AppUtils.hideProgress(progressDialog)
            }

        })
    }

    /**
     * Posts match, round, group and tournament ids as one JSON body; groupId 0 is sent when no
     * group applies.
     */
    private fun saveMapping(roundId: Int, groupId: Int) {
        val objRequest = JsonObject()
        objRequest.addProperty("match_id", matchId)
        objRequest.addProperty("round_id", roundId)
        objRequest.addProperty("group_id", groupId)
        objRequest.addProperty("tournament_id", tournamentId)
        Logger.d("request " + objRequest.toString(), *arrayOfNulls(0))
        val dialog = AppUtils.showProgress(this@MapRoundsGroupsActivityKt, true)

        ApiCallManager.enqueue("update_match", NorviRex.apiWithHeaders.mapRoundsGroupsToMatch(AppUtils.getDeviceId(this@MapRoundsGroupsActivityKt), NorviRex.getInstance().accessToken2, objRequest),
            object : CallbackAdapter() {
                override fun onApiResponse(response: ErrorResponse?, baseResponseRealData: BaseResponse?) {

                    if (response != null) {
                        AppUtils.hideProgress(dialog)
                        Logger.d("err $response", *arrayOfNulls(0))
                        // Code 20031 triggers a token refresh and then resends the same ids, and
                        // this repeats for as long as the server returns that code. Any other
                        // error only shows its message as a toast.
                        if (response.code == 20031) {
                            AppUtils.refreshToken()
                            saveMapping(roundId, groupId)
                        } else {
                            AppUtils.showToast(this@MapRoundsGroupsActivityKt, response.message, 1, false)
                        }
                        return
                    }

                    // On success, returns the selected round's id and, when that round has groups
                    // and a groups adapter exists, the selected group's id; otherwise
                    // tournament_group_id is the string "0". MatchesActivity.needsRefresh is set
                    // before finishing.
                    AppUtils.showToast(this@MapRoundsGroupsActivityKt, getString(R.string.rounds_groups_map_successfully), 2, false)
                    AppUtils.hideProgress(dialog)
                    val intent = Intent()
                    intent.putExtra("tournament_round_id", roundsAdapter!!.getData()[roundsAdapter!!.selectedPosition].roundId)
                    if (roundsAdapter!!.getData()[roundsAdapter!!.selectedPosition].hasGroup == 1 && groupsAdapter != null) {
                        intent.putExtra("tournament_group_id", groupsAdapter!!.getData()[groupsAdapter!!.selectedPosition].groupId)
                    } else {
                        intent.putExtra("tournament_group_id", "0")
                    }
                    MatchesActivity.needsRefresh = true
                    setResult(Activity.RESULT_OK, intent)
                    AppUtils.finishActivity(this@MapRoundsGroupsActivityKt)
                }
            })
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        // The home arrow finishes the activity, but the item is still passed on to the superclass.
        if (id == android.R.id.home) {
            AppUtils.finishActivity(this@MapRoundsGroupsActivityKt)
        }
        return super.onOptionsItemSelected(item)
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A result from a screen started with code 561 is passed on as RESULT_OK to this
        // activity's caller, and the activity closes.
        if (resultCode == Activity.RESULT_OK && requestCode == this.requestCode) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    /**
     * Wraps the whole title in a span carrying the Roboto Slab font and hands the plain text to
     * AppUtils.setActionBarTitle. Without an action bar, the platform title is used.
     */
    override fun setTitle(title_id: CharSequence?) {
        val mActionBar = supportActionBar
        if (mActionBar != null) {
            val mTitleTextView = SpannableString(title_id)
            mTitleTextView.setSpan(ResourcesCompat.getFont(applicationContext, R.font.roboto_slab_regular), 0, mTitleTextView.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            supportActionBar!!.title = mTitleTextView
            AppUtils.setActionBarTitle(mTitleTextView.toString(), supportActionBar, this@MapRoundsGroupsActivityKt)
        } else {
            super.setTitle(title_id)
        }
    }

    override fun onClick(view: View) {
        when (view.id) {
            // The empty-state button returns RESULT_OK with isFinishActivity set, the same result
            // as clickListener.
            R.id.btnAction -> {
                val intent = Intent()
                intent.putExtra("isFinishActivity", true)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
            // Done needs a loaded rounds adapter and a selected position above -1; otherwise it
            // shows the add-rounds toast.
            R.id.btnDone -> {
                if (roundsAdapter != null) {
                    if (roundsAdapter!!.selectedPosition > -1) {
                        val selectedRound = roundsAdapter!!.getData()[roundsAdapter!!.selectedPosition]
                        // A group id is sent only when the round has groups and the groups section
                        // is visible. For example, a round with hasGroup 1 whose fetch returned no
                        // groups leaves the section GONE, so it is saved with group 0.
                        if (selectedRound.hasGroup == 1 && layKnockOut.visibility == View.VISIBLE) {
                            saveMapping(selectedRound.roundId, if (groupsAdapter != null)
                                Integer.parseInt(groupsAdapter!!.getData()[groupsAdapter!!.selectedPosition].groupId)
                            else
                                0)
                        } else {
                            saveMapping(selectedRound.roundId, 0)
                        }
                    } else {
                        AppUtils.showToast(this@MapRoundsGroupsActivityKt, getString(R.string.msg_add_rounds), 1, false)
                    }
                } else {
                    AppUtils.showToast(this@MapRoundsGroupsActivityKt, getString(R.string.msg_add_rounds), 1, false)
                }
            }
            // Each header toggles its own list: a GONE list is expanded with the selected style,
            // and any other list is collapsed.
            R.id.tvRoundRobin -> {
                if (rvRoundRobin.visibility == View.GONE) {
                    // arrow ^
                    styleTabSelected(tvRoundRobin)
                    expandView(rvRoundRobin)
                } else {
                    styleTabUnselected(tvRoundRobin)
                    collapseView(rvRoundRobin)
                }
            }
            R.id.tvKnockOut -> {
                if (rvKnockOut.visibility == View.GONE) {
                    // arrow ^
                    styleTabSelected(tvKnockOut)
                    expandView(rvKnockOut)
                } else {
                    styleTabUnselected(tvKnockOut)
                    collapseView(rvKnockOut)
                }
            }
        }
    }

    /**
     * Measures the view's full height, shrinks it to 1 px, makes it visible and grows it over 200
     * ms. For example, a measured 400 px gives 200 px at interpolatedTime 0.5. On the last frame
     * the height becomes WRAP_CONTENT so later content changes still resize it.
     */
    private fun expandView(v: View) {
        v.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val initialHeight = v.measuredHeight

        v.layoutParams.height = 1
        v.visibility = View.VISIBLE
        // grows the view from 1px up to its measured height
        val a = object : Animation() {
            override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
                v.layoutParams.height = if (interpolatedTime == 1f)
                    ViewGroup.LayoutParams.WRAP_CONTENT
                else
                    (initialHeight * interpolatedTime).toInt()
                v.requestLayout()
            }

            override fun willChangeBounds(): Boolean {
                return true
            }
        }
        a.duration = 200
        v.startAnimation(a)
    }

    /**
     * Starts from the last measured height and shrinks over 200 ms; for example, 400 px gives 300
     * px at interpolatedTime 0.25. On the last frame the view is set to GONE, and expandView
     * resets the leftover height to 1 px before growing.
     */
    private fun collapseView(v: View) {
        val initialHeight = v.measuredHeight

        // shrinks the view to nothing and hides it at the end
        val a = object : Animation() {
            override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
                if (interpolatedTime == 1f) {
                    v.visibility = View.GONE
                } else {
                    v.layoutParams.height = initialHeight - (initialHeight * interpolatedTime).toInt()
                    v.requestLayout()
                }
            }

            override fun willChangeBounds(): Boolean {
                return true
            }
        }
        a.duration = 200
        v.startAnimation(a)
    }

    /**
     * Passed to the alert shown for group error codes 23011 and 23044 in loadRoundWiseGroups.
     */
    fun getPositiveClickListener(): View.OnClickListener {
        return clickListener
    }

    /**
     * Unselected header: dark gray text on white with a down arrow, the inverse of
     * styleTabSelected.
     */
    private fun styleTabUnselected(tv: TextView) {
        val ctx: Context = this@MapRoundsGroupsActivityKt
        tv.setTextColor(ContextCompat.getColor(ctx, R.color.dark_gray))
        tv.setBackgroundColor(ContextCompat.getColor(ctx, R.color.white))
        tv.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.arrow_down, 0)
    }

    private fun styleTabSelected(tv: TextView) {
        val ctx: Context = this@MapRoundsGroupsActivityKt
        tv.setTextColor(ContextCompat.getColor(ctx, R.color.white))
        tv.setBackgroundColor(ContextCompat.getColor(ctx, R.color.dark_gray))
        tv.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.arrow_up, 0)
    }

    /**
     * Turns viewEmpty into a full-height white panel with the message padded 25 dp on each side,
     * and wires btnAction to onClick's btnAction branch. Passing false only hides the panel.
     */
    private fun showEmptyState(isShow: Boolean, msg: String) {
        if (isShow) {
            val params: RelativeLayout.LayoutParams = viewEmpty.layoutParams as RelativeLayout.LayoutParams
            params.setMargins(0, 0, 0, 0)
            params.height = ViewGroup.LayoutParams.MATCH_PARENT
            viewEmpty.layoutParams = params
            tvDetail.setPadding(AppUtils.dpToPx(this@MapRoundsGroupsActivityKt, 25), 0, AppUtils.dpToPx(this@MapRoundsGroupsActivityKt, 25), 0)
            viewEmpty.setBackgroundResource(R.color.white)
            viewEmpty.visibility = View.VISIBLE
            tvDetail.text = msg
            btnAction.text = getString(R.string.go_to_tournament_settings)
            btnAction.visibility = View.VISIBLE
            btnAction.setOnClickListener(this)
            tvTitle.text = AppUtils.getSpannableString(this@MapRoundsGroupsActivityKt, getString(R.string.title_activity_add_rounds), getString(R.string.title_activity_add_rounds))
            ivImage.setImageResource(R.drawable.rounds_groups_blank_state)
        } else {
            viewEmpty.visibility = View.GONE
        }
    }

    /**
     * Reacts only to the alert's positive button, finishing with RESULT_OK and isFinishActivity
     * set; any other view is ignored.
     */
    private val clickListener = View.OnClickListener { v ->
        if (v.id == R.id.btnPositive) {
            val intent = Intent()
            intent.putExtra("isFinishActivity", true)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }
}
