/*
 * Carries a player id and team id plus pin, country code, mobile and otp strings, for adding a
 * player with extra verification; all six are plain strings set only by the constructor.
 */
package com.norvirex.norvirex.api.request;

public class AddPlayerToTeamRequestWithSecurity {


    /**

     playerId:1503
     teamId:705
     pin:
     mobile:
     countryCode:
     otp:
     */
    private String playerId;
    private String teamId;
    private String pin;
    private String countryCode;
    private String mobile;
    private String otp;

    public AddPlayerToTeamRequestWithSecurity(String playerId, String teamId, String pin, String countryCode, String mobile, String otp) {
        this.playerId = playerId;
        this.teamId = teamId;
        this.pin = pin;
        this.countryCode = countryCode;
        this.mobile = mobile;
        this.otp = otp;
    }
}
