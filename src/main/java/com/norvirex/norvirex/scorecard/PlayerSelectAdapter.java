/*
 * Binds players into cards that are each 30% of the screen width, showing the name, photo, a WK or
 * Sub badge and a single-selection highlight. setSelectedPosition and toggleSelection change the
 * stored position and rebind all rows. During binding, convert applies highlight or clearHighlight
 * depending on whether the row's layout position matches. getSelectedPlayer reads the player at
 * that position from the constructor's list.
 */
package com.norvirex.norvirex.scorecard;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvirex.android.util.AppUtils;
import de.hdodenhof.circleimageview.CircleImageView;
import com.norvirex.norvirex.model.Player;
import com.norvirex.jcc.R;

import java.util.List;

public class PlayerSelectAdapter extends BaseQuickAdapter<Player, BaseViewHolder> {
    List<Player> players;
    Context context;
    int itemWidth;
    private int selectedPosition = -1;

    public PlayerSelectAdapter(Context context, List<Player> players) {
        super(R.layout.raw_fielder_player_and_team_item, players);
        this.players = players;
        this.context = context;
        // Multiplying before dividing keeps precision: a 1080 px wide screen gives 1080 * 30 / 100
        // = 324 px, while dividing first would give 300.
        int padding_in_px = context.getResources().getDisplayMetrics().widthPixels * 30 / 100;
        itemWidth = padding_in_px;
    }

    @Override
    protected void convert(BaseViewHolder helper, Player item) {

        CardView playerCard = helper.getView(R.id.card_view);
        playerCard.getLayoutParams().width = itemWidth;
        helper.setText(R.id.tvName, item.getName());

        CircleImageView ivPlayer = helper.getView(R.id.img);
        // Players without a photo get the default image; others are loaded through AppUtils.
        if (item.getPhoto() == null)
            ivPlayer.setImageResource(R.drawable.default_player);
        else
            AppUtils.loadImage(context, item.getPhoto(), ivPlayer, false, false, -1, false, null, "m", "user_profile/");

        // Both paths are needed, because a recycled row may still carry the highlight from another
        // player.
        if (selectedPosition == helper.getLayoutPosition()) {
            highlight(helper.itemView);
        } else {
            clearHighlight(helper.itemView);
        }

        // The wicket-keeper badge takes priority, so a player who is both a substitute and the
        // keeper shows "WK".
        if (item.isSubstitute() || item.getIsWicketKeeper() == 1) {
            helper.setGone(R.id.txtSub, true);
            if (item.getIsWicketKeeper() == 1)
                helper.setText(R.id.txtSub, "WK");
            else
                helper.setText(R.id.txtSub, "Sub");
        } else {
            helper.setGone(R.id.txtSub, false);
        }
    }

    public void setSelectedPosition(int pos) {
        this.selectedPosition = pos;
        notifyDataSetChanged();
    }

    /**
     * Tapping the selected card again clears the selection; any other position becomes the
     * selection.
     */
    public void toggleSelection(int pos) {

        if (selectedPosition == pos) {
            selectedPosition = -1;
            notifyDataSetChanged();
        } else {
            selectedPosition = pos;
            notifyDataSetChanged();
        }
    }

    /**
     * Turns the card green and shows both selection markers; clearHighlight reverses exactly these
     * three changes.
     */
    private void highlight(View view) {

        CardView cardView = view.findViewById(R.id.card_view);
        cardView.setCardBackgroundColor(android.support.v4.content.ContextCompat.getColor(context, R.color.green_background_color));
        view.findViewById(R.id.imgSelected).setVisibility(View.VISIBLE);
        view.findViewById(R.id.cvSelectedBackground).setVisibility(View.VISIBLE);
    }


    private void clearHighlight(View view) {

        CardView cardView = view.findViewById(R.id.card_view);
        cardView.setCardBackgroundColor(android.support.v4.content.ContextCompat.getColor(context, android.R.color.white));
        view.findViewById(R.id.imgSelected).setVisibility(View.GONE);
        view.findViewById(R.id.cvSelectedBackground).setVisibility(View.GONE);
    }

    /**
     * Returns null when nothing is selected.
     */
    public Player getSelectedPlayer() {
        if (selectedPosition != -1)
            return players.get(selectedPosition);
        else
            return null;
    }

}
