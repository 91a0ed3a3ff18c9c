/*
 * Lists rounds as cards in one of three modes chosen at construction. Multi-select paints each
 * card from its own isSelected flag, and single-select highlights only the row at
 * selectedPosition. With neither flag, each card shows a delete icon whose clicks go to the
 * child-click listener. toggleSelection flips a round's flag, keeps selectedRounds in step and
 * rebinds all rows.
 */
package com.norvirex.norvirex.tournament

import android.app.Activity
import android.support.v4.content.ContextCompat
import android.support.v7.widget.CardView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.norvirex.norvirex.model.Round
import com.norvirex.jcc.R

class RoundSelectionAdapter(layoutResId: Int, data: List<Round>, mContext: Activity, private val singleSelect: Boolean, private val multiSelect: Boolean) : BaseQuickAdapter<Round, BaseViewHolder>(layoutResId, data) {

    /**
     * Holds the rounds picked through toggleSelection in the order they were picked; removal
     * matches rounds by their equals.
     */
    var selectedRounds: ArrayList<Round> = arrayListOf()
    var selectedPosition = -1
    /*
    * Update ui based on selection
    * */
    override fun convert(holder: BaseViewHolder, item: Round) {
        holder.setText(R.id.tvName, item.roundName)

        // multiSelect is checked first, so it wins when both mode flags are true.
        if (multiSelect) {
            val isSelect = data[holder.adapterPosition].isSelected
            if (isSelect) {
                selectCard(holder)
                holder.setImageResource(R.id.ivTick, R.drawable.player_selection_active)
            } else {
                deselectCard(holder)
                holder.setImageResource(R.id.ivTick, R.drawable.player_selection)
            }
        } else if(singleSelect) {
            // In single-select mode -1 means no pick, so every card is drawn white with the plain
            // tick.
            if(selectedPosition>=0){
                val selectedPosi = selectedPosition
                if (selectedPosi == holder.adapterPosition) {
                    selectCard(holder)

                    holder.setImageResource(R.id.ivTick, R.drawable.player_selection_active)
                } else {
                    deselectCard(holder)
                    holder.setImageResource(R.id.ivTick, R.drawable.player_selection)
                }
            }else{
                deselectCard(holder)
                holder.setImageResource(R.id.ivTick, R.drawable.player_selection)
            }
        } else {
            holder.setImageResource(R.id.ivTick, R.drawable.delete)
            holder.addOnClickListener(R.id.ivTick)
        }
    }

    private fun selectCard(holder: BaseViewHolder) {
        val cardView = holder.getView<CardView>(R.id.card_view)
        cardView.setCardBackgroundColor(ContextCompat.getColor(mContext, R.color.green_background_color))
        cardView.cardElevation = 10f
    }

    private fun deselectCard(holder: BaseViewHolder) {
        val cardView = holder.getView<CardView>(R.id.card_view)
        cardView.setCardBackgroundColor(ContextCompat.getColor(mContext, R.color.white))
        cardView.cardElevation = 4f
    }

    /*
    * Toggle selection of the round at the given adapter position
    * and keep the list of selected rounds in sync
    * */
    fun toggleSelection(position: Int, round: Round) {
        // Example: toggling rows 1 then 3 leaves selectedPosition at 3, so single-select
        // highlights only row 3, while both rounds' flags stay true and selectedRounds holds both.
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
