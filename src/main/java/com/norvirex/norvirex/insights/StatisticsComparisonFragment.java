/*
 * Base of a comparison tab. A subclass supplies the request and reads the answer, and this class
 * lays out the views, sends the request and fills the views. setData writes to views that are
 * found in onViewCreated, so it must run after the view exists. It sets both player names and the
 * label line at once, then queues the subclass's call under callTag. The answer goes to bind,
 * which is expected to call showComparison. showComparison chooses between the statistics list and
 * the no-data text, and sets the badges strip.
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

import com.google.gson.JsonObject;
import com.norvirex.android.util.AppUtils;
import com.norvirex.android.view.TextView;
import com.norvirex.jcc.R;
import com.norvirex.norvirex.NorviRex;
import com.norvirex.norvirex.api.ApiCallManager;
import com.norvirex.norvirex.api.CallbackAdapter;
import com.norvirex.norvirex.api.response.BaseResponse;
import com.norvirex.norvirex.api.response.ErrorResponse;
import com.norvirex.norvirex.model.BadgesData;
import com.norvirex.norvirex.model.Player;
import com.norvirex.norvirex.model.PlayerInsights;
import com.norvirex.norvirex.model.Statistics;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit2.Call;

/**
 * Batting and bowling tabs of FaceOffFragment: the player's statistics side by side with the chosen
 * player's, and both players' badges, from the comparison insights that the tab asks for. The match
 * labels given with the data are shown above the comparison.
 */
abstract class StatisticsComparisonFragment extends Fragment {
    /**
     * Tag under which ApiCallManager queues this tab's request; it also starts the error log line.
     */
    private final String callTag;
    private TextView tvPlayerAName, tvPlayerBName, tvFilterInfo, tvNoData;
    private RecyclerView rvStatistics, rvBadges;

    /**
     * Package-private, so only subclasses in this package set the tag, each with its own value.
     */
    StatisticsComparisonFragment(String callTag) {
        this.callTag = callTag;
    }

    /** The comparison request of this tab. */
    abstract Call<JsonObject> comparisonCall(String udid, String accessToken, int playerId, int secondPlayerId);

    /** Reads the tab's comparison from the answer's data and shows it with showComparison. */
    abstract void bind(JsonObject data);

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
        // Vertical list of comparison rows; nested scrolling is off so the list moves with its
        // scrolling parent instead of on its own.
        rvStatistics.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        rvStatistics.setNestedScrollingEnabled(false);
        rvBadges = view.findViewById(R.id.rvBadges);
        // Badges sit in one horizontal strip.
        rvBadges.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
    }

    /**
     * With either side null, nothing changes and no request is sent. playerInsights fills the left
     * name and gives the first id through getPlayerId; player fills the right name and gives the
     * second id through getPkPlayerId.
     */
    public void setData(PlayerInsights playerInsights, Player player, String tournamentName, String matchDate, String venueName, String teamName, String matchType) {
        if (playerInsights == null || player == null) {
            return;
        }
        tvPlayerAName.setText(playerInsights.getName());
        tvPlayerBName.setText(player.getName());
        List<String> labels = new ArrayList<>();
        // Null or empty labels are dropped, so an empty field never leaves a doubled separator;
        // for example, a tournament "Cup" and a venue "Park" with the rest empty give "Cup |
        // Park".
        for (String label : Arrays.asList(tournamentName, matchDate, venueName, teamName, matchType)) {
            if (!AppUtils.isEmptyString(label)) {
                labels.add(label);
            }
        }
        tvFilterInfo.setText(TextUtils.join(" | ", labels));
        ApiCallManager.enqueue(callTag, comparisonCall(AppUtils.getDeviceId(getActivity()),
                NorviRex.getInstance().getAccessToken2(), playerInsights.getPlayerId(), player.getPkPlayerId()), new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse err, BaseResponse response) {
                // The answer can arrive after the fragment has left its activity; the views are
                // then left alone.
                if (getActivity() == null) {
                    return;
                }
                // On failure the no-data text replaces the statistics list, and the badges strip
                // keeps whatever adapter it had.
                if (err != null) {
                    Logger.d(callTag + " err " + err);
                    tvNoData.setVisibility(View.VISIBLE);
                    rvStatistics.setVisibility(View.GONE);
                    return;
                }
                // The data is cast to a JSON object; the subclass picks its own keys from it.
                bind((JsonObject) response.getData());
            }
        });
    }

    void showComparison(Statistics statistics, BadgesData badgesData) {
        // Both player columns must be present; if either is missing, the no-data text replaces the
        // list.
        boolean hasData = statistics != null && statistics.getPlayerA() != null && statistics.getPlayerB() != null;
        tvNoData.setVisibility(hasData ? View.GONE : View.VISIBLE);
        rvStatistics.setVisibility(hasData ? View.VISIBLE : View.GONE);
        if (hasData) {
            rvStatistics.setAdapter(new TitleValueComparisonAdapter(R.layout.raw_title_value_comparison,
                    statistics.getPlayerA(), statistics.getPlayerB(), false));
        }
        // Badges do not depend on hasData, so a tab can show badges without statistics; with no
        // badge data the strip keeps its previous adapter.
        if (badgesData != null && badgesData.getData() != null) {
            GamificationAdapter badges = new GamificationAdapter(R.layout.raw_comparison_badge, badgesData.getData(), getActivity(), false);
            // graphConfig is set on the adapter before it is attached to the list.
            badges.graphConfig = badgesData.getGraphConfig();
            rvBadges.setAdapter(badges);
        }
    }
}
