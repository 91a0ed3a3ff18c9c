/*
 * Binds group rows in one of three modes fixed at construction: multi-select, single-select, or
 * delete. In multi-select each row's look follows its item's isSelected flag, in single-select it
 * follows selectedPosition only, and otherwise each row shows a delete icon. A tap goes through
 * toggleRound, which records the position, flips the item's flag and redraws all rows, so convert
 * runs again for each row.
 */
package com.norvirex.norvirex.tournament

import android.app.Activity
import android.support.v4.content.ContextCompat
import android.support.v7.widget.CardView
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.norvirex.norvirex.model.GroupsModelKt
import com.norvirex.jcc.R

class GroupSelectAdapter (layoutResId: Int, data: MutableList<GroupsModelKt>,
                          mContext: Activity, private val singleSelect: Boolean, private val multiSelect: Boolean)
    : BaseQuickAdapter<GroupsModelKt, BaseViewHolder>(layoutResId, data) {
    private val selectedRounds = ArrayList<GroupsModelKt>()
    /**
     * Starts at 0, so in single-select mode the first row is highlighted before any tap; a
     * negative value leaves every row deselected.
     */
    var selectedPosition = 0

    override fun convert(holder: BaseViewHolder?, group: GroupsModelKt?) {

        holder!!.setText(R.id.tvName, group!!.groupName)

        // multiSelect is checked first, so when both flags are true the single-select branch is
        // never reached.
        if (multiSelect) {
            if (data[holder.adapterPosition].isSelected) {
                selectCard(holder)
                holder.setImageResource(R.id.ivTick, R.drawable.player_selection_active)
            } else {
                deselectCard(holder)
                holder.setImageResource(R.id.ivTick, R.drawable.player_selection)
            }
        } else if (singleSelect) {
            if (selectedPosition >= 0) {
                if ((selectedPosition == holder.adapterPosition)) {
                    selectCard(holder)
                    holder.setImageResource(R.id.ivTick, R.drawable.player_selection_active)
                } else {
                    deselectCard(holder)
                    holder.setImageResource(R.id.ivTick, R.drawable.player_selection)
                }
            } else {
                deselectCard(holder)
                holder.setImageResource(R.id.ivTick, R.drawable.player_selection)
            }
        } else {
            // Card colour and elevation are not set in this mode; taps on the icon go to the
            // adapter's child-click listener.
            holder.setImageResource(R.id.ivTick, R.drawable.delete)
            holder.addOnClickListener(R.id.ivTick)
        }
    }

    private fun selectCard(holder: BaseViewHolder) {
        (holder.getView<View>(R.id.card_view) as CardView).apply {
            setCardBackgroundColor(ContextCompat.getColor(this@GroupSelectAdapter.mContext, R.color.green_background_color))
            cardElevation = 10f
        }
    }

    private fun deselectCard(holder: BaseViewHolder) {
        (holder.getView<View>(R.id.card_view) as CardView).apply {
            setCardBackgroundColor(ContextCompat.getColor(this@GroupSelectAdapter.mContext, R.color.white))
            cardElevation = 4f
        }
    }

    fun toggleRound(position: Int, round: GroupsModelKt) {
        // For example, tapping row 3 sets selectedPosition to 3, so in single-select mode only row
        // 3 is highlighted after the redraw, whatever the isSelected flags hold.
        selectedPosition = position
        if (data[position].isSelected) {
            data[position].isSelected = false
            selectedRounds.remove(round)

        } else {
            data[position].isSelected = true
            selectedRounds.add(round)
        }
        notifyDataSetChanged()
    }
}
