/*
 * Binds a sectioned member list to a RecyclerView: the base adapter calls convertHead for header
 * entities and convert for player entities, which route to bindHeader and bindPlayer. Each player
 * row gets a verified or admin badge, a captain marker, a comma-joined skill label built by
 * formatSkills, a role icon chosen by setRollImage, a profile photo that opens full size on tap, a
 * PRO badge and an association tag. The skill label reads a JSON array of key/value pairs that the
 * constructor loads from preferences into a static field shared by every instance.
 */
package com.norvirex.norvirex.matches;

import android.app.Activity;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvirex.android.util.AppPreferences;
import com.norvirex.android.util.AppUtils;
import com.norvirex.android.util.PrefKeys;
import com.norvirex.android.view.TextView;
import com.norvirex.norvirex.model.MemberSection;
import com.norvirex.norvirex.model.TeamPlayers;
import com.norvirex.jcc.R;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MemberSectionAdapter extends BaseSectionQuickAdapter {


    private List<MemberSection> sections;
    Activity activity;
    /**
     * Static, so each constructor call replaces this array for every live instance of the class.
     * It stays empty if the preference cannot be read or parsed, and formatSkills then returns an
     * empty string for every player.
     */
    private static JSONArray skills = new JSONArray();
    public boolean isMultiSelectEnabled = false;


    /**
     * The raw list goes to the base adapter unchanged, and its elements must be MemberSection,
     * because convert and convertHead cast every item to that type.
     */
    public MemberSectionAdapter(Activity activity, int layoutResId, int sectionHeadResId, List sections) {
        super(layoutResId, sectionHeadResId, sections);
        this.sections = sections;
        this.activity = activity;

        // A JSON parse error and any other exception from reading the preference are printed and
        // swallowed, leaving skills as it was before the call.
        try {
            skills = new JSONArray(AppPreferences.getInstance(activity, PrefKeys.PREF_NAME).getString("skills"));
        } catch (JSONException e) {
            e.printStackTrace();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    protected void bindHeader(BaseViewHolder helper, MemberSection section) {
        helper.setText(R.id.txtSponsors, section.header);
    }

    /**
     * Each view is set in both branches of every check because rows are recycled, and a branch
     * that set only one state would leave the previous player's badge, colour or icon on the
     * reused view.
     */
    protected void bindPlayer(BaseViewHolder helper, MemberSection teamPlayer) {
        final TeamPlayers player = teamPlayer.t;

        // An isVerified of 0 shows the unverified badge; the admin block below can still overwrite
        // this same view.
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
        // The captain branch runs after the skill label is set, so for a captain the label always
        // reads "Captain" instead of the skill names.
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
        // Only null falls back to the default drawable; any non-null URL, even an empty one, is
        // passed to the loader.
        if (player.getProfilePhoto() == null) {
            helper.setImageResource(R.id.imgPlayer, R.drawable.default_player);
        } else {
            AppUtils.loadImageFromUrl(mContext, player.getProfilePhoto(), imageTeam, true, true, -1, false, null, "s", "user_profile/");
        }

        helper.addOnClickListener(R.id.imgPlayer);
        // player is final, so the listener captures this row's player, and each bind installs a
        // new listener, so a recycled view opens the current player's photo.
        imageTeam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.showFullImage(activity, player.getProfilePhoto());

            }
        });

        // This runs after the captain block, so for the keeper combinations it replaces the
        // captain icon in imgCaptain with the keeper icon. It calls contains on the skills string
        // directly, unlike the TextUtils check above.
        setRollImage(helper, player.getPlayerSkills());

        // show PRO badge
        ((TextView) helper.getView(R.id.tvPlayerName)).setCompoundDrawablesWithIntrinsicBounds(0, 0, (player.getIsPlayerPro() == 1) ? R.drawable.pro_badge_green : 0, 0);
        // The text is set in both branches, so a recycled row never keeps an earlier player's tag
        // even while the view is hidden.
        if (!AppUtils.isEmptyString(player.getAssociationTag())) {
            helper.setText(R.id.tvAssociationTag, player.getAssociationTag());
            helper.setGone(R.id.tvAssociationTag, true);
        } else {
            helper.setText(R.id.tvAssociationTag, player.getAssociationTag());
            helper.setGone(R.id.tvAssociationTag, false);
        }
    }

    @Override

    protected void convertHead(BaseViewHolder helper, com.chad.library.adapter.base.entity.SectionEntity item) {
        // Called by the base adapter for header entities; the cast requires every header in the
        // list to be a MemberSection.
        bindHeader(helper, (MemberSection) item);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object object) {
        bindPlayer(helper, (MemberSection) object);
    }

    /**
     * "ALL" with "WK" goes on to the keeper branches below; a null value throws.
     */
    private void setRollImage(BaseViewHolder helper, String value) {
        // Combinations with WK are tested before the single-role checks. For example, "BAT,WK"
        // stops at the second test and shows batsman plus keeper, not the lone keeper icon.
        // "BAT,BOWL" has no WK, so it reaches the BAT branch and shows only the batsman icon. The
        // single-role branches leave imgCaptain as bindPlayer set it.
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
     * Walks the preference array in its own order and appends the value of each entry whose key
     * occurs anywhere in skillString. For example, the entries {BAT, Batsman} then {WK, Keeper}
     * with the input "WK,BAT" give "Batsman,Keeper": the order follows the array, not the input.
     * Because matching is by substring, a key that appears inside another key also matches.
     */
    private String formatSkills(String skillString)
    {
        String rolls="";

        for (int i = 0; i < skills.length(); i++) {
            try {
                JSONObject obj = skills.getJSONObject(i);

                if(skillString.contains(obj.getString("key")))
                {
                    // An empty rolls means no value has been added yet, so the first match goes in
                    // without a comma. A match whose value is itself empty leaves rolls empty, and
                    // the next value then starts without a comma.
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
