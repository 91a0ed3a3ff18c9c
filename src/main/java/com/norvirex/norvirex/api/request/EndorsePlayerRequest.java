/*
 * Carries one endorsement: match and tournament ids and a type as strings, the target user id, and
 * an int like value.
 */
package com.norvirex.norvirex.api.request;

public class EndorsePlayerRequest {

    private String matchId;
    private String tournamentId;
    private String type;
    private int toUserId;
    private int like;


    public EndorsePlayerRequest(String matchId, String tournamentId, String type, int toUserId, int like) {
        this.matchId = matchId;
        this.tournamentId = tournamentId;
        this.type = type;
        this.toUserId = toUserId;
        this.like = like;
    }
}
