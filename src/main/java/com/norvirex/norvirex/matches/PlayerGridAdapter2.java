/*
 * Binds players into grid cards and tracks selection in one of two modes. With selectionMode off
 * it is a single-choice grid: convert compares selectedPosition with each card's layout position,
 * highlights the matching card and stores its player in selectedPlayer. With selectionMode on,
 * position 0 is an add tile and every other card toggles its player's selected flag.
 * onPlayerClick, setSelectedPlayers, selectAll and deselectAll keep those flags in step with the
 * selectedPlayers list. No click listeners are registered here; clicks are applied through
 * onPlayerClick.
 */
package com.norvirex.norvirex.matches;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvirex.android.util.AppUtils;
import com.norvirex.android.view.TextView;
import com.norvirex.norvirex.model.Player;
import com.norvirex.jcc.R;

import com.orhanobut.logger.Logger;
import java.util.ArrayList;

public class PlayerGridAdapter2 extends BaseQuickAdapter<Player, BaseViewHolder> {

    /**
     * When true, cards of unverified players (isVerified 0) show the tvUnVerified label. When
     * false, that label keeps whatever the layout or an earlier binding set.
     */
    public boolean showUnverified = false;
    private Activity activity;
    public ArrayList<Player> selectedPlayers;
    public boolean selectionMode = false;
    /**
     * Position of the card last bound in selection mode. convert overwrites it on every bind, so
     * it only has meaning inside that call.
     */
    private int adapterPosition;
    /**
     * In selection mode, unselected players with isInSquad 1 get the pending highlight and the
     * floatTick mark.
     */
    public boolean highlightSquad;
    public Player selectedPlayer;
    public boolean fixedCardWidth = false;
    int cardWidth;
    /**
     * Layout position of the single-choice pick. -1 means nothing is picked, and every card is
     * reset to normal.
     */
    public int selectedPosition = -1; // no selection at start

    public PlayerGridAdapter2(int layoutResId, ArrayList<Player> data, Activity activity) {
        super(layoutResId, data);
        this.activity = activity;
        selectedPlayers = new ArrayList<>();
        // The fixed card width is 30% of the screen width in pixels, for example 1080 * 30 / 100 =
        // 324. Integer division drops any fraction.
        cardWidth = activity.getResources().getDisplayMetrics().widthPixels * 30 / 100;
    }

    @Override
    protected void convert(BaseViewHolder holder, Player player) {
        // Resize the card's existing layout params in place and reserve two lines for the name.
        if (fixedCardWidth) {
            CardView cardView = holder.getView(R.id.card_view);
            ViewGroup.LayoutParams cardLayout = cardView.getLayoutParams();
            cardLayout.width = cardWidth;

            TextView tvPlayerName = holder.getView(R.id.tvPlayerName);
            tvPlayerName.setMinLines(2);
        }
        if (showUnverified) {
            // setGone with true makes the label visible, so it shows only for unverified players.
            if (player.getIsVerified() == 0) {
                holder.setGone(R.id.tvUnVerified, true);
            } else {
                holder.setGone(R.id.tvUnVerified, false);
            }
        }
        holder.setText(R.id.tvPlayerName, player.getName());
        if (!selectionMode) {
            if (player.getPhoto() == null)
                holder.setImageResource(R.id.imgPlayer, R.drawable.ic_placeholder_player);
            else
                AppUtils.loadImage(mContext, player.getPhoto(), holder.getView(R.id.imgPlayer), true, true, -1, false, null, "m", "user_profile/");

            // Every branch either sets or resets the highlight, so a recycled view never keeps a
            // stale green card. selectedPlayer is refreshed when the picked card is bound.
            if (selectedPosition >= 0) {
                if (selectedPosition == holder.getLayoutPosition()) {
                    highlightSelected(holder.itemView);
                    selectedPlayer = player;
                } else {
                    resetHighlight(holder.itemView);
                }
            } else {
                resetHighlight(holder.itemView);
            }
        } else {
            adapterPosition = holder.getAdapterPosition();
            // the first item is the "add player" tile
            if (holder.getAdapterPosition() == 0) {
                holder.setImageResource(R.id.imgPlayer, R.drawable.add_icon_square);
                resetHighlight(holder.itemView);
                holder.setGone(R.id.tvUnVerified, false);
            } else {
                if (player.getPhoto() == null)
                    holder.setImageResource(R.id.imgPlayer, R.drawable.ic_placeholder_player);
                else
                    AppUtils.loadImage(mContext, player.getPhoto(), holder.getView(R.id.imgPlayer), true, true, -1, false, null, "m", "user_profile/");

                // Selection is read from the player's own flag, not from selectedPlayers. The
                // click and bulk methods must therefore keep the two in sync.
                if (getData().get(adapterPosition).isSelected()) {
                    highlightSelected(holder.itemView);
                    holder.setGone(R.id.floatTick, false);
                } else {
                    // A squad member that is not selected gets the green pending look with
                    // floatTick shown. A selected player has floatTick hidden instead.
                    if (highlightSquad && getData().get(adapterPosition).getIsInSquad() == 1) {
                        highlightPending(holder.itemView);
                        holder.setGone(R.id.floatTick, true);
                    } else {
                        resetHighlight(holder.itemView);
                        holder.setGone(R.id.floatTick, false);
                    }
                }
                holder.setTag(R.id.fmLayoutPlayerGrid, Integer.valueOf(adapterPosition));
            }
        }
        // The remove button and overs label are hidden on every card in both modes.
        holder.setGone(R.id.btnRemove, false);
        holder.setGone(R.id.tvOvers, false);
    }

