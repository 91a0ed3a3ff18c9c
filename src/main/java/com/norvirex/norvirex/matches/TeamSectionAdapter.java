/*
 * Binds a sectioned list of teams to a RecyclerView: header rows show the section title, and team
 * rows show the name, a logo and an optional delete button. One team can be marked through
 * setSelectedPosition, which stores the adapter position and that entry's team, then refreshes the
 * old and new rows. bindTeam then highlights the matching row and resets the others. When the
 * adapter is built with isSelectionLocked set, highlightItem and unhighlightItem return at once,
 * so the stored selection changes but no row is restyled.
 */
package com.norvirex.norvirex.matches;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.view.View;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvirex.android.util.AppUtils;
import com.norvirex.android.view.SquaredImageView;
import com.norvirex.norvirex.model.Team;
import com.norvirex.norvirex.model.TeamsSection;
import com.norvirex.jcc.R;

import java.util.List;

public class TeamSectionAdapter extends BaseSectionQuickAdapter {

    private List<TeamsSection> sections;
    /**
     * -1 means nothing is selected, and while it stays -1 bindTeam leaves every row's selection
     * styling untouched.
     */
    private int selectedPosition = -1;
    /**
     * Read on each bind; when true, team rows show the delete button and report its clicks through
     * the base adapter's child click listener.
     */
    public boolean isSelectable = false;
    private boolean isSelectionLocked=false;
    private Team selectedTeam;

    public Team getSelectedTeam() {
        return selectedTeam;
    }

    public TeamSectionAdapter(int layoutResId, int sectionHeadResId, List<TeamsSection> sections, Activity activity, boolean isSelectionLocked) {
        super(layoutResId, sectionHeadResId, sections);
        // mContext is set from the activity here, so image loading and colour lookups use that
        // activity.
        this.mContext = activity;
        this.sections = sections;
        this.isSelectionLocked=isSelectionLocked;
    }


    protected void bindHeader(BaseViewHolder helper, TeamsSection section) {
        helper.setText(R.id.txtSponsors, section.header);
    }

    protected void bindTeam(BaseViewHolder helper, TeamsSection teamSection) {

        Team team = teamSection.t;
        helper.setText(R.id.tvTeamName, team.getName());

        // A null or blank logo URL shows a fixed drawable, and trim makes a whitespace-only URL
        // count as blank.
        if (team.getTeamLogoUrl() != null && !team.getTeamLogoUrl().trim().isEmpty()) {
            SquaredImageView imageTeam = (SquaredImageView) helper.getView(R.id.imgTeamLogo);

            AppUtils.loadImageFromUrl(mContext, team.getTeamLogoUrl(), imageTeam, true, true, -1, false, null, "m", "team_logo/");
        } else {
            helper.setImageResource(R.id.imgTeamLogo, R.drawable.about);
        }

        if (isSelectable) {
            helper.setGone(R.id.btnDelete, true);
            helper.addOnClickListener(R.id.btnDelete);
        }

        // The row's layout position is compared with the index setSelectedPosition stored, and
        // both count header rows, since they index mData.
        if (selectedPosition>=0) {
            if (selectedPosition == helper.getLayoutPosition()) {
                highlightItem(helper);
            } else {
                unhighlightItem(helper);
            }
        }
    }

    private void highlightItem(BaseViewHolder holder) {
        if (isSelectionLocked){
            return;
        }
        CardView cardView = (CardView) holder.itemView;
        cardView.setCardBackgroundColor(ContextCompat.getColor(mContext, R.color.green_background_color));
        holder.getView(R.id.imgSelected).setVisibility(View.VISIBLE);
        holder.getView(R.id.cvSelectedBackground).setVisibility(View.VISIBLE);
        cardView.setCardElevation(10);

    }

    private void unhighlightItem(BaseViewHolder holder) {
        if (isSelectionLocked){
            return;
        }
        CardView cardView = (CardView) holder.itemView;
        cardView.setCardBackgroundColor(ContextCompat.getColor(mContext, R.color.raw_background));
        holder.getView(R.id.imgSelected).setVisibility(View.GONE);
        holder.getView(R.id.cvSelectedBackground).setVisibility(View.GONE);
        cardView.setCardElevation(4);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, com.chad.library.adapter.base.entity.SectionEntity item) {
        bindHeader(helper, (TeamsSection) item);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object object) {
        bindTeam(helper, (TeamsSection) object);
    }


    public void setSelectedPosition(int position) {
        // The previous row is refreshed so that on rebind it fails the position match and loses
        // its highlight.
        if (selectedPosition > -1)
            notifyItemChanged(selectedPosition);
        selectedPosition = position;
        // position must be a valid index into mData, which holds the header entries as well as the
        // team entries.
        this.selectedTeam = ((TeamsSection) mData.get(position)).t;
        notifyItemChanged(selectedPosition);

    }


}
