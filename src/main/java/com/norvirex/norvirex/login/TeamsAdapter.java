/*
 * Binds team rows with a name, either the city or a since-date, the played, won and lost counts,
 * and a logo. Each of these views is set on every bind, so a recycled row carries nothing over
 * from the previous team.
 */
package com.norvirex.norvirex.login;

import android.content.Context;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvirex.android.util.AppUtils;
import de.hdodenhof.circleimageview.CircleImageView;
import com.norvirex.norvirex.model.TeamData;
import com.norvirex.jcc.R;

import java.util.ArrayList;

public class TeamsAdapter extends BaseQuickAdapter<TeamData, BaseViewHolder> {
    private ArrayList<TeamData> teams;
    private Context context;

    public TeamsAdapter(Context context, int layoutResId, ArrayList<TeamData> teams) {
        super(layoutResId, teams);
        this.context = context;
        this.teams = teams;
    }

    @Override
    protected void convert(BaseViewHolder helper, TeamData item) {
        helper.setText(R.id.tvTeamName, item.getTeamName());

        // With a city the since-date is left empty and without one the city is left empty, so a
        // recycled row does not keep the other field's old text.
        if(!TextUtils.isEmpty(item.getCity())){
            helper.setText(R.id.tvTeamCityName, item.getCity());
            helper.setText(R.id.tvSinceDate, "");
        }else {
            helper.setText(R.id.tvTeamCityName, "");
            // The team date is reformatted from yyyy-MM-dd'T'HH:mm:ss to dd MMM, yyyy and prefixed
            // with Since.
            helper.setText(R.id.tvSinceDate, "Since " + AppUtils.formatDate(item.getDate(), "yyyy-MM-dd'T'HH:mm:ss", "dd MMM, yyyy"));
        }

        helper.setText(R.id.txt_played, item.getMatchPlayed());
        helper.setText(R.id.txt_player_won, item.getMatchWon());
        helper.setText(R.id.txt_player_lost, item.getMatchLost());

        CircleImageView ivTeam = helper.getView(R.id.ivTeam);

        // An empty logo url resets the view to a bundled drawable instead of loading an image.
        if (AppUtils.isEmptyString(item.getLogo())) {
            ivTeam.setImageResource(R.drawable.about);
        } else {
            AppUtils.loadImage(context, item.getLogo(), ivTeam, true, true, -1, false, null, "m", "team_logo/");
        }

    }
}
