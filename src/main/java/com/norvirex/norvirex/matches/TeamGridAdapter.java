/*
 * Shows teams as cards with a logo and name and tracks a single selected team. setSelectedPosition
 * records the position and the team at it, then rebinds only the old and new cards. convert
 * compares that position with each card's layout position to apply or clear the highlight. With
 * highlightDisabled, both highlight helpers return at once, so the selection is still tracked but
 * never drawn.
 */
package com.norvirex.norvirex.matches;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvirex.android.util.AppUtils;
import com.norvirex.android.view.SquaredImageView;
import com.norvirex.norvirex.model.Team;
import com.norvirex.jcc.R;

import java.util.List;

public class TeamGridAdapter extends BaseQuickAdapter<Team, BaseViewHolder> {
    private int selectedPosition = -1; // no selection at start
    /**
     * When true, each card shows btnDelete and registers it as a child click, so the base
     * adapter's item child click listener receives the tap.
     */
    public boolean showDelete = false;
    private List<Team> teams;
    private Team selectedTeam;
    private OnTeamSelectedListener listener;
    private boolean highlightDisabled = false;

    public TeamGridAdapter(int layoutResId, List<Team> data, Activity activity, boolean highlightDisabled) {
        super(layoutResId, data);
        mContext = activity;
        teams = data;
        this.highlightDisabled = highlightDisabled;
    }

    public Team getSelectedTeam() {
        return selectedTeam;
    }

    @Override
    protected void convert(BaseViewHolder helper, Team item) {
        helper.setText(R.id.tvTeamName, item.getName());

        // A null or blank logo URL falls back to a bundled drawable instead of loading an image.
        if (item.getTeamLogoUrl() == null || item.getTeamLogoUrl().trim().isEmpty())
            helper.setImageResource(R.id.imgTeamLogo, R.drawable.about);
        else {
            SquaredImageView imgTeamLogo = helper.getView(R.id.imgTeamLogo);
            AppUtils.loadImage(mContext, item.getTeamLogoUrl(), imgTeamLogo, true, true, -1, false, null, "m", "team_logo/");
        }
        if (showDelete) {
            helper.setGone(R.id.btnDelete, true);
            helper.addOnClickListener(R.id.btnDelete);
        }

        // Until a team is picked, no highlight state is applied, so cards keep their layout
        // styling.
        if (selectedPosition >= 0) {
            if (selectedPosition == helper.getLayoutPosition()) {
                highlightSelected(helper);
            } else {
                resetHighlight(helper);
            }
        }
    }

    private void highlightSelected(BaseViewHolder helper) {
        if (highlightDisabled)
            return;

        // The card's root view must itself be a CardView, or this cast fails.
        CardView card = (CardView) helper.itemView;
        card.setCardBackgroundColor(ContextCompat.getColor(mContext, R.color.green_background_color));
        View view = helper.getView(R.id.imgSelected);
        view.setVisibility(View.VISIBLE);
        helper.getView(R.id.cvSelectedBackground).setVisibility(View.VISIBLE);
        card.setCardElevation(10f);
    }

    private void resetHighlight(BaseViewHolder helper) {
        if (highlightDisabled)
            return;

        CardView card = (CardView) helper.itemView;
        card.setCardBackgroundColor(ContextCompat.getColor(mContext, R.color.raw_background));
        View view = helper.getView(R.id.imgSelected);
        view.setVisibility(View.GONE);
        helper.getView(R.id.cvSelectedBackground).setVisibility(View.GONE);
        card.setCardElevation(4f);
    }

    /**
     * Notifying the old position first clears its highlight. pos must be a valid index into the
     * data, or mData.get throws.
     */
    public void setSelectedPosition(int pos) {
        if (selectedPosition > -1) {
            notifyItemChanged(selectedPosition);
        }
        selectedPosition = pos;
        selectedTeam = mData.get(pos);
        notifyItemChanged(pos);
    }

    public interface OnTeamSelectedListener {
    }
}
