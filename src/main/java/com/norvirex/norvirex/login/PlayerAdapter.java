/*
 * Binds player rows with a name, photo, follow button and pro badge. Taps on the follow button and
 * the photo are left to the adapter's child-click listener. The logged-in user's id is read once
 * at construction and used to hide the follow button on that user's own row.
 */
package com.norvirex.norvirex.login;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.orhanobut.logger.Logger;
import com.norvirex.android.util.AppUtils;
import de.hdodenhof.circleimageview.CircleImageView;
import com.norvirex.android.view.TextView;
import com.norvirex.norvirex.NorviRex;
import com.norvirex.norvirex.model.Player;
import com.norvirex.jcc.R;

import java.util.List;

public class PlayerAdapter extends BaseQuickAdapter<Player, BaseViewHolder> {
    private List<Player> players;
    private Context context;
    /**
     * Stays 0 when nobody is logged in at construction and is not refreshed later, so the own-row
     * check compares against whoever was logged in at that moment.
     */
    private int currentUserId = 0;

    public PlayerAdapter(Context context, int layoutResId, List<Player> players) {
        super(layoutResId, players);
        this.players = players;
        this.context = context;
        if (!NorviRex.getInstance().isUserLoggedOut()) {
            currentUserId = NorviRex.getInstance().getCurrentUser().getUserId();
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, final Player player) {
        Logger.d("name " + player.getName());
        helper.setText(R.id.tvPlayerName, player.getName());

        CircleImageView iv = helper.getView(R.id.ivPlayer);

        // A missing photo falls back to a placeholder, so a recycled row's image is reset.
        if (AppUtils.isEmptyString(player.getPhoto())) {
            iv.setImageResource(R.drawable.ic_placeholder_player);
        } else {
            AppUtils.loadImage(context, player.getPhoto(), iv, true, true, -1, false, null, "s", "user_profile/");
        }

        helper.addOnClickListener(R.id.btnFollow);
        helper.addOnClickListener(R.id.ivPlayer);


        // Only isFollow 1 shows the following style and any other value shows follow; each branch
        // sets the background, text and color.
        if (player.getIsFollow() == 1) {
            helper.setBackgroundRes(R.id.btnFollow, R.drawable.ripple_btn_from_gallary_corner);
            helper.setText(R.id.btnFollow, context.getString(R.string.following));
            helper.setTextColor(R.id.btnFollow, context.getResources().getColor(R.color.gray_text));
        } else {
            helper.setBackgroundRes(R.id.btnFollow, R.drawable.ripple_btn_save_corner);
            helper.setTextColor(R.id.btnFollow, context.getResources().getColor(R.color.white));
            helper.setText(R.id.btnFollow, context.getString(R.string.follow));
        }
        helper.setVisible(R.id.btnFollow, player.getPkPlayerId() != currentUserId);

        TextView tvName = helper.getView(R.id.tvPlayerName);
        // Resource id 0 removes the end drawable, so only pro players keep the badge after a row
        // is recycled.
        tvName.setCompoundDrawablesWithIntrinsicBounds(0, 0, player.getIsPlayerPro() == 1 ? R.drawable.pro_badge_green_without_shadow : 0, 0);

    }
}
