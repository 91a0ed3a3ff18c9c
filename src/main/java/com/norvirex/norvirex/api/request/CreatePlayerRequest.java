/*
 * Holds a player's mobile, country code and name with the team id to add them to; the constructor
 * takes countryCode first, then mobile.
 */
package com.norvirex.norvirex.api.request;

public class CreatePlayerRequest {

    /**
     mobile:
     countryCode:
     name:
     teamId:
     */
    private String mobile;
    private String countryCode;
    private String name;
    private String teamId;

    public CreatePlayerRequest(String countryCode, String mobile, String name, String teamId){
        this.mobile = mobile;
        this.countryCode = countryCode;
        this.name = name;
        this.teamId = teamId;
    }
}
