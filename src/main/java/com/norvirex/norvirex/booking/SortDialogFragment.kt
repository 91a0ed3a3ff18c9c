/*
 * Shows sort options in a dialog and passes the chosen one back. onCreate picks the listener from
 * the target fragment, then the parent fragment, then the activity. onViewCreated reads the title,
 * an optional note, the option list and the current value from the arguments and builds a
 * FilterDialogFragment.FilterAdapter. A tap only moves the selection inside the adapter; the
 * listener hears of it on Done, while Cancel and the close button dismiss without a callback.
 */
package com.norvirex.norvirex.booking

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.support.v4.app.DialogFragment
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
import com.norvirex.jcc.R
import com.norvirex.norvirex.model.TitleValueModel

/**
 * Sort-by dialog of the booking lists: shows the "filter_data_list" options with the
 * "selectedFilter" value marked, and reports the picked option (null when none) to the target
 * fragment's SortSelectionListener when Done is tapped.
 */
class SortDialogFragment : DialogFragment() {

    /**
     * Null when none of the three candidates implements SortSelectionListener; Done then only
     * dismisses.
     */
    private var listener: SortSelectionListener? = null
    private var adapter: FilterDialogFragment.FilterAdapter? = null

    companion object {
        @JvmStatic
        fun newInstance(): SortDialogFragment {
            return SortDialogFragment()
        }
    }

    /**
     * A second factory equal to newInstance; both give a dialog with no arguments, so callers set
     * the arguments themselves.
     */
    object SortDialogFragmentCreator {
        @JvmStatic
        fun create(): SortDialogFragment {
            return SortDialogFragment()
        }
    }

    interface SortSelectionListener {
        fun onFilterSelected(filter: TitleValueModel?)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Checked in order, so a target fragment wins over a parent fragment when both implement
        // the listener.
        listener = when {
            targetFragment is SortSelectionListener -> targetFragment as SortSelectionListener
            parentFragment is SortSelectionListener -> parentFragment as SortSelectionListener
            else -> activity as? SortSelectionListener
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Makes the dialog window's own background transparent, so only the inflated layout draws
        // one.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return inflater.inflate(R.layout.dialog_filter_graph_data, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The layout's progress bar is hidden because the options come from the arguments, not
        // from a request.
        view.findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
        // Missing arguments give an empty title, no note and an empty option list.
        val args = arguments ?: Bundle()
        view.findViewById<TextView>(R.id.tvTitle).text = args.getString("dialog_title", "")
        val note = args.getString("filterExtraNote", "")
        val tvInfoMsg = view.findViewById<TextView>(R.id.tvInfoMsg)
        tvInfoMsg.visibility = if (AppUtils.isEmpty(note)) View.GONE else View.VISIBLE
        tvInfoMsg.text = note

        val options = args.getParcelableArrayList<TitleValueModel>("filter_data_list") ?: ArrayList()
        adapter = FilterDialogFragment.FilterAdapter(R.layout.raw_add_rounds, options)
        // Marks the option whose value matches the current sort value passed in.
        adapter!!.selectedValue = args.getString("selectedFilter", "")
        val rvFilters = view.findViewById<RecyclerView>(R.id.rvFilters)
        rvFilters.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        rvFilters.adapter = adapter
        rvFilters.addOnItemTouchListener(object : OnItemClickListener() {
            override fun onSimpleItemClick(baseQuickAdapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                // Only changes the adapter's selection; the choice is reported when Done is
                // tapped.
                adapter?.selectItem(position, options[position])
            }
        })

        view.findViewById<Button>(R.id.btnCancel).text = getString(R.string.btn_cancel)
        view.findViewById<Button>(R.id.btnCancel).setOnClickListener { dismiss() }
        view.findViewById<ImageButton>(R.id.btnClose).setOnClickListener { dismiss() }
        view.findViewById<Button>(R.id.btnDone).setOnClickListener {
            // Sends the adapter's selected item, which is null when nothing is selected.
            listener?.onFilterSelected(adapter?.selectedItem)
            dismiss()
        }
    }
}
