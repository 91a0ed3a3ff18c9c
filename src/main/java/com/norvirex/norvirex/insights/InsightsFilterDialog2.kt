/*
 * Shows a single-choice list in a dialog and reports the chosen index back to a host that
 * implements ItemSelectionListener. onCreate resolves the host, and onViewCreated reads the title,
 * options, preselected index and filterType from the arguments before building the list through
 * setupRecyclerView. The adapter holds the selection while the dialog is open. Apply reports the
 * adapter's index, Clear reports 0, and Close reports nothing; all three report filterType
 * unchanged along with any index and then dismiss.
 */
package com.norvirex.norvirex.insights

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ProgressBar
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.norvirex.android.util.AppUtils
import com.norvirex.android.view.Button
import com.norvirex.android.view.TextView
import com.norvirex.norvirex.ItemSelectionListener
import com.norvirex.jcc.R
import com.norvirex.norvirex.api.ApiCallManager
import com.norvirex.norvirex.filter.FilterAdapter
import com.norvirex.norvirex.model.FilterModel

/**
 * Single-choice filter dialog. Reads its title, options and preselected index from arguments and
 * reports the chosen index with filterType back to the ItemSelectionListener host.
 */
class InsightsFilterDialog2 : DialogFragment() {

    /**
     * Built only in setupRecyclerView, so it stays null when the "dialog_title" or "filter_data"
     * argument is missing, when the list is null, or when there is no activity; Apply then reports
     * nothing.
     */
    private var filterAdapter: FilterAdapter? = null
    /**
     * Seeds the adapter's selectedPosition when the list is built. getInt returns 0 when
     * "selectedFilter" is absent, and Clear also resets it to 0.
     */
    var selectedFilter = 0
    private var insightsFilter: ItemSelectionListener? = null
    /**
     * Replaced by the "filter_data" parcelable list, which can come back null; setupRecyclerView
     * then builds no list.
     */
    private var filterData: ArrayList<FilterModel>? = ArrayList()
    private var dialogTitle: String = ""
    /**
     * Passed back with every reported index so the host can tell which filter the result belongs
     * to; it is "" when the argument is missing.
     */
    var filterType = ""
        private set

    companion object {
        /**
         * Returns a dialog with no arguments, so the caller has to set them before showing it, or
         * the title and list stay empty.
         */
        fun newInstance(): InsightsFilterDialog2 {
            return InsightsFilterDialog2()
        }
    }

