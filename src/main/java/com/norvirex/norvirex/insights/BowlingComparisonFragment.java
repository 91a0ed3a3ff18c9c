package com.norvirex.norvirex.insights;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.norvirex.norvirex.NorviRex;
import com.norvirex.norvirex.model.BowlingComparison;

import retrofit2.Call;

/**
 * Bowling tab of FaceOffFragment: the player's bowling statistics side by side with the chosen player's,
 * from the bowling comparison insights.
 */
public class BowlingComparisonFragment extends StatisticsComparisonFragment {

    public BowlingComparisonFragment() {
        super("get_player_compare_bowling");
    }

    @Override
    Call<JsonObject> comparisonCall(String udid, String accessToken, int playerId, int secondPlayerId) {
        return NorviRex.apiWithHeaders.getPlayerBowlingComparison(udid, accessToken, playerId, secondPlayerId, null, null, null, null, null);
    }

    @Override
    void bind(JsonObject data) {
        BowlingComparison comparison = new Gson().fromJson(data.toString(), BowlingComparison.class);
        showComparison(comparison.getStatistics(), comparison.getBadgesData());
    }
}
