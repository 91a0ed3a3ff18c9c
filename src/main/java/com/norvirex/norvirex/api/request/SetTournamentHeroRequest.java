/*
 * Carries a tournament id with the int ids chosen as its best player, best bowler and best
 * batsman; the constructor takes the tournament id last.
 */
package com.norvirex.norvirex.api.request;

public class SetTournamentHeroRequest {
    private int bestPlayerTournamentId;
    private int bestBowlerId;
    private int bestBatsmanId;
    private int tournamentId;

    public SetTournamentHeroRequest(int bestPlayerTournamentId, int bestBowlerId, int bestBatsmanId, int tournamentId) {
        this.bestPlayerTournamentId = bestPlayerTournamentId;
        this.bestBowlerId = bestBowlerId;
        this.bestBatsmanId = bestBatsmanId;
        this.tournamentId = tournamentId;
    }
}
