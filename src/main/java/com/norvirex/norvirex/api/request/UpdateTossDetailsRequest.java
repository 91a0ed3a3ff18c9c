/*
 * Bundles a match id, the id of the team that won the toss and what that team elected to do, and
 * renders them as JSON through one shared Gson instance.
 */
package com.norvirex.norvirex.api.request;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class UpdateTossDetailsRequest {

    private int matchId;
    private int tossWinTeamId;
    private String electedTo;
    private static Gson gson;

    static {
        // Snake-case naming makes toString emit match_id, toss_win_team_id and elected_to; Gson
        // skips the static gson field itself.
        gson = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();
    }


    public UpdateTossDetailsRequest(int matchId, int tossWinTeamId, String electedTo) {
        this.matchId = matchId;
        this.tossWinTeamId = tossWinTeamId;
        this.electedTo = electedTo;
    }

    @Override
    public String toString() {
        return gson.toJson(this);
    }
}
