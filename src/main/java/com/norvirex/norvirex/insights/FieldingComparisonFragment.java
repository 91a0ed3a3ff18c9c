/*
 * Compares two players at fielding: their names, a line of the non-empty match labels, and one row
 * per out type showing each player's count as a bar. onCreateView and onViewCreated must run
 * first, because setData writes to the views they set up. setData fills the texts and requests the
 * comparison for the two player ids. On the answer, it either fills the list with an
 * OutTypeGraphAdapter scaled to the largest count or shows the no-data text.
 */
package com.norvirex.norvirex.insights;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.norvirex.norvirex.model.FieldingComparison;
import com.norvirex.norvirex.model.OutTypeGraph;
import com.norvirex.norvirex.model.Player;
import com.norvirex.norvirex.model.PlayerInsights;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Fielding tab of FaceOffFragment: catches, run outs and stumpings of the player and of the
 * chosen player as pairs of bars, from the fielding comparison insights. The match labels given with the data are shown
 * above the comparison.
 */
public class FieldingComparisonFragment extends Fragment {
    /**
     * Set in onViewCreated; null until then.
     */
    private TextView tvPlayerAName, tvPlayerBName, tvFilterInfo, tvNoData;
    private RecyclerView rvOutTypes;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_fielding_comparison, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tvPlayerAName = view.findViewById(R.id.tvPlayerAName);
        tvPlayerBName = view.findViewById(R.id.tvPlayerBName);
        tvFilterInfo = view.findViewById(R.id.tvFilterInfo);
        tvNoData = view.findViewById(R.id.tvNoData);
        rvOutTypes = view.findViewById(R.id.rvOutTypes);
        // A vertical list, one row per out type.
        rvOutTypes.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        rvOutTypes.setNestedScrollingEnabled(false);
    }

    public void setData(PlayerInsights playerInsights, Player player, String tournamentName, String matchDate, String venueName, String teamName, String matchType) {
        // Without either player nothing is shown or requested, and the views keep their layout
        // state.
        if (playerInsights == null || player == null) {
            return;
        }
        tvPlayerAName.setText(playerInsights.getName());
        tvPlayerBName.setText(player.getName());
        List<String> labels = new ArrayList<>();
        // Empty or null labels are dropped before joining. For example, tournament "Cup", no date,
        // venue "Park" and nothing else give "Cup | Park"; no labels at all give an empty line.
        for (String label : Arrays.asList(tournamentName, matchDate, venueName, teamName, matchType)) {
            if (!AppUtils.isEmptyString(label)) {
                labels.add(label);
            }
        }
        tvFilterInfo.setText(TextUtils.join(" | ", labels));
        // The insights player is sent as the first id and the chosen player as the second,
        // matching the A and B name views.
        ApiCallManager.enqueue("get_player_compare_fielding", NorviRex.apiWithHeaders.getPlayerFieldingComparison(AppUtils.getDeviceId(getActivity()),
                NorviRex.getInstance().getAccessToken2(), playerInsights.getPlayerId(), player.getPkPlayerId(), null, null, null, null, null), new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse err, BaseResponse response) {
                // The fragment may have been detached while the request ran; in that case its
                // views are not touched.
                if (getActivity() == null) {
                    return;
                }
                // A failed request shows the no-data text in place of the list.
                if (err != null) {
                    Logger.d("get_player_compare_fielding err " + err);
                    tvNoData.setVisibility(View.VISIBLE);
                    rvOutTypes.setVisibility(View.GONE);
                    return;
                }
                FieldingComparison comparison = new Gson().fromJson(((JsonObject) response.getData()).toString(), FieldingComparison.class);
                // A missing graph object, missing data or an empty list all count as no data.
                boolean hasData = comparison.getOutTypeGraphData() != null && comparison.getOutTypeGraphData().getData() != null
                        && comparison.getOutTypeGraphData().getData().size() > 0;
                tvNoData.setVisibility(hasData ? View.GONE : View.VISIBLE);
                rvOutTypes.setVisibility(hasData ? View.VISIBLE : View.GONE);
                if (hasData) {
                    OutTypeGraphAdapter adapter = new OutTypeGraphAdapter(R.layout.raw_out_type_graph, comparison.getOutTypeGraphData().getData(), true);
                    adapter.graphConfig = comparison.getOutTypeGraphData().getGraphConfig();
                    // Both bars share the largest count as their maximum.
                    float max = 1f;
                    // Starting at 1 keeps the maximum above zero when every count is 0. For
                    // example, counts 3 vs 5 and 2 vs 7 give a maximum of 7.
                    for (OutTypeGraph graph : comparison.getOutTypeGraphData().getData()) {
                        max = Math.max(max, Math.max(graph.getTotalCountPlayerA(), graph.getTotalCountPlayerB()));
                    }
                    adapter.maxProgress = max;
                    rvOutTypes.setAdapter(adapter);
                }
            }
        });
    }
}
