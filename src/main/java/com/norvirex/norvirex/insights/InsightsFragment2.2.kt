package com.norvirex.norvirex.insights

import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.os.Bundle
import android.os.Parcelable
import android.support.v4.app.DialogFragment
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.support.v7.widget.CardView
import android.util.TypedValue
import android.view.View
import com.norvirex.android.tooltip.ToolTip
import com.norvirex.android.view.SquaredImageView
import com.norvirex.norvirex.ItemSelectionListener
import com.norvirex.norvirex.model.BestBatsmanInInningModel
import com.norvirex.norvirex.model.BestFiveOverModel
import com.norvirex.norvirex.model.BoundariesInOverModel
import com.norvirex.norvirex.model.ExtraRunGivenModel
import com.norvirex.norvirex.model.FilterModel
import com.norvirex.norvirex.model.TypeOfWicketsModel
import com.norvirex.jcc.R
import com.github.mikephil.charting.charts.Chart
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.components.Legend
import com.google.gson.Gson
import java.util.ArrayList

class InsightsFragment2 : Fragment(), View.OnClickListener, ToolTip.ChartDataListener, ItemSelectionListener {
    lateinit var gson: Gson
    lateinit var contentView: View
    lateinit var boundariesInOverModel: BoundariesInOverModel
    lateinit var bestBowlerInInningModel: BestBatsmanInInningModel
    lateinit var bestFiveOver: BestFiveOverModel
    private var typeface: Typeface? = null
    private lateinit var extraRunGivenModel: ExtraRunGivenModel
    private lateinit var typeOfWicketsModel: TypeOfWicketsModel
    private var chartHelper: ChartHelper? = null
    private var filterModels: ArrayList<FilterModel>? = null
    private var shareText: String? = null
    private var extraGivenFilter: Int? = 0
    private var inningFilter: Int? = 0
    private var bestBatsmanFilter: Int? = 0
    private var boundariesFilter: Int? = 0


    /**
     * Draws a half pie: maxAngle 180 keeps only half the circle and rotationAngle 180 puts it at
     * the bottom edge. Throws if chart is null or the fragment is detached, since context and
     * activity are forced non-null.
     */
    private fun setupPieChart(chart: PieChart?) {
        chart!!.description.isEnabled = false
        chart.setDrawHoleEnabled(true)
        chart.setExtraOffsets(5f, 10f, 5f, 5f)
        chart.setRotationEnabled(true)
        chart.setHighlightPerTapEnabled(true)
        chart.maxAngle = 180f // HALF CHART
        chart.rotationAngle = 180f
        chart.setDrawCenterText(true)
        chart.setCenterTextTypeface(typeface)
        chart.setCenterTextColor(context!!.resources.getColor(R.color.white))
        chart.setCenterTextSize(14f)
        chart.setHoleColor(ContextCompat.getColor(activity!!, R.color.dark_bold_text))
        chart.setTransparentCircleColor(ContextCompat.getColor(activity!!, R.color.dark_bold_text))
        chart.setTransparentCircleAlpha(110)
        // The transparent ring is 3 percent wider than the hole (61 against 58), leaving a thin
        // band around the centre text.
        chart.holeRadius = 58f
        chart.transparentCircleRadius = 61f
        val mLegend = chart.legend
        mLegend.verticalAlignment = Legend.LegendVerticalAlignment.TOP
        mLegend.horizontalAlignment = Legend.LegendHorizontalAlignment.CENTER
        mLegend.orientation = Legend.LegendOrientation.HORIZONTAL
        mLegend.textColor = context!!.resources.getColor(R.color.white)
        mLegend.typeface = typeface
        mLegend.textSize = 14f
        mLegend.setDrawInside(true)
        // The legend is styled but then turned off; the settings above only take effect if it is
        // re-enabled.
        mLegend.isEnabled = false
        chart.setEntryLabelColor(context!!.resources.getColor(R.color.pie_text))
        chart.setEntryLabelTypeface(typeface)
        chart.setEntryLabelTextSize(12f)
        // Overrides the earlier setRotationEnabled(true), so the chart ends up fixed.
        chart.setRotationEnabled(false)
        chart.setDrawEntryLabels(false)
        // Tag 1 marks this chart as set up by this method.
        chart.tag = 1
        styleChart(chart)
    }

