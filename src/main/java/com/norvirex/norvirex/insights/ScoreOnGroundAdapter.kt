/*
 * Binds ground score records into two row kinds chosen by each item's type. List rows show a
 * score, overs and highlighted team names. Grid rows host a nested two-column list of the item's
 * data. The type constants are read from a fresh ScoreOnGroundData instance. The grid layout
 * manager is fixed when the holder is created, so binding only sets the nested adapter.
 */
package com.norvirex.norvirex.insights

import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.norvirex.android.util.AppUtils
import com.norvirex.norvirex.model.ScoreOnGroundData
import com.norvirex.jcc.R

class ScoreOnGroundAdapter internal constructor(scoreOnGroundData: MutableList<ScoreOnGroundData>) :
        BaseMultiItemQuickAdapter<ScoreOnGroundData, BaseViewHolder>(scoreOnGroundData) {

    private val scoreOnGroundList: List<ScoreOnGroundData> = scoreOnGroundData

    init {

        // Maps each item type to its row layout; every item's type must equal one of these two
        // values.
        this.addItemType(ScoreOnGroundData.newInstance().TYPE_LIST, R.layout.raw_score_on_ground)
        this.addItemType(ScoreOnGroundData.newInstance().TYPE_GRID, R.layout.raw_score_on_ground_grid)
    }

    override fun onCreateDefViewHolder(parent: ViewGroup?, viewType: Int): BaseViewHolder {
        val holder = super.onCreateDefViewHolder(parent, viewType)
        // Setting the GridLayoutManager once here, not in convert, keeps it across rebinds of a
        // recycled holder.
        if (viewType == ScoreOnGroundData.newInstance().TYPE_GRID) {
            (holder.getView(R.id.rvAverageScore) as RecyclerView?)!!.layoutManager =
                    GridLayoutManager(mContext, 2)
        }
        return holder
    }

    override fun convert(helper: BaseViewHolder, item: ScoreOnGroundData) {

        helper.setText(R.id.tvTitle, item.title.toString())
        if (helper.itemViewType == ScoreOnGroundData.newInstance().TYPE_LIST) {

            // Wickets are appended only when overs are not "0": 150 runs and 3 wickets in 20 overs
            // shows "150/3", while 0 overs shows just "150".
            helper.setText(
                    R.id.tvScore,
                    item.totalRun.toString() + if (item.overPlayed.toString().equals("0", true)) "" else "/" + item.totalWicket.toString()
            )

            helper.setText(R.id.tvOvers, formatOvers(item))
            // The team whose id matches highlightTeamId is emphasised inside "A vs B"; with no
            // match an empty string is passed.
            val team = if (item.highlightTeamId == item.teamAId) item.teamAName else if (item.highlightTeamId == item.teamBId) item.teamBName else ""
            helper.setText(
                    R.id.tvTeamName, AppUtils.getHighlightedText(
                    mContext,
                    item.teamAName + " vs " + item.teamBName,
                    team)
            )


            helper.addOnClickListener(R.id.tvMatchScoreCard)

        } else if (helper.itemViewType == ScoreOnGroundData.newInstance().TYPE_GRID) {
            val rv: RecyclerView? = helper.getView(R.id.rvAverageScore) as RecyclerView?
            if (rv != null) {
                // A new nested adapter is built on every bind, and item.data must not be null for
                // grid items.
                val gridAdapter = TitleValueDividerAdapter(mContext, R.layout.raw_team_grid, item.data!!)
                gridAdapter.showDividers = true
                rv.adapter = gridAdapter

            }
        }
    }

    /**
     * Returns "" when overs are "0". For matchInning 2 and scoreInning 2 it gives "(Test -2nd
     * Inning)"; otherwise, with 20 overs, it gives "(20 Ov )".
     */
    private fun formatOvers(data: ScoreOnGroundData): String {
        if (data.overPlayed.toString().equals("0", true)) {
            return ""
        }
        val inning = data.matchInning
        val total_over_text = if (inning != null && inning == 2) {
            "(Test -" + getInningOrdinal(data.scoreInning) + " Inning)"
        } else {
            "(" + data.overPlayed + " Ov )"
        }
        return total_over_text
    }

    /**
     * Only 1 to 4 map to ordinals; null or any other number gives "".
     */
    private fun getInningOrdinal(integer: Int?): String {
        var text = ""
        when (integer) {
            1 -> text = "1st"
            2 -> text = "2nd"
            3 -> text = "3rd"
            4 -> text = "4th"
        }
        return text
    }
}
