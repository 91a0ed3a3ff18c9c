/*
 * Binds a sectioned list of suggested bowlers into a RecyclerView. Header rows show their text,
 * and player rows get a flat card and a photo or placeholder. Known players also get a stats line
 * and click targets. Bowling-only fields are read after casting section.t to
 * SuggestedBowlingOrderData.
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
import com.norvirex.norvirex.model.SuggestedBowlingOrderData
import com.norvirex.norvirex.model.SuggestedBowlingSection
import com.norvirex.jcc.R

class SuggestedBowlingAdapter(batsmans: List<SuggestedBowlingSection>, mContext: Context,
                              layoutResId: Int, sectionHeadResId: Int)
    : BaseSectionQuickAdapter<SuggestedBowlingSection, BaseViewHolder>(layoutResId, sectionHeadResId, batsmans) {

    private var sections: List<SuggestedBowlingSection>
    private var context: Context

    init {
        this.sections = batsmans
        this.context = mContext
    }

    override fun convertHead(helper: BaseViewHolder?, item: SuggestedBowlingSection?) {
        helper!!.setText(R.id.tvHeader, item!!.header)
        Logger.d(item.header)
    }

    override fun convert(helper: BaseViewHolder?, section: SuggestedBowlingSection?) {


        // Card style is reset on each bind, since view holders are reused across rows.
        val card: CardView = helper!!.getView(R.id.card_view)
        card.setCardBackgroundColor(ContextCompat.getColor(context, R.color.dark_bold_text))
        card.setRadius(0f)
        helper.setGone(R.id.viewDivider, true)

        helper.setText(R.id.tvPlayerName, section!!.t.playerName)
        val ivPlayerPic = helper.getView<ImageView>(R.id.ivPlayer)
        // playerId must be non-null or !! throws; ids of zero or below get the unknown-player
        // image and hidden stats.
        if (section.t.playerId!! > 0) {
            if (section.t.profilePhoto == null) {
                helper.setImageResource(R.id.ivPlayer, R.drawable.default_player)
            } else {
                // "s" requests the small size from the "user_profile/" folder
                AppUtils.loadImageFromUrl(mContext, section.t.profilePhoto, ivPlayerPic, true, true, -1, false, null, "s", "user_profile/")
            }

            // section.t must be a SuggestedBowlingOrderData with a non-null wk list, or the cast
            // or the !! throws; the wickets views show only when wk holds at least one entry.
            helper.setGone(R.id.ivTopPlayerTypesOfWickets, (section.t as SuggestedBowlingOrderData).wk!!.size > 0)
            helper.setGone(R.id.tvTopPlayerTypesOfWickets, (section.t as SuggestedBowlingOrderData).wk!!.size > 0)
            helper.setGone(R.id.tvPlayerData, true)
            // The four ids are delivered to the adapter's child-click listener.
            helper.addOnClickListener(R.id.ivPlayer)
            helper.addOnClickListener(R.id.tvPlayerName)
            helper.addOnClickListener(R.id.ivTopPlayerTypesOfWickets)
            helper.addOnClickListener(R.id.tvTopPlayerTypesOfWickets)


            val data: TextView = helper.getView(R.id.tvPlayerData)
            // The line is built from avg, sr and eco: 22.1, 18.0 and 7.3 give "Avg: 22.1 | SR:
            // 18.0 | Eco: 7.3", with the "|" and the gray colour going to getSpannableText.
            // mContext is the inherited adapter field.
            data.setText(AppUtils.getSpannableText(mContext, "Avg: " + section.t.avg + " | ", "|",
                    ContextCompat.getColor(mContext, R.color.gray_text), 1.0f))
            data.append(AppUtils.getSpannableText(mContext, "SR: " + section.t.sr + " | ", "|",
                    ContextCompat.getColor(mContext, R.color.gray_text), 1.0f))

            data.append("Eco: " + section.t.eco)

        } else {
            helper.setGone(R.id.ivTopPlayerTypesOfWickets, false)
            helper.setGone(R.id.tvTopPlayerTypesOfWickets, false)
            helper.setGone(R.id.tvPlayerData, false)
            helper.setImageResource(R.id.ivPlayer, R.drawable.user_unknown)
        }
    }

}
