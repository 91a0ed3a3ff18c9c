/*
 * Pairs one team id with a JsonArray of player ids; the constructor keeps the array reference it
 * is given.
 */
package com.norvirex.norvirex.api.request;

import com.google.gson.JsonArray;

public class AddPlayerToTeamRequest {


    /**

     playerIds:["12185","121851"]
     teamId:2516
     */
    private JsonArray playerIds;

    private String teamId;

    public AddPlayerToTeamRequest(JsonArray players, String teamId){
        this.playerIds = players;
        this.teamId = teamId;
    }
}
