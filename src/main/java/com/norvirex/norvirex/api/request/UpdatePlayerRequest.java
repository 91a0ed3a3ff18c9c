/*
 * Holds changes to a player identified by playerId; the four-argument constructor takes
 * countryCode before mobile.
 */
package com.norvirex.norvirex.api.request;

public class UpdatePlayerRequest {


    /**
     mobile:
     countryCode:
     name:
     playerId:
     */
    private String mobile;
    private String countryCode;
    private String name;
    private String playerId;

    public UpdatePlayerRequest(String countryCode, String mobile, String name, String playerId){
        this.mobile = mobile;
        this.countryCode = countryCode;
        this.name = name;
        this.playerId = playerId;
    }


    /**
     name:
     playerId:
     */
    
    public UpdatePlayerRequest(String name, String playerId){
        this.name = name;
        this.playerId = playerId;
    }
}
