/*
 * Shows the insights of one ground. setTournamentData sends one request tagged by filter type. It
 * parses the answer into tournamentInsights, and bindInsights fills the match counts, the
 * boundaries grid and one combined statements list. Views are found in onViewCreated, so
 * setTournamentData must be called after the view exists. An error shows the no-data text, and a
 * successful load hides it.
 */
package com.norvirex.norvirex.insights;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.norvirex.android.util.AppUtils;
import com.norvirex.android.view.TextView;
import com.norvirex.jcc.R;
import com.norvirex.norvirex.NorviRex;
import com.norvirex.norvirex.api.ApiCallManager;
import com.norvirex.norvirex.api.CallbackAdapter;
import com.norvirex.norvirex.api.response.BaseResponse;
import com.norvirex.norvirex.api.response.ErrorResponse;
import com.norvirex.norvirex.model.BowlingInsightsStatements;
import com.norvirex.norvirex.model.MatchInfo;
import com.norvirex.norvirex.model.TitleValueModel;
import com.norvirex.norvirex.model.TournamentInsights;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of GroundInsightsFragment: the insights of a ground in a tournament ("tournament") or
 * overall ("overall"): matches won batting and bowling first, total boundaries and the
 * statements the server gives.
 */
public class TournamentInsightsFragment extends Fragment {
    private TextView tvMatchesPlayed, tvWonBattingFirst, tvWonBowlingFirst, tvNoData;
    private RecyclerView rvBoundaries, rvStatements;
    /**
     * Holds the last parsed answer; each successful load replaces it.
     */
    TournamentInsights tournamentInsights;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tournament_insights, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tvMatchesPlayed = view.findViewById(R.id.tvMatchesPlayed);
        tvWonBattingFirst = view.findViewById(R.id.tvWonBattingFirst);
        tvWonBowlingFirst = view.findViewById(R.id.tvWonBowlingFirst);
        tvNoData = view.findViewById(R.id.tvNoData);
        rvBoundaries = view.findViewById(R.id.rvBoundaries);
        rvStatements = view.findViewById(R.id.rvStatements);
        // Boundaries use a two-column grid; both lists have nested scrolling off so they move with
        // the page.
        rvBoundaries.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        rvStatements.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        rvBoundaries.setNestedScrollingEnabled(false);
        rvStatements.setNestedScrollingEnabled(false);
    }

    /**
     * Loads the insights of groundId in tournamentId; filterType is "tournament" or "overall".
     */
    public void setTournamentData(int tournamentId, int groundId, String filterType) {
        // The tag includes filterType, so the "tournament" and "overall" requests get different
        // tags.
        ApiCallManager.enqueue("get_tournament_insights_data_" + filterType, NorviRex.apiWithHeaders.getTournamentInsightsData(AppUtils.getDeviceId(getActivity()),
                NorviRex.getInstance().getAccessToken2(), tournamentId, groundId, filterType), new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse err, BaseResponse response) {
                // An answer that arrives after the fragment is detached is ignored.
                if (!isAdded()) {
                    return;
                }
                if (err != null) {
                    Logger.d("get_tournament_insights_data err " + err);
                    // On error only the no-data text appears; content from an earlier load stays.
                    tvNoData.setVisibility(View.VISIBLE);
                    return;
                }
                tournamentInsights = new Gson().fromJson(((JsonObject) response.getData()).toString(), TournamentInsights.class);
                bindInsights();
            }
        });
    }

    private void bindInsights() {
        // The no-data text is hidden first, even if every block below turns out to be empty.
        tvNoData.setVisibility(View.GONE);
        if (tournamentInsights.getWinningCounts() != null && tournamentInsights.getWinningCounts().getData() != null) {
            MatchInfo info = tournamentInsights.getWinningCounts().getData();
            // Each count is turned to text with String.valueOf and placed into its string
            // resource.
            tvMatchesPlayed.setText(getString(R.string.tournament_insights_matches, String.valueOf(info.getTotalMatches())));
            tvWonBattingFirst.setText(getString(R.string.tournament_insights_won_batting_first, String.valueOf(info.getWonCountBatFirst())));
            tvWonBowlingFirst.setText(getString(R.string.tournament_insights_won_bowling_first, String.valueOf(info.getWonCountBowlFirst())));
        }
        if (tournamentInsights.getTotalBoundaries() != null && tournamentInsights.getTotalBoundaries().getData() != null) {
            // Without boundary data the grid keeps its previous adapter.
            rvBoundaries.setAdapter(new TitleValueDividerAdapter(getActivity(), R.layout.raw_team_insights_divider, tournamentInsights.getTotalBoundaries().getData()));
        }
        List<TitleValueModel> statements = new ArrayList<>();
        BowlingInsightsStatements s = tournamentInsights.getBowlingInsightsStatements();
        if (s != null) {
            // The eight statement groups are joined in this fixed order into one list, and null
            // groups are skipped; for example, two current-form rows and one extras row give three
            // rows, current form first.
            for (List<TitleValueModel> part : new List[]{s.getCurrentForm(), s.getBowlingPosition(), s.getTypesOfWicket(), s.getWicketsInInnings(),
                    s.getTypesOfRuns(), s.getExtras(), s.getPositionWiseWickets(), s.getBoundaries()}) {
                if (part != null) {
                    statements.addAll(part);
                }
            }
        }
        // The adapter is always set, even for an empty list, so statements from an earlier load
        // are cleared.
        rvStatements.setAdapter(new TitleValueAdapter(R.layout.raw_go_pro_feature, statements, 1));
    }
}
