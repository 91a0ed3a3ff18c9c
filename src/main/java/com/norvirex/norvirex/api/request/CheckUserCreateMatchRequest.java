/*
 * Holds the ids of both teams and their tournament as ints, set only through the constructor.
 */
package com.norvirex.norvirex.api.request;

public class CheckUserCreateMatchRequest {

    private int teamAId;
    private int teamBId;
    private int tournamentId;

    public CheckUserCreateMatchRequest(int teamAId, int teamBId, int tournamentId){
        this.teamAId = teamAId;
        this.teamBId = teamBId;
        this.tournamentId = tournamentId;

    }
}
