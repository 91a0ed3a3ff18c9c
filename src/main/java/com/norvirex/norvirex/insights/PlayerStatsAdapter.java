/*
 * Binds one player card per TopBatsman, showing either a batting summary (average, strike rate,
 * 4s, 6s and a scoring region) or a bowling summary (economy, average, strike rate), chosen once
 * by isBatting. Besides text and the photo, each row shows and registers child views for clicks
 * (photo, wagon wheel, and in bowling mode types of wickets), which the base adapter passes on to
 * its child-click listener. The constructor's list is shared with the base adapter and drives
 * getItemCount.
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

public class PlayerStatsAdapter extends BaseQuickAdapter<TopBatsman, BaseViewHolder> {

    private List<TopBatsman> batsmen;
    private Context context;
    /**
     * isBatting picks the summary for every row; showExtra is only stored here.
     */
    private boolean isBatting,showExtra;

    public PlayerStatsAdapter(Context context, int layoutId, List<TopBatsman> items, boolean isBatting,boolean showExtra) {
        super(layoutId, items);
        this.batsmen = items;
        this.context = context;
        this.isBatting = isBatting;
        this.showExtra=showExtra;
    }

    @Override
    protected void convert(BaseViewHolder holder, TopBatsman batsman) {

        CardView cardView = (CardView) holder.getView(R.id.card_view);
        // Uses the constructor's context for the card color and the base adapter's mContext
        // elsewhere; the flat dark card is reapplied on every bind for recycled views.
        cardView.setCardBackgroundColor(ContextCompat.getColor(context, R.color.dark_bold_text));
        cardView.setRadius(0);

        holder.setGone(R.id.viewDivider, true);
        holder.setText(R.id.tvPlayerName, batsman.getPlayerName());

        //show pro badge with player name
        TextView txtPlayerName = (TextView) holder.getView(R.id.tvPlayerName);
        int isPro;
        isPro = batsman.getIsPlayerPro();
        // Only the value 1 shows the pro badge after the name; 0 clears one left from a recycled
        // row.
        txtPlayerName.setCompoundDrawablesWithIntrinsicBounds(0, 0, isPro == 1 ? R.drawable.pro_badge_green_without_shadow : 0, 0);

        ImageView imageView = (ImageView) holder.getView(R.id.ivPlayer);
        // A null photo path sets the default image, so an old photo never stays on a reused row.
        if (batsman.getProfilePhoto() == null) {
            holder.setImageResource(R.id.ivPlayer, R.drawable.default_player);
        } else {
            AppUtils.loadImage(mContext, batsman.getProfilePhoto(), imageView, true, true, -1, false, null, "s", "user_profile/");
        }

        // Clicks on the photo reach the adapter's child-click listener, where the caller can use
        // the row position.
        holder.addOnClickListener(R.id.ivPlayer);

        TextView tvPlayerData = (TextView) holder.getView(R.id.tvPlayerData);
        if (isBatting) {

            // Batting line, e.g. "Avg: 32.5 | SR: 128.4 | 4s: 12 | 6s: 3"; the last segment is
            // plain text without a separator.
            Spannable spAvg = AppUtils.getSpannableText(mContext, "Avg: " + batsman.getAverage() + " | ", "|", ContextCompat.getColor(mContext, R.color.gray_text), 1f);
            tvPlayerData.setText(spAvg);

            Spannable spSR = AppUtils.getSpannableText(mContext, "SR: " + batsman.getSR() + " | ", "|", ContextCompat.getColor(mContext, R.color.gray_text), 1f);
            tvPlayerData.append(spSR);

            Spannable sp4s = AppUtils.getSpannableText(mContext, "4s: " + batsman.get4s() + " | ", "|", ContextCompat.getColor(mContext, R.color.gray_text), 1f);
            tvPlayerData.append(sp4s);

            tvPlayerData.append("6s: " + batsman.get6s());


            // setGone with false hides the view, so the scoring region line is shown only when the
            // value is not empty, and then through the scoring_region format string.
            if (AppUtils.isEmpty(batsman.getScoringRegion())) {
                holder.setGone(R.id.tvScoringRegion, false);

            } else {
                holder.setGone(R.id.tvScoringRegion, true);
                holder.setText(R.id.tvScoringRegion, mContext.getString(R.string.scoring_region, batsman.getScoringRegion()));
            }

            // Wagon wheel views are shown and made clickable for both batting and bowling rows.
            holder.setGone(R.id.tvTopPlayerWagonWheel, true);
            holder.setGone(R.id.ivTopPlayerWagonWheel, true);

            holder.addOnClickListener(R.id.ivTopPlayerWagonWheel);
            holder.addOnClickListener(R.id.tvTopPlayerWagonWheel);

        } else {

            // Bowling line in this order, e.g. "Eco: 6.8 | Avg: 24.0 | SR: 21.2".
            Spannable spAvg = AppUtils.getSpannableText(mContext, "Eco: " + batsman.getEconomyRate() + " | ", "|", ContextCompat.getColor(mContext, R.color.gray_text), 1f);
            tvPlayerData.setText(spAvg);

            Spannable spEco = AppUtils.getSpannableText(mContext, "Avg: " + batsman.getAverage() + " | ", "|", ContextCompat.getColor(mContext, R.color.gray_text), 1f);
            tvPlayerData.append(spEco);

            tvPlayerData.append("SR: " + batsman.getSR());

            holder.setGone(R.id.tvTopPlayerWagonWheel, true);
            holder.setGone(R.id.ivTopPlayerWagonWheel, true);
            // Bowling rows also show and register the types-of-wickets views.
            holder.setGone(R.id.ivTopPlayerTypesOfWickets, true);
            holder.setGone(R.id.tvTopPlayerTypesOfWickets, true);

            holder.addOnClickListener(R.id.ivTopPlayerWagonWheel);
            holder.addOnClickListener(R.id.tvTopPlayerWagonWheel);
            holder.addOnClickListener(R.id.ivTopPlayerTypesOfWickets);
            holder.addOnClickListener(R.id.tvTopPlayerTypesOfWickets);

        }
    }

    @Override
    public int getItemCount() {
        // Counts only the rows of the list given to the constructor.
        return batsmen.size();
    }
}
