/*
 * Binds one Player per row of a four or six leaderboard. The count column shows getTotalFour when
 * the adapter was built with isFour, and getTotalSix otherwise. Pro players get a badge at the
 * right of the name, and an empty photo falls back to a placeholder.
 */
package com.norvirex.norvirex.tournament;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvirex.android.util.AppUtils;
import com.norvirex.android.view.TextView;
import com.norvirex.jcc.R;
import com.norvirex.norvirex.model.Player;

import java.util.List;

/**
 * Boundary tracker, four or six counter leaderboard: rank, player photo, name and team, and the
 * player's fours (isFour) or sixes. The photo is registered for child clicks (full-size photo).
 */
public class PlayerStatsAdapter extends BaseQuickAdapter<Player, BaseViewHolder> {

    private final Context context;
    private final boolean isFour;

    public PlayerStatsAdapter(Context context, int layoutResId, List<Player> players, boolean isFour) {
        super(layoutResId, players);
        this.context = context;
        this.isFour = isFour;
    }

    @Override
    protected void convert(BaseViewHolder helper, Player player) {
        // Rank is layout position plus one, so the third row shows 3; it follows the order of the
        // supplied list, not the counts.
        helper.setText(R.id.tvRank, String.valueOf(helper.getLayoutPosition() + 1));
        helper.setText(R.id.tvPlayerName, player.getName());
        helper.setText(R.id.tvTeamName, player.getTeamName());
        helper.setText(R.id.tvCount, String.valueOf(isFour ? player.getTotalFour() : player.getTotalSix()));
        TextView tvPlayerName = helper.getView(R.id.tvPlayerName);
        // Resource 0 clears the drawable, so a recycled row that showed a pro player loses the
        // badge.
        tvPlayerName.setCompoundDrawablesWithIntrinsicBounds(0, 0, player.getIsPlayerPro() == 1 ? R.drawable.pro_badge_green_without_shadow : 0, 0);
        ImageView imgPlayer = helper.getView(R.id.imgPlayer);
        if (AppUtils.isEmptyString(player.getPhoto())) {
            imgPlayer.setImageResource(R.drawable.ic_placeholder_player);
        } else {
            AppUtils.loadImage(context, player.getPhoto(), imgPlayer, true, true, -1, false, null, "s", "user_profile/");
        }
        // Taps on the photo go to the adapter's child-click listener instead of the row click.
        helper.addOnClickListener(R.id.imgPlayer);
    }
}
