/*
 * Records a user's interest in a tournament, with a comment.
 */
package com.norvirex.norvirex.api.request;

import com.norvirex.norvirex.model.User;

public class TournamentInterest {
    private int tournamentId;
    private String tournamentName;
    private int userId;
    private String playerName;
    private String mobile;
    private String comment;

    public TournamentInterest(int tournamentId, String tournamentName, User user, String comment) {
        this.tournamentId = tournamentId;
        this.tournamentName = tournamentName;
        // Copies id, name and mobile from user once; a null user throws NullPointerException.
        this.userId = user.getUserId();
        this.playerName = user.getName();
        this.mobile = user.getMobile();
        this.comment = comment;

    }

}
