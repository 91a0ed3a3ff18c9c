/*
 * Binds Player entries to selectable card rows. Each row shows the name and city, a clickable
 * teams link, verification and pro badges, the playing role with a matching icon, and a photo or
 * placeholder. Callers set the public selectedPosition. convert then styles the row at that
 * position as selected and resets the others, and getSelectedPlayer reads the player at the same
 * index from the list given to the constructor.
 */
package com.norvirex.norvirex.search;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvirex.android.util.AppUtils;
import com.norvirex.android.view.TextView;
import com.norvirex.norvirex.model.Player;
import com.norvirex.jcc.R;

import java.util.ArrayList;
import java.util.List;

public class PlayerAdapter extends BaseQuickAdapter<Player, BaseViewHolder> {

    private List<Player> players;
    /**
     * -1 equals RecyclerView.NO_POSITION, which both convert and getSelectedPlayer treat as no
     * selection.
     */
    public int selectedPosition = -1;
    Activity activity;
    public ArrayList<Player> selectedPlayers;

    public PlayerAdapter(int layoutResId, List<Player> data, Activity mActivity) {
        super(layoutResId, data);
        this.players = data;
        activity = mActivity;
        selectedPlayers = new ArrayList<>();
    }

    @Override
    protected void convert(BaseViewHolder helper, Player item) {

        // setGone shows the view when its flag is true, so the unverified label appears only when
        // isVerified is 0.
        helper.setGone(R.id.tvUnverified, item.getIsVerified() == 0);
        helper.setText(R.id.tvPlayerName, item.getName());
        helper.setText(R.id.tvCity, item.getCityName());
        helper.setText(R.id.tvTeams, Html.fromHtml(mContext.getString(R.string.teams)));
        // Registering tvTeams lets taps on it reach the adapter's item-child click listener rather
        // than the row's own click handling.
        helper.addOnClickListener(R.id.tvTeams);
        // An empty skill hides the role view; otherwise the view is shown with the skill text and
        // an icon.
        if (AppUtils.isEmptyString(item.getPlayerSkill())) {
            helper.setGone(R.id.tvPlayingRole, false);
        } else {
            helper.setGone(R.id.tvPlayingRole, true);
            helper.setText(R.id.tvPlayingRole, item.getPlayerSkill());
            TextView tvRack = helper.getView(R.id.tvPlayingRole);

            // Substrings are checked in this order, so a skill containing both "All Rounder" and
            // "Bowler" gets the all-rounder icon.
            if (item.getPlayerSkill().contains("All Rounder")) {
                tvRack.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_allrounder, 0, 0, 0);
            } else if (item.getPlayerSkill().contains("Wicket keeper")) {
                tvRack.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_wicket_keeper, 0, 0, 0);
            } else if (item.getPlayerSkill().contains("Bowler")) {
                tvRack.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_bowler, 0, 0, 0);
            } else if (item.getPlayerSkill().contains("Batsman")) {
                tvRack.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_batsman, 0, 0, 0);
            }
        }


        // The pro tag is shown only when getIsPlayerPro is 1.
        helper.setGone(R.id.ivProTag, item.getIsPlayerPro() == 1);

        if (item.getPhoto() != null) {
            AppUtils.loadImage(mContext, item.getPhoto(), helper.getView(R.id.imgPlayerLogo), false, false, -1, false, null, "m", "user_profile/");
        } else {
            helper.setImageResource(R.id.imgPlayerLogo, R.drawable.ic_placeholder_player);
        }

        // With selectedPosition at -1 neither style is applied. Otherwise the matching row is
        // highlighted and every other bound row is reset to the default look.
        if (selectedPosition >= 0) {
            if (selectedPosition == helper.getLayoutPosition()) {
                // Here I am just highlighting the background
                applySelectedStyle(helper);
            } else {
                applyDefaultStyle(helper);
            }
        }
    }

    /**
     * Indexes players, the list handed to the constructor, by selectedPosition; for example, 2
     * returns the third player. Callers must keep selectedPosition within 0 to size-1 or -1, since
     * any other value makes get throw.
     */
    public Player getSelectedPlayer(){
        if(selectedPosition != RecyclerView.NO_POSITION){
            return players.get(selectedPosition);
        }
        return null; //no item is currently selected
    }

    /**
     * Requires a CardView root. applyDefaultStyle undoes each change made here, so reused holders
     * do not carry the highlight over to other players.
     */
    private void applySelectedStyle(BaseViewHolder holder) {
        CardView cardView = (CardView) holder.itemView;
        cardView.setCardBackgroundColor(ContextCompat.getColor(mContext, R.color.green_background_color));
        holder.getView(R.id.imgSelected).setVisibility(View.VISIBLE);
        holder.getView(R.id.cvSelectedBackground).setVisibility(View.VISIBLE);
        cardView.setCardElevation(10);
    }

    private void applyDefaultStyle(BaseViewHolder holder) {
        CardView cardView = (CardView) holder.itemView;
        cardView.setCardBackgroundColor(ContextCompat.getColor(mContext, R.color.raw_background));
        holder.getView(R.id.imgSelected).setVisibility(View.GONE);
        holder.getView(R.id.cvSelectedBackground).setVisibility(View.GONE);
        cardView.setCardElevation(4);
    }
}
