package com.norvirex.norvirex.adapters;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvirex.norvirex.model.NewsFeed;
import com.norvirex.jcc.R;

import java.util.List;

/**
 * Binds the matches of the feed's "matches around you" row into small cards: ground and both
 * teams.
 */
public class MatchesAdapter extends BaseQuickAdapter<NewsFeed.Match, BaseViewHolder> {

    public MatchesAdapter(Context context, List<NewsFeed.Match> list) {
        super(R.layout.raw_dashboard_match_item, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewsFeed.Match item) {
        helper.setText(R.id.tvTitle, item.getGroundName());
        helper.setText(R.id.tvTeamAName, item.getTeamA());
        helper.setText(R.id.tvTeamBName, item.getTeamB());
    }
}
