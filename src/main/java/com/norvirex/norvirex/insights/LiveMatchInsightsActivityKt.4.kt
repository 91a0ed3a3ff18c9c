package com.norvirex.norvirex.insights

import android.graphics.PorterDuff
import android.os.Bundle
import android.os.Parcelable
import android.support.v4.app.DialogFragment
import android.support.v4.content.ContextCompat
import android.view.View
import com.norvirex.android.chart.ToolTip
import com.norvirex.android.view.SquaredImageView
import com.norvirex.norvirex.BaseActivity
import com.norvirex.norvirex.ItemSelectionListener
import com.norvirex.norvirex.model.FightingTotal
import com.norvirex.norvirex.model.FilterModel
import com.norvirex.norvirex.model.GraphConfig
import com.norvirex.norvirex.model.OverWiseRunComparision
import com.norvirex.norvirex.model.SuggestedBattingOrder
import com.norvirex.norvirex.model.SuggestedBowlingOrder
import com.norvirex.norvirex.model.SuggestedBowlingSection
import com.norvirex.norvirex.model.TopThreeBatsman
import com.norvirex.jcc.R
import kotlinx.android.synthetic.main.activity_live_match_insights.*

// Live match insights screen: insight cards with help tool tips, card sharing,
// the batting order swap and the fighting total filter.
class LiveMatchInsightsActivityKt : BaseActivity(), View.OnClickListener, ToolTip.ChartDataListener, ItemSelectionListener {

    lateinit var pagerAdapter: InsightsPagerAdapter
    lateinit var pagerAdapterBowling: InsightsPagerAdapter
    private var sectionAdapter: InsightsSectionAdapter? = null
    private var sectionAdapterBowling: InsightsSectionAdapter? = null
    private var suggestedBowlingSections: ArrayList<SuggestedBowlingSection>? = null
    lateinit var actualSuggestedBattingOrder: SuggestedBattingOrder
    lateinit var suggestedBattingOrder: SuggestedBattingOrder
    lateinit var topThreeBatsman: TopThreeBatsman
    lateinit var attackingBatsman: TopThreeBatsman
    lateinit var manageableBowler: TopThreeBatsman
    lateinit var wicketTaickingBowlers: TopThreeBatsman
    lateinit var topThreeBowler: TopThreeBatsman
    lateinit var overWiseRunComparision: OverWiseRunComparision
    lateinit var suggestedBowlingOrder: SuggestedBowlingOrder
    lateinit var fightingTotal: FightingTotal
    lateinit var targetScoreConfig: GraphConfig
    lateinit var shareView: View
    private var insightsTitle: String? = null
    private var battingOrderSwapped: Boolean = false
    private var filterData: ArrayList<FilterModel>? = null
    private var filterPosition: Int = 0

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.ivSwapBattingOrder -> {
                // The flag flips on every tap, so taps alternate between the actual order (odd
                // taps) and the suggested order (even taps); it starts false, so the suggested
                // order is the first one shown.
                battingOrderSwapped = !battingOrderSwapped
                if (battingOrderSwapped) {
                    loadActualBattingOrder()
                } else {
                    loadSuggestedBattingOrder()
                }
            }
            // Each info branch checks that its model field is assigned first, so a tap before the
            // data loads shows nothing instead of throwing; graphConfig must still be non-null
            // once the field is set.
            R.id.ivInfoBattingOrder -> if (::suggestedBattingOrder.isInitialized) showToolTip(ivInfoBattingOrder, suggestedBattingOrder.graphConfig!!.helpText, 0L)
            R.id.ivInfoBestBatsman -> {
                if (::topThreeBatsman.isInitialized) {
                    showToolTip(ivInfoBestBatsman, topThreeBatsman.graphConfig!!.helpText, 0L)
                }
            }

