/*
 * Holds a match id plus an event code and its description, all strings passed through unchanged
 * and set only by the constructor.
 */
package com.norvirex.norvirex.api.request;

public class MatchPauseRequest {

    /**
     matchId:2799633
     event:W
     eventDescription
     */
    private String matchId;
    private String event;
    private String eventDescription;

    public MatchPauseRequest(String matchId, String event, String eventDescription){
        this.matchId = matchId;
        this.event = event;
        this.eventDescription = eventDescription;
    }
}
