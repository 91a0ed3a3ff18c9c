/*
 * Holds a finished match's id, result text, margin and winning team id, all as strings; the sample
 * sends 0 for both winBy and wonTeamId.
 */
package com.norvirex.norvirex.api.request;

public class SetMatchEndRequest {

    /**
     matchId:2799633
     matchResult:The same game from match to match
     winBy:0
     wonTeamId:0

     */
    private String matchId;
    private String matchResult;
    private String winBy;
    private String wonTeamId;

    public SetMatchEndRequest(String matchId, String matchResult, String winBy, String wonTeamId){
        this.matchId = matchId;
        this.matchResult = matchResult;
        this.winBy = winBy;
        this.wonTeamId = wonTeamId;
    }
}
