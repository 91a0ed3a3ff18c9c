/*
 * Binds each Gamification to a list row, showing its name and its icon, or a placeholder image
 * when the icon is null.
 */
package com.norvirex.norvirex.badges;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvirex.android.util.AppUtils;
import com.norvirex.norvirex.model.Gamification;
import com.norvirex.jcc.R;

import java.util.List;

public class GamificationAdapter extends BaseQuickAdapter<Gamification, BaseViewHolder> {
    private List<Gamification> badges;
    private Context context;

    public GamificationAdapter(Context context, int layout, List<Gamification> data) {
        super(layout, data);
        badges = data;
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Gamification item) {
        helper.setText(R.id.tvName, item.getName());

        // Only a null icon gets the placeholder; an empty string is still passed to loadImage.
        if (item.getIcon() == null) {
            helper.setImageResource(R.id.ivBadge, R.drawable.ic_placeholder_player);
        } else {
            AppUtils.loadImage(context, item.getIcon(), (ImageView) helper.getView(R.id.ivBadge), true, true, -1, false, null, "m", "gamification_icon/");
        }
    }

    @Override
    public int getItemCount() {
        // The row count comes from the same list object handed to the constructor, so changes made
        // to that list show up here.
        return badges.size();
    }
}
