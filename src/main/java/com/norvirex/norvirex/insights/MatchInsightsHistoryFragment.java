package com.norvirex.norvirex.insights;

import android.content.Intent;

import com.norvirex.android.util.AppUtils;
import com.norvirex.jcc.R;
import com.norvirex.norvirex.NorviRex;
import com.norvirex.norvirex.model.TitleValueModel;

import org.json.JSONObject;

/**
 * Matches whose insights the user bought (loadMatchHistory) or the sample matches of the insights
 * trial (loadTrialMatches). A row opens that match's insights.
 */
public class MatchInsightsHistoryFragment extends InsightsHistoryListFragment {
    /** One page of the matches whose insights the user bought; refresh replaces the list. */
    public void loadMatchHistory(Long page, Long datetime, boolean refresh) {
        load("get_match_insights_history", NorviRex.apiWithHeaders.getMatchInsightHistory(AppUtils.getDeviceId(getActivity()),
                NorviRex.getInstance().getAccessToken2(), page, datetime, PAGE_SIZE), refresh || page == null,
                (next, time) -> loadMatchHistory(next, time, false));
    }

    /** One page of the trial's sample matches; refresh replaces the list. */
    public void loadTrialMatches(Long page, Long datetime, boolean refresh) {
        load("get_trial_matches", NorviRex.apiWithHeaders.getInsightTrialData(AppUtils.getDeviceId(getActivity()),
                NorviRex.getInstance().getAccessToken2(), "match", page, datetime, PAGE_SIZE), refresh || page == null,
                (next, time) -> loadTrialMatches(next, time, false));
    }

    @Override
    TitleValueModel row(JSONObject obj) {
        TitleValueModel match = new TitleValueModel(getString(R.string.insights_history_match_title,
                obj.optString("team_a_name"), obj.optString("team_b_name")), obj.optString("match_date"));
        match.setId(obj.optInt("match_id"));
        return match;
    }

    @Override
    Intent open(TitleValueModel row) {
        return new Intent(getActivity(), PastMatchInsightActivityKT.class).putExtra("match_id", row.getId());
    }
}
