/*
 * Binds one row per TopBatsman into a list, as a batting line or, when built with isBatting false,
 * as a bowling line. The base adapter calls convert for each shown row with a recycled holder.
 * convert restyles the card, sets the name and pro badge, loads the photo, then builds the stats
 * text with one setText followed by appends, so text left from an earlier binding is replaced. The
 * list given to the constructor is also handed to the base adapter and drives getItemCount.
 */
package com.norvirex.norvirex.insights;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.text.Spannable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvirex.android.util.AppUtils;
import com.norvirex.android.view.TextView;
import com.norvirex.norvirex.model.TopBatsman;
import com.norvirex.jcc.R;

import java.util.List;

public class BatsmanStatsAdapter2 extends BaseQuickAdapter<TopBatsman, BaseViewHolder> {

    /**
     * Same list reference as the one passed to super, so edits to that list are seen by both this
     * count and the base adapter.
     */
    private List<TopBatsman> batsmen;
    private Context context;
    /**
     * Chosen once per adapter: every row uses the same batting or bowling layout of the stats
     * line.
     */
    private boolean isBatting;

    public BatsmanStatsAdapter2(Context context, int layoutId, List<TopBatsman> items, boolean isBatting) {
        super(layoutId, items);
        this.batsmen = items;
        this.context = context;
        this.isBatting = isBatting;
    }

    @Override
    protected void convert(BaseViewHolder holder, TopBatsman batsman) {

        // Card styling is applied on every bind rather than in the layout, so a recycled card
        // always gets the flat dark look (radius 0).
        CardView cardView = (CardView) holder.getView(R.id.card_view);
        cardView.setCardBackgroundColor(ContextCompat.getColor(context, R.color.dark_bold_text));
        cardView.setRadius(0);

        // In this adapter library setGone(id, true) makes the view visible and false sets it GONE,
        // so the divider is shown here.
        holder.setGone(R.id.viewDivider, true);
        holder.setText(R.id.tvPlayerName, batsman.getPlayerName());

        //show pro badge with player name
        TextView txtPlayerName = (TextView) holder.getView(R.id.tvPlayerName);
        // Only the exact value 1 adds the badge at the end of the name; any other value passes 0,
        // which clears a badge left by a recycled row.
        txtPlayerName.setCompoundDrawablesWithIntrinsicBounds(0, 0, batsman.getIsPlayerPro() == 1 ? R.drawable.pro_badge_green_without_shadow : 0, 0);

        ImageView imageView = (ImageView) holder.getView(R.id.ivPlayer);
        // With no photo path a bundled default image is set, so a recycled row never keeps another
        // player's picture.
        if (batsman.getProfilePhoto() == null) {
            holder.setImageResource(R.id.ivPlayer, R.drawable.default_player);
        } else {
            AppUtils.loadImage(mContext, batsman.getProfilePhoto(), imageView, true, true, -1, false, null, "s", "user_profile/");
        }

        TextView tvPlayerData = (TextView) holder.getView(R.id.tvPlayerData);
        if (isBatting) {

            // An asterisk follows the runs when getIsOut is 0, e.g. 45 runs not out gives "R: 45*
            // | ". Each segment passes the "|" separator with the gray_text color and 1f to the
            // helper.
            Spannable spRuns = AppUtils.getSpannableText(mContext, "R: " + batsman.getTotalRuns() + (batsman.getIsOut() == 0 ? "*" : "") + " | ", "|", ContextCompat.getColor(mContext, R.color.gray_text), 1f);
            // setText starts the line fresh; every later segment is appended to it.
            tvPlayerData.setText(spRuns);

            Spannable spBallsFaced = AppUtils.getSpannableText(mContext, "B: " + batsman.getBalls() + " | ", "|", ContextCompat.getColor(mContext, R.color.gray_text), 1f);
            tvPlayerData.append(spBallsFaced);

            Spannable spDotBalls = AppUtils.getSpannableText(mContext, "0s: " + batsman.get_0s() + " | ", "|", ContextCompat.getColor(mContext, R.color.gray_text), 1f);
            tvPlayerData.append(spDotBalls);

            Spannable sp4s = AppUtils.getSpannableText(mContext, "4s: " + batsman.get4s() + " | ", "|", ContextCompat.getColor(mContext, R.color.gray_text), 1f);
            tvPlayerData.append(sp4s);

            Spannable sp6s = AppUtils.getSpannableText(mContext, "6s: " + batsman.get6s() + " | ", "|", ContextCompat.getColor(mContext, R.color.gray_text), 1f);
            tvPlayerData.append(sp6s);

            // The last segment has no trailing separator and is plain text, e.g. the full line "R:
            // 45* | B: 30 | 0s: 10 | 4s: 5 | 6s: 2 | SR: 150.0".
            tvPlayerData.append("SR: " + batsman.getSR());

        } else {

            // Bowling line, e.g. "Ov: 4 | M: 0 | R: 28 | W: 2 | 0s: 12 | 4s: 3 | 6s: 1 | Eco:
            // 7.0"; runs here carry no not-out mark.
            Spannable spOvers = AppUtils.getSpannableText(mContext, "Ov: " + batsman.getOvers() + " | ", "|", ContextCompat.getColor(mContext, R.color.gray_text), 1f);
            tvPlayerData.setText(spOvers);

            Spannable spMaidens = AppUtils.getSpannableText(mContext, "M: " + batsman.getMaidens() + " | ", "|", ContextCompat.getColor(mContext, R.color.gray_text), 1f);
            tvPlayerData.append(spMaidens);

            Spannable spRuns = AppUtils.getSpannableText(mContext, "R: " + batsman.getTotalRuns() + " | ", "|", ContextCompat.getColor(mContext, R.color.gray_text), 1f);
            tvPlayerData.append(spRuns);

            Spannable spWickets = AppUtils.getSpannableText(mContext, "W: " + batsman.getWickets() + " | ", "|", ContextCompat.getColor(mContext, R.color.gray_text), 1f);
            tvPlayerData.append(spWickets);

            Spannable spDotBalls = AppUtils.getSpannableText(mContext, "0s: " + batsman.get_0s() + " | ", "|", ContextCompat.getColor(mContext, R.color.gray_text), 1f);
            tvPlayerData.append(spDotBalls);

            Spannable sp4s = AppUtils.getSpannableText(mContext, "4s: " + batsman.get4s() + " | ", "|", ContextCompat.getColor(mContext, R.color.gray_text), 1f);
            tvPlayerData.append(sp4s);

            Spannable sp6s = AppUtils.getSpannableText(mContext, "6s: " + batsman.get6s() + " | ", "|", ContextCompat.getColor(mContext, R.color.gray_text), 1f);
            tvPlayerData.append(sp6s);

            tvPlayerData.append("Eco: " + batsman.getEconomyRate());

        }
    }

    /**
     * Counts only the rows of the constructor's list, not any extra rows the base adapter might
     * add.
     */
    @Override
    public int getItemCount() {
        return batsmen.size();
    }

}
