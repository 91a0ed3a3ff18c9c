/*
 * Lets an organiser pick further rounds for a tournament. onCreate reads the tournament id and the
 * existing rounds from the intent, hides the knockout part of the shared layout, and starts
 * loadRounds. loadRounds fetches every round kind and keeps only those whose roundId matches no
 * existing round's masterRoundId. Row taps toggle selection in the adapter. Done posts the
 * selected rounds' ids and names, and on success returns RESULT_OK with whether any of them has
 * groups.
 */
package com.norvirex.norvirex.tournament

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.LinearLayoutManager
import android.view.MenuItem
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.norvirex.android.util.AppUtils
import com.norvirex.jcc.R
import com.norvirex.norvirex.NorviRex
import com.norvirex.norvirex.api.ApiCallManager
import com.norvirex.norvirex.api.CallbackAdapter
import com.norvirex.norvirex.api.request.AddRoundsToTournamentRequestKt
import com.norvirex.norvirex.api.response.BaseResponse
import com.norvirex.norvirex.api.response.ErrorResponse
import com.norvirex.norvirex.model.Round
import kotlinx.android.synthetic.main.activity_add_rounds.*
import org.json.JSONException

/**
 * Organiser: adds rounds to a tournament. Lists every round kind (league, quarter final, ...)
 * except those the tournament already has ("extra_tournament_rounds"); the ticked ones are sent
 * and the screen returns RESULT_OK with "hasGroups" when any added round is played in groups.
 */
class AddRoundsActivityKt : AppCompatActivity(), View.OnClickListener {

    /**
     * Defaults to 0 when the intent has no "tournament_id"; it is sent as a string in the add
     * request.
     */
    private var tournamentId = 0
    /**
     * Stays empty when the extra is absent, so every fetched round is then offered.
     */
    private var existingRounds = ArrayList<Round>()
    /**
     * The adapter is built on this same list, so a tapped row's position indexes it directly.
     */
    private val rounds = ArrayList<Round>()
    /**
     * Created only once the round list has arrived without an error; until then the list has no
     * rows to tap.
     */
    private var roundsAdapter: RoundSelectionAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_rounds)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        title = getString(R.string.title_activity_add_rounds)
        tournamentId = intent.getIntExtra("tournament_id", 0)
        if (intent.hasExtra("extra_tournament_rounds"))
            existingRounds = intent.getParcelableArrayListExtra("extra_tournament_rounds")
        tvRoundRobin.text = getString(R.string.rounds)
        layKnockOut.visibility = View.GONE
        viewEmpty.visibility = View.GONE
        btnDone.text = getString(R.string.btn_title_done)
        btnDone.setOnClickListener(this)
        rvRoundRobin.layoutManager = LinearLayoutManager(this)
        rvRoundRobin.addOnItemTouchListener(object : OnItemClickListener() {
            override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>?, view: View, position: Int) {
                roundsAdapter!!.toggleSelection(position, rounds[position])
            }
        })
        loadRounds()
    }

    private fun loadRounds() {
        val dialog = AppUtils.showProgress(this, true)
        ApiCallManager.enqueue("get_all_rounds", NorviRex.apiWithHeaders.getAllRounds(AppUtils.getDeviceId(this), NorviRex.getInstance().accessToken2),
                object : CallbackAdapter() {
                    override fun onApiResponse(err: ErrorResponse?, response: BaseResponse?) {
                        AppUtils.hideProgress(dialog)
                        if (err != null) {
                            AppUtils.showToast(this@AddRoundsActivityKt, err.message, 1, false)
                            return
                        }
                        // Cleared before parsing, so a repeated load does not append duplicates.
                        rounds.clear()
                        try {
                            val array = response!!.jsonArray
                            for (i in 0 until array.length()) {
                                val round = Round(array.getJSONObject(i))
                                // For example, existing rounds with masterRoundId 1 and 3 leave
                                // only the fetched rounds whose roundId is neither 1 nor 3.
                                if (existingRounds.none { it.masterRoundId == round.roundId })
                                    rounds.add(round)
                            }
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                        // A new adapter is made on every successful load, replacing any earlier
                        // one.
                        roundsAdapter = RoundSelectionAdapter(R.layout.raw_add_rounds, rounds, this@AddRoundsActivityKt, false, true)
                        rvRoundRobin.adapter = roundsAdapter
                    }
                })
    }

    override fun onClick(view: View) {
        val selected = rounds.filter { it.isSelected }
        // If nothing is ticked, a toast asks for a choice and no request is sent.
        if (selected.isEmpty()) {
            AppUtils.showToast(this, getString(R.string.msg_add_rounds), 1, false)
            return
        }
        // The request body is an array with one object per selected round, each holding "round_id"
        // and "round_name".
        val array = JsonArray()
        for (round in selected) {
            val item = JsonObject()
            item.addProperty("round_id", round.roundId)
            item.addProperty("round_name", round.roundName)
            array.add(item)
        }
        val dialog = AppUtils.showProgress(this, true)
        ApiCallManager.enqueue("add_tournament_round", NorviRex.apiWithHeaders.addTournamentRound(AppUtils.getDeviceId(this),
                NorviRex.getInstance().accessToken2, AddRoundsToTournamentRequestKt(array, tournamentId.toString())), object : CallbackAdapter() {
            override fun onApiResponse(err: ErrorResponse?, response: BaseResponse?) {
                AppUtils.hideProgress(dialog)
                if (err != null) {
                    AppUtils.showToast(this@AddRoundsActivityKt, err.message, 1, false)
                    return
                }
                val data = Intent()
                // Uses the selection captured when Done was tapped; true if at least one of those
                // rounds has hasGroup equal to 1.
                data.putExtra("hasGroups", selected.any { it.hasGroup == 1 })
                setResult(Activity.RESULT_OK, data)
                finish()
            }
        })
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Up navigation closes the screen without setting a result, and the item is still passed
        // to the default handling.
        if (item.itemId == android.R.id.home) finish()
        return super.onOptionsItemSelected(item)
    }

    override fun onStop() {
        super.onStop()
        // Cancels only the round-list fetch, by the tag it was enqueued with.
        ApiCallManager.cancelCall("get_all_rounds")
    }
}
