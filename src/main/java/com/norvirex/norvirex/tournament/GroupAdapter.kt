/*
 * Binds each group into a card with its round and group names above a horizontal, start-snapping
 * row of its teams, drawn by a nested TeamAdapter at a fixed card width. readOnly hides the edit
 * and delete icons and turns on highlighting. toggleSelection records a row in selectedPosition
 * and rebinds all rows, and convert then paints that row green and the rest white.
 */
package com.norvirex.norvirex.tournament

import android.support.v4.content.ContextCompat
import android.support.v7.widget.CardView
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper
import com.norvirex.norvirex.model.GroupsModelKt
import com.norvirex.jcc.R

class GroupAdapter(layoutResId: Int, data: List<GroupsModelKt>, private val itemWidth: Int) :
    BaseQuickAdapter<GroupsModelKt, BaseViewHolder>(layoutResId, data) {

    var selectedPosition = -1
    var readOnly = false
    override fun convert(holder: BaseViewHolder, item: GroupsModelKt) {
        holder.setText(R.id.tvRoundName, item.roundName)
        holder.setText(R.id.tvGroupName, item.groupName)

        val linearLayoutManager = LinearLayoutManager(this.mContext, LinearLayoutManager.HORIZONTAL, false)
        val rvTeams = holder.getView<RecyclerView>(R.id.rvTeams)
        rvTeams.layoutManager = linearLayoutManager

        // A SnapHelper throws on attach if the RecyclerView already has a fling listener, and a
        // recycled row keeps the one from its previous bind, so the listener is cleared before
        // each new helper is attached.
        rvTeams.onFlingListener = null
        val snapHelperStart = GravitySnapHelper(Gravity.START, false)
        snapHelperStart.attachToRecyclerView(rvTeams)

        val teamAdapter = TeamAdapter(R.layout.raw_team_data_grid_activity, item.teams, true)
        teamAdapter.setFixedWidth = true
        teamAdapter.itemWidth = itemWidth
        rvTeams.adapter = teamAdapter

        if(!readOnly) {
            holder.setVisible(R.id.ivDelete, true)
        holder.setVisible(R.id.ivEdit, true)
            holder.addOnClickListener(R.id.ivDelete)
            holder.addOnClickListener(R.id.ivEdit)
        } else{
            holder.setVisible(R.id.ivDelete, false)
            holder.setVisible(R.id.ivEdit, false)
        }

        // Example: readOnly with selectedPosition 2 paints row 2 green at elevation 10 and every
        // other row white at elevation 4; while editable, or with -1, every card is white.
        if (readOnly && selectedPosition >= 0) {
            val selectedPosi = selectedPosition
            if (selectedPosi == holder.adapterPosition) {
                selectCard(holder)
            } else {
                deselectCard(holder)
            }
        } else {
            deselectCard(holder)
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

    /**
     * The highlight follows selectedPosition alone; the isSelected flag flipped here is only
     * stored on the model item.
     */
    fun toggleSelection(position: Int) {
        selectedPosition = position
        val isSelect = data.get(position).isSelected
        if (isSelect) {
            data.get(position).isSelected = false
        } else {
            data.get(position).isSelected = true
        }
        notifyDataSetChanged()
    }
}
