/*
 * Wraps a single player id string as its only field.
 */
package com.norvirex.norvirex.api.request;

public class PlayerIdRequest {
    private String playerId;

    public PlayerIdRequest(String pid){
        this.playerId = pid;
    }
}
