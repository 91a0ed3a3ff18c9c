/*
 * A dialog that narrows graph data by innings and by one bowling type or batting hand, and reports
 * the choice to the target fragment through MatchInfoCallback.onResult. onViewCreated reads the
 * title, the parcelable graph items and the innings list from the arguments. It then calls
 * setupListeners to fill the innings spinner and wire the list clicks, restores the spinner index
 * and calls buildFilterModels. buildFilterModels keeps the graph items that belong to the chosen
 * innings, turns them into a deduplicated list of FilterModel options headed by an "All" entry,
 * and binds that list to a new adapter on rvBatsman. Done, reset and close all dismiss the dialog,
 * but only done and reset report a result.
 */
package com.norvirex.norvirex.insights

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Parcelable
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ProgressBar

import com.chad.library.adapter.base.BaseQuickAdapter
import com.jaredrummler.materialspinner.MaterialSpinner
import com.norvirex.android.util.AppUtils
import com.norvirex.android.view.Button
import com.norvirex.android.view.TextView
import com.norvirex.norvirex.MatchInfoCallback
import com.norvirex.norvirex.api.ApiCallManager
import com.norvirex.norvirex.filter.FilterAdapter
import com.norvirex.norvirex.model.FilterModel
import com.norvirex.norvirex.model.OutBetweenGraph
import com.norvirex.norvirex.model.OutTypeGraph
import com.norvirex.norvirex.model.PlayerDataItem
import com.norvirex.norvirex.model.WagonWheelDataItem
import com.norvirex.norvirex.scorecard.FilterAdapter as FilterItemAdapter
import com.norvirex.jcc.R

class AnalysisFilterDialog : DialogFragment() {

    private var filterListener: FilterAdapter? = null
    private var analysisFilter: MatchInfoCallback? = null
    /**
     * Holds mixed graph items. buildFilterModels reads only OutTypeGraph, OutBetweenGraph and
     * WagonWheelDataItem entries and skips any other type.
     */
    private var filterDataList: ArrayList<Parcelable>? = null
    private var batsmanAdapter: FilterItemAdapter? = null
    private var bowlerAdapter: FilterItemAdapter? = null
    private var dialogTitle = ""
    private var filterType = ""
    /**
     * Innings index for the spinner: 0 keeps every innings, and 1 to 4 keep only the item whose
     * inning equals that number.
     */
    private var selectedFilter = 0
    /**
     * Starts at -1, and buildFilterModels turns it into the adapter's selectedId string. Changing
     * the innings in the spinner sets it back to -1.
     */
    private var selectedFilterBatId = -1
    private var selectedFilterBowlId = -1
    private var filterInningsData: ArrayList<FilterModel> = ArrayList()
    /**
     * True only when the "isBatsman" argument is false. In that case WagonWheelDataItem entries
     * give batting-hand options instead of bowling types.
     */
    private var isBattingList: Boolean = false

