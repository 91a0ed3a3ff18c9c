/*
 * Wraps one team id string as its only field.
 */
package com.norvirex.norvirex.api.request;

public class TeamIdRequest {


    /**
     teamId:
     */
    private String teamId;
    public TeamIdRequest(String teamId) {
        this.teamId = teamId;
    }
}
