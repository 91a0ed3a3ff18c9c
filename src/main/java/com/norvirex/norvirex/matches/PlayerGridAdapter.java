package com.norvirex.norvirex.matches;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvirex.android.util.AppUtils;
import com.norvirex.jcc.R;
import com.norvirex.norvirex.model.Player;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of a team's players for squads and player picking. Flags set after construction choose
 * what a card shows: the add-to/remove-from-squad button, the squad highlight, the player's role,
 * an "add player" card first, and single or multiple selection.
 */
public class PlayerGridAdapter extends BaseQuickAdapter<Player, BaseViewHolder> {

    public boolean selectionEnabled = true;
    public boolean editEnabled;
    public boolean showPlayerRole;
    public boolean squadMode;
    public boolean showPlayerDetails;
    public boolean isEditMode;
    public boolean showPlayerOptions;
    public boolean isMultiSelect;
    /**
     * The first card is an "add player" card; the list keeps a placeholder at index 0 for it.
     */
    public boolean showAddIcon;
    public Player selectedPlayer;
    private int selectedPosition = -1;
    private final ArrayList<Player> selectedPlayers = new ArrayList<>();
    private final Activity activity;

    public PlayerGridAdapter(int layoutResId, List<Player> data, Activity activity) {
        super(layoutResId, data);
        this.activity = activity;
    }

    /**
     * The team index is the caller's tab; the grid itself does not depend on it.
     */
    public PlayerGridAdapter(int layoutResId, List<Player> data, Activity activity, int teamIndex) {
        this(layoutResId, data, activity);
    }

    @Override
    protected void convert(BaseViewHolder helper, Player item) {
        ImageView imgPlayer = helper.getView(R.id.imgPlayer);
        if (showAddIcon && helper.getLayoutPosition() == 0) {
            imgPlayer.setImageResource(R.drawable.ic_placeholder_player);
            helper.setText(R.id.tvPlayerName, activity.getString(R.string.add_player));
            helper.setGone(R.id.btnModify, false);
            helper.setGone(R.id.tvPlayerRole, false);
            return;
        }
        helper.setText(R.id.tvPlayerName, item.getName());
        if (AppUtils.isEmptyString(item.getPhoto())) {
            imgPlayer.setImageResource(R.drawable.ic_placeholder_player);
        } else {
            AppUtils.loadImage(activity, item.getPhoto(), imgPlayer, false, false, -1, false, null, "m", "user_profile/");
        }
        helper.setGone(R.id.tvPlayerRole, showPlayerRole || showPlayerDetails);
        helper.setText(R.id.tvPlayerRole, item.getIsCaptain() == 1 ? activity.getString(R.string.captain_role)
                : item.getIsWicketKeeper() == 1 ? activity.getString(R.string.wicket_keeper_skill) : item.getPlayerSkill() == null ? "" : item.getPlayerSkill());

        boolean inSquad = item.getIsInSquad() == 1 && !item.isSubstitute();
        helper.setGone(R.id.btnModify, editEnabled || isEditMode);
        helper.setText(R.id.btnModify, activity.getString(inSquad ? R.string.btn_remove : R.string.btn_add));
        helper.addOnClickListener(R.id.btnModify);

        boolean selected = isMultiSelect ? selectedPlayers.contains(item) : selectedPosition == helper.getLayoutPosition();
        highlight(helper.itemView, selected || (squadMode && inSquad));
    }

    private void highlight(View view, boolean on) {
        CardView cardView = (CardView) view;
        cardView.setCardBackgroundColor(ContextCompat.getColor(activity, on ? R.color.green_background_color : android.R.color.white));
        view.findViewById(R.id.imgSelected).setVisibility(on ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.cvSelectedBackground).setVisibility(on ? View.VISIBLE : View.GONE);
    }

    /**
     * Multi-select adds or drops the tapped player; otherwise the tapped player becomes the one
     * selected player.
     */
    public void toggleSelection(View view, Player player, int position) {
        if (isMultiSelect) {
            if (selectedPlayers.contains(player)) {
                selectedPlayers.remove(player);
            } else {
                selectedPlayers.add(player);
            }
        } else {
            selectedPosition = position;
            selectedPlayer = player;
            selectedPlayers.clear();
            selectedPlayers.add(player);
        }
        notifyDataSetChanged();
    }

    public ArrayList<Player> getSelectedPlayers() {
        return selectedPlayers;
    }

    public void clearSelection() {
        selectedPosition = -1;
        selectedPlayer = null;
        selectedPlayers.clear();
        notifyDataSetChanged();
    }

    public void addPlayer(Player player) {
        getData().add(player);
    }

    public void addPlayers(ArrayList<Player> players) {
        getData().addAll(players);
    }

    /**
     * Returns the chosen players to the screen that asked for them, as "player_list".
     */
    public void addSelectedPlayers(Activity activity) {
        if (selectedPlayers.size() == 0) {
            AppUtils.showToast(activity, activity.getString(R.string.error_msg_please_select_any_player), 1, true);
            return;
        }
        Intent data = new Intent();
        data.putParcelableArrayListExtra("player_list", selectedPlayers);
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }
}
