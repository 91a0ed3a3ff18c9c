/*
 * Shows a dialog listing filter options from its arguments, lets the user pick at most one, and
 * reports the pick to a SortByListener. onCreate resolves the listener. onViewCreated reads the
 * title, options, preselected value and optional note from the arguments, wires the buttons, then
 * builds the list. FilterAdapter keeps the selection as selectedValue plus selectedItem; row taps
 * toggle it, and Done hands selectedItem to the listener. Cancel and close dismiss without calling
 * the listener.
 */
package com.norvirex.norvirex.booking

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentManager
import android.support.v4.content.ContextCompat
import android.support.v7.widget.CardView
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ProgressBar
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.BaseViewHolder
import com.norvirex.android.util.AppUtils
import com.norvirex.android.view.Button
import com.norvirex.android.view.TextView
import com.norvirex.jcc.R
import com.norvirex.norvirex.api.ApiCallManager
import com.norvirex.norvirex.model.TitleValueModel

class FilterDialogFragment : DialogFragment() {

    /**
     * Resolved once in onCreate. It is null only when the chosen host itself is null, since a host
     * of another type makes onCreate throw.
     */
    private var listener: SortByListener? = null
    /**
     * Set from the "filter_data_list" argument. setupRecyclerView reads it with !!, so callers
     * must pass both that key and "dialog_title".
     */
    private var filterList:ArrayList<TitleValueModel>?=null
    /**
     * Value of the option to highlight at start, taken from the "selectedFilter" argument and
     * handed to the adapter.
     */
    private var selectedFilter:String=""

    companion object {
        fun newInstance(): FilterDialogFragment {
            return FilterDialogFragment()
        }
    }

