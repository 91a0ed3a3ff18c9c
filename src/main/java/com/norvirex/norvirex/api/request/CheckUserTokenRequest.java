/*
 * Pairs a match id, kept as a string, with an int tournament id.
 */
package com.norvirex.norvirex.api.request;

public class CheckUserTokenRequest {

    private String matchId;
    private int tournamentId;

    public CheckUserTokenRequest(String matchId, int tournamentId){
        this.matchId = matchId;
        this.tournamentId = tournamentId;

    }
}
