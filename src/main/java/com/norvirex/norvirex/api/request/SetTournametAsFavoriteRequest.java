package com.norvirex.norvirex.api.request;

/**
 * Marks a tournament as favourite (1) or not (0).
 */
public class SetTournametAsFavoriteRequest {

    /**
     tournamentId:
     isFavourite:
     */
    public int tournamentId;
    public int isFavourite;

    public SetTournametAsFavoriteRequest(int tournamentId, int isFavourite) {
        this.tournamentId = tournamentId;
        this.isFavourite = isFavourite;
    }
}
