/*
 * Binds each TopBatsman into a flat dark card row in one of two modes fixed at construction.
 * Strike-rate mode shows the strike rate, an optional scoring-region caption and the wagon-wheel
 * controls. The other mode shows a wickets figure with a per-match caption, plus both the
 * wagon-wheel and wicket-type controls. Each mode sets the visibility of every view it uses on
 * each bind, so a recycled row does not keep the caption state of the row it last showed. Photo
 * and chart views are registered as child clicks for the hosting screen to handle.
 */
package com.norvirex.norvirex.insights;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvirex.android.util.AppUtils;
import com.norvirex.android.view.TextView;
import com.norvirex.norvirex.model.TopBatsman;
import com.norvirex.jcc.R;

import java.util.List;

public class BatsmanStatsAdapter extends BaseQuickAdapter<TopBatsman, BaseViewHolder> {
    private List<TopBatsman> batsmen;
    private Context context;
    /**
     * Chosen once in the constructor; it picks the branch taken in convert for every row.
     */
    private boolean showStrikeRate;

    public BatsmanStatsAdapter(Context c, int layoutResId, List<TopBatsman> data,boolean showStrikeRate) {
        super(layoutResId, data);
        this.batsmen = data;
        context = c;
        this.showStrikeRate=showStrikeRate;
    }

    @Override
    protected void convert(BaseViewHolder helper, TopBatsman item) {
        CardView cardView = helper.getView(R.id.card_view);
        // Background and zero corner radius are applied on every bind, so each card looks the same
        // regardless of the layout's defaults.
        cardView.setCardBackgroundColor(ContextCompat.getColor(context,R.color.dark_bold_text));
        cardView.setRadius(0);

        helper.setGone(R.id.viewDivider, true);

        helper.setText(R.id.tvPlayerName, item.getPlayerName());
        TextView playerNameTextView = helper.getView(R.id.tvPlayerName);
        // The pro badge goes in the end (right) compound-drawable slot only when getIsPlayerPro()
        // returns exactly 1. Any other value passes 0, which removes a badge left over from a
        // recycled row.
        playerNameTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, item.getIsPlayerPro()==1? R.drawable.pro_badge_green_without_shadow:0, 0);

        ImageView ivPlayer = helper.getView(R.id.ivPlayer);

        // Without a photo path the bundled default image is set; otherwise AppUtils.loadImage
        // fetches it with the "s" size code from the "user_profile/" folder.
        if (item.getProfilePhoto() == null) {
            helper.setImageResource(R.id.ivPlayer, R.drawable.default_player);
        } else {
            AppUtils.loadImage(mContext, item.getProfilePhoto(), ivPlayer, true, true, -1, false, null, "s",
                    "user_profile/");
        }

        TextView tvScore = helper.getView(R.id.tvScore);
        helper.addOnClickListener(R.id.ivPlayer);

        if (showStrikeRate) {
            tvScore.setText("SR: " + item.getSR());

            // The caption is hidden when AppUtils.isEmptyString reports the region empty;
            // otherwise it is shown and filled through the scoring_region format string.
            if(AppUtils.isEmptyString(item.getScoringRegion())) {
                helper.setGone(R.id.tvScoringRegion,false);
            } else {
                helper.setGone(R.id.tvScoringRegion,true);
                helper.setText(R.id.tvScoringRegion,mContext.getString(R.string.scoring_region,item.getScoringRegion()));
            }

            helper.setGone(R.id.tvTopPlayerWagonWheel, true);
            helper.setGone(R.id.ivTopPlayerWagonWheel, true);

            helper.addOnClickListener(R.id.ivTopPlayerWagonWheel);
            helper.addOnClickListener(R.id.tvTopPlayerWagonWheel);
            helper.addOnClickListener(R.id.ivPlayer);
        } else {
            // The label "Avg. WK: " is followed by the item's getWickets() value, and the caption
            // below always reads the per_match string in this mode.
            tvScore.setText("Avg. WK: " + item.getWickets());
            helper.setText(R.id.tvScoringRegion,mContext.getString(R.string.per_match));
            helper.setGone(R.id.tvScoringRegion,true);

            helper.setGone(R.id.tvTopPlayerWagonWheel, true);
            helper.setGone(R.id.ivTopPlayerWagonWheel, true);

            helper.setGone(R.id.ivTopPlayerTypesOfWickets, true);
            helper.setGone(R.id.tvTopPlayerTypesOfWickets, true);

            helper.addOnClickListener(R.id.ivTopPlayerWagonWheel);
            helper.addOnClickListener(R.id.tvTopPlayerWagonWheel);

            helper.addOnClickListener(R.id.ivTopPlayerTypesOfWickets);
            helper.addOnClickListener(R.id.tvTopPlayerTypesOfWickets);
        }
    }

    /**
     * Counts only the entries of the list reference kept from the constructor, so the count
     * follows changes made to that same list object.
     */
    @Override
    public int getItemCount() {
        return batsmen.size();
    }
}
