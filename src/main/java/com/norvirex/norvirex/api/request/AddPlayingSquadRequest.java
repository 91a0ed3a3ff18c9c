/*
 * Describes a team's playing squad for one match: the selected player ids as a JsonArray, plus
 * single int ids for captain, wicketkeeper and substitute, all fixed at construction.
 */
package com.norvirex.norvirex.api.request;

import com.google.gson.JsonArray;

public class AddPlayingSquadRequest {
    private int matchId;
    private JsonArray playerIds;
    private int teamId;
    private int captainId;
    private int wicketkeeperId;
    private int substituteId;

    public AddPlayingSquadRequest(int matchId, JsonArray playerIds, int teamId, int captainId, int wicketkeeperId, int substituteId){
        this.matchId = matchId;
        this.playerIds = playerIds;
        this.teamId = teamId;
        this.captainId = captainId;
        this.wicketkeeperId = wicketkeeperId;
        this.substituteId = substituteId;
    }
}
