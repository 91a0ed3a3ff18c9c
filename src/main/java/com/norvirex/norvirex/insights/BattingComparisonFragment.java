package com.norvirex.norvirex.insights;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.norvirex.norvirex.NorviRex;
import com.norvirex.norvirex.model.BattingComparison;

import retrofit2.Call;

/**
 * Batting tab of FaceOffFragment: the player's batting statistics side by side with the chosen player's,
 * from the batting comparison insights.
 */
public class BattingComparisonFragment extends StatisticsComparisonFragment {

    public BattingComparisonFragment() {
        super("get_player_compare_batting");
    }

    @Override
    Call<JsonObject> comparisonCall(String udid, String accessToken, int playerId, int secondPlayerId) {
        return NorviRex.apiWithHeaders.getPlayerBattingComparison(udid, accessToken, playerId, secondPlayerId, null, null, null, null, null);
    }

    @Override
    void bind(JsonObject data) {
        BattingComparison comparison = new Gson().fromJson(data.toString(), BattingComparison.class);
        showComparison(comparison.getStatistics(), comparison.getBadgesData());
    }
}
