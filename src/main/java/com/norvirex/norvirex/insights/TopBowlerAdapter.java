/*
 * Binds one row per TopBowler: name, photo, and a bowling line of overs, maidens, runs, wickets
 * and economy. It also shows the wagon wheel and types-of-wickets views and registers them, with
 * the photo and the name, for child clicks, which the base adapter passes to its child-click
 * listener. The constructor's list is shared with the base adapter and drives getItemCount.
 */
package com.norvirex.norvirex.insights;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvirex.android.util.AppUtils;
import com.norvirex.android.view.TextView;
import com.norvirex.norvirex.model.TopBowler;
import com.norvirex.jcc.R;

import java.util.List;

public class TopBowlerAdapter extends BaseQuickAdapter<TopBowler, BaseViewHolder> {

    private List<TopBowler> bowlers;

    public TopBowlerAdapter(Context context, int layoutId, List<TopBowler> items) {
        super(layoutId, items);
        bowlers = items;
    }

    @Override
    protected void convert(BaseViewHolder holder, TopBowler bowler) {
        holder.setText(R.id.tvPlayerName, bowler.getPlayerName());

        ImageView imageView = (ImageView) holder.getView(R.id.ivPlayer);
        // A null photo path sets the default image, so a recycled row never shows another bowler's
        // photo.
        if (bowler.getProfilePhoto() == null) {
            holder.setImageResource(R.id.ivPlayer, R.drawable.default_player);
        } else {
            // The same loader as the other player adapters, but with "m" in place of "s" as the
            // size argument.
            AppUtils.loadImage(mContext, bowler.getProfilePhoto(), imageView, true, true, -1, false, null, "m", "user_profile/");
        }

        // Name and photo both raise child clicks, so a listener can open the player from either
        // view.
        holder.addOnClickListener(R.id.ivPlayer);
        holder.addOnClickListener(R.id.tvPlayerName);

        holder.addOnClickListener(R.id.ivTopPlayerWagonWheel);
        holder.addOnClickListener(R.id.tvTopPlayerWagonWheel);
        holder.addOnClickListener(R.id.ivTopPlayerTypesOfWickets);
        holder.addOnClickListener(R.id.tvTopPlayerTypesOfWickets);

        // setGone with true shows these views, so the wagon wheel and wickets links appear on
        // every row.
        holder.setGone(R.id.ivTopPlayerTypesOfWickets, true);
        holder.setGone(R.id.tvTopPlayerTypesOfWickets, true);
        holder.setGone(R.id.ivTopPlayerWagonWheel, true);
        holder.setGone(R.id.tvTopPlayerWagonWheel, true);

        TextView tvPlayerData = (TextView) holder.getView(R.id.tvPlayerData);

        // Each segment passes the "|" separator and the gray_text color to the helper; setText
        // starts a fresh line that the next calls append to.
        Spannable spOvers = AppUtils.getSpannableText(mContext, "Ov: " + bowler.getOvers() + " | ", "|", ContextCompat.getColor(mContext, R.color.gray_text), 1f);
        tvPlayerData.setText(spOvers);

        Spannable spMaidens = AppUtils.getSpannableText(mContext, "M: " + bowler.getMaidens() + " | ", "|", ContextCompat.getColor(mContext, R.color.gray_text), 1f);
        tvPlayerData.append(spMaidens);

        Spannable spRuns = AppUtils.getSpannableText(mContext, "R: " + bowler.getRuns() + " | ", "|", ContextCompat.getColor(mContext, R.color.gray_text), 1f);
        tvPlayerData.append(spRuns);

        Spannable spWickets = AppUtils.getSpannableText(mContext, "W: " + bowler.getTotalWickets() + " | ", "|", ContextCompat.getColor(mContext, R.color.gray_text), 1f);
        tvPlayerData.append(spWickets);

        // The last segment is plain text without a separator, e.g. the full line "Ov: 4 | M: 0 |
        // R: 28 | W: 2 | E: 7.0".
        tvPlayerData.append("E: " + bowler.getEconomy());


    }

    @Override
    public int getItemCount() {
        // Counts only the rows of the list given to the constructor.
        return bowlers.size();
    }
}
