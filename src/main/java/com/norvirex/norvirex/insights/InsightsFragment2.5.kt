package com.norvirex.norvirex.insights

import android.support.v4.app.Fragment
import android.support.v7.widget.CardView
import android.view.View
import android.widget.LinearLayout
import com.norvirex.android.tooltip.ToolTip
import com.norvirex.android.util.AppUtils
import com.norvirex.android.view.SquaredImageView
import com.norvirex.android.view.TextView
import com.norvirex.norvirex.ItemSelectionListener
import com.norvirex.jcc.R
import com.norvirex.norvirex.model.BestFiveOverModel
import com.norvirex.norvirex.model.FilterModel
import com.norvirex.norvirex.model.GraphDataBestFiveOver
import com.google.gson.Gson

/**
 * Fragment that fills the insight cards; this part shows the best five-over spell of each team
 * side by side.
 */
class InsightsFragment2 : Fragment(), View.OnClickListener, ToolTip.ChartDataListener, ItemSelectionListener {

  /**
   * Must be assigned before use; reading a lateinit property earlier throws
   * UninitializedPropertyAccessException.
   */
  lateinit var gson : Gson

//Best five over
    lateinit var bestFiveOver: BestFiveOverModel

    /**
     * Assigned later; reading it first throws, like the other lateinit fields.
     */
    private lateinit var helpIcon: SquaredImageView

    /**
     * Null until filters are supplied, so readers must handle the null case.
     */
    private var filterModels: ArrayList<FilterModel>? = null

