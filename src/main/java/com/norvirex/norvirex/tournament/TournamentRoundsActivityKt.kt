/*
 * Lists a tournament's rounds, taking the tournament id from the "tournament_id" extra, and lets
 * each round be deleted after a confirmation dialog. Every fetch refills the shared rounds list,
 * and a new adapter is built over it each time. A delete removes the round from that same list and
 * then refreshes the adapter and the empty state. Both buttons start AddRoundsActivityKt with the
 * current list. A successful result triggers a reload and, when flagged, an offer to open the
 * groups screen.
 */
package com.norvirex.norvirex.tournament

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.LinearLayoutManager
import android.view.MenuItem
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.norvirex.android.util.AppUtils
import com.norvirex.jcc.R
import com.norvirex.norvirex.NorviRex
import com.norvirex.norvirex.api.ApiCallManager
import com.norvirex.norvirex.api.CallbackAdapter
import com.norvirex.norvirex.api.response.BaseResponse
import com.norvirex.norvirex.api.response.ErrorResponse
import com.norvirex.norvirex.model.Round
import kotlinx.android.synthetic.main.activity_add_rounds.*
import org.json.JSONException

/**
 * Organiser: a tournament's rounds ("tournament_id"). Each round can be deleted (after a
 * confirmation); Add rounds opens AddRoundsActivityKt, and when a round played in groups was
 * added, the groups screen is offered.
 */
class TournamentRoundsActivityKt : AppCompatActivity(), View.OnClickListener {

