/*
 * Binds a flat list of TeamPlayers to a RecyclerView, drawing the same badges, skill label, role
 * icon, photo, PRO badge and association tag as the sectioned member list, plus a highlighted card
 * in selection mode. The adapter keeps its own reference to the player list, and convert and
 * onItemClick read each player's selected flag from it by position, so setPlayers is the way to
 * swap data and keep that reference and the base adapter's data the same list. In selection mode
 * onItemClick toggles the tapped player's flag and restyles its card; otherwise it passes the tap
 * to the OnPlayerClickListener with the player's verified state. Skill names come from a static
 * JSON array that the constructor loads from preferences.
 */
package com.norvirex.norvirex.matches;

import android.app.Activity;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvirex.android.util.AppPreferences;
import com.norvirex.android.util.AppUtils;
import com.norvirex.android.util.PrefKeys;
import com.norvirex.android.view.TextView;
import com.norvirex.norvirex.model.TeamPlayers;
import com.norvirex.jcc.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlayerSelectionAdapter extends BaseQuickAdapter<TeamPlayers, BaseViewHolder> {

    /**
     * Must be the same list the base adapter shows, because selection state is read from it by
     * adapter position.
     */
    private List<TeamPlayers> players;
    /**
     * Static, so each new instance reloads it for all instances; if loading fails it stays as it
     * was, and it starts empty.
     */
    private static JSONArray skills = new JSONArray();
    Activity activity;
    public boolean isMultiSelectEnabled = false;

    /**
     * Used only when selectionMode is false; onItemClick calls it without a null check, so it must
     * be set through setListener before any tap in that mode.
     */
    OnPlayerClickListener listener;
    Boolean isCaptainSelectable = false;
    /**
     * Read in convert and onItemClick. Changing it does not restyle rows already on screen; they
     * follow the new mode only when they are bound again.
     */
    public boolean selectionMode = false;


    public void setListener(OnPlayerClickListener listener) {
        this.listener = listener;
    }

    /** Turns selection mode on or off: taps then mark players instead of opening them. */
    public void setSelectable(boolean selectable) {
        this.selectionMode = selectable;
    }



    /**
     * The player list reaches the base adapter and this class's own field as the same reference,
     * which setPlayers keeps in step later.
     */
    public PlayerSelectionAdapter(int layoutResId, List<TeamPlayers> players, Activity activity) {
        super(layoutResId, players);
        this.players = players;
        this.activity = activity;
        // A JSON parse error and any other exception from reading the preference are printed and
        // swallowed, leaving skills unchanged.
        try {
            skills = new JSONArray(AppPreferences.getInstance(activity, PrefKeys.PREF_NAME).getString("skills"));
        } catch (JSONException e) {
            e.printStackTrace();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Every view is set in both branches of each check because rows are recycled, so no state from
     * the previous player on the reused view survives the bind.
     */
    @Override
    protected void convert(BaseViewHolder helper, final TeamPlayers player) {

        if (player.getIsVerified() == 0) {
            helper.setGone(R.id.tvUnVerified, true);
            helper.setTextColor(R.id.tvUnVerified, Color.parseColor("#B22110"));
            helper.setText(R.id.tvUnVerified, activity.getString(R.string.unverified));
            helper.setBackgroundRes(R.id.tvUnVerified, R.color.white);
        } else {
            helper.setGone(R.id.tvUnVerified, false);
        }

        helper.setText(R.id.tvPlayerName, player.getName());

        // show player skills
        if (TextUtils.isEmpty(player.getPlayerSkills())) {
            helper.setGone(R.id.tvplayerRoll, false);
        } else {
            helper.setGone(R.id.tvplayerRoll, true);
            String rolls = formatSkills(player.getPlayerSkills());
            helper.setText(R.id.tvplayerRoll, rolls);
        }
        // Captain overrides the skill label set just above, forcing it visible with the text
        // "Captain".
        if (player.getIsCaptain() == 1) {
            helper.setTextColor(R.id.tvPlayerName, ContextCompat.getColor(mContext, R.color.green_background_color));
            helper.setGone(R.id.tvplayerRoll, true);
            helper.setText(R.id.tvplayerRoll, "Captain");

            helper.setGone(R.id.imgCaptain, true);
            helper.setImageResource(R.id.imgCaptain, R.drawable.ic_squad_captain);
        } else {
            helper.setTextColor(R.id.tvPlayerName, Color.parseColor("#2A373F"));
            helper.setGone(R.id.imgCaptain, false);
        }

        // show player admin
        if (player.getIsAdmin() == 1) {
            helper.setGone(R.id.tvUnVerified, true);
            helper.setTextColor(R.id.tvUnVerified, Color.parseColor("#2ECC71"));
            helper.setText(R.id.tvUnVerified, activity.getString(R.string.admin));
            helper.setBackgroundRes(R.id.tvUnVerified, R.drawable.round_corner_bg);
        } else {
            if (player.getIsVerified() == 0) {
            } else {
                helper.setGone(R.id.tvUnVerified, false);
            }
        }

        // show player image
        ImageView imageTeam = (ImageView) helper.getView(R.id.imgPlayer);
        // Only null selects the default drawable; any other value, even an empty string, goes to
        // the loader.
        if (player.getProfilePhoto() == null) {
            helper.setImageResource(R.id.imgPlayer, R.drawable.default_player);
        } else {
            AppUtils.loadImageFromUrl(mContext, player.getProfilePhoto(), imageTeam, true, true, -1, false, null, "s", "user_profile/");
        }

        helper.addOnClickListener(R.id.imgPlayer);
        // player is final, so this listener captures the current row's player, and rebinding a
        // recycled view replaces the listener.
        imageTeam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.showFullImage(activity, player.getProfilePhoto());

            }
        });

        // This runs after the captain block, so a keeper combination replaces the captain icon
        // with the keeper icon. It calls contains on the skills string with no empty check.
        setRollImage(helper, player.getPlayerSkills());

        // Outside selection mode every card is reset to plain, which clears a highlight left on a
        // recycled view. Inside selection mode the stored flag decides, so scrolling a selected
        // player back into view redraws its highlight.
        if (selectionMode) {
            if (players.get(helper.getLayoutPosition()).isSelected()) {
                highlightCard(helper.itemView);
            } else {
                unhighlightCard(helper.itemView);
            }
        } else {
            unhighlightCard(helper.itemView);
        }

        // show PRO badge
        ((TextView) helper.getView(R.id.tvPlayerName)).setCompoundDrawablesWithIntrinsicBounds(0, 0, (player.getIsPlayerPro() == 1) ? R.drawable.pro_badge_green : 0, 0);

        // The text is set in both branches, so a hidden tag view never holds a previous player's
        // tag.
        if (!AppUtils.isEmptyString(player.getAssociationTag())) {
            helper.setText(R.id.tvAssociationTag, player.getAssociationTag());
            helper.setGone(R.id.tvAssociationTag, true);
        } else {
            helper.setText(R.id.tvAssociationTag, player.getAssociationTag());
            helper.setGone(R.id.tvAssociationTag, false);
        }
    }


    /**
     * "ALL" without "WK" shows the all-rounder; with "WK" it goes on to the keeper branches.
     * "BAT,WK" shows batsman plus keeper; a lone "WK" shows only the keeper icon. A null value
     * throws here.
     */
    private void setRollImage(BaseViewHolder helper, String value) {
        // The single-role branches do not touch imgCaptain, so a captain whose skills are only
        // "BAT" keeps the captain icon set in convert.
        if (value.contains("ALL") && !value.contains("WK")) { // show allRounder
            helper.setGone(R.id.imgPlayerRoll, true);
            helper.setImageResource(R.id.imgPlayerRoll, R.drawable.ic_squad_allrounder);
        } else if (value.contains("BAT") && value.contains("WK")) { // show batsman wicketkeeper
            helper.setGone(R.id.imgPlayerRoll, true);
            helper.setImageResource(R.id.imgPlayerRoll, R.drawable.ic_squad_batsman);
            helper.setImageResource(R.id.imgCaptain, R.drawable.ic_squad_wkeeper);
            helper.setGone(R.id.imgCaptain, true);

        } else if (value.contains("BOWL") && value.contains("WK")) { // show bowler wicketkeeper
            helper.setGone(R.id.imgPlayerRoll, true);
            helper.setImageResource(R.id.imgPlayerRoll, R.drawable.ic_squad_bowler);
            helper.setImageResource(R.id.imgCaptain, R.drawable.ic_squad_wkeeper);
            helper.setGone(R.id.imgCaptain, true);

        } else if (value.contains("ALL") && value.contains("WK")) { // show allrounder wicketkeeper
            helper.setGone(R.id.imgPlayerRoll, true);
            helper.setImageResource(R.id.imgPlayerRoll, R.drawable.ic_squad_allrounder);
            helper.setImageResource(R.id.imgCaptain, R.drawable.ic_squad_wkeeper);
            helper.setGone(R.id.imgCaptain, true);

        } else if (value.contains("WK")) { // show wicketkeeper
            helper.setGone(R.id.imgPlayerRoll, true);
            helper.setImageResource(R.id.imgPlayerRoll, R.drawable.ic_squad_wkeeper);
        } else if (value.contains("BAT")) {  // show batsman
            helper.setGone(R.id.imgPlayerRoll, true);
            helper.setImageResource(R.id.imgPlayerRoll, R.drawable.ic_squad_batsman);
        } else if (value.contains("BOWL")) {   // show bowler
            helper.setGone(R.id.imgPlayerRoll, true);
            helper.setImageResource(R.id.imgPlayerRoll, R.drawable.ic_squad_bowler);
        } else {
            // A string with none of the role codes hides the icon and clears it with resource 0.
            helper.setGone(R.id.imgPlayerRoll, false);
            helper.setImageResource(R.id.imgPlayerRoll, 0);
        }
    }

    /**
     * verified is true only when the player's isVerified equals 1; position is the value the
     * caller gave to onItemClick.
     */
    public interface OnPlayerClickListener {
        void onPlayerClick(View view, int position, boolean verified);


    }

    /**
     * Restyles the given view directly instead of notifying the adapter. Because the selected flag
     * is also stored, a later bind in convert reproduces the same look. The view must contain
     * R.id.card_view, since highlightCard casts the view found there.
     */
    public void onItemClick(View view, TeamPlayers player, int pos) {
        if (selectionMode) {
            // The two branches set the flag and the card in a different order, but both leave the
            // flag and the card style matching.
            if (players.get(pos).isSelected()) {
                players.get(pos).setSelected(false);
                unhighlightCard(view);
            } else {
                highlightCard(view);
                players.get(pos).setSelected(true);
            }
        } else {
            listener.onPlayerClick(view, pos, player.getIsVerified() == 1);
        }
    }

    /**
     * Replaces the list that both the rows and the selection read.
     */
    public void setPlayers(ArrayList<TeamPlayers> teamPlayers) {
        // The field is assigned before setNewData, so the next binds read selection flags from the
        // same list the base adapter displays.
        players = teamPlayers;
        setNewData(teamPlayers);
    }

    /**
     * Finds the card inside the row view rather than casting the row itself. The elevation of 10
     * here against 4 in unhighlightCard gives the selected card its raised look.
     */
    private void highlightCard(View view) {
        CardView card = (CardView) view.findViewById(R.id.card_view);
        card.setCardBackgroundColor(ContextCompat.getColor(mContext, R.color.red_text));
        card.setCardElevation(10);
    }

    private void unhighlightCard(View view) {
        CardView card = (CardView) view.findViewById(R.id.card_view);
        card.setCardBackgroundColor(ContextCompat.getColor(mContext, android.R.color.white));
        card.setCardElevation(4);
    }

    /**
     * Matches the same way as in the sectioned adapter: the values of all array entries whose key
     * is a substring of skillString, joined with commas in array order. An empty array gives an
     * empty string.
     */
    private String formatSkills(String skillString)
    {
        String rolls="";

        for (int i = 0; i < skills.length(); i++) {
            try {
                JSONObject obj = skills.getJSONObject(i);
                if(skillString.contains(obj.getString("key")))
                {
                    if(rolls.equalsIgnoreCase(""))
                    {
                        rolls=obj.getString("value");
                    }
                    else
                    {
                        rolls=rolls+","+obj.getString("value");

                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return rolls;
    }
}
