package com.norvirex.norvirex.insights

import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.norvirex.android.util.AppUtils
import com.norvirex.jcc.R
import com.norvirex.norvirex.model.SuggestedBattingSection
import com.norvirex.norvirex.model.SuggestedBowlingSection
import com.norvirex.norvirex.model.SuggestedPlayerData
import com.norvirex.norvirex.model.TeamSuggestedBattingOrder
import com.norvirex.norvirex.model.TitleBattingOrder
import com.norvirex.norvirex.model.UpcomingMatchDetail

/**
 * One page of the suggested batting or bowling order pagers in the live and upcoming insights
 * screens: a sectioned list, one header per batting position (or over slot) with its players.
 */
class SuggestedBattingOrderFragment : Fragment() {

    private var recyclerView: RecyclerView? = null
    private var matchDetail: UpcomingMatchDetail? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_suggested_batting_order, container, false)
        recyclerView = view.findViewById(R.id.recycleSuggestedOrder)
        recyclerView!!.layoutManager = LinearLayoutManager(activity)
        recyclerView!!.isNestedScrollingEnabled = false
        // A suggested batsman's wagon wheel link opens the player's wagon wheel for this match's ball type and inning, the photo or name the profile
        recyclerView!!.addOnItemTouchListener(object : OnItemClickListener() {
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                val player = (adapter!!.data[position] as? SuggestedBattingSection)?.t?.takeIf { it.playerId!! > 0 } ?: return
                when (view!!.id) {
                    R.id.ivTopPlayerWagonWheel, R.id.tvTopPlayerWagonWheel -> startActivity(Intent(activity, PlayerWagonWheelActivityKt::class.java)
                            .putExtra("playerId", player.playerId!!).putExtra("playerName", player.playerName).putExtra("teamId", -1)
                            .putExtra("isBatsman", true).apply { matchDetail?.ballType?.let { putExtra("ball_type", it) } }.putExtra("match_inning", matchDetail?.matchInning))
                    R.id.ivPlayer, R.id.tvPlayerName -> AppUtils.openPlayerProfile(activity as AppCompatActivity, player.playerId!!, null, null)
                }
            }

            override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            }
        })
        return view
    }

    /**
     * Shows a team's suggested batting order: the n-th title heads the n-th position's players; a
     * position without players gets a placeholder row.
     */
    fun showBattingOrder(team: TeamSuggestedBattingOrder?, titles: List<TitleBattingOrder>?, teamId: Int,
                         matchDetail: UpcomingMatchDetail?, swapped: Boolean) {
        this.matchDetail = matchDetail
        val sections = ArrayList<SuggestedBattingSection>()
        if (team != null) {
            val positions = listOf(team.first, team.second, team.third, team.fourth, team.fifth, team.sixth,
                    team.seventh, team.eighth, team.ninth, team.tenth, team.eleventh)
            for (i in positions.indices) {
                val title = if (titles != null && i < titles.size) titles[i].title else (i + 1).toString()
                sections.add(SuggestedBattingSection(true, title))
                val players = positions[i]
                if (players != null && players.isNotEmpty()) {
                    for (player in players) sections.add(SuggestedBattingSection(player))
                } else {
                    sections.add(SuggestedBattingSection(SuggestedPlayerData(-1, getString(R.string.no_suggested_player_for_position))))
                }
            }
        }
        recyclerView?.adapter = SuggestedBattingAdapter(sections, activity!!, R.layout.raw_suggested_player, R.layout.raw_suggested_header)
    }

    /** Shows a team's suggested bowling order, already flattened into headers and bowler rows. */
    fun showBowlingOrder(sections: ArrayList<SuggestedBowlingSection>?) {
        recyclerView?.adapter = SuggestedBowlingAdapter(sections ?: ArrayList(), activity!!, R.layout.raw_suggested_player, R.layout.raw_suggested_header)
    }
}