    interface SortByListener {
        fun onFilterSelected(filterModel: TitleValueModel?)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.DialogStyle)
        try {
            // Hosts are tried in order: target fragment, then parent fragment, then activity. The
            // first non-null one must implement SortByListener, and a failed cast is rethrown with
            // a clearer message.
            listener = when {
                targetFragment != null -> targetFragment as SortByListener?
                parentFragment != null -> parentFragment as SortByListener?
                else -> activity as SortByListener?
            }
        } catch (e: ClassCastException) {
            throw ClassCastException("Calling Fragment must implement SortByListener")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val view = inflater.inflate(R.layout.dialog_filter_graph_data, container)



        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val progressBar = view.findViewById<ProgressBar>(R.id.progressBar)
        progressBar.visibility = View.GONE

        // Arguments are read only when both the title and the list are present. Otherwise the
        // title, note and list fields keep their defaults.
        if (arguments?.containsKey("dialog_title") == true && arguments?.containsKey("filter_data_list") == true) {
            filterList = arguments?.getParcelableArrayList("filter_data_list")
            selectedFilter = arguments!!.getString("selectedFilter")
            val tvTitle = view.findViewById<TextView>(R.id.tvTitle)
            tvTitle.text = arguments?.getString("dialog_title", null)

            val tvInfoMsg = view.findViewById<TextView>(R.id.tvInfoMsg)
            // The note is shown only when the key exists and its text is not empty per
            // AppUtils.isEmpty; both other cases hide it.
            if(arguments!!.containsKey("filterExtraNote")){
                if(!AppUtils.isEmpty(arguments!!.getString("filterExtraNote", ""))){
                    tvInfoMsg.visibility = View.VISIBLE
                    tvInfoMsg.text = arguments!!.getString("filterExtraNote", "")
                }else{
                    tvInfoMsg.visibility = View.GONE
                }
            }else{
                tvInfoMsg.visibility = View.GONE
            }
        }

        val btnCancel = view.findViewById<Button>(R.id.btnCancel)
        btnCancel.text=getString(R.string.btn_cancel)
        val rvFilters = view.findViewById<RecyclerView>(R.id.rvFilters)

        // The touch listener reads the tapped row's model from the adapter data by position and
        // toggles it in the FilterAdapter.
        rvFilters.addOnItemTouchListener(object :
                OnItemClickListener() {

            override fun onSimpleItemClick(baseQuickAdapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {

                // Toggle the selection of the tapped filter
                adapter?.selectItem(position,baseQuickAdapter!!.getData()[position] as TitleValueModel)
            }

            override fun onItemChildClick(baseQuickAdapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                super.onItemChildClick(baseQuickAdapter, view, position)

                when (view!!.id) {

                }
            }
        })

        btnCancel.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                dialog.dismiss()
            }
        })

        val btnClose = view.findViewById<ImageButton>(R.id.btnClose)
        btnClose.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                dialog.dismiss()
            }
        })

        val btnDone = view.findViewById<Button>(R.id.btnDone)
        btnDone.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // Hands over adapter.selectedItem, which is null when nothing is selected or the
                // last tap cleared the selection, then dismisses.
                if (listener != null) {

                    listener!!.onFilterSelected(adapter?.selectedItem)
                }
                dialog.dismiss()
            }
        })

        // Runs last because the adapter is built from filterList and selectedFilter, which are
        // read above.
        setupRecyclerView()
    }



    private var adapter: FilterAdapter? = null

    /**
     * Uses the fragment's view with !!, so it must run after onCreateView has returned a view, as
     * it does from onViewCreated.
     */
    private fun setupRecyclerView() {
        val rvFilters = view!!.findViewById<RecyclerView>(R.id.rvFilters)
        rvFilters.layoutManager = LinearLayoutManager(activity,LinearLayoutManager.VERTICAL,false)

        // The adapter must hold the data before selectedValue is set, because the setter looks the
        // item up in getData().
        adapter = FilterAdapter(R.layout.raw_add_rounds, filterList!!)
        // The initial highlight is matched by value string, and the matching item becomes
        // selectedItem, so a preselected filter counts as picked without a tap.
        adapter?.selectedValue = selectedFilter
        rvFilters.adapter  = adapter
    }

    /**
     * Adds the fragment with a plain add-and-commit instead of the base show. Any exception from
     * the transaction is printed and swallowed, so the dialog then simply does not appear.
     */
    override fun show(fragmentManager: FragmentManager, tag: String) {
        try{
            val transaction = fragmentManager.beginTransaction()
            transaction.add(this, tag)
            transaction.commit()
        } catch (e: Exception){e.printStackTrace()}
    }

    /**
     * Draws each option as a card and tracks a single selection by value; rows whose value equals
     * selectedValue are drawn selected.
     */
    class FilterAdapter(layoutId: Int, data: List<TitleValueModel>) :
            BaseQuickAdapter<TitleValueModel, BaseViewHolder>(layoutId, data) {

        /**
         * The setter also looks up the first item with this value, so selectedItem follows without
         * a tap. With no match it becomes null.
         */
        var selectedValue: String = ""
            set(value) {
                field = value
                selectedItem = getData().firstOrNull { it.value == value }
            }
        var selectedItem: TitleValueModel? = null
            private set
        /**
         * Selected rows get the green background, elevation 10 and the active tick; others get
         * white, elevation 4 and the plain tick. Rows are recycled, so both branches must set
         * every property.
         */
        override fun convert(helper: BaseViewHolder?, item: TitleValueModel?) {
            helper!!.setText(R.id.tvName, item!!.title)

            if (selectedValue == item.value) {
                highlightCard(helper)
                helper.setImageResource(R.id.ivTick, R.drawable.player_selection_active)
            } else {
                resetCard(helper)
                helper.setImageResource(R.id.ivTick, R.drawable.player_selection)
            }
        }

        private fun highlightCard(helper: BaseViewHolder){
            val card = helper.getView<CardView>(R.id.card_view) as CardView
            card.setCardBackgroundColor(ContextCompat.getColor(mContext, R.color.green_background_color))
            card.cardElevation = 10f
        }

        private fun resetCard(helper: BaseViewHolder){
            val card = helper.getView<CardView>(R.id.card_view) as CardView
            card.setCardBackgroundColor(ContextCompat.getColor(mContext, R.color.white))
            card.cardElevation = 4f

        }

        /**
         * Toggles the selection: with "A" selected, tapping "A" clears both fields, while tapping
         * "B" selects "B". selectedItem is assigned after selectedValue so the tapped item wins
         * over the setter's lookup, and the clear case ends at null. notifyDataSetChanged rebinds
         * all rows so both the old and the new row redraw.
         */
        fun selectItem(position: Int, item: TitleValueModel){
            if (selectedValue == item.value) {
                selectedValue = ""
                selectedItem = null
            }else{
                selectedValue = item.value
                selectedItem = item
            }
            notifyDataSetChanged()
        }
    }

    /**
     * Cancels API calls queued under these two tags before the base onStop runs.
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
