/*
 * Binds each NewsfeedCommonType to a card in one of two modes fixed at construction, hiding the
 * like, share and divider views in both. Quiz mode shows title, trimmed description and a
 * screen-sized image; poll mode shows a label and HTML-rendered description on a poll background.
 * Each mode registers its start button as a child click for the adapter's listener.
 */
package com.norvirex.norvirex.quiz

import android.support.v4.content.ContextCompat
import android.text.Html
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.norvirex.android.util.AppUtils
import com.norvirex.norvirex.model.NewsfeedCommonType
import com.norvirex.jcc.R

class QuizPollAdapter(layoutResId: Int, data: List<NewsfeedCommonType>, private val isQuiz: Boolean) :
    BaseQuickAdapter<NewsfeedCommonType, BaseViewHolder>(layoutResId,data){
    /**
     * Holder and item are asserted non-null; a null throws here.
     */
    override fun convert(holder: BaseViewHolder?, quiz: NewsfeedCommonType?) {
        holder!!.setVisible(R.id.lnrLikeShare,false)
        holder.setVisible(R.id.layLikes,false)
        holder.setVisible(R.id.ivDividerShare,false)
        if(isQuiz){
            holder.setVisible(R.id.tvTitleQuiz,false)
            holder.setText(R.id.tvTitle, quiz!!.title)
            holder.setText(R.id.tvDesc, quiz.description.trim())
            if (AppUtils.isEmptyString(quiz.photo)) {
                holder.setImageResource(R.id.ivImage, R.drawable.ic_placeholder_player)
            } else {
                AppUtils.loadImage(
                    mContext, quiz.photo, holder.getView(R.id.ivImage), true, true, -1,
                    false, null, "l", "survey_media/"
                )
            }
            holder.addOnClickListener(R.id.btnStartQuiz)

            // Multiplying before dividing avoids integer truncation: a 1080-pixel-wide screen
            // gives 1080 * 60 / 100 = 648 pixels of height.
            val newsFeedImageHeight = mContext.resources.displayMetrics.widthPixels * 60 / 100
            val displayMetrics = mContext.resources.displayMetrics
            val width = displayMetrics.widthPixels
            holder.getView<ImageView>(R.id.ivImage).layoutParams.height = newsFeedImageHeight
            holder.getView<ImageView>(R.id.ivImage).layoutParams.width = width
        }else{
            holder.setVisible(R.id.tvTitlePoll,false)
            holder.setText(R.id.tvLabel,mContext.getString(R.string.poll))
            holder.setText(R.id.tvTitle,quiz!!.title)
            holder.setText(R.id.tvDetail,Html.fromHtml(quiz.description.trim()))
            holder.setTextColor(R.id.tvDetail,ContextCompat.getColor(mContext,R.color.black_text))

            holder.setBackgroundRes(R.id.layCenterCard,R.color.poll_bg)
            holder.addOnClickListener(R.id.btnStartPoll)
        }
        holder.setVisible(R.id.ivDivider,false)
        // quiz is non-null here because both branches asserted it.
        holder.setText(R.id.tvDateTime,quiz.publishedDate)

    }

}
