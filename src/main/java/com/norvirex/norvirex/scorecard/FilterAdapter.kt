/*
 * Renders FilterModel rows as cards with a tick icon in one of two modes: in multi-select mode
 * each row's own isCheck flag decides its look, and in single-select mode only the row whose id
 * equals selectedId is highlighted. Taps are passed to toggleSelection, which updates the flags
 * and the selection fields and then redraws every row, so convert always shows the latest state.
 */
package com.norvirex.norvirex.scorecard

import android.app.Activity
import android.support.v7.widget.CardView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.norvirex.norvirex.model.FilterModel
import com.norvirex.jcc.R

class FilterAdapter(
    layoutResId: Int, data: List<FilterModel>, mContext: Activity, private val multiSelect: Boolean
) : BaseQuickAdapter<FilterModel, BaseViewHolder>(layoutResId, data) {
    /**
     * Holds the last toggled position, or in single-select mode the position of the row bound
     * while it matched selectedId; it is 0 until either happens.
     */
    private var selectedPosition: Int = 0
    private var selectedModels = ArrayList<FilterModel>()
    /**
     * The starting value "-1" highlights no row in single-select mode unless some item's id is
     * "-1".
     */
    var selectedId: String = "-1"

    override fun convert(holder: BaseViewHolder?, item: FilterModel?) {
        holder!!.setText(R.id.tvName, item!!.name)

        if (multiSelect) {
            val model = data[holder.adapterPosition]
            if (model.isCheck) {
                setCardSelected(holder)
                holder.setImageResource(R.id.ivTick, R.drawable.player_selection_active)
            } else {
                setCardDefault(holder)
                holder.setImageResource(R.id.ivTick, R.drawable.player_selection)
            }
        } else {
            if (selectedId == item.id) {
                selectedPosition = holder.adapterPosition
                setCardSelected(holder)
                holder.setImageResource(R.id.ivTick, R.drawable.player_selection_active)
            } else {
                setCardDefault(holder)
                holder.setImageResource(R.id.ivTick, R.drawable.player_selection)
            }
            holder.setGone(R.id.ivTick, false)

        }

    }

    /**
     * Selected cards get the green background and elevation 10, and setCardDefault resets them to
     * white and 4; each bind applies one of the two, so a recycled view never keeps the look of
     * its previous row.
     */
    private fun setCardSelected(holder: BaseViewHolder) {
        val cardView = holder.getView(R.id.card_view) as CardView
        cardView.setCardBackgroundColor(android.support.v4.content.ContextCompat.getColor(mContext, R.color.green_background_color))
        cardView.cardElevation = 10f
    }

    private fun setCardDefault(holder: BaseViewHolder) {
        val cardView = holder.getView(R.id.card_view) as CardView
        cardView.setCardBackgroundColor(android.support.v4.content.ContextCompat.getColor(mContext, R.color.white))
        cardView.cardElevation = 4f
    }

    /**
     * Flips isCheck on the item at position and mirrors the change in selectedModels. selectedId
     * and selectedPosition move to this row even when the tap unchecks it.
     */
    fun toggleSelection(position: Int, filterModel: FilterModel) {
        if (data[position].isCheck) {
            data[position].isCheck = false
            selectedModels.remove(filterModel)
        } else {
            data[position].isCheck = true
            selectedModels.add(filterModel)
        }
        selectedPosition = position
        selectedId = data[position].id

        notifyDataSetChanged()
    }

    fun getSelectedPosition(): Int {
        return selectedPosition
    }
}
