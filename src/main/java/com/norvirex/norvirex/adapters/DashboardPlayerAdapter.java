/*
 * Binds Player items into fixed-width cards for a BaseQuickAdapter list, each showing the player's
 * name and photo and, when enabled, a follow button and a pro tag. The constructor computes the
 * card width once from the screen width, and convert applies that width on every bind along with
 * the item's data. Follow taps are not handled here: the button is registered as a child click, so
 * the owning screen's item-child click listener receives them.
 */
package com.norvirex.norvirex.adapters;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.util.DisplayMetrics;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvirex.android.util.AppUtils;
import com.norvirex.android.view.SquaredImageView;
import com.norvirex.norvirex.model.Player;
import com.norvirex.jcc.R;

import java.util.List;

public class DashboardPlayerAdapter extends BaseQuickAdapter<Player, BaseViewHolder> {
    List<Player> players;
    Context context;
    int cardWidth;
    private int selectedIndex = -1;
    private boolean showFollowButton = false;


    public DashboardPlayerAdapter(int layoutResId, Context context, List<Player> list, boolean showFollowButton) {
        super(layoutResId, list);
        players = list;
        this.context = context;
        this.showFollowButton = showFollowButton;
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int width = displayMetrics.widthPixels;
        // Card width is 30 percent of the screen width in pixels, with integer truncation; for
        // example, a 1080 px screen gives 1080*30/100 = 324 px, so about three cards fit across.
        cardWidth = (width * 30) / 100;


    }

    @Override
    protected void convert(BaseViewHolder helper, Player item) {
        CardView cv = helper.getView(R.id.card_view);
        // Applied on every bind because holders are recycled across items.
        cv.getLayoutParams().width = cardWidth;

        helper.setText(R.id.tvName, item.getName());
        SquaredImageView ivPlayer = helper.getView(R.id.ivPlayer);

        // A null photo falls back to the bundled default image instead of loading a URL.
        if (item.getPhoto() == null)
            ivPlayer.setImageResource(R.drawable.default_player);
        else
            AppUtils.loadImageFromUrl(context, item.getPhoto(), ivPlayer, false, false, -1, false, null,
                    "m", "user_profile/");

        if (showFollowButton) {
            helper.addOnClickListener(R.id.btnFollow);
            // Both branches set text, color and background together, so a recycled button never
            // keeps the other state's styling.
            if (item.getIsFollow() == 1) {
                helper.setText(R.id.btnFollow, context.getString(R.string.following));
                helper.setTextColor(R.id.btnFollow, context.getResources().getColor(R.color.gray_text));
                helper.setBackgroundRes(R.id.btnFollow, R.drawable.ripple_btn_from_gallary_corner);

            } else {
                helper.addOnClickListener(R.id.btnFollow);
                helper.setText(R.id.btnFollow, context.getString(R.string.follow));
                helper.setTextColor(R.id.btnFollow, context.getResources().getColor(R.color.white));
                helper.setBackgroundRes(R.id.btnFollow, R.drawable.ripple_btn_save_corner);
            }

            // With setGone, true shows the pro tag and false hides it as GONE.
            if (item.getIsPlayerPro() == 1)
                helper.setGone(R.id.ivProTag, true);
            else
                helper.setGone(R.id.ivProTag, false);

        } else {
            helper.getView(R.id.btnFollow).setVisibility(View.GONE);
        }
    }

}
