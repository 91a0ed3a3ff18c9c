/*
 * Pairs a team id with the otp string supplied for it.
 */
package com.norvirex.norvirex.api.request;

public class TeamVerifyRequest {
    /**
     teamId:
     otp:
     */
    private String teamId;
    private String otp;

    public TeamVerifyRequest(String teamId, String otp) {
        this.teamId = teamId;
        this.otp = otp;
    }
}
