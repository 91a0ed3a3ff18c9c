/*
 * Binds squad members from TeamPlayerCombination into rows with name, photo and a role icon picked
 * from the player's skill string. The photo falls back to a bundled default image when no path is
 * present. The typeface is read from the app's assets once, in the constructor.
 */
package com.norvirex.norvirex.insights;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvirex.android.util.AppUtils;
import com.norvirex.norvirex.model.TeamPlayerCombination;
import com.norvirex.jcc.R;

import java.util.List;

public class TeamPlayerCombinationAdapter extends BaseQuickAdapter<TeamPlayerCombination, BaseViewHolder> {
    private List<TeamPlayerCombination> combinations;
    private Typeface typeface;

    public TeamPlayerCombinationAdapter(Context c, int layoutResId, List<TeamPlayerCombination> data) {
        super(layoutResId, data);
        this.combinations = data;

        AssetManager am = c.getAssets();
        // The asset path comes from a string resource, so changing the font means changing that
        // resource.
        typeface = Typeface.createFromAsset(am, c.getString(R.string.font_roboto_slab_bold));
    }

    @Override
    protected void convert(BaseViewHolder helper, TeamPlayerCombination item) {
        helper.setText(R.id.tvName, item.getName());

        ImageView ivPlayer = helper.getView(R.id.ivPlayer);
        if (item.getProfilePhoto() == null) {
            helper.setImageResource(R.id.ivPlayer, R.drawable.default_player);
        } else {
            AppUtils.loadImage(mContext, item.getProfilePhoto(), ivPlayer, true, true, -1, false, null, "m",
                    "user_profile/");
        }

        setRoleIcon(helper,item.getPlayerSkill());
    }

    @Override
    public int getItemCount() {
        return combinations.size();
    }

    /**
     * Matching is by case-sensitive substring, and the first matching rule wins. "ALL" anywhere
     * gives the all-rounder icon; "BAT" with "WK" gives the batsman icon and "BOWL" with "WK" the
     * bowler icon, both checked before the plain keeper rule. So "WK-BAT" shows the batsman icon
     * and "WK" alone shows the keeper icon. Unmatched skills pass 0, leaving no role image, and
     * role must not be null.
     */
    private void setRoleIcon(BaseViewHolder holder,String role) {
        if(role.contains("ALL")) {
            holder.setImageResource(R.id.ivIcon,R.drawable.ic_squad_allrounder);
        } else if (role.contains("BAT") && role.contains("WK")){
            holder.setImageResource(R.id.ivIcon,R.drawable.ic_squad_batsman);
        } else if (role.contains("BOWL") && role.contains("WK")){
            holder.setImageResource(R.id.ivIcon,R.drawable.ic_squad_bowler);
        } else if (role.contains("WK")){
            holder.setImageResource(R.id.ivIcon,R.drawable.ic_squad_wkeeper);
        } else if(role.contains("BAT")) {
            holder.setImageResource(R.id.ivIcon,R.drawable.ic_squad_batsman);
        } else if (role.contains("BOWL")){
            holder.setImageResource(R.id.ivIcon,R.drawable.ic_squad_bowler);
        } else {
            holder.setImageResource(R.id.ivIcon,0);
        }
    }
}