    /**
     * Applies a click on the card at adapterPostion. In single-choice mode, or on the add tile in
     * selection mode, it moves selectedPosition and rebinds every card so the old highlight
     * clears. Otherwise it toggles the player's selected flag, adds the player to or removes it
     * from selectedPlayers by id, and restyles only rowView without notifying the adapter.
     */
    public void onPlayerClick(View rowView, Player player, int adapterPostion) {

        FrameLayout fmLayoutPlayerGrid = rowView.findViewById(R.id.fmLayoutPlayerGrid);

        if (!selectionMode || adapterPostion == 0) {
            if (selectedPosition >= 0) {
                notifyDataSetChanged();
            }
            selectedPosition = adapterPostion;
            notifyDataSetChanged();
            selectedPlayer = player;
        } else {
            Logger.d("clicked");
            if (getData().get(adapterPostion).isSelected()) {
                // Removal matches by player id, so an entry in selectedPlayers that is a different
                // instance with the same id is also dropped.
                removeSelectedPlayer(getData().get(adapterPostion).getPkPlayerId());
                getData().get(adapterPostion).setSelected(false);
                resetHighlight(rowView);
            } else {
                selectedPlayers.add(getData().get(adapterPostion));
                highlightSelected(rowView);
                getData().get(adapterPostion).setSelected(true);
            }
        }


    }


    //highlight selected player
    private void highlightSelected(View itemView) {

        CardView card = itemView.findViewById(R.id.card_view);
        card.setCardBackgroundColor(ContextCompat.getColor(mContext, R.color.green_background_color));
        View view = itemView.findViewById(R.id.imgSelected);
        view.setVisibility(View.VISIBLE);
        itemView.findViewById(R.id.cvSelectedBackground).setVisibility(View.VISIBLE);
        card.setCardElevation(10f);
    }

    /**
     * Highlight a player who is already in the squad with a green card background.
     *
     * @param itemView View item
     */
    private void highlightPending(View itemView) {
        CardView card = itemView.findViewById(R.id.card_view);
        card.setCardBackgroundColor(ContextCompat.getColor(mContext, R.color.green_background_color));
        itemView.findViewById(R.id.imgSelected).setVisibility(View.GONE);
        itemView.findViewById(R.id.cvSelectedBackground).setVisibility(View.GONE);
        card.setCardElevation(10f);
    }

    // reset normal state
    private void resetHighlight(View itemView) {

        CardView card = itemView.findViewById(R.id.card_view);
        card.setCardBackgroundColor(ContextCompat.getColor(mContext, R.color.raw_background));
        View view = itemView.findViewById(R.id.imgSelected);
        view.setVisibility(View.GONE);
        itemView.findViewById(R.id.cvSelectedBackground).setVisibility(View.GONE);
        card.setCardElevation(4f);
    }

    /**
     * Removes only the first entry with the given id. Does nothing when no entry matches.
     */
    private void removeSelectedPlayer(int pkPlayerId) {

        for (int i = 0; i < selectedPlayers.size(); i++) {
            if (selectedPlayers.get(i).getPkPlayerId() ==pkPlayerId) {
                selectedPlayers.remove(i);
                break;
            }
        }
    }

    /**
     * Adopts the given list as selectedPlayers and marks each player after the add tile as
     * selected when its id appears in that list. An empty list returns early, leaving both the old
     * list and the flags unchanged.
     */
    public void setSelectedPlayers(ArrayList<Player> selectedPlayers) {
        if (selectedPlayers.size() == 0)
            return;
        this.selectedPlayers = selectedPlayers;
        for (int i = 1; i < getData().size(); i++) {
            for (int j = 0; j < this.selectedPlayers.size(); j++) {
                // A mismatch clears the flag, and a later match sets it again before break, so the
                // final flag is true if any id matches. For example, with ids [5, 7], player 7
                // goes false and then true.
                if (this.selectedPlayers.get(j).getPkPlayerId() == getData().get(i).getPkPlayerId()) {
                    getData().get(i).setSelected(true);
                    break;
                }
                getData().get(i).setSelected(false);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Index 0 is skipped because it is the add tile. selectedPlayers is rebuilt in grid order.
     */
    public void selectAll() {
        selectedPlayers.clear();
        for (int i = 1; i < getData().size(); i++) {
            getData().get(i).setSelected(true);
            selectedPlayers.add(getData().get(i));
        }
        notifyDataSetChanged();
    }

    public void deselectAll() {
        selectedPlayers.clear();
        for (int i = 1; i < getData().size(); i++) {
            getData().get(i).setSelected(false);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own list, so any changes the caller makes to it affect later toggles.
     */
    public ArrayList<Player> getSelectedPlayers() {
        return selectedPlayers;
    }


}
