/*
 * Binds each TeamPlayers entry into a row showing name, skill text and photo. A null photo falls
 * back to a default drawable. Tapping the photo opens it through AppUtils.showImage.
 */
package com.norvirex.norvirex.booking;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvirex.android.util.AppUtils;
import com.norvirex.android.view.TextView;
import com.norvirex.norvirex.model.TeamPlayers;
import com.norvirex.jcc.R;

import java.util.List;

public class TeamPlayersAdapter extends BaseQuickAdapter<TeamPlayers, BaseViewHolder> {
    private  final SparseBooleanArray selectedPositions;
    private Context context;

    public TeamPlayersAdapter(Context context,int layoutResId, List<TeamPlayers> data) {
        super(layoutResId, data);
        this.context = context;
        selectedPositions = new SparseBooleanArray();
    }

    @Override
    protected void convert(final BaseViewHolder helper, final TeamPlayers item) {

        helper.setText(R.id.tvPlayerName,item.getName());
        final ImageView imgPlayer = helper.getView(R.id.imgPlayer);
        final TextView tvplayerRoll = helper.getView(R.id.tvplayerRoll);
        tvplayerRoll.setText(item.getPlayerSkills());


        // Only null selects the default image. Any other value, an empty one included, goes to the
        // loader with the same m and services_media/ arguments the editable players list uses.
        if (item.getProfilePhoto() == null) {
            helper.setImageResource(R.id.imgPlayer, R.drawable.default_player);
        } else {
            AppUtils.loadImage(mContext, item.getProfilePhoto(), imgPlayer, true, true, -1, false, null, "m", "services_media/");
        }


        helper.addOnClickListener(R.id.imgPlayer);

        // This listener, set directly on the photo view, hands showImage the same profile photo
        // value that was used for loading.
        imgPlayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.showImage(context,item.getProfilePhoto());

            }
        });

    }
}
