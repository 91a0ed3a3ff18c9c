package com.norvirex.norvirex;

import org.json.JSONObject;

/**
 * Callback from the scorecard fragments to the match centre: a team header was tapped, or the full
 * scorecard was loaded (data null and message set on error).
 */
public interface RefreshScoreBoard {
    void onTeamSelected(JSONObject data, String teamName, boolean isSuccess, int position, boolean doRefresh, boolean isExpand);

    void onScoreCardLoaded(JSONObject data, String message, boolean isSuccess, int position, boolean doRefresh, boolean isExpand);
}
