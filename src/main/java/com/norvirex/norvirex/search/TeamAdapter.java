/*
 * Binds Team entries to card rows showing the name, city and captain, a clickable members link,
 * and a logo or a fallback image. The row at selectedPosition is highlighted only when the adapter
 * was built with isSelection true; otherwise both style methods return at once.
 */
package com.norvirex.norvirex.search;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.text.Html;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvirex.android.util.AppUtils;
import com.norvirex.norvirex.model.Team;
import com.norvirex.jcc.R;

import java.util.List;

public class TeamAdapter extends BaseQuickAdapter<Team, BaseViewHolder> {
    /**
     * Holds the activity passed to the constructor. It is used only for image loading, while text
     * resources come from the library's mContext.
     */
    Context teamContext;
    private List<Team> teams;
    private int selectedPosition = -1;
    private boolean selectable = false;

    public TeamAdapter(int layoutResId, List<Team> data, Activity mContext, boolean isSelection) {
        super(layoutResId, data);
        this.teams = data;
        teamContext = mContext;
        selectable = isSelection;
    }

    @Override
    protected void convert(BaseViewHolder helper, Team item) {
        helper.setText(R.id.tvTeamName, item.getName());
        helper.setText(R.id.tvCity, item.getCityName());
        helper.setText(R.id.tvCaptain, item.getCaptainName());
        helper.setText(R.id.tvMembers, Html.fromHtml(mContext.getString(R.string.member)));
        // Registers tvMembers so taps on it go to the adapter's item-child click listener.
        helper.addOnClickListener(R.id.tvMembers);
        if (item.getTeamLogoUrl() != null) {
            AppUtils.loadImage(teamContext, item.getTeamLogoUrl(), helper.getView(R.id.imgTeamLogo), false, false, -1, false, null, "m", "team_logo/");
        } else {
            helper.setImageResource(R.id.imgTeamLogo, R.drawable.about);
        }
        // Styling runs only for a selectedPosition of 0 or more, and then only if selectable is
        // true.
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
     * Requires a CardView root when selectable. Every change made here is reversed by
     * applyDefaultStyle, so reused holders lose the highlight.
     */
    private void applySelectedStyle(BaseViewHolder holder) {
        if (!selectable)
            return;

        CardView cardView = (CardView) holder.itemView;
        cardView.setCardBackgroundColor(ContextCompat.getColor(mContext, R.color.green_background_color));
        holder.getView(R.id.imgSelected).setVisibility(View.VISIBLE);
        holder.getView(R.id.cvSelectedBackground).setVisibility(View.VISIBLE);
        cardView.setCardElevation(10);
    }

    /**
     * Resets what applySelectedStyle sets, but to the platform white background rather than an app
     * colour resource.
     */
    private void applyDefaultStyle(BaseViewHolder holder) {
        if (!selectable)
            return;

        CardView cardView = (CardView) holder.itemView;
        cardView.setCardBackgroundColor(ContextCompat.getColor(mContext, android.R.color.white));
        holder.getView(R.id.imgSelected).setVisibility(View.GONE);
        holder.getView(R.id.cvSelectedBackground).setVisibility(View.GONE);
        cardView.setCardElevation(4);
    }
}