    companion object {
        fun newInstance(): AnalysisFilterDialog {
            return AnalysisFilterDialog()
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // STYLE_NO_TITLE hides the platform dialog title, so the layout's own tvTitle is the only
        // heading.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogStyle)

        try {
            // The nullable cast gives null when no target fragment is set. Every later onResult
            // call uses ?. and then does nothing. A target that exists but does not implement
            // MatchInfoCallback fails here, with a clearer message.
            analysisFilter = targetFragment as MatchInfoCallback?
        } catch (e: ClassCastException) {
            throw ClassCastException("Calling Fragment must implement AnalysisFilter")
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The transparent window background lets the inflated layout's own shape and background
        // show without the default dialog frame behind it.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        return inflater.inflate(R.layout.dialog_filter_graph_data, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val progressBar = view.findViewById<ProgressBar>(R.id.progressBar)
        progressBar.visibility = View.GONE

        // Arguments are applied only when both "dialog_title" and "filter_data_list" are present.
        // Without them the spinner gets no items, the list clicks are not wired and the fields
        // keep their defaults.
        if (arguments != null) {
            if (arguments!!.containsKey("dialog_title")) {
                if (arguments!!.containsKey("filter_data_list")) {
                    dialogTitle = arguments!!.getString("dialog_title", null)
                    filterDataList = arguments!!.getParcelableArrayList("filter_data_list")
                    filterInningsData = arguments!!.getParcelableArrayList("filter_data")
                    filterType = arguments!!.getString("filterType", "")
                    selectedFilter = arguments!!.getInt("selectedFilter")
                    // Bundle.getInt returns 0 for a missing key, so without "selectedFilterBatId"
                    // the id becomes 0 rather than the field's default of -1.
                    selectedFilterBatId = arguments!!.getInt("selectedFilterBatId")
                    selectedFilterBowlId = arguments!!.getInt("selectedFilterBowlId")

                    val moreFilterLayout = view.findViewById<LinearLayout>(R.id.moreFilter)
                    moreFilterLayout.visibility = View.VISIBLE
                    // "isBatsman" defaults to true, which titles the list as bowling styles and
                    // leaves isBattingList false. Passing false switches the list to batting
                    // styles.
                    if (arguments!!.getBoolean("isBatsman", true)) {
                        val tv = view.findViewById<TextView>(R.id.tvListOne)
                        tv.text = getString(R.string.title_bowling_style)
                    } else {
                        val tv = view.findViewById<TextView>(R.id.tvListOne)
                        tv.text = getString(R.string.title_batting_style)
                        isBattingList = true
                    }
                    val tvInnings = view.findViewById<TextView>(R.id.tvListTwo)
                    tvInnings.visibility = View.GONE

                    val tvTitle = view.findViewById<TextView>(R.id.tvTitle)
                    tvTitle.text = dialogTitle

                    val recyclerViewList = view.findViewById<RecyclerView>(R.id.rvBatsman)
                    recyclerViewList.isNestedScrollingEnabled = false;

                    val recyclerViewBowler = view.findViewById<RecyclerView>(R.id.rvBowler)
                    recyclerViewBowler.visibility = View.GONE
                    // setupListeners builds the innings names from filterInningsData, so it has to
                    // run after "filter_data" is read above. It also reaches the views through
                    // view!!, which is already set while onViewCreated runs.
                    setupListeners()

                    // The info message appears only when "filterExtraNote" exists and is not
                    // empty. In every other case it is hidden.
                    if (arguments!!.containsKey("filterExtraNote")) {
                        if (!AppUtils.isEmptyString(arguments!!.getString("filterExtraNote", ""))) {
                            val tvInfoMsg = view.findViewById<TextView>(R.id.tvInfoMsg)
                            tvInfoMsg.visibility = View.VISIBLE
                            tvInfoMsg.text = arguments!!.getString("filterExtraNote", "")
                        } else {
                            val tvInfoMsg = view.findViewById<TextView>(R.id.tvInfoMsg)
                            tvInfoMsg.visibility = View.GONE
                        }

                    } else {
                        val tvInfoMsg = view.findViewById<TextView>(R.id.tvInfoMsg)
                        tvInfoMsg.visibility = View.GONE
                    }
                }
            }
        }

        // Get the views
        val radioFilters = view.findViewById<RecyclerView>(R.id.rvFilters)
        radioFilters.addOnItemTouchListener(object : com.chad.library.adapter.base.listener.OnItemClickListener() {
            override fun onSimpleItemClick(baseQuickAdapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
                // Forwards the tapped position to filterListener, and does nothing while
                // filterListener is null.
                filterListener?.toggleSelection(i)
            }

            override fun onItemChildClick(baseQuickAdapter: BaseQuickAdapter<*, *>?, view: View?, i: Int) {
                super.onItemChildClick(baseQuickAdapter, view, i)
                when (view!!.id) {
                }
            }
        })

        view.findViewById<Button>(R.id.btnCancel).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Reset reports a full reset: innings index 0, "-1" for both ids, and the first
                // innings name as the label. It needs at least one entry in inningsNames, which is
                // filled from "filter_data" in setupListeners.
                val selected = SpannableString(inningsNames[0])
                analysisFilter?.onResult(0, "-1", "-1", filterType, selected)
                dialog.dismiss()
            }
        })
        view.findViewById<ImageButton>(R.id.btnClose).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Close dismisses without calling onResult, so the target keeps whatever filter it
                // had before.
                dialog.dismiss()
            }
        })
        view.findViewById<Button>(R.id.btnDone).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {

                val selected: SpannableString
                // With index 0 the label is the first innings name. For any other innings the
                // label is built from the chosen option's name.
                if (view.findViewById<MaterialSpinner>(R.id.spinnerInnings).selectedIndex == 0) {
                    selected = SpannableString(inningsNames[0])
                } else {
                    selectedNames.clear()
                    // A missing adapter falls back to position 0, which is always the "All" entry
                    // added first by buildFilterModels.
                    selectedNames.add(filterModels[batsmanAdapter?.getSelectedPosition() ?: 0].name)

                    selected = AppUtils.getSpanText(activity, "", selectedNames)
                }

                // With no adapter, empty strings are sent as ids. This differs from the "-1" that
                // the reset button reports.
                analysisFilter?.onResult(view.findViewById<MaterialSpinner>(R.id.spinnerInnings).selectedIndex, batsmanAdapter?.selectedId ?: "", bowlerAdapter?.selectedId ?: "", filterType, selected)
                dialog.dismiss()
            }
        })

        // The index must be set before buildFilterModels, because every innings check in that
        // method reads the spinner's selectedIndex. It comes from "selectedFilter", which is 0
        // when absent.
        view.findViewById<MaterialSpinner>(R.id.spinnerInnings).selectedIndex = selectedFilter
        buildFilterModels()
    }

    /**
     * Filled once from filterInningsData in setupListeners and used as the spinner's items. Index
     * 0 also gives the label for "all innings" results.
     */
    val inningsNames = ArrayList<String>()
    /**
     * The single list instance that each rebuilt adapter is given. buildFilterModels clears and
     * refills it in place.
     */
    var filterModels = ArrayList<FilterModel>()
    /**
     * Scratch list for the done label. It is cleared before each use, so it holds only the one
     * chosen name.
     */
    val selectedNames = ArrayList<String>()
    private fun setupListeners() {
        for (index in 0 until filterInningsData.size) {
            inningsNames.add(filterInningsData[index].name)
        }

        view!!.findViewById<MaterialSpinner>(R.id.spinnerInnings).setItems(inningsNames)
        view!!.findViewById<MaterialSpinner>(R.id.spinnerInnings).setOnItemSelectedListener(
            object : MaterialSpinner.OnItemSelectedListener<Any> {
                override fun onItemSelected(view: MaterialSpinner?, position: Int, id: Long, item: Any?) {
                    // The id is set back to -1 before rebuilding, so the new adapter does not
                    // preselect an option id carried over from the previously chosen innings.
                    selectedFilterBatId = -1
                    buildFilterModels()
                }
            })



        (view!!.findViewById<RecyclerView>(R.id.rvBatsman)).addOnItemTouchListener(object : com.chad.library.adapter.base.listener.OnItemClickListener() {
            override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>?, view: View, position: Int) {
                // The adapter gets both the position and the FilterModel at that position in its
                // data, so it can record the selected id that done later reports.
                batsmanAdapter?.toggleSelection(position, adapter!!.data[position] as FilterModel)
            }
        })

        (view!!.findViewById<RecyclerView>(R.id.rvBowler)).addOnItemTouchListener(object : com.chad.library.adapter.base.listener.OnItemClickListener() {
            override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>?, view: View, position: Int) {
                bowlerAdapter?.toggleSelection(position, adapter!!.data[position] as FilterModel)
            }
        })
    }


    // Rebuilds the filter options for the innings selected in the spinner
    private fun buildFilterModels() {
        // Clearing in place also empties the list held by the previous adapter. That adapter is
        // replaced at the end of this method.
        filterModels.clear()
        // The leading entry is named "All" for the batting-style list and "All bowlers" otherwise.
        // It is added with its selected flag set to true.
        val playerDataItem = PlayerDataItem(-1, -1, if (isBattingList) "All" else "All bowlers")
        filterModels.add(FilterModel(playerDataItem.playerId.toString(), playerDataItem.playerName!!, true))
        // A null filterDataList gives zero passes, which leaves only the "All" entry.
        for (index in 0 until (filterDataList?.size ?: 0)) {

            if (filterDataList!![index] is OutTypeGraph) {
                val outTypeGraph = filterDataList!![index] as OutTypeGraph
                if (!AppUtils.isEmptyString(outTypeGraph.bowlingTypeName)) {
                    val filterModel = FilterModel(outTypeGraph.bowlingTypeId, outTypeGraph.bowlingTypeName, false)
                    // Inclusion rule, the same in every branch below: spinner index 0 accepts
                    // every item, and index k from 1 to 4 accepts only items whose inning equals
                    // k. For example, with index 2, items from innings 1 and 2 give options only
                    // from innings 2. An index above 4 adds nothing, and a null inning never
                    // matches a specific innings.
                    if (view!!.findViewById<MaterialSpinner>(R.id.spinnerInnings).selectedIndex == 0) {
                        // contains uses FilterModel equality, so a bowling type seen in several
                        // items is listed once.
                        if (!filterModels.contains(filterModel)) {
                            filterModels.add(filterModel)
                        }
                    } else if (view!!.findViewById<MaterialSpinner>(R.id.spinnerInnings).selectedIndex == 1 && outTypeGraph.inning != null && outTypeGraph.inning == 1) {
                        if (!filterModels.contains(filterModel)) {
                            filterModels.add(filterModel)
                        }
                    } else if (view!!.findViewById<MaterialSpinner>(R.id.spinnerInnings).selectedIndex == 2 && outTypeGraph.inning != null && outTypeGraph.inning == 2) {
                        if (!filterModels.contains(filterModel)) {
                            filterModels.add(filterModel)
                        }
                    } else if (view!!.findViewById<MaterialSpinner>(R.id.spinnerInnings).selectedIndex == 3 && outTypeGraph.inning != null && outTypeGraph.inning == 3) {
                        if (!filterModels.contains(filterModel)) {
                            filterModels.add(filterModel)
                        }
                    } else if (view!!.findViewById<MaterialSpinner>(R.id.spinnerInnings).selectedIndex == 4 && outTypeGraph.inning != null && outTypeGraph.inning == 4) {
                        if (!filterModels.contains(filterModel)) {
                            filterModels.add(filterModel)
                        }
                    }
                }
            } else if (filterDataList!![index] is OutBetweenGraph) {
                val outBetweenGraph = filterDataList!![index] as OutBetweenGraph
                if (!AppUtils.isEmptyString(outBetweenGraph.bowlingTypeName)) {
                    val filterModel = FilterModel(outBetweenGraph.bowlingTypeId, outBetweenGraph.bowlingTypeName, false)

                    if (view!!.findViewById<MaterialSpinner>(R.id.spinnerInnings).selectedIndex == 0) {
                        if (!filterModels.contains(filterModel)) {
                            filterModels.add(filterModel)
                        }
                    } else if (view!!.findViewById<MaterialSpinner>(R.id.spinnerInnings).selectedIndex == 1 && outBetweenGraph.inning != null && outBetweenGraph.inning == 1) {
                        if (!filterModels.contains(filterModel)) {
                            filterModels.add(filterModel)
                        }
                    } else if (view!!.findViewById<MaterialSpinner>(R.id.spinnerInnings).selectedIndex == 2 && outBetweenGraph.inning != null && outBetweenGraph.inning == 2) {
                        if (!filterModels.contains(filterModel)) {
                            filterModels.add(filterModel)
                        }
                    } else if (view!!.findViewById<MaterialSpinner>(R.id.spinnerInnings).selectedIndex == 3 && outBetweenGraph.inning != null && outBetweenGraph.inning == 3) {
                        if (!filterModels.contains(filterModel)) {
                            filterModels.add(filterModel)
                        }
                    } else if (view!!.findViewById<MaterialSpinner>(R.id.spinnerInnings).selectedIndex == 4 && outBetweenGraph.inning != null && outBetweenGraph.inning == 4) {
                        if (!filterModels.contains(filterModel)) {
                            filterModels.add(filterModel)
                        }
                    }
                }
            } else if (filterDataList!![index] is WagonWheelDataItem && isBattingList) {
                val wagonWheelDataItem = filterDataList!![index] as WagonWheelDataItem
                if (!AppUtils.isEmptyString(wagonWheelDataItem.battingHand)) {
                    // The option id is the numeric hand code and the option name is the raw hand
                    // text. For example, "LHB" gives id "2" and name "LHB".
                    val filterModel = FilterModel(getBattingHandCode(wagonWheelDataItem.battingHand!!), wagonWheelDataItem.battingHand, false)
                    if (view!!.findViewById<MaterialSpinner>(R.id.spinnerInnings).selectedIndex == 0) {
                        if (!filterModels.contains(filterModel)) {
                            filterModels.add(filterModel)
                        }
                    } else if (view!!.findViewById<MaterialSpinner>(R.id.spinnerInnings).selectedIndex == 1 && wagonWheelDataItem.inning != null && wagonWheelDataItem.inning == 1) {
                        if (!filterModels.contains(filterModel)) {
                            filterModels.add(filterModel)
                        }
                    } else if (view!!.findViewById<MaterialSpinner>(R.id.spinnerInnings).selectedIndex == 2 && wagonWheelDataItem.inning != null && wagonWheelDataItem.inning == 2) {
                        if (!filterModels.contains(filterModel)) {
                            filterModels.add(filterModel)
                        }
                    } else if (view!!.findViewById<MaterialSpinner>(R.id.spinnerInnings).selectedIndex == 3 && wagonWheelDataItem.inning != null && wagonWheelDataItem.inning == 3) {
                        if (!filterModels.contains(filterModel)) {
                            filterModels.add(filterModel)
                        }
                    } else if (view!!.findViewById<MaterialSpinner>(R.id.spinnerInnings).selectedIndex == 4 && wagonWheelDataItem.inning != null && wagonWheelDataItem.inning == 4) {
                        if (!filterModels.contains(filterModel)) {
                            filterModels.add(filterModel)
                        }
                    }
                }
            } else if (filterDataList!![index] is WagonWheelDataItem) {
                // Used only for the bowling-style list: wagon-wheel items contribute their bowling
                // type here, the same way the graph branches above do.
                val wagonWheelDataItem = filterDataList!![index] as WagonWheelDataItem
                if (!AppUtils.isEmptyString(wagonWheelDataItem.bowlingTypeName)) {
                    val filterModel = FilterModel(wagonWheelDataItem.bowlingTypeId, wagonWheelDataItem.bowlingTypeName, false)

                    if (view!!.findViewById<MaterialSpinner>(R.id.spinnerInnings).selectedIndex == 0) {
                        if (!filterModels.contains(filterModel)) {
                            filterModels.add(filterModel)
                        }
                    } else if (view!!.findViewById<MaterialSpinner>(R.id.spinnerInnings).selectedIndex == 1 && wagonWheelDataItem.inning != null && wagonWheelDataItem.inning == 1) {
                        if (!filterModels.contains(filterModel)) {
                            filterModels.add(filterModel)
                        }
                    } else if (view!!.findViewById<MaterialSpinner>(R.id.spinnerInnings).selectedIndex == 2 && wagonWheelDataItem.inning != null && wagonWheelDataItem.inning == 2) {
                        if (!filterModels.contains(filterModel)) {
                            filterModels.add(filterModel)
                        }
                    } else if (view!!.findViewById<MaterialSpinner>(R.id.spinnerInnings).selectedIndex == 3 && wagonWheelDataItem.inning != null && wagonWheelDataItem.inning == 3) {
                        if (!filterModels.contains(filterModel)) {
                            filterModels.add(filterModel)
                        }
                    } else if (view!!.findViewById<MaterialSpinner>(R.id.spinnerInnings).selectedIndex == 4 && wagonWheelDataItem.inning != null && wagonWheelDataItem.inning == 4) {
                        if (!filterModels.contains(filterModel)) {
                            filterModels.add(filterModel)
                        }
                    }
                }

            }
        }


        val recyclerViewList = view!!.findViewById<RecyclerView>(R.id.rvBatsman)
        recyclerViewList.layoutManager = LinearLayoutManager(
            activity,
            LinearLayoutManager.VERTICAL,
            false
        )
        // A new adapter is created on every rebuild, so any selection kept inside the old adapter
        // is dropped. Only selectedId, set next, carries the choice over.
        batsmanAdapter =
            FilterItemAdapter(R.layout.raw_add_rounds, filterModels, activity!!, false)
        // The default -1 becomes "-1". Done later reports batsmanAdapter.selectedId as the first
        // id.
        batsmanAdapter?.selectedId = selectedFilterBatId.toString()

        view!!.findViewById<RecyclerView>(R.id.rvBatsman).adapter = batsmanAdapter
    }

    /**
     * Matches the hand text without regard to case: "RHB" or "rhb" gives "1", "LHB" gives "2", and
     * any other text, such as "Unknown", gives "0".
     */
    private fun getBattingHandCode(battingHand: String): String {
        var battingHandId = "0"
        when {
            battingHand.equals("RHB", true) -> battingHandId = "1"
            battingHand.equals("LHB", true) -> battingHandId = "2"
        }
        return battingHandId
    }

    /**
     * Takes effect at the next buildFilterModels. onViewCreated overwrites it from the arguments
     * whenever the argument block runs.
     */
    fun setSelectedBatId(selectedBatId: Int) {
        this.selectedFilterBatId = selectedBatId
    }

    /**
     * commitAllowingStateLoss lets the dialog be added even after the host has saved its state.
     * Any exception from the transaction is printed and swallowed, so the dialog may simply not
     * appear.
     */
    override fun show(manager: FragmentManager, tag: String) {
        try {
            val ft = manager.beginTransaction()
            ft.add(this, tag)
            ft.commitAllowingStateLoss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Returns the "filterType" argument, or an empty string before onViewCreated has read it.
     */
    fun getFilterType(): String {
        return filterType
    }

    override fun onStop() {
        //cancel call in case of not completed
        ApiCallManager.cancelCall("getUserPaymentDetails")
        ApiCallManager.cancelCall("removeRegisteredDevice")
        super.onStop()
    }
}
