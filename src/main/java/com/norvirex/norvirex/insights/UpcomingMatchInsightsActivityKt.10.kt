package com.norvirex.norvirex.insights

import android.graphics.Typeface
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.LinearLayout
import com.norvirex.android.tooltip.ToolTip
import com.norvirex.android.view.SquaredImageView
import com.norvirex.android.view.TextView
import com.norvirex.norvirex.BaseActivity
import com.norvirex.jcc.R
import com.norvirex.norvirex.ItemSelectionListener
import com.norvirex.norvirex.model.FightingTotal
import com.norvirex.norvirex.model.FightingTotalTeamGround
import com.norvirex.norvirex.model.SuggestedBattingOrder
import com.norvirex.norvirex.model.SuggestedBowlingOrder
import com.norvirex.norvirex.model.TossInsightsData
import java.util.ArrayList

class UpcomingMatchInsightsActivityKt : BaseActivity(), View.OnClickListener, ToolTip.ChartDataListener,
   ItemSelectionListener {

   private lateinit var fightingTotalAdapterKt: FightingTotalAdapter
   private var tooltipTypeface: Typeface? = null

   // Info icon whose tooltip is currently shown
   private var shareImageView: SquaredImageView? = null

   /**
    * Requires fightingTotal with graphConfig, graphData (ground, teamA, teamB) and matchInfo all
    * non-null; any missing part throws before the adapter is set.
    */
   private fun showFightingTotal() {
      findViewById<LinearLayout>(R.id.layFightingTotal).visibility = View.VISIBLE
      // The tag records this card's position among the insight sections: 0 here, 1 for batting
      // order.
      findViewById<LinearLayout>(R.id.layFightingTotal).tag = 0
      findViewById<TextView>(R.id.tvFightingTotal).setText(fightingTotal.graphConfig!!.name)

      val list = ArrayList<FightingTotalTeamGround>()
      // Titles are written onto the model objects themselves before they are listed, so the
      // adapter reads them from each item.
      fightingTotal.graphData!!.ground!!.title =
         getString(R.string.ground_title)
      fightingTotal.graphData!!.teamA!!.title =
         fightingTotal.matchInfo!!.teamAName
      fightingTotal.graphData!!.teamB!!.title =
         fightingTotal.matchInfo!!.teamBName

      // List order fixes card order: ground first, then team A, then team B, three items in all.
      list.add(fightingTotal.graphData!!.ground!!)
      list.add(fightingTotal.graphData!!.teamA!!)
      list.add(fightingTotal.graphData!!.teamB!!)
      fightingTotalAdapterKt = FightingTotalAdapter(R.layout.raw_fighting_total_card, list, this)
      findViewById<RecyclerView>(R.id.recycleFightingTotal).adapter = fightingTotalAdapterKt
   }

   /**
    * The page views are prepared by setupBattingPager before loadBattingPage(0) opens the first
    * page, so this order must stay.
    */
   private fun showBattingOrder() {
      findViewById<LinearLayout>(R.id.layBattingOrder).visibility = View.VISIBLE
      findViewById<LinearLayout>(R.id.layBattingOrder).tag = 1
      findViewById<TextView>(R.id.tvBattingOrder).setText(suggestedBattingOrder.graphConfig!!.name)


      findViewById<TextView>(R.id.txtFielder1).setText(suggestedBattingOrder.matchInfo!!.teamAName)
      findViewById<TextView>(R.id.txtFielder2).setText(suggestedBattingOrder.matchInfo!!.teamBName)

      setupBattingPager()
      loadBattingPage(0)
   }

   /**
    * Requires tossInsights with graphConfig, matchInfo and graphData with both teams non-null,
    * otherwise a NullPointerException is thrown.
    */
   private fun showTossInsights() {
      findViewById<TextView>(R.id.tvTossInsights).setText(tossInsights.graphConfig!!.name)

      findViewById<TextView>(R.id.tvTeamA).setText(tossInsights.matchInfo!!.teamAName)
      findViewById<TextView>(R.id.tvTeamB).setText(tossInsights.matchInfo!!.teamBName)

      // Appending "" turns the count into a String so setText gets text rather than an Int, which
      // the resource-id overload would take as a string resource id.
      findViewById<TextView>(R.id.tvTeamAWonBatFirst).setText(tossInsights.graphData!!.teamA!!.tossWonBatFirst.toString() + "")
      findViewById<TextView>(R.id.tvTeamBWonBatFirst).setText(tossInsights.graphData!!.teamB!!.tossWonBatFirst.toString() + "")
      findViewById<TextView>(R.id.tvTeamAWonFieldFirst).setText(tossInsights.graphData!!.teamA!!.tossWonFieldFirst.toString() + "")
      findViewById<TextView>(R.id.tvTeamBWonFieldFirst).setText(tossInsights.graphData!!.teamB!!.tossWonFieldFirst.toString() + "")
      findViewById<TextView>(R.id.tvTeamABatFirstWin).setText(tossInsights.graphData!!.teamA!!.tossWonBatFirstAndWin.toString() + "")
      findViewById<TextView>(R.id.tvTeamBBatFirstWin).setText(tossInsights.graphData!!.teamB!!.tossWonBatFirstAndWin.toString() + "")
      findViewById<TextView>(R.id.tvTeamAFieldFirstWin).setText(tossInsights.graphData!!.teamA!!.tossWonFieldFirstAndWin.toString() + "")
      findViewById<TextView>(R.id.tvTeamBFieldFirstWin).setText(tossInsights.graphData!!.teamB!!.tossWonFieldFirstAndWin.toString() + "")
   }
   /**
    * The tooltip itself does not change the icon; the swap to green happens in onTooltipShown,
    * which this activity receives because it is passed as the callback.
    */
   fun showTooltip(view: View, msg: String, duration: Long) {
      // Only a SquaredImageView anchor is recorded, since the shown/hidden callbacks can only swap
      // images on that type.
      if (view is SquaredImageView) {
         shareImageView = view
      }
      ToolTip.make(
         this, ToolTip.ToolTipBuilder(101)
            .withStyle(R.style.ToolTipLayout).anchor(view, ToolTip.ToolTipPosition.BOTTOM)
            .withAnimation(ToolTip.ToolTipAnimation.TIMED, duration)
            .withArrow(true)
            .text(msg)
            .withCallback(this)
            .withOverlay(false)
            .fitToScreen(true)
            .typeface(tooltipTypeface).build()
      ).show()
   }

   /**
    * Shown and hidden both act only on the icon recorded by showTooltip, so a tooltip anchored to
    * any other kind of view leaves every icon unchanged.
    */
   override fun onTooltipShown(data: ToolTip.ChartData2?) {
      if (shareImageView != null) {
         shareImageView!!.setImageResource(R.drawable.ic_help_green_18)
      }
   }

   /**
    * Clearing the field after restoring the gray icon ensures a later hide callback cannot recolor
    * an icon that is no longer the anchor.
    */
   override fun onTooltipHidden(data: ToolTip.ChartData2?) {
      if (shareImageView != null) {
         shareImageView!!.setImageResource(R.drawable.help_gray_18)
         shareImageView = null
      }
   }
   /**
    * These lateinit models must be assigned before the matching show method runs, otherwise access
    * throws UninitializedPropertyAccessException.
    */
   lateinit var tossInsights: TossInsightsData

   lateinit var suggestedBattingOrder: SuggestedBattingOrder

   lateinit var suggestedBowlingOrder: SuggestedBowlingOrder

   lateinit var fightingTotal: FightingTotal

   /**
    * Applies one visibility to every info and share icon together; passing false uses GONE, so the
    * hidden icons also give up their layout space.
    */
   private fun setInfoAndShareIconsVisible(visible: Boolean) {
      findViewById<SquaredImageView>(R.id.ivInfoTossInsights).visibility = if (visible) View.VISIBLE else View.GONE
      findViewById<SquaredImageView>(R.id.ivShareTossInsights).visibility = if (visible) View.VISIBLE else View.GONE
      findViewById<SquaredImageView>(R.id.ivInfoBattingOrder).visibility = if (visible) View.VISIBLE else View.GONE
      findViewById<SquaredImageView>(R.id.ivShareBattingOrder).visibility = if (visible) View.VISIBLE else View.GONE
      findViewById<SquaredImageView>(R.id.ivInfoFightingTotal).visibility = if (visible) View.VISIBLE else View.GONE
      findViewById<SquaredImageView>(R.id.ivShareFightingTotal).visibility = if (visible) View.VISIBLE else View.GONE

      findViewById<SquaredImageView>(R.id.ivInfoBestBatsman).visibility = if (visible) View.VISIBLE else View.GONE
      findViewById<SquaredImageView>(R.id.ivShareBestBatsman).visibility = if (visible) View.VISIBLE else View.GONE
      findViewById<SquaredImageView>(R.id.ivInfoBestBowler).visibility = if (visible) View.VISIBLE else View.GONE
      findViewById<SquaredImageView>(R.id.ivShareBestBowler).visibility = if (visible) View.VISIBLE else View.GONE
      findViewById<SquaredImageView>(R.id.ivInfoBowlersToAttack).visibility = if (visible) View.VISIBLE else View.GONE
      findViewById<SquaredImageView>(R.id.ivShareBowlersToAttack).visibility = if (visible) View.VISIBLE else View.GONE
      findViewById<SquaredImageView>(R.id.ivInfoAttackingBatsman).visibility = if (visible) View.VISIBLE else View.GONE
      findViewById<SquaredImageView>(R.id.ivShareAttackingBatsman).visibility = if (visible) View.VISIBLE else View.GONE

      findViewById<SquaredImageView>(R.id.ivInfoWicketTackingBowlers).visibility = if (visible) View.VISIBLE else View.GONE
      findViewById<SquaredImageView>(R.id.ivShareWicketTackingBowlers).visibility = if (visible) View.VISIBLE else View.GONE
      findViewById<SquaredImageView>(R.id.ivInfoOutComOfALL).visibility = if (visible) View.VISIBLE else View.GONE
      findViewById<SquaredImageView>(R.id.ivShareOutComOfALL).visibility = if (visible) View.VISIBLE else View.GONE
   }

}