    /**
     * Styles the info paint used for the chart's no-data text: 16dp, grey, shared typeface.
     */
    fun styleChart(chart: Chart<*>) {
        val pFeed: Paint = chart.getPaint(Chart.PAINT_INFO)
        pFeed.textSize = dpToPixels(16f)
        pFeed.color = context!!.resources.getColor(R.color.gray_sub_title)
        pFeed.typeface = typeface
    }

    /**
     * Converts dp to pixels for the current screen density, for example 16dp becomes 32px at
     * density 2.0.
     */
    fun dpToPixels(dpValue: Float): Float {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, resources.displayMetrics)
    }

    /**
     * Share branches read the model without checking isInitialized, so tapping share before that
     * card's data is loaded throws UninitializedPropertyAccessException. Info branches guard
     * against this.
     */
    override fun onClick(view: View?) {
        when (view!!.id) {
            R.id.ivShareTypeOfWickets -> {
                // contentView and shareText are set before shareCard so the sharing step picks up
                // this card.
                contentView = this.view!!.findViewById<CardView>(R.id.cardTypeOfWickets)
                shareText = typeOfWicketsModel.graphConfig.shareText
                shareCard()
            }
            R.id.ivInfoTypeOfWickets -> {
                if (this::typeOfWicketsModel.isInitialized)
                    showHelpTooltip(this.view!!.findViewById<SquaredImageView>(R.id.ivInfoTypeOfWickets), typeOfWicketsModel!!.graphConfig.helpText, 0)
            }
            R.id.ivFilterTypeOfWickets -> {
                showFilterDialog("1", inningFilter!!)
            }
            R.id.ivInfoExtraGiven -> {
                if (this::extraRunGivenModel.isInitialized)
                    showHelpTooltip(this.view!!.findViewById<SquaredImageView>(R.id.ivInfoExtraGiven), extraRunGivenModel!!.graphConfig.helpText, 0)
            }
            R.id.ivFilterExtraGiven -> {
                showFilterDialog("0", extraGivenFilter!!)
            }
            R.id.ivShareExtraGiven -> {
                contentView = this.view!!.findViewById<CardView>(R.id.cardExtraGiven)
                shareText = extraRunGivenModel.graphConfig.shareText
                shareCard()
            }
            R.id.ivShareBoundariesInOver -> {
                contentView = this.view!!.findViewById<CardView>(R.id.cardBoundariesInOver)
                shareText = boundariesInOverModel.graphConfig.shareText
                shareCard()
            }
            R.id.ivInfoBoundariesInOver -> {
                if (this::boundariesInOverModel.isInitialized)
                    showHelpTooltip(this.view!!.findViewById<SquaredImageView>(R.id.ivInfoBoundariesInOver), boundariesInOverModel!!.graphConfig.helpText, 0)
            }
            R.id.ivFilterBoundariesInOver -> {
                showFilterDialog("3", boundariesFilter!!)
            }
            R.id.ivShareBestFiveOver -> {
                contentView = this.view!!.findViewById<CardView>(R.id.cardBestFiveOver)
                shareText = bestFiveOver.graphConfig.shareText
                shareCard()
            }
            R.id.ivInfoBestFiveOver -> {
                if (this::bestFiveOver.isInitialized)
                    showHelpTooltip(this.view!!.findViewById<SquaredImageView>(R.id.ivInfoBestFiveOver), bestFiveOver!!.graphConfig.helpText, 0)
            }
            R.id.ivShareBestBatsman -> {
                contentView = this.view!!.findViewById<CardView>(R.id.cardBestBatsman)
                // Despite its name, bestBowlerInInningModel holds the best batsman data and feeds
                // the best batsman card.
                shareText = bestBowlerInInningModel.graphConfig.shareText
                shareCard()
            }
            R.id.ivInfoBestBatsman -> {
                if (this::bestBowlerInInningModel.isInitialized)
                    showHelpTooltip(this.view!!.findViewById<SquaredImageView>(R.id.ivInfoBestBatsman), bestBowlerInInningModel!!.graphConfig.helpText, 0)
            }
            R.id.ivFilterBestBatsman -> {
                showFilterDialog("2", bestBatsmanFilter!!)
            }
        }
    }

    /**
     * Share buttons are hidden before the permission request, so they are left out of the card
     * that is shared.
     */
    private fun shareCard() {
        setShareButtonsVisible(false)
        requestStoragePermission()
    }

    /**
     * Stores the chosen index for the matching card, tints its filter icon and redraws only that
     * card. An unknown filterType changes nothing. selectedIndex may be null, so the Int? filter
     * fields can become null and the !! reads in onClick would then throw.
     */
    override fun onItemSelected2(selectedIndex: Int?, filterType: String?) {
        if (filterType.equals("0", ignoreCase = true)) {
            extraGivenFilter = selectedIndex
            tintImage(view!!.findViewById(R.id.ivFilterExtraGiven), selectedIndex)
            drawChart()
        } else if (filterType.equals("1", ignoreCase = true)) {
            inningFilter = selectedIndex
            tintImage(view!!.findViewById(R.id.ivFilterTypeOfWickets), selectedIndex)
            drawTypeOfWickets()
        } else if (filterType.equals("2", ignoreCase = true)) {
            bestBatsmanFilter = selectedIndex
            tintImage(view!!.findViewById(R.id.ivFilterBestBatsman), selectedIndex)
            showBestBatsman()
        } else if (filterType.equals("3", ignoreCase = true)) {
            boundariesFilter = selectedIndex
            tintImage(view!!.findViewById(R.id.ivFilterBoundariesInOver), selectedIndex)
            showBoundariesInOver()
        }
    }

    /**
     * The tint is always orange; selectedIndex does not affect the colour.
     */
    fun tintImage(imageView: SquaredImageView, selectedIndex: Int?) {
        imageView.setColorFilter(ContextCompat.getColor(activity!!, R.color.orange), PorterDuff.Mode.SRC_IN)
    }

    /**
     * Opens the shared filter dialog for one card. filterType is the card key ("0" extras given,
     * "1" type of wickets, "2" best batsman, "3" boundaries in over) and comes back unchanged in
     * onItemSelected2, so these keys must match there.
     */
    private fun showFilterDialog(filterType: String, selectedFilter: Int) {
        // Create an instance of the dialog fragment and show it
        prepareFilterData()
        val dialog: InsightsFilterDialog2 = InsightsFilterDialog2.newInstance()
        dialog.setStyle(DialogFragment.STYLE_NO_TITLE, 0)
        val bundle = Bundle()
        bundle.putString("dialog_title", getString(R.string.select_filter_type))
        bundle.putString("filterType", filterType)
        // filterModels is never null here because prepareFilterData runs first and always creates
        // the list.
        bundle.putParcelableArrayList("filter_data", filterModels as ArrayList<out Parcelable>)
        bundle.putInt("selectedFilter", selectedFilter)
        dialog.arguments = bundle
        dialog.isCancelable = true
        // The target fragment is how the dialog routes the chosen index back to onItemSelected2 on
        // this fragment.
        dialog.setTargetFragment(this, 0)
        dialog.show(activity!!.supportFragmentManager, "fragment_alert")
    }

    /**
     * Rebuilds the same two options on every call, clearing first so repeated opens never
     * duplicate entries. The first option is the one marked true.
     */
    private fun prepareFilterData() {
        if (filterModels == null) {
            filterModels = ArrayList()
        }
        if (filterModels != null) {
            filterModels!!.clear()
            filterModels!!.add(FilterModel("Both Team 1st Inning", true))
            filterModels!!.add(FilterModel("Both Team 2st Inning", false))
        }
    }
}
