package com.norvirex.norvirex.insights;

import android.content.Intent;

import com.norvirex.android.util.AppUtils;
import com.norvirex.norvirex.NorviRex;
import com.norvirex.norvirex.model.TitleValueModel;

import org.json.JSONObject;

/**
 * Tournaments whose insights the user viewed (loadTournaments) or the sample tournaments of the
 * insights trial (loadTrialData). A row opens that tournament's insights.
 */
public class TournamentInsightsFragment2 extends InsightsHistoryListFragment {
    /** One page of the tournaments whose insights the user viewed; refresh replaces the list. */
    public void loadTournaments(Long page, Long datetime, boolean refresh) {
        load("get_tournament_insights_history", NorviRex.apiWithHeaders.getTournamentInsightHistory(AppUtils.getDeviceId(getActivity()),
                NorviRex.getInstance().getAccessToken2(), page, datetime, PAGE_SIZE), refresh || page == null,
                (next, time) -> loadTournaments(next, time, false));
    }

    /** One page of the trial's sample tournaments; refresh replaces the list. */
    public void loadTrialData(Long page, Long datetime, boolean refresh) {
        load("get_trial_tournaments", NorviRex.apiWithHeaders.getInsightTrialData(AppUtils.getDeviceId(getActivity()),
                NorviRex.getInstance().getAccessToken2(), "tournament", page, datetime, PAGE_SIZE), refresh || page == null,
                (next, time) -> loadTrialData(next, time, false));
    }

    @Override
    TitleValueModel row(JSONObject obj) {
        TitleValueModel tournament = new TitleValueModel(obj.optString("tournament_name"), obj.optString("city_name"));
        tournament.setId(obj.optInt("tournament_id"));
        return tournament;
    }

    @Override
    Intent open(TitleValueModel row) {
        return new Intent(getActivity(), TournamentInsightsActivityKt.class).putExtra("tournament_id", row.getId())
                .putExtra("tournament_name", row.getTitle());
    }
}
