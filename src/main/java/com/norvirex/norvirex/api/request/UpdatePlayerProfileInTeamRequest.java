/*
 * Carries a team id and captain id with a JsonArray of per-player objects shaped like the
 * sample's, holding playerId, playingRole, battingStyle and bowlingStyle.
 */
package com.norvirex.norvirex.api.request;

import com.google.gson.JsonArray;

public class UpdatePlayerProfileInTeamRequest {
    /**
     teamId:295
     captainId:66
     players:[{"playerId":91,"playingRole":"All-rounder","battingStyle":"Left Handed Bat","bowlingStyle":"Right Arm Off-Break"}]
     */
    private String teamId;
    private String captainId;
    private JsonArray players;

    public UpdatePlayerProfileInTeamRequest(String teamId, String captainId, JsonArray players){
        this.teamId = teamId;
        this.captainId = captainId;
        this.players = players;
    }
}
