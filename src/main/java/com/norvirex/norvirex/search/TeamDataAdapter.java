/*
 * Binds TeamData entries to rows showing the team name and a round logo image, loading the logo
 * through the context passed to the constructor.
 */
package com.norvirex.norvirex.search;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvirex.android.util.AppUtils;
import de.hdodenhof.circleimageview.CircleImageView;
import com.norvirex.norvirex.model.TeamData;
import com.norvirex.jcc.R;

import java.util.ArrayList;

public class TeamDataAdapter extends BaseQuickAdapter<TeamData, BaseViewHolder> {

    private Context context;
    public TeamDataAdapter(Context context,int layoutResId, ArrayList<TeamData> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, TeamData item) {
        baseViewHolder.setText(R.id.tvTeamName,item.getTeamName());
        CircleImageView ivTeam = baseViewHolder.getView(R.id.ivTeam);
        // When AppUtils.isEmptyString reports the logo empty, the about drawable is shown.
        // Otherwise the logo is loaded with the "team_logo/" argument and both leading flags set
        // to true, unlike the other adapters here.
        if (AppUtils.isEmptyString(item.getLogo())){
            ivTeam.setImageResource(R.drawable.about);
        } else {
            AppUtils.loadImage(context, item.getLogo(), ivTeam, true, true, -1, false, null, "m", "team_logo/");
        }
    }
}