    // The first row shows team A's figures: graphData[0] when it belongs to team A, else graphData[1]
    private fun populateBestFiveOver() {
        (findCachedView(R.id.cardBestFiveOver) as CardView).visibility = View.VISIBLE
        (findCachedView(R.id.layBestFiveOver) as LinearLayout).visibility = View.VISIBLE
        (findCachedView(R.id.tvBestFiveOverTitle) as TextView).text=bestFiveOver!!.graphConfig!!.name
        // The check only tests graphData[0] against teamAId; any entry that is not team A's is
        // taken to be team B's, so graphData[1] is then shown as team A. Both entries must exist,
        // or get(1) throws IndexOutOfBoundsException, and graphData must be non-empty even for
        // get(0).
        if(bestFiveOver!!.graphData.get(0).teamId==bestFiveOver!!.matchInfo.teamAId)
        {
            (findCachedView(R.id.tvTeamABestFiveOverTitle) as TextView).text = "${getString(R.string.title_team_name_for,bestFiveOver!!.matchInfo.teamAName)}"
            (findCachedView(R.id.tvTeamBBestFiveOverTitle) as TextView).text = "${getString(R.string.title_team_name_for,bestFiveOver!!.matchInfo.teamBName)}"
            (findCachedView(R.id.tvBestFiveTeamAOv) as TextView).text = bestFiveOver!!.graphData.get(0).slot
            (findCachedView(R.id.tvBestFiveTeamABatsman) as TextView).text = AppUtils.joinNames(bestFiveOver!!.graphData.get(0).batsmenList)
            (findCachedView(R.id.tvBestFiveTeamABowler) as TextView).text = AppUtils.joinNames(bestFiveOver!!.graphData.get(0).bowlersList)
            (findCachedView(R.id.tvBestFiveTeamARun) as TextView).text = bestFiveOver!!.graphData.get(0).runs.toInt().toString()
            (findCachedView(R.id.tvBestFiveTeamAWicket) as TextView).text = bestFiveOver!!.graphData.get(0).wicket.toInt().toString()
            (findCachedView(R.id.tvBestFiveTeamAZero) as TextView).text = bestFiveOver!!.graphData.get(0).`0s`.toInt().toString()
            (findCachedView(R.id.tvBestFiveTeamAFour) as TextView).text = bestFiveOver!!.graphData.get(0).`4s`.toInt().toString()
            (findCachedView(R.id.tvBestFiveTeamASix) as TextView).text = bestFiveOver!!.graphData.get(0).`6s`.toInt().toString()

            (findCachedView(R.id.tvBestFiveTeamBOv) as TextView).text = bestFiveOver!!.graphData.get(1).slot
            (findCachedView(R.id.tvBestFiveTeamBBatsman) as TextView).text = AppUtils.joinNames(bestFiveOver!!.graphData.get(1).batsmenList)
            (findCachedView(R.id.tvBestFiveTeamBBowler) as TextView).text = AppUtils.joinNames(bestFiveOver!!.graphData.get(1).bowlersList)
            (findCachedView(R.id.tvBestFiveTeamBRun) as TextView).text = bestFiveOver!!.graphData.get(1).runs.toInt().toString()
            (findCachedView(R.id.tvBestFiveTeamBWicket) as TextView).text = bestFiveOver!!.graphData.get(1).wicket.toInt().toString()
            (findCachedView(R.id.tvBestFiveTeamBZero) as TextView).text = bestFiveOver!!.graphData.get(1).`0s`.toInt().toString()
            (findCachedView(R.id.tvBestFiveTeamBFour) as TextView).text = bestFiveOver!!.graphData.get(1).`4s`.toInt().toString()
            (findCachedView(R.id.tvBestFiveTeamBSix) as TextView).text = bestFiveOver!!.graphData.get(1).`6s`.toInt().toString()
            }
        else
        {
            (findCachedView(R.id.tvTeamABestFiveOverTitle) as TextView).text = "${getString(R.string.title_team_name_for,bestFiveOver!!.matchInfo.teamBName)}"
            (findCachedView(R.id.tvTeamBBestFiveOverTitle) as TextView).text = "${getString(R.string.title_team_name_for,bestFiveOver!!.matchInfo.teamAName)}"
            (findCachedView(R.id.tvBestFiveTeamAOv) as TextView).text = bestFiveOver!!.graphData.get(1).slot
            (findCachedView(R.id.tvBestFiveTeamABatsman) as TextView).text = AppUtils.joinNames(bestFiveOver!!.graphData.get(1).batsmenList)
            (findCachedView(R.id.tvBestFiveTeamABowler) as TextView).text = AppUtils.joinNames(bestFiveOver!!.graphData.get(1).bowlersList)
            (findCachedView(R.id.tvBestFiveTeamARun) as TextView).text = bestFiveOver!!.graphData.get(1).runs.toInt().toString()
            (findCachedView(R.id.tvBestFiveTeamAWicket) as TextView).text = bestFiveOver!!.graphData.get(1).wicket.toInt().toString()
            (findCachedView(R.id.tvBestFiveTeamAZero) as TextView).text = bestFiveOver!!.graphData.get(1).`0s`.toInt().toString()
            (findCachedView(R.id.tvBestFiveTeamAFour) as TextView).text = bestFiveOver!!.graphData.get(1).`4s`.toInt().toString()
            (findCachedView(R.id.tvBestFiveTeamASix) as TextView).text = bestFiveOver!!.graphData.get(1).`6s`.toInt().toString()

            (findCachedView(R.id.tvBestFiveTeamBOv) as TextView).text = bestFiveOver!!.graphData.get(0).slot
            (findCachedView(R.id.tvBestFiveTeamBBatsman) as TextView).text = AppUtils.joinNames(bestFiveOver!!.graphData.get(0).batsmenList)
            (findCachedView(R.id.tvBestFiveTeamBBowler) as TextView).text = AppUtils.joinNames(bestFiveOver!!.graphData.get(0).bowlersList)
            (findCachedView(R.id.tvBestFiveTeamBRun) as TextView).text = bestFiveOver!!.graphData.get(0).runs.toInt().toString()
            (findCachedView(R.id.tvBestFiveTeamBWicket) as TextView).text = bestFiveOver!!.graphData.get(0).wicket.toInt().toString()
            (findCachedView(R.id.tvBestFiveTeamBZero) as TextView).text = bestFiveOver!!.graphData.get(0).`0s`.toInt().toString()
            (findCachedView(R.id.tvBestFiveTeamBFour) as TextView).text = bestFiveOver!!.graphData.get(0).`4s`.toInt().toString()
            (findCachedView(R.id.tvBestFiveTeamBSix) as TextView).text = bestFiveOver!!.graphData.get(0).`6s`.toInt().toString()

            }
    }

    }
