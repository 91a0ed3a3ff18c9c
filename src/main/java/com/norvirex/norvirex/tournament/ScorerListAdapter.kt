/*
 * Binds scorer cards that show a name, an optional pro tag, a profile photo or a fallback image,
 * and a delete button. The delete button is hidden on the row whose userId matches currentUserId.
 * When selectable is true, each item's isSelected flag decides whether the card is drawn
 * highlighted. Both card styles cast the row's root view to CardView, so the row layout's root
 * must be a CardView.
 */
package com.norvirex.norvirex.tournament

import android.app.Activity
import android.support.v4.content.ContextCompat
import android.support.v7.widget.CardView
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.norvirex.android.util.AppUtils
import com.norvirex.android.view.SquaredImageView
import com.norvirex.norvirex.model.ScorerModelKt
import com.norvirex.jcc.R

class ScorerListAdapter (layoutResId: Int, data: MutableList<ScorerModelKt>,
                         mContext: Activity, private val selectable: Boolean)
    : BaseQuickAdapter<ScorerModelKt, BaseViewHolder>(layoutResId, data) {
    private val selectedScorers = ArrayList<ScorerModelKt>()
    /**
     * Compared with each row's userId; while it stays empty, rows with an empty userId also hide
     * the delete button.
     */
    var currentUserId = ""

    override fun convert(holder: BaseViewHolder?, team: ScorerModelKt?) {

        holder!!.setText(R.id.tvTeamName, team!!.name)
        // setGone shows the view when its second argument is true, so the pro tag appears only
        // when isPlayerPro equals 1.
        holder.setGone(R.id.ivProTag, team.isPlayerPro==1)

        if (!team.profilePhoto.isBlank()) {
            AppUtils.loadImageFromUrl(mContext, team.profilePhoto, holder.getView<SquaredImageView>(R.id.imgTeamLogo) as SquaredImageView, true, true,
                        -1, false, null, "m", "user_profile/")

        } else
            holder.setImageResource(R.id.imgTeamLogo, R.drawable.about)

        holder.addOnClickListener(R.id.btnDelete)
        // The click is registered on every row, but the button is hidden on the current user's own
        // row.
        if (currentUserId == team.userId)
            holder.setGone(R.id.btnDelete, false)
        else
            holder.setGone(R.id.btnDelete, true)

        // When not selectable, colour, overlays and elevation are left as the layout or a recycled
        // row last set them.
        if (selectable) {
            if (data[holder.adapterPosition].isSelected) {
                selectCard(holder)
            } else {
                deselectCard(holder)
            }
        }
    }

    private fun selectCard(holder: BaseViewHolder) {
        (holder.itemView as CardView).apply {
            setCardBackgroundColor(ContextCompat.getColor(this@ScorerListAdapter.mContext, R.color.green_background_color))
            holder.getView<View>(R.id.imgSelected).visibility = View.VISIBLE
            holder.getView<View>(R.id.cvSelectedBackground).visibility = View.VISIBLE
            cardElevation = 10f
        }
    }

    private fun deselectCard(holder: BaseViewHolder) {
        (holder.itemView as CardView).apply {
            setCardBackgroundColor(ContextCompat.getColor(this@ScorerListAdapter.mContext, R.color.raw_background))
            holder.getView<View>(R.id.imgSelected).visibility = View.GONE
            holder.getView<View>(R.id.cvSelectedBackground).visibility = View.GONE
            cardElevation = 4f
        }
    }

}
