/*
 * Names one player and the team to remove them from, both as string ids.
 */
package com.norvirex.norvirex.api.request;

public class RemovePlayerFromTeamRequest {

    /**
     teamId:2516
     playerId:91
     */
    private String teamId;
    private String playerId;

    public RemovePlayerFromTeamRequest(String teamId, String playerId){
        this.teamId = teamId;
        this.playerId = playerId;
    }
}
