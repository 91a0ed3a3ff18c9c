/*
 * A dialog lets the user choose an innings and, for innings that belong to one team, a batsman and
 * a bowler, then sends the choice to the target fragment through MatchInfoCallback.onResult.
 * onViewCreated reads the title, WagonWheelData and earlier selections from the arguments, fills
 * the innings spinner and rebuilds the player lists with populatePlayerLists. Changing the spinner
 * rebuilds both lists. The lists and the selected ids are shared between these methods. Done
 * reports the spinner index, both adapters' selected ids and a label, while Reset always reports
 * index 0 with "-1" ids.
 */
package com.norvirex.norvirex.insights

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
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
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.jaredrummler.materialspinner.MaterialSpinner
import com.norvirex.android.util.AppUtils
import com.norvirex.android.view.Button
import com.norvirex.android.view.TextView
import com.norvirex.norvirex.MatchInfoCallback
import com.norvirex.jcc.R
import com.norvirex.norvirex.api.ApiCallManager
import com.norvirex.norvirex.filter.FilterAdapter as FilterOptionAdapter
import com.norvirex.norvirex.model.FilterModel
import com.norvirex.norvirex.model.PlayerDataItem
import com.norvirex.norvirex.model.WagonWheelData
import com.norvirex.norvirex.scorecard.FilterAdapter

class InsightsFilterDialog: DialogFragment() {
    private var filterListener: FilterOptionAdapter? = null
    private var batsmanAdapter: FilterAdapter? = null
    private var bowlerAdapter: FilterAdapter? = null
    /**
     * Spinner position restored from the "selectedFilter" argument. Bundle.getInt gives 0 when the
     * key is absent, so the both-teams entry is the default.
     */
    private var selectedInningsIndex = 0
    private var insightsFilter: MatchInfoCallback? = null
    private var wagonWheelData: WagonWheelData? = null
    private var dialogTitle = ""
    /**
     * Read from the arguments and passed back unchanged in every onResult call, so the caller can
     * tell which filter produced the result.
     */
    var filterType = ""
        private set
    /**
     * -1 matches the id string "-1" of the "All players" row that populatePlayerLists adds first,
     * so by default that row is marked selected.
     */
    private var selectedBatsmanId: Int = -1
    private var selectedBowlerId: Int = -1
    /**
     * After populatePlayerLists, index 0 always holds the "All players" row, and player rows
     * follow. Done falls back to that index when an adapter reports no position.
     */
    val batsmanFilters = ArrayList<FilterModel>()
    val bowlerFilters = ArrayList<FilterModel>()
    /**
     * Holds 3 labels when the match info says inning 1, and otherwise 6. Reset and Done read index
     * 0 as the both-teams label.
     */
    val inningsLabels = ArrayList<String>()
    /**
     * Cleared and refilled with the batsman and bowler names on each Done press that is not on
     * spinner index 0.
     */
    val selectedNames = ArrayList<String>()

    companion object Factory {
        fun create(): InsightsFilterDialog = InsightsFilterDialog()

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogStyle)
        try {
            // A null target gives a null callback, and results are then silently dropped. A target
            // that does not implement MatchInfoCallback fails here with the rethrown message.
            insightsFilter = targetFragment as MatchInfoCallback?
        } catch (e: ClassCastException) {
            throw ClassCastException("Calling Fragment must implement InsightsFilter")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val window = dialog.window
        // The window background is made transparent so that only the inflated layout's own
        // background is visible around the dialog.
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        val view = inflater.inflate(R.layout.dialog_filter_graph_data, container)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE

        // The title, innings spinner and player filters are only set up when both the title and
        // the data keys are present. Otherwise inningsLabels stays empty.
        if (arguments != null && arguments!!.containsKey("dialog_title") && arguments!!.containsKey("filter_data_list")) {
            dialogTitle = arguments!!.getString("dialog_title", null)
            wagonWheelData = arguments!!.getParcelable("filter_data_list")
            filterType = arguments!!.getString("filterType", "")
            // Missing integer keys read as 0, not -1. So an absent player id selects no "All
            // players" row.
            selectedInningsIndex = arguments!!.getInt("selectedFilter")
            selectedBatsmanId = arguments!!.getInt("selectedFilterBatId")
            selectedBowlerId = arguments!!.getInt("selectedFilterBowlId")
            requireView().findViewById<LinearLayout>(R.id.moreFilter).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tvTitle).text = dialogTitle
            requireView().findViewById<RecyclerView>(R.id.rvBatsman).isNestedScrollingEnabled = false
            requireView().findViewById<RecyclerView>(R.id.rvBowler).isNestedScrollingEnabled = false
            populateInningsSpinner()
        }

