/*
 * Fills each row of a notification list with a challenge item, built on BaseQuickAdapter, which
 * calls convert once for every row it binds. Each row shows the statement with the team name
 * highlighted, a relative time, and a logo or a default player image. Taps on the image, the
 * message and both buttons are registered with the adapter so its child-click listener gets them,
 * and the image also opens a full-size view directly. The item's status decides which of the two
 * buttons is shown and what label it gets.
 */
package com.norvirex.norvirex.team

import android.content.Context
import android.support.v4.content.ContextCompat
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.norvirex.android.util.AppUtils
import com.norvirex.norvirex.model.ChallengesKt
import com.norvirex.norvirex.model.SpannableTextKt
import com.norvirex.jcc.R

class NotificationAdapter(private val context: Context, private val notifications: MutableList<ChallengesKt>)// this is data fro recycler view
    : BaseQuickAdapter<ChallengesKt, BaseViewHolder>(R.layout.raw_notification, notifications) {

    override fun convert(holder: BaseViewHolder, item: ChallengesKt) {
        var spannableTextKt: ArrayList<SpannableTextKt> = ArrayList<SpannableTextKt>()

        // When the team name is non-empty, it is the only span passed to getSpannableText, in the
        // win_team color with a factor of 1f. An empty name leaves the statement plain.
        if(!AppUtils.isEmptyString(item.teamName!!)){
            spannableTextKt.add(SpannableTextKt(item.teamName!!, ContextCompat.getColor(mContext, R.color.win_team), 1f))
        }

        holder.setText(R.id.tvMag, AppUtils.getSpannableText(mContext, item.statement!!, spannableTextKt))
        holder.setText(R.id.tvAgo, item.ago)
        holder.setGone(R.id.layoutButton, true)

        val imgPlayer = holder.getView(R.id.imgPlayer) as ImageView

        if (AppUtils.isEmptyString(item.logo))
            AppUtils.loadImage(mContext, "", imgPlayer, true, true, R.drawable.default_player,
            false, null,"","")
        else
            AppUtils.loadImage(mContext, item.logo, imgPlayer, true, true, -1,
            false, null,"","")

        holder.addOnClickListener(R.id.imgPlayer)
        holder.addOnClickListener(R.id.tvMag)
        holder.addOnClickListener(R.id.btnAccept)
        holder.addOnClickListener(R.id.btnIgnore)

        imgPlayer.setOnClickListener {

            AppUtils.showFullImage(context, item.logo)
        }

        // setGone(id, true) makes a view visible. CALL shows only the accept button, labelled
        // "call captain". ACCEPT shows only the accept button, labelled "view challenge". SEND
        // shows only the ignore button, labelled "cancel challenge". The comparison ignores case,
        // and any other status leaves both buttons as they were.
        if (item.status.equals("CALL",true)){
            holder.setGone(R.id.btnAccept,true)
            holder.setGone(R.id.btnIgnore,false)

            holder.setText(R.id.btnAccept,mContext.getString(R.string.btn_call_captain))

        }else if (item.status.equals("ACCEPT",true)){
            holder.setText(R.id.btnAccept,mContext.getString(R.string.btn_view_challenge))
            holder.setGone(R.id.btnAccept,true)
            holder.setGone(R.id.btnIgnore,false)

        }else if (item.status.equals("SEND",true)){
            holder.setText(R.id.btnIgnore,mContext.getString(R.string.btn_cancel_challenge))
            holder.setGone(R.id.btnAccept,false)
            holder.setGone(R.id.btnIgnore,true)

        }

    }
}
