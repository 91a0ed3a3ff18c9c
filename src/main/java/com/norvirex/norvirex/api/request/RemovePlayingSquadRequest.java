/*
 * Wraps one int match id as its only field.
 */
package com.norvirex.norvirex.api.request;

public class RemovePlayingSquadRequest {
    private int matchId;

    public RemovePlayingSquadRequest(int matchId){
        this.matchId = matchId;
    }
}
