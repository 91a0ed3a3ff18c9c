/*
 * Names one innings of one match by two ints: the match id and the innings number.
 */
package com.norvirex.norvirex.api.request;

public class DeleteMatchInningRequest {

    private int matchId;
    private int inning;

    public DeleteMatchInningRequest(int matchId, int inning){
        this.matchId = matchId;
        this.inning = inning;
    }
}
