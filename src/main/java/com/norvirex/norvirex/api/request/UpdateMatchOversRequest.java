/*
 * Holds a match id and a new overs count, both as strings.
 */
package com.norvirex.norvirex.api.request;

public class UpdateMatchOversRequest {


    /**
     matchId:2799633
     overs:16
     */

    private String matchId;
    private String overs;

    public UpdateMatchOversRequest(String matchId, String overs){
        this.matchId = matchId;
        this.overs = overs;
    }
}
