package com.norvirex.norvirex.insights

import android.graphics.PorterDuff
import android.os.Bundle
import android.os.Parcelable
import android.support.v4.app.DialogFragment
import android.support.v4.content.ContextCompat
import android.view.View
import com.norvirex.android.tooltip.ToolTip
import com.norvirex.android.view.SquaredImageView
import com.norvirex.android.view.WrapContentViewPager
import com.norvirex.norvirex.BaseActivity
import com.norvirex.norvirex.ItemSelectionListener
import com.norvirex.norvirex.model.FightingTotal
import com.norvirex.norvirex.model.FilterModel
import com.norvirex.norvirex.model.OutcomOfAllMatches
import com.norvirex.norvirex.model.SuggestedBattingOrder
import com.norvirex.norvirex.model.SuggestedBowlingOrder
import com.norvirex.norvirex.model.TopThreeBatsman
import com.norvirex.norvirex.model.TossInsightsData
import com.norvirex.jcc.R

class UpcomingMatchInsightsActivityKt : BaseActivity(), View.OnClickListener, ToolTip.ChartDataListener, ItemSelectionListener{


    lateinit var tossInsights: TossInsightsData;
    lateinit var suggestedBattingOrder: SuggestedBattingOrder;
    private var selectedFilterIndex = 0
    lateinit var suggestedBowlingOrder: SuggestedBowlingOrder;
    lateinit var fightingTotal: FightingTotal;
    lateinit var topThreeBatsman: TopThreeBatsman;
    lateinit var attackingBatsman: TopThreeBatsman;
    lateinit var wicketTaickingBowlers: TopThreeBatsman;
    lateinit var topThreeBowler: TopThreeBatsman;
    lateinit var manageableBowler: TopThreeBatsman;
    lateinit var outcomOfAllMatches: OutcomOfAllMatches;
    lateinit var shareReceiver: RecentMatchesBroadCastReceiver;
    lateinit var shareView: View
    private var outcomeTitle: String? = null
    private var overFilters: ArrayList<FilterModel>? = null
    private lateinit var suggestedFragment: SuggestedBattingOrderFragment

    override fun onClick(view: View?) {
        when (view!!.id) {
            /**share button click handling**/
            R.id.ivShareTossInsights -> {
                // Each share branch records the card view and its share text before capturing. The
                // lateinit data is read without an isInitialized check, so tapping share before
                // that card's data has loaded throws.
                shareView = findViewById(R.id.cardTossInsights);
                outcomeTitle = tossInsights.graphConfig!!.shareText
                shareCard()
            }
            R.id.ivShareBestBatsman -> {
                shareView = findViewById(R.id.cardBestBatsman);
                outcomeTitle = topThreeBatsman.graphConfig!!.shareText
                shareCard()
            }
            R.id.ivShareBattingOrder -> {
                shareView = findViewById(R.id.cardBattingOrder);
                outcomeTitle = suggestedBattingOrder.graphConfig!!.shareText;

                shareCard()
            }
            R.id.ivShareFightingTotal -> {
                shareView = findViewById(R.id.cardFightingTotal);
                outcomeTitle = fightingTotal.graphConfig!!.shareText
                shareCard()
            }
            R.id.ivShareAttackingBatsman -> {
                shareView = findViewById(R.id.cardAttackingBatsman);
                outcomeTitle = attackingBatsman.graphConfig!!.shareText;
                shareCard()
            }
            R.id.ivShareWicketTackingBowlers -> {
                shareView = findViewById(R.id.cardWicketTackingBowlers);
                outcomeTitle = wicketTaickingBowlers.graphConfig!!.shareText;
                shareCard()
            }
            R.id.ivShareBestBowler -> {
                shareView = findViewById(R.id.cardBestBowler);
                outcomeTitle = topThreeBowler.graphConfig!!.shareText;
                shareCard()
            }
            R.id.ivShareBowlersToAttack -> {
                shareView = findViewById(R.id.cardBowlersToAttack);
                outcomeTitle = manageableBowler.graphConfig!!.shareText;
                shareCard()
            }
            R.id.ivShareBowlingOrder -> {
                shareView = findViewById(R.id.cardBowlingOrder);
                outcomeTitle = suggestedBowlingOrder.graphConfig!!.shareText;
                shareCard()
            }
            R.id.ivShareOutComOfALL -> {
                shareView = findViewById(R.id.cardOutComOfALL);
                outcomeTitle = outcomOfAllMatches.graphConfig!!.shareText;
                shareCard()
            }
            /**info button click handling**/
            R.id.ivInfoTossInsights -> {
                // Info taps are guarded so that a tap before the card's data arrives does nothing
                // instead of throwing.
                if (this::tossInsights.isInitialized)
                    // The last argument is passed as 0 in every info branch.
                    showTooltip(findViewById(R.id.ivInfoTossInsights), tossInsights.graphConfig!!.helpText, 0);
            }
            R.id.ivInfoBestBatsman -> {
                if (this::topThreeBatsman.isInitialized)
                    showTooltip(findViewById(R.id.ivInfoBestBatsman), topThreeBatsman.graphConfig!!.helpText, 0);
            }
            R.id.ivInfoBattingOrder -> {
                if (this::suggestedBattingOrder.isInitialized)
                    showTooltip(findViewById(R.id.ivInfoBattingOrder), suggestedBattingOrder.graphConfig!!.helpText, 0);
            }
            R.id.ivInfoFightingTotal -> {
                if (this::fightingTotal.isInitialized)
                    showTooltip(findViewById(R.id.ivInfoFightingTotal), fightingTotal.graphConfig!!.helpText, 0);
            }
            R.id.ivInfoAttackingBatsman -> {
                if (this::attackingBatsman.isInitialized)
                    showTooltip(findViewById(R.id.ivInfoAttackingBatsman), attackingBatsman.graphConfig!!.helpText, 0);
            }
            R.id.ivInfoWicketTackingBowlers -> {
                if (this::wicketTaickingBowlers.isInitialized)
                    showTooltip(findViewById(R.id.ivInfoWicketTackingBowlers), wicketTaickingBowlers.graphConfig!!.helpText, 0);
            }
            R.id.ivInfoBestBowler -> {
                if (this::topThreeBowler.isInitialized)
                    showTooltip(findViewById(R.id.ivInfoBestBowler), topThreeBowler.graphConfig!!.helpText, 0);
            }
            R.id.ivInfoBowlersToAttack -> {
                if (this::manageableBowler.isInitialized)
                    showTooltip(findViewById(R.id.ivInfoBowlersToAttack), manageableBowler.graphConfig!!.helpText, 0);
            }
            R.id.ivInfoBowlingOrder -> {
                if (this::suggestedBowlingOrder.isInitialized)
                    showTooltip(findViewById(R.id.ivInfoBowlingOrder), suggestedBowlingOrder.graphConfig!!.helpText, 0);
            }
            R.id.ivInfoOutComOfALL -> {
                if (this::outcomOfAllMatches.isInitialized)
                    showTooltip(findViewById(R.id.ivInfoOutComOfALL), outcomOfAllMatches.graphConfig!!.helpText, 0);
            }
            /***filter button click***/
            R.id.ivFilterFightingTotal -> {
                // "0" is the filter type that onItemSelected2 checks for, so these two strings
                // must stay the same. selectedFilterIndex starts at 0, so the first item is
                // preselected until the user picks another.
                showOverFilterDialog("0", selectedFilterIndex)
            }
            /**  Batting order pager: switch between left and right page**/
            R.id.txtFielder1 -> {
                // Page 0 is the left page of the batting order pager, and page 1 is the right
                // page.
                findViewById<WrapContentViewPager>(R.id.viewPager)!!.currentItem = 0
            }
            R.id.txtFielder2 -> {
                findViewById<WrapContentViewPager>(R.id.viewPager)!!.currentItem = 1
            }
            /**  Bowling order pager: switch between left and right page**/
            R.id.txtFielder1Bowling -> {
                // Page 0 is the left page of the bowling order pager, and page 1 is the right
                // page.
                findViewById<WrapContentViewPager>(R.id.viewPagerBowling)!!.currentItem = 0
            }
            R.id.txtFielder2Bowling -> {
                findViewById<WrapContentViewPager>(R.id.viewPagerBowling)!!.currentItem = 1
            }

        }
    }

