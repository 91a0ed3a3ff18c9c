/*
 * Binds a sectioned list of suggested batsmen through BaseSectionQuickAdapter: header rows go to
 * convertHead, which sets the header text, and player rows go to convert. convert styles the card,
 * then branches on playerId to choose the photo, the stats line and the click targets. Last, the
 * status string picks one of three overlays.
 */
package com.norvirex.norvirex.insights

import android.content.Context
import android.support.v4.content.ContextCompat
import android.support.v7.widget.CardView
import android.widget.ImageView
import com.orhanobut.logger.Logger
import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.norvirex.android.util.AppUtils
import com.norvirex.android.view.TextView
import com.norvirex.norvirex.model.SuggestedBattingSection
import com.norvirex.jcc.R

class SuggestedBattingAdapter(batsmans: List<SuggestedBattingSection>, mContext: Context,
                              layoutResId: Int, sectionHeadResId: Int)
    : BaseSectionQuickAdapter<SuggestedBattingSection, BaseViewHolder>(layoutResId, sectionHeadResId, batsmans) {

    private var sections: List<SuggestedBattingSection>
    private var context: Context

    init {
        this.sections = batsmans
        this.context = mContext
    }

    override fun convertHead(helper: BaseViewHolder?, item: SuggestedBattingSection?) {
        helper!!.setText(R.id.tvHeader, item!!.header)
        Logger.d(item.header)
    }

    override fun convert(helper: BaseViewHolder?, section: SuggestedBattingSection?) {


        // Every player row gets a flat dark card with the divider shown; setGone with true makes a
        // view visible, and false makes it GONE.
        val card: CardView = helper!!.getView(R.id.card_view)
        card.setCardBackgroundColor(ContextCompat.getColor(context, R.color.dark_bold_text))
        card.setRadius(0f)
        helper.setGone(R.id.viewDivider, true)

        helper.setText(R.id.tvPlayerName, section!!.t.playerName)
        val ivPlayerPic = helper.getView<ImageView>(R.id.ivPlayer)
        // A null playerId throws here; zero or below marks an unknown player, which gets the
        // placeholder image and hidden stats.
        if (section.t.playerId!! > 0) {
            if (section.t.profilePhoto == null) {
                helper.setImageResource(R.id.ivPlayer, R.drawable.default_player)
            } else {
                // "s" requests the small size from the "user_profile/" folder
                AppUtils.loadImageFromUrl(mContext, section.t.profilePhoto, ivPlayerPic, true, true, -1, false, null, "s", "user_profile/")
            }
            helper.setGone(R.id.ivTopPlayerWagonWheel, true)
            helper.setGone(R.id.tvTopPlayerWagonWheel, true)
            helper.setGone(R.id.tvPlayerData, true)
            // These clicks reach the adapter's child-click listener, which tells the image, name
            // and wagon-wheel views apart by view id.
            helper.addOnClickListener(R.id.ivPlayer)
            helper.addOnClickListener(R.id.tvPlayerName)
            helper.addOnClickListener(R.id.ivTopPlayerWagonWheel)
            helper.addOnClickListener(R.id.tvTopPlayerWagonWheel)


            val data: TextView = helper.getView(R.id.tvPlayerData)

            // mContext is the base adapter's inherited field, not the constructor parameter, which
            // only init can see. An average of 34.5 and an sr of 120.0 give "Avg: 34.5 | SR:
            // 120.0", with the "|" and the gray colour handed to getSpannableText.
            data.setText(AppUtils.getSpannableText(mContext, "Avg: " + section.t.average + " | ", "|",
                    ContextCompat.getColor(mContext, R.color.gray_text), 1.0f))
            data.append("SR: " + section.t.sr)

        } else {
            helper.setGone(R.id.ivTopPlayerWagonWheel, false)
            helper.setGone(R.id.tvTopPlayerWagonWheel, false)
            helper.setGone(R.id.tvPlayerData, false)
            helper.setImageResource(R.id.ivPlayer, R.drawable.user_unknown)
        }

        // Status matching ignores case, so "Out" also matches; an out player shows the red layer
        // and the status text, with the not-out icon hidden.
        if (section.t.status.equals("OUT", true)) {
            helper.setBackgroundRes(R.id.ivPlayerLayer, R.color.red_link)
            helper.setGone(R.id.ivPlayerLayer, true)
            helper.setGone(R.id.tvPlayerStatus, true)
            helper.setGone(R.id.ivPlayerNotOut, false)
            helper.setText(R.id.tvPlayerStatus, section.t.status)
        } else if (section.t.status.equals("SB", true) || section.t.status.equals("NSB", true)
                ||  section.t.status.equals("NOT OUT", true)) {
            // SB, NSB and NOT OUT share the green layer and the success icon, and hide the status
            // text.
            helper.setBackgroundRes(R.id.ivPlayerLayer, R.color.green_color)
            helper.setGone(R.id.ivPlayerLayer, true)
            helper.setGone(R.id.ivPlayerNotOut, true)

            helper.setImageResource(R.id.ivPlayerNotOut, R.drawable.ic_success)
            helper.setGone(R.id.tvPlayerStatus, false)

        } else {
            // Any other status hides all three views; each branch sets all three because a
            // recycled row keeps the visibility left by the row it last showed.
            helper.setGone(R.id.ivPlayerLayer, false)
            helper.setGone(R.id.tvPlayerStatus, false)
            helper.setGone(R.id.ivPlayerNotOut, false)
        }
    }
}
