/*
 * Names a match's best player, best bowler and best batsman by string id alongside the match id,
 * all set only through the constructor.
 */
package com.norvirex.norvirex.api.request;

public class UpdateNorviRexRequest {


    /**
     matchId:2799633
     bestPlayerId:55
     bestBowlerId:67
     bestBatsmanId:66
     */

    private String matchId;
    private String bestPlayerId;
 private String bestBowlerId;
    private String bestBatsmanId;

    public UpdateNorviRexRequest(String matchId, String bestPlayerId, String bestBowlerId, String bestBatsmanId){
        this.matchId = matchId;
        this.bestPlayerId = bestPlayerId;
        this.bestBowlerId = bestBowlerId;
        this.bestBatsmanId = bestBatsmanId;
    }
}
