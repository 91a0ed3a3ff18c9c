/*
 * Binds each Player into a suggestion card showing the player's name, photo, pro tag and a follow
 * button. When showViewAll is set, every card is fixed to 30% of the screen width, and any card at
 * position 10 or later is drawn as a "view all" tile instead of a player. The signed-in user is
 * read once in the constructor and used to hide the follow button on that user's own card. Taps on
 * the follow button reach the adapter's child click listener only for players not yet followed.
 */
package com.norvirex.norvirex.newsfeed;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvirex.android.util.AppUtils;
import com.norvirex.android.view.SquaredImageView;
import com.norvirex.norvirex.NorviRex;
import com.norvirex.norvirex.model.Player;
import com.norvirex.norvirex.model.User;
import com.norvirex.jcc.R;

import java.util.ArrayList;
import java.util.List;

public class PlayerSuggestionAdapter extends BaseQuickAdapter<Player, BaseViewHolder> {
    Context context;
    private List<Player> players;
    /**
     * Card width in pixels, set to 30% of the screen width: a 1080 px wide screen gives 1080 * 30
     * / 100 = 324. It is applied only when showViewAll is set.
     */
    int itemWidth;
    private boolean showViewAll;
    private ArrayList<Player> selectedPlayers;
    private final User currentUser;


    public PlayerSuggestionAdapter(Context context, List<Player> players, boolean showViewAll) {
        super(R.layout.raw_news_feed_suggested_player, players);
        this.players = players;
        this.context = context;
        itemWidth = (context.getResources().getDisplayMetrics().widthPixels * 30) / 100;
        this.showViewAll = showViewAll;
        // The user is fetched once, so a later sign-in change is not seen by cards bound with this
        // adapter.
        currentUser = NorviRex.getInstance().getCurrentUser();

    }

    @Override
    protected void convert(final BaseViewHolder helper, Player item) {

        if (showViewAll) {
            CardView view = helper.getView(R.id.card_view);
            view.getLayoutParams().width = itemWidth;
        }

        SquaredImageView profileImage = helper.getView(R.id.ivPlayer);

        // With showViewAll, layout positions 0 to 9 show players and every position from 10 on
        // shows the "view all" tile, whatever its Player item holds. The early return skips all
        // the player binding below.
        if (helper.getLayoutPosition() >= 10 && showViewAll) {
            helper.setText(R.id.tvName, context.getString(R.string.view_all));
            profileImage.setImageResource(R.drawable.add_icon_square);
            helper.getView(R.id.btnFollow).setVisibility(View.GONE);
            return;
        }

        profileImage.setScaleType(ImageView.ScaleType.CENTER_CROP);


        // Holders are recycled, so the follow button must be made visible again after a "view all"
        // tile set it to GONE.
        helper.getView(R.id.btnFollow).setVisibility(View.VISIBLE);
        helper.setText(R.id.tvName, item.getName());

        //if current user then don't show follow button
        if (currentUser !=null && currentUser.getUserId() == item.getPkPlayerId()){
            // INVISIBLE rather than GONE keeps the button's space, so the user's own card lines up
            // with the others.
            helper.getView(R.id.btnFollow).setVisibility(View.INVISIBLE);
        }else {
            helper.getView(R.id.btnFollow).setVisibility(View.VISIBLE);
        }

        // A null photo falls back to the bundled default image instead of loading one.
        if (item.getPhoto() == null) {
            profileImage.setImageResource(R.drawable.default_player);
        } else {
            AppUtils.loadImage(context, item.getPhoto(), profileImage, false, false,
                    -1, false, null, "m", "user_profile/");
        }

        // An isFollow of 1 shows the muted "following" state and registers no click for the
        // button. Any other value shows the "follow" state and registers btnFollow with the
        // adapter's child click handling.
        if(item.getIsFollow() == 1){
            helper.setText(R.id.btnFollow, context.getString(R.string.following));
            helper.setTextColor(R.id.btnFollow, context.getResources().getColor(R.color.gray_text));
            helper.setBackgroundRes(R.id.btnFollow, R.drawable.ripple_btn_from_gallary_corner);
        } else {
            helper.addOnClickListener(R.id.btnFollow);
            helper.setText(R.id.btnFollow, context.getString(R.string.follow));
            helper.setTextColor(R.id.btnFollow, context.getResources().getColor(R.color.white));
            helper.setBackgroundRes(R.id.btnFollow, R.drawable.ripple_btn_save_corner);
        }

        // Only an isPlayerPro of exactly 1 shows the pro tag. It is set explicitly both ways
        // because holders are reused.
        if(item.getIsPlayerPro() == 1) {
            helper.setVisible(R.id.ivProTag, true);
        } else {
            helper.setVisible(R.id.ivProTag, false);
        }
    }

    public List<Player> getSelectedPlayers() {
        return selectedPlayers;
    }

    public void setSelectedPlayers(ArrayList<Player> selectedPlayers) {
        this.selectedPlayers = selectedPlayers;
    }
}
