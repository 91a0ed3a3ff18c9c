/*
 * Pairs two TeamSuggestedBattingOrder values under the JSON keys "team_a" and "team_b" for Gson.
 * Unlike its neighbours it is not Parcelable, and either side stays null when its key is absent.
 */
package com.norvirex.norvirex.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GraphDataSuggestedBatting {

    @SerializedName("team_a")
    @Expose
    private TeamSuggestedBattingOrder teamA;
    @SerializedName("team_b")
    @Expose
    private TeamSuggestedBattingOrder teamB;

    public TeamSuggestedBattingOrder getTeamA() {
        return teamA;
    }

    public void setTeamA(TeamSuggestedBattingOrder teamA) {
        this.teamA = teamA;
    }

    public TeamSuggestedBattingOrder getTeamB() {
        return teamB;
    }

    public void setTeamB(TeamSuggestedBattingOrder teamB) {
        this.teamB = teamB;
    }

}
