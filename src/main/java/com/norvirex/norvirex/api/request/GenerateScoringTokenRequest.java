/*
 * Holds a match id and an optional token; the one-argument constructor leaves token null, and the
 * two-argument one takes token first.
 */
package com.norvirex.norvirex.api.request;

public class GenerateScoringTokenRequest {
    private String matchId;
    private String token;

    public GenerateScoringTokenRequest(String matchId){
        this.matchId = matchId;
    }
    public GenerateScoringTokenRequest(String token, String matchId){
        this.token = token;
        this.matchId = matchId;
    }
}
