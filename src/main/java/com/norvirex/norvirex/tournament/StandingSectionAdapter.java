/*
 * Renders a standings table grouped into sections. Header entries show the group name from
 * StandingSection.header, and item entries fill one team row from StandingSection.t. Every entry
 * is cast to StandingSection, so data must contain only that type. The class is package-private
 * and is built from the item and header layout ids.
 */
package com.norvirex.norvirex.tournament;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvirex.norvirex.model.StandingSection;
import com.norvirex.jcc.R;

import java.util.List;

class StandingSectionAdapter extends BaseSectionQuickAdapter {
    @Override
    protected void convertHead(BaseViewHolder helper, com.chad.library.adapter.base.entity.SectionEntity item) {
        StandingSection standingSection = (StandingSection) item;
        bindStandingHeader(helper, standingSection);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        StandingSection standingSection = (StandingSection) item;
        bindTeamRow(helper, standingSection);
    }

    /**
     * @param layoutResId      The layout resource id of each item.
     * @param sectionHeadResId The layout resource id of section head.
     * @param data             The sections to show.
     */
    StandingSectionAdapter(int layoutResId, int sectionHeadResId, List data) {
        super(layoutResId, sectionHeadResId, data);
    }

    protected void bindStandingHeader(BaseViewHolder helper, StandingSection standingSection) {
        helper
                .setText(R.id.txtStandingGroup, standingSection.header);
    }

    /**
     * Fills each statistic column through chained setText calls, and only the match count is
     * turned into a String first. The row background then alternates by adapter layout position,
     * which counts header rows too. With a header at 0 and teams at 1 and 2, team 1 gets plain
     * white and team 2 gets the half-opacity white.
     */
    protected void bindTeamRow(BaseViewHolder helper, StandingSection standingSection) {
        helper
                .setText(R.id.txtStandingTeam, standingSection.t.getTeamName())
                .setText(R.id.tvMatches, String.valueOf(standingSection.t.getMatches()))
                .setText(R.id.tvWon, standingSection.t.getWon())
                .setText(R.id.tvLost, standingSection.t.getLost())
                .setText(R.id.tvTied, standingSection.t.getTied())
                .setText(R.id.tvNR, standingSection.t.getNoResult())
                .setText(R.id.tvPoints, standingSection.t.getPoints())
                .setText(R.id.tvNetRR, standingSection.t.getNetRr());
        // zebra effect
        helper.itemView.setBackgroundResource(helper.getLayoutPosition() % 2 == 0 ? R.color.white_50_opacity : R.color.white);
    }
}