    /**
     * This stays 0 when the launching intent carries no "tournament_id" extra.
     */
    private var tournamentId = 0
    /**
     * This one list backs the adapter. Item positions from the touch listener index into it, and
     * it is also sent to AddRoundsActivityKt.
     */
    private val rounds = ArrayList<Round>()
    private var roundsAdapter: RoundSelectionAdapter? = null
    /**
     * This is the request code that onActivityResult matches before it reloads.
     */
    private val addRoundsRequest = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_rounds)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        title = getString(R.string.rounds)
        tournamentId = intent.getIntExtra("tournament_id", 0)
        // The add-rounds layout is reused here, so its round-robin list shows the rounds, the
        // knock-out section is hidden, and btnDone is relabelled.
        tvRoundRobin.text = getString(R.string.rounds)
        layKnockOut.visibility = View.GONE
        btnDone.text = getString(R.string.title_activity_add_rounds)
        btnDone.setOnClickListener(this)
        btnAction.setOnClickListener(this)
        rvRoundRobin.layoutManager = LinearLayoutManager(this)
        rvRoundRobin.addOnItemTouchListener(object : OnItemClickListener() {
            override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>?, view: View, position: Int) {
            }

            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                // Only a tap on the ivTick child view asks for deletion. Taps elsewhere on a row
                // do nothing.
                if (view!!.id == R.id.ivTick) confirmDelete(rounds[position])
            }
        })
        loadRounds()
    }

    private fun loadRounds() {
        val dialog = AppUtils.showProgress(this, true)
        ApiCallManager.enqueue("get_rounds", NorviRex.apiWithHeaders.getTournamentRound(AppUtils.getDeviceId(this), NorviRex.getInstance().accessToken2, tournamentId),
                object : CallbackAdapter() {
                    override fun onApiResponse(err: ErrorResponse?, response: BaseResponse?) {
                        AppUtils.hideProgress(dialog)
                        // The list is cleared even when the call fails, so an error ends with an
                        // empty list and the empty state.
                        rounds.clear()
                        if (err == null) {
                            try {
                                // If a JSONException is thrown partway through, the rounds parsed
                                // before it stay in the list.
                                val array = response!!.jsonArray
                                for (i in 0 until array.length()) rounds.add(Round(array.getJSONObject(i)))
                            } catch (e: JSONException) {
                                e.printStackTrace()
                            }
                        }
                        // A new adapter is built over the same list on every load, and deleteRound
                        // later notifies this instance.
                        roundsAdapter = RoundSelectionAdapter(R.layout.raw_add_rounds, rounds, this@TournamentRoundsActivityKt, false, false)
                        rvRoundRobin.adapter = roundsAdapter
                        showEmptyState(rounds.isEmpty())
                    }
                })
    }

    /**
     * When there are rounds, only viewEmpty is hidden, and btnAction keeps whatever visibility it
     * already had.
     */
    private fun showEmptyState(show: Boolean) {
        viewEmpty.visibility = if (show) View.VISIBLE else View.GONE
        if (show) {
            ivImage.setImageResource(R.drawable.rounds_groups_blank_state)
            tvTitle.text = getString(R.string.title_activity_add_rounds)
            tvDetail.text = getString(R.string.add_Rounds_msg)
            btnAction.text = getString(R.string.title_activity_add_rounds)
            btnAction.visibility = View.VISIBLE
        }
    }

    private fun confirmDelete(round: Round) {
        AppUtils.showAlertDialog(this, getString(R.string.mnu_title_delete), getString(R.string.alert_msg_confirmed_delete_round, round.roundName),
                getString(R.string.btn_ok), getString(R.string.btn_cancel), DialogInterface.OnClickListener { dialog, which ->
            dialog.dismiss()
            // The dialog is dismissed for any button. Only the positive button goes on to delete.
            if (which == DialogInterface.BUTTON_POSITIVE) deleteRound(round)
        }, true)
    }

    private fun deleteRound(round: Round) {
        val dialog = AppUtils.showProgress(this, true)
        ApiCallManager.enqueue("delete_round", NorviRex.apiWithHeaders.deleteTournamentRound(AppUtils.getDeviceId(this), NorviRex.getInstance().accessToken2, round.roundId),
                object : CallbackAdapter() {
                    override fun onApiResponse(err: ErrorResponse?, response: BaseResponse?) {
                        AppUtils.hideProgress(dialog)
                        if (err != null) {
                            AppUtils.showToast(this@TournamentRoundsActivityKt, err.message, 1, false)
                            return
                        }
                        // The list changes only after the server reports success. A failed delete
                        // leaves the list as it was and shows the error message.
                        rounds.remove(round)
                        roundsAdapter!!.notifyDataSetChanged()
                        showEmptyState(rounds.isEmpty())
                    }
                })
    }

    /**
     * btnDone and btnAction both come here, so either one opens the add screen.
     */
    override fun onClick(view: View) {
        val intent = Intent(this, AddRoundsActivityKt::class.java)
        intent.putExtra("tournament_id", tournamentId)
        // The current rounds are passed along so the add screen receives the rounds already
        // loaded.
        intent.putExtra("extra_tournament_rounds", rounds)
        startActivityForResult(intent, addRoundsRequest)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelling the add screen, or leaving it without RESULT_OK, leaves the list as it is.
        if (requestCode == addRoundsRequest && resultCode == Activity.RESULT_OK) {
            loadRounds()
            // The groups prompt appears only when the returned intent sets "hasGroups". Its
            // positive button opens TournamentGroupsActivityKt for the same tournament.
            if (data != null && data.getBooleanExtra("hasGroups", false)) {
                AppUtils.showCustomAlertDialog(this, getString(R.string.add_groups), getString(R.string.add_groups_msg), "", getString(R.string.add_groups),
                        getString(R.string.btn_cancel), "", true, View.OnClickListener { v ->
                    if (v.id == R.id.btnPositive) {
                        val intent = Intent(this, TournamentGroupsActivityKt::class.java)
                        intent.putExtra("tournament_id", tournamentId)
                        startActivity(intent)
                    }
                }, false)
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // For the Up arrow the activity finishes, and the item is still passed on to the base
        // class.
        if (item.itemId == android.R.id.home) finish()
        return super.onOptionsItemSelected(item)
    }
}
