/*
 * Assigns a service user to a match under an int type code; type is public while the two ids are
 * private.
 */
package com.norvirex.norvirex.api.request;

public class SetMatchOfficialRequest {

    /**
     matchId:2797573
     type:1
     userId:
     */

    private int matchId;
    public int type;
    private int serviceUserId;

    public SetMatchOfficialRequest(int matchId, int type, int userId) {
        this.matchId = matchId;
        this.type = type;
        this.serviceUserId = userId;
    }
}
