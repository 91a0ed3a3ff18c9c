/*
 * Binds each Team to a row showing its name and its fours and sixes as plain numbers. The logo is
 * loaded from the team_logo/ folder, or replaced by the about drawable when empty, and taps on it
 * go to the child-click listener.
 */
package com.norvirex.norvirex.tournament;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvirex.android.util.AppUtils;
import com.norvirex.jcc.R;
import com.norvirex.norvirex.model.Team;

import java.util.List;

/**
 * Boundary tracker, team table: each team's logo and name with its fours and sixes in the
 * tournament. The logo is registered for child clicks (full-size logo).
 */
public class TeamStatsAdapter extends BaseQuickAdapter<Team, BaseViewHolder> {

    private final Context context;

    public TeamStatsAdapter(Context context, int layoutResId, List<Team> teams) {
        super(layoutResId, teams);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Team team) {
        helper.setText(R.id.tvTeamName, team.getName());
        helper.setText(R.id.tvFours, String.valueOf(team.getFours()));
        helper.setText(R.id.tvSixes, String.valueOf(team.getSixs()));
        ImageView imgTeam = helper.getView(R.id.imgTeam);
        if (AppUtils.isEmptyString(team.getTeamLogoUrl())) {
            // Setting the fallback explicitly matters in a recycled row, which would otherwise
            // keep another team's logo.
            imgTeam.setImageResource(R.drawable.about);
        } else {
            AppUtils.loadImage(context, team.getTeamLogoUrl(), imgTeam, true, true, -1, false, null, "s", "team_logo/");
        }
        helper.addOnClickListener(R.id.imgTeam);
    }
}
