/*
 * Binds rating list rows of two kinds, chosen per item by isReview: a written review with stars
 * and an avatar, or a breakdown bar for one rating level. All bar rows share maxProgress, which
 * defaults to 100 and is read only while a row binds, so setMaxProgress must come before rows are
 * bound.
 */
package com.norvirex.norvirex.booking

import android.graphics.Color
import android.support.v4.content.ContextCompat
import android.support.v7.widget.AppCompatRatingBar
import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.akexorcist.roundcornerprogressbar.TextRoundCornerProgressBar
import com.norvirex.android.util.AppUtils
import com.norvirex.norvirex.model.RatingReviewModel
import com.norvirex.jcc.R

class RatingReviewAdapter(layoutResId: Int, ratingList: ArrayList<RatingReviewModel>) : BaseQuickAdapter<RatingReviewModel, BaseViewHolder>(layoutResId, ratingList) {

    private var maxProgress = 100F

    fun setMaxProgress(maxProgress: Float) {
        this.maxProgress = maxProgress
    }

    override fun convert(holder: BaseViewHolder, item: RatingReviewModel) {
        // isReview, rating and ratingCount are unwrapped with !!, so a null in any of them throws
        // while the row binds.
        if (item.isReview!!) {
            holder.setText(R.id.tvName, item.playerName)
            holder.setText(R.id.tvDate, item.createdDate)
            holder.setText(R.id.tvComment, item.comment)
            val ratingBar = holder.getView<AppCompatRatingBar>(R.id.ratingBar)
            // The star count equals the rating, so a rating of 3 draws three stars, all filled.
            ratingBar.numStars = item.rating!!
            ratingBar.rating = item.rating!!.toFloat()
            if (item.profilePhoto == null) {
                holder.setImageResource(R.id.imgPlayer, R.drawable.ic_placeholder_player)
            } else {
                AppUtils.loadImage(mContext, item.profilePhoto, holder.getView<View>(R.id.imgPlayer) as ImageView, true, true, -1, false, null, "m", "user_profile/")
            }
        } else {
            holder.setText(R.id.tvRating, item.rating.toString())
            // ratingCount is truncated for display (12.7 shows as 12), while the bar uses the
            // unconverted value.
            holder.setText(R.id.tvRatingCount, "${item.ratingCount!!.toInt()}")
            val progressRating = holder.getView<TextRoundCornerProgressBar>(R.id.progressRating)
            // Color.parseColor throws IllegalArgumentException if the item's color string is not a
            // recognized color.
            progressRating.progressColor = Color.parseColor(item.color)
            progressRating.progressBackgroundColor = ContextCompat.getColor(mContext, R.color.light_divider)
            progressRating.max = maxProgress
            progressRating.progress = item.ratingCount!!
            // Each bind replays the fill animation from zero, so recycled rows animate again when
            // scrolled back into view.
            progressRating.animateProgress(0f, progressRating.progress)
        }
    }
}
