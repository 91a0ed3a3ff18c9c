/*
 * Shows one badge card per Gamification item, comparing two players: a badge icon, its name, and a
 * count or tick for player A and player B. The two player strips are colored from graphConfig,
 * which callers must set before rows are bound and whose color list needs at least two entries.
 * When the item covers all matches, each count turns into a check or cross icon; otherwise the raw
 * counts are shown as text. A fixed card width, worked out once from the screen width, is used
 * when fullWidth is set.
 */
package com.norvirex.norvirex.insights;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.CardView;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvirex.android.util.AppUtils;
import com.norvirex.android.view.TextView;
import com.norvirex.norvirex.model.Gamification;
import com.norvirex.norvirex.model.GraphConfig;
import com.norvirex.norvirex.model.Player;
import com.norvirex.jcc.R;

import java.util.ArrayList;

public class GamificationAdapter extends BaseQuickAdapter<Gamification, BaseViewHolder> {


    /**
     * Read on every bind; entries 0 and 1 are parsed as colors for player A and player B, and a
     * null config or a shorter list throws.
     */
    public GraphConfig graphConfig;
    public boolean fullWidth = false;
    public ArrayList<Player> players = new ArrayList<>();
    /**
     * 35 percent of the screen width in pixels, with integer division, e.g. 1080 px gives 35 *
     * 1080 / 100 = 378.
     */
    int itemWidth;


    public GamificationAdapter(int layoutResId, ArrayList<Gamification> data, Activity context, boolean fullWidth) {
        super(layoutResId, data);
        this.fullWidth = fullWidth;
        itemWidth = 35 * (context.getResources().getDisplayMetrics().widthPixels) / 100;
    }


    @Override
    protected void convert(BaseViewHolder holder, Gamification item) {

        // setGone with true shows the view, so the pro tag is visible only when the flag equals 1.
        holder.setGone(R.id.ivProTag, item.getIsPlayerPro() == 1);


        holder.setText(R.id.tvBadgeName, item.getName());


        // A null icon falls back to a placeholder so a recycled row never keeps an old badge.
        if (item.getIcon() == null) {
            holder.setImageResource(R.id.ivBadge, R.drawable.ic_placeholder_player);
        } else {
            ImageView imageViewBadge = (ImageView) holder.getView(R.id.ivBadge);
            AppUtils.loadImage(mContext, item.getIcon(), imageViewBadge, true, true, -1, false, null, "m", "gamification_icon/");
        }
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
        holder.setBackgroundColor(R.id.lnrPlayerA, Color.parseColor(graphConfig.getColor().get(0)));
        holder.setBackgroundColor(R.id.lnrPlayerB, Color.parseColor(graphConfig.getColor().get(1)));


        if (fullWidth) {
            CardView cv = (CardView) holder.getView(R.id.card_view);
            // Changes the width on the card's existing layout params object in place.
            ViewGroup.LayoutParams color = cv.getLayoutParams();
            color.width = itemWidth;
        }

        TextView tvPlayerABadge = (TextView) holder.getView(R.id.tvPlayerABadge);
        TextView tvPlayerBBadge = (TextView) holder.getView(R.id.tvPlayerBBadge);

        // The null check comes first because unboxing a null Integer in the comparison would
        // throw.
        if (item.getIsAllMatches() != null && item.getIsAllMatches() == 1) {
            // Text is cleared so only the icon shows; Integer.parseInt throws if a count is not a
            // whole number, and a count above 0 picks the check icon, 0 or less the cross.
            tvPlayerABadge.setText("");
            tvPlayerBBadge.setText("");

            tvPlayerABadge.setCompoundDrawablesWithIntrinsicBounds(null, null, Integer.parseInt(item.getPlayerACount()) > 0 ? mContext.getResources().getDrawable(R.drawable.badges_check) : mContext.getResources().getDrawable(R.drawable.badges_not), null);
            tvPlayerBBadge.setCompoundDrawablesWithIntrinsicBounds(null, null, Integer.parseInt(item.getPlayerBCount()) > 0 ? mContext.getResources().getDrawable(R.drawable.badges_check) : mContext.getResources().getDrawable(R.drawable.badges_not), null);
        } else {
            // Icons from an earlier all-matches binding must be removed before the counts are
            // shown as text.
            tvPlayerABadge.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            tvPlayerBBadge.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);

            holder.setText(R.id.tvPlayerABadge, item.getPlayerACount());
            holder.setText(R.id.tvPlayerBBadge, item.getPlayerBCount());
        }


    }

}
