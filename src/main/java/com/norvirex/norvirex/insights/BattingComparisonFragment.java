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
import com.norvirex.norvirex.model.BattingComparison;
import com.norvirex.norvirex.model.Player;
import com.norvirex.norvirex.model.PlayerInsights;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Batting tab of FaceOffFragment: the player's batting statistics side by side with the chosen
 * player's, from the batting comparison insights. The match labels given with the data are shown
 * above the comparison.
 */
public class BattingComparisonFragment extends Fragment {
    private TextView tvPlayerAName, tvPlayerBName, tvFilterInfo, tvNoData;
    private RecyclerView rvStatistics, rvBadges;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_player_comparison, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tvPlayerAName = view.findViewById(R.id.tvPlayerAName);
        tvPlayerBName = view.findViewById(R.id.tvPlayerBName);
        tvFilterInfo = view.findViewById(R.id.tvFilterInfo);
        tvNoData = view.findViewById(R.id.tvNoData);
        rvStatistics = view.findViewById(R.id.rvStatistics);
        rvStatistics.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        rvStatistics.setNestedScrollingEnabled(false);
        rvBadges = view.findViewById(R.id.rvBadges);
        rvBadges.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
    }

    public void setData(PlayerInsights playerInsights, Player player, String tournamentName, String matchDate, String venueName, String teamName, String matchType) {
        if (playerInsights == null || player == null) {
            return;
        }
        tvPlayerAName.setText(playerInsights.getName());
        tvPlayerBName.setText(player.getName());
        List<String> labels = new ArrayList<>();
        for (String label : Arrays.asList(tournamentName, matchDate, venueName, teamName, matchType)) {
            if (!AppUtils.isEmptyString(label)) {
                labels.add(label);
            }
        }
        tvFilterInfo.setText(TextUtils.join(" | ", labels));
        ApiCallManager.enqueue("get_player_compare_batting", NorviRex.apiWithHeaders.getPlayerBattingComparison(AppUtils.getDeviceId(getActivity()),
                NorviRex.getInstance().getAccessToken2(), playerInsights.getPlayerId(), player.getPkPlayerId(), null, null, null, null, null), new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse err, BaseResponse response) {
                if (getActivity() == null) {
                    return;
                }
                if (err != null) {
                    Logger.d("get_player_compare_batting err " + err);
                    tvNoData.setVisibility(View.VISIBLE);
                    rvStatistics.setVisibility(View.GONE);
                    return;
                }
                BattingComparison comparison = new Gson().fromJson(((JsonObject) response.getData()).toString(), BattingComparison.class);
                boolean hasData = comparison.getStatistics() != null && comparison.getStatistics().getPlayerA() != null
                        && comparison.getStatistics().getPlayerB() != null;
                tvNoData.setVisibility(hasData ? View.GONE : View.VISIBLE);
                rvStatistics.setVisibility(hasData ? View.VISIBLE : View.GONE);
                if (hasData) {
                    rvStatistics.setAdapter(new TitleValueComparisonAdapter(R.layout.raw_title_value_comparison,
                            comparison.getStatistics().getPlayerA(), comparison.getStatistics().getPlayerB(), false));
                }
                if (comparison.getBadgesData() != null && comparison.getBadgesData().getData() != null) {
                    GamificationAdapter badges = new GamificationAdapter(R.layout.raw_comparison_badge, comparison.getBadgesData().getData(), getActivity(), false);
                    badges.graphConfig = comparison.getBadgesData().getGraphConfig();
                    rvBadges.setAdapter(badges);
                }
            }
        });
    }
}