        requireView().findViewById<RecyclerView>(R.id.rvFilters).addOnItemTouchListener(object : OnItemClickListener() {
            override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                this@InsightsFilterDialog.filterListener?.toggleSelection(position)
            }

            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                super.onItemChildClick(adapter, view, position)
                view!!.id
            }
        })


        requireView().findViewById<Button>(R.id.btnCancel).setOnClickListener {
            // Reset sets the result back to spinner index 0, the first label, and "-1" for both
            // players, whatever is currently selected.
            val sub = SpannableString(inningsLabels[0])
            insightsFilter?.onResult(0,"-1","-1",filterType, sub)
            dialog.dismiss()
        }

        requireView().findViewById<ImageButton>(R.id.btnClose).setOnClickListener {
            dialog.dismiss()
        }

        requireView().findViewById<Button>(R.id.btnDone).setOnClickListener {
            // Index 0 (both teams, first innings) uses the plain first label. Any other index
            // builds "Batsman vs Bowler" from the selected rows.
            val sub = if(requireView().findViewById<MaterialSpinner>(R.id.spinnerInnings).selectedIndex==0){
                SpannableString(inningsLabels[0])
            }else{
                selectedNames.clear()

                // Also records both names in selectedNames, which AppUtils.getSpanText receives along
                // with the combined string.
                selectedNames.add(batsmanFilters[batsmanAdapter?.getSelectedPosition()?:0].name)
                selectedNames.add(bowlerFilters[bowlerAdapter?.getSelectedPosition()?:0].name)
                // For example, with nothing picked in either list, both positions fall back to 0,
                // giving "All players vs All players".
                val str = "${batsmanFilters[batsmanAdapter?.getSelectedPosition()?:0].name} vs ${bowlerFilters[bowlerAdapter?.getSelectedPosition()?:0].name}"
                AppUtils.getSpanText(activity, str , selectedNames)
            }

            // A null adapter reports "" instead of an id. The spinner index is read fresh here,
            // not taken from selectedInningsIndex.
            insightsFilter?.onResult(requireView().findViewById<MaterialSpinner>(R.id.spinnerInnings).selectedIndex,batsmanAdapter?.selectedId?:"",bowlerAdapter?.selectedId?:"",filterType,sub)
            dialog.dismiss()
        }

        // The restored index is set before populatePlayerLists, because that method decides which
        // players to list by reading the spinner's current index.
        requireView().findViewById<MaterialSpinner>(R.id.spinnerInnings).setSelectedIndex(selectedInningsIndex)
        populatePlayerLists()
    }

    /**
     * Builds the labels from matchInfo, then wires the spinner and both player lists. With 6
     * labels the order is both, team A, team B for the 1st innings, then the same three for the
     * 2nd, which populatePlayerLists relies on.
     */
    private fun populateInningsSpinner() {
        wagonWheelData?.let { wagonWheelData ->
            val currentInning = wagonWheelData.matchInfo!!.inning
            // A null inning falls into the six-label branch, the same as any value other than 1.
            if (currentInning != null && currentInning == 1) {
                inningsLabels.add(getString(R.string.both_teams))
                inningsLabels.add(wagonWheelData.matchInfo!!.teamAName!!)
                inningsLabels.add(wagonWheelData.matchInfo!!.teamBName!!)
            } else {
                inningsLabels.add("${getString(R.string.both_teams)} 1st innings")
                inningsLabels.add("${wagonWheelData.matchInfo!!.teamAName!!} 1st innings")
                inningsLabels.add("${wagonWheelData.matchInfo!!.teamBName!!} 1st innings")
                inningsLabels.add("${getString(R.string.both_teams)} 2nd innings")
                inningsLabels.add("${wagonWheelData.matchInfo!!.teamAName!!} 2nd innings")
                inningsLabels.add("${wagonWheelData.matchInfo!!.teamBName!!} 2nd innings")
            }
            requireView().findViewById<MaterialSpinner>(R.id.spinnerInnings).setItems(inningsLabels)

            requireView().findViewById<MaterialSpinner>(R.id.spinnerInnings)
                .setOnItemSelectedListener(object : MaterialSpinner.OnItemSelectedListener<Any> {
                    override fun onItemSelected(view: MaterialSpinner?, position: Int, id: Long, item: Any?) {
                        // Every selection rebuilds the adapters, which drops any rows picked
                        // before the change.
                        populatePlayerLists()
                    }
                })
            requireView().findViewById<RecyclerView>(R.id.rvBatsman).addOnItemTouchListener(object : OnItemClickListener() {
                override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>?, view: View, position: Int) {
                    // The tapped row's model comes from the clicked adapter's data, so it always
                    // matches the list that received the touch.
                    batsmanAdapter?.toggleSelection(position, adapter!!.data[position] as FilterModel)
                }

            })

            requireView().findViewById<RecyclerView>(R.id.rvBowler).addOnItemTouchListener(object : OnItemClickListener() {
                override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>?, view: View, position: Int) {
                    bowlerAdapter?.toggleSelection(position, adapter!!.data[position] as FilterModel)
                }
            })
        }
    }

    /**
     * Rebuilds both lists from playerData for the current spinner index and installs fresh
     * adapters, preselecting selectedBatsmanId and selectedBowlerId.
     */
    private fun populatePlayerLists() {
        batsmanFilters.clear()
        bowlerFilters.clear()
        // The id -1 becomes the string "-1", the same value Reset reports and that the default
        // selected ids point at.
        val allPlayer = PlayerDataItem(-1, -1, "All players")
        batsmanFilters.add(FilterModel("${allPlayer.playerId}", allPlayer.playerName!!, true))
        bowlerFilters.add(FilterModel("${allPlayer.playerId}", allPlayer.playerName!!, true))
        val players = wagonWheelData?.playerData ?: ArrayList()
        // Entries 0 and 3 cover both teams, so no player filter applies
        if (requireView().findViewById<MaterialSpinner>(R.id.spinnerInnings).selectedIndex == 0) {
            selectedBatsmanId = -1
            selectedBowlerId = -1
        } else if (requireView().findViewById<MaterialSpinner>(R.id.spinnerInnings).selectedIndex == 3) {
            selectedBatsmanId = -1
            selectedBowlerId = -1
        } else {
            // Every player goes into exactly one list, decided by team: the batting team's players
            // become batsmen and all others become bowlers.
            for (p in players) {
                // Indices 1 and 4 are team A's innings in the six-label layout. In the three-label
                // layout only index 1 is team A's.
                if (requireView().findViewById<MaterialSpinner>(R.id.spinnerInnings).selectedIndex == 1
                    || requireView().findViewById<MaterialSpinner>(R.id.spinnerInnings).selectedIndex == 4
                ) {
                    // A null teamAId compares as 0. For example, a player whose teamId equals
                    // teamAId, named "X" with battingHand "H", is listed as "X (H)", and a blank
                    // hand leaves just "X".
                    if (p.teamId == (wagonWheelData?.matchInfo?.teamAId ?: 0)) {
                        batsmanFilters.add(FilterModel("${p.playerId}", "${p.playerName}${if(p.battingHand.isNullOrBlank()) "" else " (${p.battingHand})"}", false))
                    } else {
                        bowlerFilters.add(FilterModel("${p.playerId}", "${p.playerName}${if(p.bowlingTypeCode.isNullOrBlank()) "" else " (${p.bowlingTypeCode})"}", false))
                    }
                } else {

                    // Covers indices 2 and 5, where team B's players bat. Anyone not in team B
                    // goes to the bowler list with their bowling type code in brackets.
                    if (p.teamId == (wagonWheelData?.matchInfo?.teamBId ?: 0)) {
                        batsmanFilters.add(FilterModel("${p.playerId}", "${p.playerName}${if(p.battingHand.isNullOrBlank()) "" else " (${p.battingHand})"}", false))
                    } else {
                        bowlerFilters.add(FilterModel("${p.playerId}", "${p.playerName}${if(p.bowlingTypeCode.isNullOrBlank()) "" else " (${p.bowlingTypeCode})"}", false))
                    }
                }
            }
        }

        val batsmanRecyclerView = requireView().findViewById<RecyclerView>(R.id.rvBatsman)
        batsmanRecyclerView.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        // A new adapter is created on every call, so any selection held only in the previous
        // adapter is lost.
        batsmanAdapter = FilterAdapter(R.layout.raw_add_rounds, batsmanFilters, activity!!, false)
        // The adapter matches this id string against the rows' ids to mark a selection.
        batsmanAdapter?.selectedId = selectedBatsmanId.toString()
        batsmanRecyclerView.adapter = batsmanAdapter

        val bowlerRecyclerView = requireView().findViewById<RecyclerView?>(R.id.rvBowler)
        bowlerRecyclerView?.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        bowlerAdapter = FilterAdapter(R.layout.raw_add_rounds, bowlerFilters, activity!!, false)
        bowlerAdapter?.selectedId = selectedBowlerId.toString()
        bowlerRecyclerView?.adapter = bowlerAdapter
    }

    /**
     * Adds the dialog through a plain commit. Any exception thrown while committing is printed
     * instead of being passed to the caller.
     */
    override fun show(manager: FragmentManager, tag: String) {
        try {
            val ft = manager.beginTransaction()
            ft.add(this, tag)
            ft.commit()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Cancels the two named requests through ApiCallManager before the fragment stops.
     */
    override fun onStop() {
        ApiCallManager.cancelCall("getUserPaymentDetails")
        ApiCallManager.cancelCall("removeRegisteredDevice")
        super.onStop()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
