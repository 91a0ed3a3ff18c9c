/*
 * Shows a dialog that lists grounds passed in through the fragment arguments, lets the user
 * highlight one, and reports the choice to the target fragment. onCreate takes the target fragment
 * as a MatchInfoCallback. onViewCreated reads the arguments, fills in the title and optional note,
 * and wires the buttons, then calls initRecyclerView to build a GroundFilterAdapter seeded from
 * the selectedFilter index. Tapping a row calls toggleSelection, which moves the highlighted
 * ground id and redraws every row. Done sends the adapter's selectedPosition and filterType
 * through onResult and dismisses the dialog.
 */
package com.norvirex.norvirex.insights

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
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.norvirex.android.util.AppUtils
import com.norvirex.android.view.Button
import com.norvirex.android.view.TextView
import com.norvirex.norvirex.MatchInfoCallback
import com.norvirex.norvirex.api.ApiCallManager
import com.norvirex.norvirex.model.BookGroundModel
import com.norvirex.jcc.R

class FilterGraphDialog : DialogFragment() {

    private var selectedIndex = 0
    private var adapter: GroundFilterAdapter? = null
    private var listener:MatchInfoCallback?=null
    private var groundData: ArrayList<BookGroundModel>? = null
    private var dialogTitle = ""
    var filterType = ""
        private set
    private val pendingNames: ArrayList<String> = arrayListOf()
    private val extraNames: ArrayList<String> = arrayListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogStyle)
        try {
            // The cast is to a nullable type, so a missing target fragment leaves listener null.
            // Done then dismisses without calling back.
            listener = targetFragment as MatchInfoCallback?
        } catch (e: ClassCastException) {
            throw ClassCastException("Calling Fragment must implement AnalysisFilter")
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return inflater.inflate(R.layout.dialog_filter_graph_data, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val mProgressBar: ProgressBar? = requireView().findViewById(R.id.progressBar)
        mProgressBar!!.visibility = View.GONE
        // Callers must pass both keys, because initRecyclerView dereferences groundData with !!
        // whether or not this block ran.
        if (arguments != null && arguments!!.containsKey("dialog_title") && arguments!!.containsKey("filter_data_list")) {
            dialogTitle = arguments!!.getString("dialog_title", null)
            groundData = arguments!!.getParcelableArrayList("filter_data_list")
            filterType = arguments!!.getString("filterType", "")
            // A missing selectedFilter key gives 0. Whatever value arrives must be a valid index
            // into the list, or initRecyclerView fails.
            selectedIndex = arguments!!.getInt("selectedFilter")
            val tvTitle:TextView=requireView().findViewById(R.id.tvTitle)
            tvTitle.text=dialogTitle

            // The note is shown only when the key exists and AppUtils.isEmptyString reports the
            // text as non-empty. In every other case it stays hidden.
            if (arguments!!.containsKey("filterExtraNote")){
                if (!AppUtils.isEmptyString(arguments!!.getString("filterExtraNote",""))) {
                    requireView().findViewById<TextView>(R.id.tvInfoMsg).visibility=View.VISIBLE
                    requireView().findViewById<TextView>(R.id.tvInfoMsg).text=arguments!!.getString("filterExtraNote","")
                }else{
                    requireView().findViewById<TextView>(R.id.tvInfoMsg).visibility=View.GONE
                }
            }else{
                requireView().findViewById<TextView>(R.id.tvInfoMsg).visibility=View.GONE
            }
        }

        (requireView().findViewById<Button>(R.id.btnCancel)).text = getString(R.string.btn_cancel)
        val rvFilters: RecyclerView = requireView().findViewById(R.id.rvFilters)
        rvFilters.addOnItemTouchListener(object : OnItemClickListener() {
            override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                // The dialog's own adapter field is only checked for null here. The row model is
                // read from the adapter that the listener passes in.
                if(this@FilterGraphDialog.adapter != null) {
                    val round = adapter!!.data[position] as BookGroundModel
                    (this@FilterGraphDialog.adapter as GroundFilterAdapter).toggleSelection(position,round)
                }
            }

            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                super.onItemChildClick(adapter, view, position)
                when (view!!.id) {

                }
            }
        })

        (requireView().findViewById<Button>(R.id.btnCancel)).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dialog.dismiss()
            }

        })
        (requireView().findViewById<ImageButton>(R.id.btnClose)).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dialog.dismiss()
            }

        })
        (requireView().findViewById<Button>(R.id.btnDone)).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Only the selected position and filterType carry data. The position is null if
                // the adapter was never built, and the two strings and last argument are fixed
                // empty or null values.
                listener?.onResult(adapter?.selectedPosition,"","",filterType,null)
                dialog.dismiss()
            }
        })

        // Runs after the listeners are attached. A tap that arrives before the adapter exists is
        // ignored by the null check in onSimpleItemClick.
        initRecyclerView()
    }


    private fun initRecyclerView() {


        requireView().findViewById<RecyclerView>(R.id.rvFilters).layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        adapter = GroundFilterAdapter(R.layout.raw_add_rounds, groundData!!)

        // Seeds the highlight by ground id, not by index. For example, with ids [5, 9, 7] and
        // selectedIndex 2, the id is 7 and selectedPosition becomes 2.
        adapter?.setSelectedGroundId(groundData!![selectedIndex].groundId)
        requireView().findViewById<RecyclerView>(R.id.rvFilters).adapter = adapter
    }

    /**
     * commitAllowingStateLoss lets the dialog be added even after the host has saved its state.
     * Any exception is printed and swallowed, so the dialog simply does not appear.
     */
    override fun show(manager: FragmentManager, tag: String) {
        try {
            val transaction = manager.beginTransaction()
            transaction.add(this, tag)
            transaction.commitAllowingStateLoss()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


    override fun onStop() {
        // Cancels these two tagged calls through ApiCallManager each time the dialog stops.
        ApiCallManager.cancelCall("getUserPaymentDetails")
        ApiCallManager.cancelCall("removeRegisteredDevice")
        super.onStop()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    /**
     * Tracks a single highlighted ground by groundId. The owning dialog can read selectedPosition
     * but not set it directly.
     */
    class GroundFilterAdapter(layoutResId: Int, groundList: List<BookGroundModel>) : BaseQuickAdapter<BookGroundModel, BaseViewHolder>(layoutResId, groundList) {

        private var selectedRounds = ArrayList<BookGroundModel>()
        var selectedPosition = 0
            private set
        private var selectedGroundId = -1
        fun setSelectedGroundId(groundId: Int) {
            selectedGroundId = groundId
            // If no row has the id, selectedPosition keeps its previous value, which is 0 on a
            // fresh adapter.
            val index = data.indexOfFirst { it.groundId == groundId }
            if (index >= 0) selectedPosition = index
        }

        override fun convert(holder: BaseViewHolder?, item: BookGroundModel?) {
            holder!!.setText(R.id.tvName, item!!.name)
            // The highlight comes from comparing ids on every bind, so every row sharing the
            // selected id is painted green with the active tick.
            if (selectedGroundId==item.groundId) {
                // selectedPosition is set when the ground id is seeded and reassigned while the
                // highlighted row is being bound.
                selectedPosition = holder.adapterPosition
                val cardView: CardView = holder.getView(R.id.card_view) as CardView
                cardView.setCardBackgroundColor(ContextCompat.getColor(mContext, R.color.green_background_color))
                cardView.cardElevation = 10F
                holder.setImageResource(R.id.ivTick, R.drawable.player_selection_active)
            } else {
                val cardView: CardView = holder.getView(R.id.card_view) as CardView
                cardView.setCardBackgroundColor(ContextCompat.getColor(mContext, R.color.white))
                cardView.cardElevation = 4F
                holder.setImageResource(R.id.ivTick, R.drawable.player_selection)
            }
        }

        /**
         * isCheck and selectedRounds flip on each tap, but the highlight follows selectedGroundId
         * alone. For example, tapping row 3 twice leaves it highlighted while its isCheck goes
         * true and then false.
         */
        fun toggleSelection(position: Int, round: BookGroundModel) {
            if (data[position].isCheck) {
                data[position].isCheck = false
                selectedRounds.remove(round)
            } else {
                data[position].isCheck = true
                selectedRounds.add(round)
            }
            selectedPosition = position
            selectedGroundId = data[position].groundId
            // A full refresh is needed so the previously highlighted row is rebound and repainted
            // white.
            notifyDataSetChanged()
        }

    }

    companion object {
        /**
         * Sets no arguments. The caller must attach them before show, since onViewCreated and
         * initRecyclerView depend on them.
         */
        fun newInstance(): FilterGraphDialog {
            val f = FilterGraphDialog()
            return f
        }
    }

}