    /**
     * Shared path for every share button. shareView and outcomeTitle must already be set by the
     * caller.
     */
    private fun shareCard() {
        // hide the info and share icons before the card is captured
        setInfoAndShareIconsVisible(false)
        // Runs after the icons are hidden, so they do not appear in the captured card.
        startSharing()
    }

    /**
     * Over filters are loaded before the bundle is built, because overFilters is cast and passed
     * directly as the dialog's data.
     */
    private fun showOverFilterDialog(filterType:String, selectedIndex:Int) {
        loadOversFilters()
        val fragment = InsightsFilterDialog2.Factory.newInstance()
        fragment.setStyle(DialogFragment.STYLE_NO_TITLE, 0)
        val bundle = Bundle()
        bundle.putString("dialog_title", getString(R.string.select_over_type))
        bundle.putString("filterType", filterType)
        // The dialog reads its data under the keys "filter_data", "filterType" and
        // "selectedFilter". A null overFilters makes this cast throw.
        bundle.putParcelableArrayList("filter_data", overFilters as ArrayList<out Parcelable>)
        bundle.putInt("selectedFilter", selectedIndex)
        fragment.arguments = bundle
        // The dialog can be dismissed without a choice, in which case onItemSelected2 is not
        // called and the current filter stays as it is.
        fragment.isCancelable = true
        fragment.show(supportFragmentManager, "fragment_alert")
    }

    /**
     * Only the over filter, opened with filter type "0", is handled; other filter types are
     * ignored. The integer is an index into fightingTotal's filter overs, so it must be non-null
     * and within that list, and fightingTotal must already be loaded or this throws.
     */
    override fun onItemSelected2(integer: Int?, str: String?) {
        if(str.equals("0", ignoreCase = true)) {
            // The index is stored so that the next time the over filter dialog opens, it shows
            // this choice as selected.
            selectedFilterIndex = integer!!
            val imageView = findViewById<SquaredImageView>(R.id.ivFilterFightingTotal)
            // Tinting the filter icon orange marks the Fighting Total card as showing a filtered
            // result.
            applyOrangeTint(imageView)
            val filterData = fightingTotal.filterData
            val overs = filterData!!.overs
            // Reloads the card with the chosen over value. For example, index 1 with overs [10,
            // 20] reloads it for "20".
            this.loadFightingTotal(overs!![integer].toString())
        }
    }

    /**
     * SRC_IN replaces the icon's colour with orange while keeping its transparent areas.
     */
    fun applyOrangeTint(imageView: SquaredImageView) {
        imageView.setColorFilter(ContextCompat.getColor(this, R.color.orange), PorterDuff.Mode.SRC_IN)
    }

}
