package com.norvirex.norvirex.tournament

import android.content.DialogInterface
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.view.MenuItem
import android.view.View
import android.widget.ArrayAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.norvirex.android.util.AppUtils
import com.norvirex.jcc.R
import com.norvirex.norvirex.NorviRex
import com.norvirex.norvirex.api.ApiCallManager
import com.norvirex.norvirex.api.CallbackAdapter
import com.norvirex.norvirex.api.request.AddGroupToTournamentRequestKt
import com.norvirex.norvirex.api.response.BaseResponse
import com.norvirex.norvirex.api.response.ErrorResponse
import com.norvirex.norvirex.model.GroupsModelKt
import com.norvirex.norvirex.model.Round
import com.norvirex.norvirex.model.Team
import kotlinx.android.synthetic.main.activity_tournament_groups.*
import org.json.JSONException

/**
 * Organiser: a tournament's groups ("tournament_id"), each with its round and teams. A group is
 * added (or edited) by picking one of the rounds played in groups, naming it and ticking its
 * teams from the tournament's teams; a group can be deleted after a confirmation.
 */
class TournamentGroupsActivityKt : AppCompatActivity(), View.OnClickListener {

    private var tournamentId = 0
    private val groups = ArrayList<GroupsModelKt>()
    private val groupRounds = ArrayList<Round>()
    private val teams = ArrayList<Team>()
    private var groupAdapter: GroupAdapter? = null
    private var teamAdapter: TeamAdapter? = null
    private var editGroupId = "0"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tournament_groups)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        title = getString(R.string.groups)
        tournamentId = intent.getIntExtra("tournament_id", 0)
        rvGroups.layoutManager = LinearLayoutManager(this)
        rvGroups.addOnItemTouchListener(object : OnItemClickListener() {
            override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>?, view: View, position: Int) {
            }

            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                when (view!!.id) {
                    R.id.ivDelete -> confirmDelete(groups[position])
                    R.id.ivEdit -> editGroup(groups[position])
                }
            }
        })
        rvGroupTeams.layoutManager = GridLayoutManager(this, 3)
        rvGroupTeams.addOnItemTouchListener(object : OnItemClickListener() {
            override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>?, view: View, position: Int) {
                teamAdapter!!.toggleSelection(position, teams[position])
            }
        })
        btnAddGroup.setOnClickListener(this)
        btnSaveGroup.setOnClickListener(this)
        layAddGroup.visibility = View.GONE
        loadGroups()
        loadRounds()
        loadTeams()
    }

    private fun loadGroups() {
        ApiCallManager.enqueue("get_groups", NorviRex.apiWithHeaders.getTournamentGroups(AppUtils.getDeviceId(this), NorviRex.getInstance().accessToken2, tournamentId),
                object : CallbackAdapter() {
                    override fun onApiResponse(err: ErrorResponse?, response: BaseResponse?) {
                        groups.clear()
                        if (err == null) {
                            try {
                                val array = response!!.jsonArray
                                for (i in 0 until array.length()) groups.add(GroupsModelKt(array.getJSONObject(i)))
                            } catch (e: JSONException) {
                                e.printStackTrace()
                            }
                        }
                        groupAdapter = GroupAdapter(R.layout.raw_tournament_group, groups, AppUtils.dpToPx(this@TournamentGroupsActivityKt, 100))
                        rvGroups.adapter = groupAdapter
                        viewEmpty.visibility = if (groups.isEmpty()) View.VISIBLE else View.GONE
                        if (groups.isEmpty()) {
                            ivImage.setImageResource(R.drawable.rounds_groups_blank_state)
                            tvTitle.text = getString(R.string.groups)
                            tvDetail.text = getString(R.string.add_groups_msg)
                        }
                    }
                })
    }

    /** Only the rounds played in groups can hold a group. */
    private fun loadRounds() {
        ApiCallManager.enqueue("get_rounds", NorviRex.apiWithHeaders.getTournamentRound(AppUtils.getDeviceId(this), NorviRex.getInstance().accessToken2, tournamentId),
                object : CallbackAdapter() {
                    override fun onApiResponse(err: ErrorResponse?, response: BaseResponse?) {
                        if (err != null) return
                        groupRounds.clear()
                        try {
                            val array = response!!.jsonArray
                            for (i in 0 until array.length()) {
                                val round = Round(array.getJSONObject(i))
                                if (round.hasGroup == 1) groupRounds.add(round)
                            }
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                        val names = groupRounds.map { it.roundName }
                        val spinnerAdapter = ArrayAdapter<String>(this@TournamentGroupsActivityKt, R.layout.raw_spinner_item_chart, names)
                        spinnerAdapter.setDropDownViewResource(R.layout.raw_simple_spinner_dropdown_item)
                        spinnerRound.adapter = spinnerAdapter
                    }
                })
    }

    private fun loadTeams() {
        ApiCallManager.enqueue("get_tournament_teams", NorviRex.apiWithHeaders.getTournamentTeam(AppUtils.getDeviceId(this), NorviRex.getInstance().accessToken2, tournamentId),
                object : CallbackAdapter() {
                    override fun onApiResponse(err: ErrorResponse?, response: BaseResponse?) {
                        if (err != null) return
                        teams.clear()
                        try {
                            val array = response!!.jsonArray
                            for (i in 0 until array.length()) teams.add(Team(array.getJSONObject(i)))
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                        teamAdapter = TeamAdapter(R.layout.raw_team_data_grid_activity, teams, true)
                        rvGroupTeams.adapter = teamAdapter
                    }
                })
    }

    private fun editGroup(group: GroupsModelKt) {
        editGroupId = group.groupId
        etGroupName.setText(group.groupName)
        val roundIndex = groupRounds.indexOfFirst { it.roundId == group.roundId }
        if (roundIndex >= 0) spinnerRound.setSelection(roundIndex)
        teamAdapter?.selectedTeams?.clear()
        for (team in teams) {
            team.isSelected = group.teams.any { it.pk_teamID == team.pk_teamID }
            if (team.isSelected) teamAdapter?.selectedTeams?.add(team)
        }
        teamAdapter?.notifyDataSetChanged()
        layAddGroup.visibility = View.VISIBLE
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.btnAddGroup -> {
                editGroupId = "0"
                etGroupName.setText("")
                for (team in teams) team.isSelected = false
                teamAdapter?.selectedTeams?.clear()
                teamAdapter?.notifyDataSetChanged()
                layAddGroup.visibility = View.VISIBLE
            }
            R.id.btnSaveGroup -> saveGroup()
        }
    }

    private fun saveGroup() {
        val name = etGroupName.text.toString().trim()
        if (groupRounds.isEmpty() || spinnerRound.selectedItemPosition < 0) {
            AppUtils.showToast(this, getString(R.string.msg_add_rounds), 1, false)
            return
        }
        if (name.isEmpty()) {
            AppUtils.showToast(this, getString(R.string.error_enter_group_name), 1, false)
            return
        }
        val selected = teams.filter { it.isSelected }
        if (selected.isEmpty()) {
            AppUtils.showToast(this, getString(R.string.msg_select_teams), 1, false)
            return
        }
        val teamIds = JsonArray()
        for (team in selected) {
            val item = JsonObject()
            item.addProperty("team_id", team.pk_teamID)
            teamIds.add(item)
        }
        val request = AddGroupToTournamentRequestKt(tournamentId, groupRounds[spinnerRound.selectedItemPosition].roundId, name, editGroupId, teamIds)
        val dialog = AppUtils.showProgress(this, true)
        ApiCallManager.enqueue("add_group", NorviRex.apiWithHeaders.addTournamentGroup(AppUtils.getDeviceId(this), NorviRex.getInstance().accessToken2, request),
                object : CallbackAdapter() {
                    override fun onApiResponse(err: ErrorResponse?, response: BaseResponse?) {
                        AppUtils.hideProgress(dialog)
                        if (err != null) {
                            AppUtils.showToast(this@TournamentGroupsActivityKt, err.message, 1, false)
                            return
                        }
                        layAddGroup.visibility = View.GONE
                        loadGroups()
                    }
                })
    }

    private fun confirmDelete(group: GroupsModelKt) {
        AppUtils.showAlertDialog(this, getString(R.string.mnu_title_delete), getString(R.string.alert_msg_confirmed_delete_group, group.groupName),
                getString(R.string.btn_ok), getString(R.string.btn_cancel), DialogInterface.OnClickListener { dialog, which ->
            dialog.dismiss()
            if (which == DialogInterface.BUTTON_POSITIVE) deleteGroup(group)
        }, true)
    }

    private fun deleteGroup(group: GroupsModelKt) {
        ApiCallManager.enqueue("delete_group", NorviRex.apiWithHeaders.removeGroupFromTournament(AppUtils.getDeviceId(this), NorviRex.getInstance().accessToken2, group.groupId),
                object : CallbackAdapter() {
                    override fun onApiResponse(err: ErrorResponse?, response: BaseResponse?) {
                        if (err != null) {
                            AppUtils.showToast(this@TournamentGroupsActivityKt, err.message, 1, false)
                            return
                        }
                        loadGroups()
                    }
                })
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) finish()
        return super.onOptionsItemSelected(item)
    }
}
