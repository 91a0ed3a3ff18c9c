/*
 * Binds each Player to a leaderboard row showing total badge value, name, pro tag and square
 * photo.
 */
package com.norvirex.norvirex.badges;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvirex.android.util.AppUtils;
import com.norvirex.android.view.SquaredImageView;
import com.norvirex.norvirex.model.Player;
import com.norvirex.jcc.R;

import java.util.List;

public class PlayerLeaderboardAdapter extends BaseQuickAdapter<Player, BaseViewHolder> {
    private List<Player> players;
    private Context context;

    public PlayerLeaderboardAdapter(Context context, List<Player> data) {
        super(R.layout.raw_player_leaderboard, data);
        players = data;
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Player item) {

        helper.setText(R.id.tvCount, String.valueOf(item.getTotalBadgeValues()));
        helper.setText(R.id.tvName, item.getName());
        // setGone's flag means visible, so the pro tag shows only when the player's pro value is
        // 1.
        helper.setGone(R.id.ivProTag, item.getIsPlayerPro() == 1);

        SquaredImageView imageView = (SquaredImageView) helper.getView(R.id.ivPlayer);
        // With no photo, loadImage gets an empty path and empty folder arguments, plus
        // R.drawable.default_player where the photo branch passes -1.
        if (AppUtils.isEmptyString(item.getPhoto())) {
            AppUtils.loadImage(mContext, "", imageView, true, true, R.drawable.default_player, false, null, "", "");
        } else {

            AppUtils.loadImage(mContext, item.getPhoto(), imageView, true, true, -1, false, null, "m", "user_profile/");
        }
    }
}
