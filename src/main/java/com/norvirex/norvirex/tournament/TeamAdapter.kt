/*
 * Binds each team's name and logo into a card, loading the logo from its URL or falling back to a
 * fixed drawable when the URL is null. With multiSelect, each card's colour, elevation and
 * selection badge follow the team's isSelected flag. toggleSelection flips that flag, keeps
 * selectedTeams in step and then rebinds all rows. setFixedWidth and itemWidth let an enclosing
 * list force every card to the same width.
 */
package com.norvirex.norvirex.tournament

import android.support.v4.content.ContextCompat
import android.support.v7.widget.CardView
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.norvirex.android.util.AppUtils
import com.norvirex.android.view.SquaredImageView
import com.norvirex.norvirex.model.Team
import com.norvirex.jcc.R

class TeamAdapter(layoutResId: Int, data: List<Team>, private val multiSelect: Boolean) :
    BaseQuickAdapter<Team, BaseViewHolder>(layoutResId, data) {

    /**
     * Both are read on each bind, so they must be set before rows are bound to take effect.
     */
    var setFixedWidth = false
    var itemWidth: Int = 0
    var selectedTeams: ArrayList<Team> = arrayListOf()
    override fun convert(holder: BaseViewHolder, item: Team) {
        holder.setText(R.id.tvTeamName, item.name)
        if (item.teamLogoUrl != null) {
            AppUtils.loadImage(
                this.mContext,
                item.teamLogoUrl,
                holder.getView<SquaredImageView>(R.id.imgTeamLogo),
                true,
                true,
                -1,
                false,
                null,
                "m",
                "team_logo/"
            )
        } else {
            holder.setImageResource(R.id.imgTeamLogo, R.drawable.about)
        }

        if (multiSelect) {
            val isSelect = data.get(holder.adapterPosition).isSelected
            if (isSelect) {
                selectCard(holder)
            } else {
                deselectCard(holder)
            }
        }
        if (setFixedWidth) {
            val cardView = holder.getView<CardView>(R.id.card_view)
            cardView.layoutParams.width = itemWidth
        }
    }

    private fun selectCard(holder: BaseViewHolder) {
        // The row's root view is cast, so the item layout must have a CardView at its root or this
        // throws ClassCastException.
        val cardView = holder.itemView as CardView
        cardView.setCardBackgroundColor(
            ContextCompat.getColor(
                mContext,
                R.color.green_background_color
            )
        )
        holder.getView<View>(R.id.imgSelected).visibility = View.VISIBLE
        holder.getView<View>(R.id.cvSelectedBackground).visibility = View.VISIBLE
        cardView.cardElevation = 10f
    }

    private fun deselectCard(holder: BaseViewHolder) {
        val cardView = holder.itemView as CardView
        cardView.setCardBackgroundColor(ContextCompat.getColor(mContext, R.color.raw_background))
        holder.getView<View>(R.id.imgSelected).visibility = View.GONE
        holder.getView<View>(R.id.cvSelectedBackground).visibility = View.GONE
        cardView.cardElevation = 4f
    }

    fun toggleSelection(position: Int, team: Team) {
        // Example: tapping a selected team at position 4 clears its flag and removes it from
        // selectedTeams by equals; a second tap sets the flag again and appends the team.
        val isSelect = data.get(position).isSelected
        if (isSelect) {
            data.get(position).isSelected = false
            selectedTeams.remove(team)
        } else {
            data.get(position).isSelected = true
            selectedTeams.add(team)
        }
        notifyDataSetChanged()
    }
}