    /**
     * The host is resolved in priority order: target fragment, then parent fragment, then
     * activity. Whichever is found must implement ItemSelectionListener, or the dialog fails at creation
     * with a ClassCastException.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.DialogStyle)
        try {
            when {
                // The target fragment wins even when a parent fragment exists. A host that is not
                // a listener fails here rather than later, at click time.
                targetFragment != null -> insightsFilter = targetFragment as ItemSelectionListener
                parentFragment != null -> insightsFilter = parentFragment as ItemSelectionListener
                else -> insightsFilter = this.activity as ItemSelectionListener
            }
        } catch (e: ClassCastException) {
            throw ClassCastException("Calling Fragment must implement InsightsFilter")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        with(dialog) {
            // A transparent window background leaves only the inflated layout visible.
            this!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.dialog_filter_graph_data, container)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val progressBar = requireView().findViewById(R.id.progressBar) as ProgressBar
        // The data arrives complete in the arguments, so nothing is loading and the bar stays
        // hidden.
        progressBar.visibility = View.GONE

        if (arguments != null) {
            // Both keys are required. If either one is missing, the title, the list and the note
            // are all left unset.
            if (arguments!!.containsKey("dialog_title")) {
                if (arguments!!.containsKey("filter_data")) {
                    dialogTitle = arguments!!.getString("dialog_title", "")
                    filterData = arguments!!.getParcelableArrayList("filter_data")
                    filterType = arguments!!.getString("filterType", "")
                    // This must be read before setupRecyclerView, which copies it into the
                    // adapter.
                    selectedFilter = arguments!!.getInt("selectedFilter")

                    val tvTitle = requireView().findViewById(R.id.tvTitle) as TextView

                    tvTitle.text = dialogTitle

                    setupRecyclerView()

                    // The note is shown only when the key is present and its text is non-empty;
                    // every other case hides tvInfoMsg.
                    if (arguments!!.containsKey("filterExtraNote")) {
                        if (!AppUtils.isEmptyString(arguments!!.getString("filterExtraNote", ""))) {
                            val tvGoogleLocation = requireView().findViewById(R.id.tvInfoMsg) as TextView

                            tvGoogleLocation.visibility = View.VISIBLE
                            tvGoogleLocation.text = arguments!!.getString("filterExtraNote", "")
                        } else {
                            val tvGoogleLocation = requireView().findViewById(R.id.tvInfoMsg) as TextView

                            tvGoogleLocation.visibility = View.GONE
                        }
                    } else {
                        val tvGoogleLocation = requireView().findViewById(R.id.tvInfoMsg) as TextView

                        tvGoogleLocation.visibility = View.GONE
                    }
                }
            }
        }

        val rvFilters = requireView().findViewById(R.id.rvFilters) as RecyclerView
        // A row tap only changes the adapter's selection. Nothing reaches the host until Apply.
        rvFilters.addOnItemTouchListener(object : OnItemClickListener() {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                filterAdapter!!.toggleSelection(position)
            }

            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                super.onItemChildClick(adapter, view, position)
                when (view!!.id) {
                }
            }
        })


        // Clear filter button click
        val btnClear = requireView().findViewById(R.id.btnCancel) as Button
        // Reports index 0 whatever the list holds. It also overwrites selectedFilter.
        btnClear.setOnClickListener {
            selectedFilter = 0
            insightsFilter?.onItemSelected2(selectedFilter, filterType)
            dialog!!.dismiss()
        }

        // Close button click
        val btnClose = requireView().findViewById(R.id.btnClose) as ImageButton
        // Dismisses without calling the host, so the host keeps its previous selection.
        btnClose.setOnClickListener {
            dialog!!.dismiss()
        }

        // Apply button click
        val btnApply = requireView().findViewById(R.id.btnDone) as Button
        btnApply.setOnClickListener {
            if (insightsFilter != null && filterAdapter != null)
                // Reports whatever index the adapter holds at that moment. It starts at
                // selectedFilter, so a preselected 2 with no taps reports 2.
                insightsFilter?.onItemSelected2(filterAdapter!!.selectedPosition, filterType)

            dialog!!.dismiss()
        }
    }

    /**
     * This function is used to open the dialog
     * @param manager  Fragment manager
     * @param tag Name of tag
     */
    override fun show(manager: FragmentManager, tag: String) {
        try {
            val ft = manager.beginTransaction()
            // Committing with allowed state loss keeps a call made after the host saved its state
            // from throwing. Any other exception is printed and swallowed, so the dialog simply
            // doesn't appear.
            ft.add(this, tag)
            ft.commitAllowingStateLoss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onStop() {
        // These two tagged calls are cancelled every time the dialog stops, before the superclass
        // runs.
        ApiCallManager.cancelCall("getUserPaymentDetails")
        ApiCallManager.cancelCall("removeRegisteredDevice")
        super.onStop()
    }

    /**
     * This function is used to load data in filters recycler view
     */
    private fun setupRecyclerView() {
        if (activity != null && filterData != null) {
            val rvFilters = requireView().findViewById(R.id.rvFilters) as RecyclerView
            rvFilters.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
            // Each row uses the raw_filter_radio layout, and the preselected index is applied
            // before the adapter is attached.
            filterAdapter = FilterAdapter(activity!!, R.layout.raw_filter_radio, filterData!!, false).apply {
                selectedPosition = selectedFilter
            }
            val recyclerView = requireView().findViewById(R.id.rvFilters) as RecyclerView
            recyclerView.adapter = filterAdapter
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