            R.id.ivInfoAttackingBatsman -> {
                if (::attackingBatsman.isInitialized) {
                    showToolTip(ivInfoAttackingBatsman, attackingBatsman.graphConfig!!.helpText, 0L)
                }
            }
            R.id.ivInfoBowlersToAttack -> {
                if (::manageableBowler.isInitialized) {
                    showToolTip(ivInfoBowlersToAttack, manageableBowler.graphConfig!!.helpText, 0L)
                }
            }
            R.id.ivInfoWicketTackingBowlers -> {
                if (::wicketTaickingBowlers.isInitialized) {
                    showToolTip(ivInfoWicketTackingBowlers, wicketTaickingBowlers.graphConfig!!.helpText, 0L)
                }
            }
            R.id.ivInfoBestBowler -> {
                if (::topThreeBowler.isInitialized) {
                    showToolTip(ivInfoBestBowler, topThreeBowler.graphConfig!!.helpText, 0L)
                }
            }
            R.id.ivInfoOverComparision -> {
                if (::overWiseRunComparision.isInitialized) {
                    showToolTip(ivInfoOverComparision, overWiseRunComparision.graphConfig!!.helpText, 0L)
                }
            }
            R.id.ivInfoBowlingOrder -> {
                if (::suggestedBowlingOrder.isInitialized) {
                    showToolTip(ivInfoBowlingOrder, suggestedBowlingOrder.graphConfig!!.helpText, 0L)
                }
            }
            R.id.ivInfoFightingTotal -> if (::fightingTotal.isInitialized) showToolTip(ivInfoFightingTotal, fightingTotal.graphConfig!!.helpText, 0L)
            R.id.ivInfoTargetScore -> {
                if (::targetScoreConfig.isInitialized) {
                    showToolTip(ivInfoTargetScore, targetScoreConfig!!.helpText, 0L)
                }
            }
            R.id.txtFielder1Bowling -> viewPagerBowling.currentItem = 0
            R.id.txtFielder2Bowling -> viewPagerBowling.currentItem = 1
            R.id.txtFielder1 -> viewPager.currentItem = 0
            R.id.txtFielder2 -> viewPager.currentItem = 1
            // Shares whichever batting order the card is showing: the actual order's share text
            // when swapped, the suggested one otherwise. Both fields must be initialized by then,
            // or reading them throws.
            R.id.ivShareBattingOrder -> {
                shareView = cardBattingOrder
                if (battingOrderSwapped) {
                    insightsTitle = actualSuggestedBattingOrder.graphConfig!!.shareText
                } else {
                    insightsTitle = suggestedBattingOrder.graphConfig!!.shareText
                }
                shareSelectedCard()
            }
            // Unlike the info buttons, the share branches do not check isInitialized, so a tap
            // before this card's data is assigned throws an UninitializedPropertyAccessException.
            R.id.ivShareBestBatsman -> {
                shareView = cardBestBatsman
                insightsTitle = topThreeBatsman.graphConfig!!.shareText
                shareSelectedCard()
            }
            R.id.ivShareAttackingBatsman -> {
                shareView = cardAttackingBatsman
                insightsTitle = attackingBatsman.graphConfig!!.shareText
                shareSelectedCard()
            }
            R.id.ivShareBowlersToAttack -> {
                shareView = cardBowlersToAttack
                insightsTitle = manageableBowler.graphConfig!!.shareText
                shareSelectedCard()
            }
            R.id.ivShareWicketTackingBowlers -> {
                shareView = cardWicketTackingBowlers
                insightsTitle = wicketTaickingBowlers.graphConfig!!.shareText
                shareSelectedCard()
            }
            R.id.ivShareBestBowler -> {
                shareView = cardBestBowler
                insightsTitle = topThreeBowler.graphConfig!!.shareText
                shareSelectedCard()
            }
            R.id.ivShareOverComparision -> {
                shareView = cardOverComparision
                insightsTitle = overWiseRunComparision.graphConfig!!.shareText
                shareSelectedCard()
            }
            R.id.ivShareBowlingOrder -> {
                shareView = cardBowlingOrder
                insightsTitle = suggestedBowlingOrder.graphConfig!!.shareText
                shareSelectedCard()
            }
            R.id.ivShareFightingTotal -> {
                shareView = cardFightingTotal
                insightsTitle = fightingTotal.graphConfig!!.shareText
                shareSelectedCard()
            }
            R.id.ivShareTargetScore -> {
                shareView = cardTargetScore
                insightsTitle = targetScoreConfig.shareText
                shareSelectedCard()
            }
            // The filter type "0" is the key onItemSelected2 matches to recognise a fighting total
            // selection, and filterPosition preselects the last choice in the dialog.
            R.id.ivFilterFightingTotal -> {
                showFilterDialog("0", filterPosition)
            }
        }
    }

    // Hides the share buttons, then shares the selected card.
    private fun shareSelectedCard() {
        setShareButtonsVisible(false)
        checkStoragePermissionAndShare()
    }

    // The filter list is rebuilt each time the dialog opens, so filterData reflects the current
    // state; the cast fails if filterData is still null after buildFilterList.
    private fun showFilterDialog(filterType: String?, selectedFilter: Int) {
        buildFilterList()
        var mFilterDialog: InsightsFilterDialog2 = InsightsFilterDialog2.getFilterType()
        mFilterDialog.setStyle(DialogFragment.STYLE_NO_TITLE, 0)
        val bundle = Bundle()
        bundle.putString("dialog_title", getString(R.string.select_over_type))
        bundle.putString("filterType", filterType)
        bundle.putParcelableArrayList("filter_data", filterData as ArrayList<out Parcelable>)
        bundle.putInt("selectedFilter", selectedFilter)
        mFilterDialog.arguments = bundle
        mFilterDialog.isCancelable = true
        val fm = supportFragmentManager
        mFilterDialog.show(fm, "fragment_alert")
    }

    // Reacts only to selections tagged "0"; any other tag is ignored. position must be non-null
    // and must index into fightingTotal.filterData.overs, or the call throws.
    override fun onItemSelected2(position: Int?, itemValues: String?) {
        // The comparison ignores case, and a null itemValues does not match "0".
        if (itemValues.equals("0", true)) {
            // Keeps the chosen index so the next dialog opens with the same item selected.
            filterPosition = position!!
            // Tints the filter icon orange to show that a filter is now applied; nothing here
            // removes the tint.
            applyOrangeFilter(ivFilterFightingTotal)
            // Reloads the fighting total for the chosen over value, passed on as a string.
            loadFightingTotal(fightingTotal.filterData!!.overs!![position].toString())
        }
    }

    // SRC_IN keeps the icon's shape and replaces its colour with orange.
    fun applyOrangeFilter(imageView: SquaredImageView) {
        imageView.setColorFilter(ContextCompat.getColor(this, R.color.orange), PorterDuff.Mode.SRC_IN)
    }
}
