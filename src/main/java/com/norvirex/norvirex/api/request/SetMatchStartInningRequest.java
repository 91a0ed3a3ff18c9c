/*
 * Holds the match, team and innings for starting an innings, all as strings set only by the
 * constructor.
 */
package com.norvirex.norvirex.api.request;

public class SetMatchStartInningRequest {

    /**
     matchId:
     teamId:
     inning:
     */

    private String matchId;
    private String teamId;
    private String inning;

    public SetMatchStartInningRequest(String matchId, String teamId, String inning){
        this.matchId = matchId;
        this.teamId = teamId;
        this.inning = inning;
    }
}
