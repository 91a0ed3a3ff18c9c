/*
 * Shows players as grid cards with name, skill and photo, and tracks one selected card by adapter
 * position. setSelected records the position and player, then forces a full rebind. During
 * binding, the card at selectedPosition gets the highlighted style and becomes selectedPlayer,
 * while every other card is reset to the default style. Setting selectionLocked stops convert from
 * touching card styles or selectedPlayer. In compact mode, cards are narrowed to a width computed
 * once in the constructor from the screen width.
 */
package com.norvirex.norvirex.insights;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvirex.android.util.AppUtils;
import com.norvirex.android.view.TextView;
import com.norvirex.norvirex.model.Player;
import com.norvirex.jcc.R;

import java.util.ArrayList;

public class PlayerGridAdapter extends BaseQuickAdapter<Player, BaseViewHolder> {
    public boolean selectable = false;
    public Player selectedPlayer;

    private Activity activity;
    public ArrayList<Player> players;
    public boolean selectionLocked = false;
    public boolean compact = false;
    int itemWidth;
    /**
     * -1 means nothing is selected; any value of 0 or more is compared with each row's layout
     * position during binding.
     */
    public int selectedPosition = -1;

    public PlayerGridAdapter(int layoutResId, ArrayList<Player> data, Activity activity) {
        super(layoutResId,data);
        this.activity = activity;
        this.players = new ArrayList<>();
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // 30% of the display width in whole pixels: on a 1080-pixel-wide screen each compact card
        // is 324 pixels wide.
        itemWidth = metrics.widthPixels * 30 / 100;
    }

    @Override
    protected void convert(BaseViewHolder helper, Player item) {

        // The width is written into the card's existing LayoutParams object, and two minimum lines
        // reserve room for names that wrap.
        if (compact) {
            CardView cardView = helper.getView(R.id.card_view);
            ViewGroup.LayoutParams layoutParams = cardView.getLayoutParams();
            layoutParams.width = itemWidth;
            TextView tvPlayerName = helper.getView(R.id.tvPlayerName);
            tvPlayerName.setMinLines(2);
        }

        helper.setGone(R.id.tvUnVerified, false);
        helper.setText(R.id.tvPlayerName, item.getPlayerName());

        TextView tvPlayerName = helper.getView(R.id.tvPlayerName);
        // Sizes and the gray skill color are set on every bind, so compact and normal cards share
        // the same text styling.
        tvPlayerName.setTextSize(12);

        TextView tvOvers = helper.getView(R.id.tvOvers);
        tvOvers.setTextSize(11);
        helper.setTextColor(R.id.tvOvers,ContextCompat.getColor(mContext, R.color.gray_text));
        helper.setText(R.id.tvOvers, item.getPlayerSkill());

        if (item.getPhoto() == null) {
            helper.setImageResource(R.id.imgPlayer, R.drawable.ic_placeholder_player);
        } else {
            AppUtils.loadImage(mContext, item.getPhoto(), (ImageView) helper.getView(R.id.imgPlayer), true, true, -1, false, null, "m",
                    "user_profile/");
        }

        // When locked, card styles and selectedPlayer are left exactly as they are.
        if (!selectionLocked) {

            if (selectedPosition >= 0) {
                if (selectedPosition == helper.getLayoutPosition()) {
                    applySelectedStyle(helper.itemView);
                    // Assigning here keeps selectedPlayer matched to whatever item currently sits
                    // at selectedPosition after the list changes.
                    this.selectedPlayer = item;
                } else {
                    applyDefaultStyle(helper.itemView);
                }
            } else {
                applyDefaultStyle(helper.itemView);
            }
        }

        helper.setGone(R.id.btnRemove, false);
    }

    /**
     * When a previous selection exists, an extra notifyDataSetChanged is issued before the new
     * position is stored. In every case the final full rebind restyles all cards from the new
     * selectedPosition.
     */
    public void setSelected(View v, Player playerItem, int position) {
        FrameLayout rlRoot = v.findViewById(R.id.fmLayoutPlayerGrid);
        if (selectedPosition >= 0) {
            notifyDataSetChanged();
        }

        selectedPosition = position;
        notifyDataSetChanged();
        selectedPlayer = playerItem;
    }

    /**
     * Highlighted look: green card, check icon and backdrop visible, elevation raised to 10.
     */
    private void applySelectedStyle(View v) {
        CardView cardView = v.findViewById(R.id.card_view);
        cardView.setCardBackgroundColor(ContextCompat.getColor(mContext,R.color.green_background_color));
        v.findViewById(R.id.imgSelected).setVisibility(View.VISIBLE);
        v.findViewById(R.id.cvSelectedBackground).setVisibility(View.VISIBLE);
        cardView.setCardElevation(10);
    }

    /**
     * Unselected look: plain card background, check icon and backdrop gone, elevation 4.
     */
    private void applyDefaultStyle(View v) {
        CardView cardView = v.findViewById(R.id.card_view);
        cardView.setCardBackgroundColor(ContextCompat.getColor(mContext,R.color.raw_background));
        v.findViewById(R.id.imgSelected).setVisibility(View.GONE);
        v.findViewById(R.id.cvSelectedBackground).setVisibility(View.GONE);
        cardView.setCardElevation(4);
    }

    /**
     * Returns the player stored by the last setSelected call or by the last bind of the selected
     * row; null until either happens.
     */
    public Player getSelectedPlayer() {
        return selectedPlayer;
    }
}
