package com.norvirex.norvirex.tournament;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvirex.android.util.AppUtils;
import com.norvirex.jcc.R;
import com.norvirex.norvirex.model.LeaderBoardModel;

import java.util.List;

/**
 * Rows of a batting, bowling or fielding leaderboard: rank, player photo and name, the HTML detail
 * line the list fragment built, and the player's team unless the board belongs to one team
 * (teamBoard). The row at the selected position is highlighted (hero selection).
 */
public class LeaderBoardAdapter extends BaseQuickAdapter<LeaderBoardModel, BaseViewHolder> {

    private Context context;
    private boolean teamBoard;
    private int selectedPosition = -1;

    public LeaderBoardAdapter(Context context, int layoutResId, List<LeaderBoardModel> data, boolean teamBoard) {
        super(layoutResId, data);
        this.context = context;
        this.teamBoard = teamBoard;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, LeaderBoardModel item) {
        helper.setText(R.id.tvRank, String.valueOf(helper.getLayoutPosition() + 1));
        helper.setText(R.id.tvPlayerName, item.getName());
        helper.setText(R.id.tvDetail, item.getDetail() == null ? "" : Html.fromHtml(item.getDetail()));
        helper.setGone(R.id.tvTeamName, !teamBoard && !AppUtils.isEmptyString(item.getTeamName()));
        helper.setText(R.id.tvTeamName, item.getTeamName());
        helper.setGone(R.id.ivProTag, item.getIsPlayerPro() == 1);
        helper.setBackgroundColor(R.id.layoutLeaderboard, helper.getLayoutPosition() == selectedPosition ? Color.parseColor("#E7E8EA") : Color.WHITE);
        ImageView imgPlayer = helper.getView(R.id.imgPlayer);
        if (AppUtils.isEmptyString(item.getProfilePhoto())) {
            imgPlayer.setImageResource(R.drawable.ic_placeholder_player);
        } else {
            AppUtils.loadImage(context, item.getProfilePhoto(), imgPlayer, true, true, -1, false, null, "s", "user_profile/");
        }
    }
}
