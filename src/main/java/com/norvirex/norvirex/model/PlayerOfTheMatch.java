/*
 * Holds one player-of-the-match record that Gson fills from JSON and that is passed between
 * Android components as a Parcelable. Gson uses the public no-argument constructor and matches
 * fields to the keys in @SerializedName. Any field whose key is absent stays null. writeToParcel
 * flattens the twelve scalar fields and then the batting and bowling lists in a fixed order. The
 * Parcel constructor, reached through CREATOR, reads them back in that same order, so the two
 * methods must always change together.
 */
package com.norvirex.norvirex.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class PlayerOfTheMatch implements Parcelable {

    @SerializedName(value = "name")
    @Expose
    private String name;

    @SerializedName(value = "match_id")
    @Expose
    private Integer matchId;

    @SerializedName(value = "player_id")
    @Expose
    private Integer playerId;

    @SerializedName(value = "player_name")
    @Expose
    private String playerName;

    @SerializedName(value = "team_name")
    @Expose
    private String teamName;

    @SerializedName(value = "opposite_team_name")
    @Expose
    private String oppositeTeamName;

    @SerializedName(value = "ground_name")
    @Expose
    private String groundName;

    @SerializedName(value = "tournament_name")
    @Expose
    private String tournamentName;

    /**
     * Kept as the text received from JSON; nothing here parses it into a date or time.
     */
    @SerializedName(value = "match_date_time")
    @Expose
    private String matchDateTime;

    @SerializedName(value = "total_overs")
    @Expose
    private Integer totalOvers;

    /**
     * An Integer rather than a boolean, so callers test its numeric value and must allow for null
     * when the JSON has no "is_out" key.
     */
    @SerializedName(value = "is_out")
    @Expose
    private Integer isOut;

    @SerializedName(value = "profile_photo")
    @Expose
    private String profilePhoto;

    /**
     * Starts as null and stays null after Gson parsing when the JSON has no "batting" key. Only
     * the Parcel constructor guarantees a non-null list.
     */
    @SerializedName(value = "batting")
    @Expose
    private List<TeamBatting> batting = null;

    @SerializedName(value = "bowling")
    @Expose
    private List<TeamBowling> bowling = null;

    /**
     * Used by Gson to create instances and by code that builds one by hand. Every field stays null
     * until it is set.
     */
    public PlayerOfTheMatch() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getMatchId() {
        return matchId;
    }

    public void setMatchId(Integer matchId) {
        this.matchId = matchId;
    }

    public Integer getPlayerId() {
        return playerId;
    }

    public void setPlayerId(Integer playerId) {
        this.playerId = playerId;
    }

    public String getPlayerName() {
        return playerName;
    }

    public void setPlayerName(String playerName) {
        this.playerName = playerName;
    }

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public String getOppositeTeamName() {
        return oppositeTeamName;
    }

    public void setOppositeTeamName(String oppositeTeamName) {
        this.oppositeTeamName = oppositeTeamName;
    }

    public String getGroundName() {
        return groundName;
    }

    public void setGroundName(String groundName) {
        this.groundName = groundName;
    }

    public String getTournamentName() {
        return tournamentName;
    }

    public void setTournamentName(String tournamentName) {
        this.tournamentName = tournamentName;
    }

    public String getMatchDateTime() {
        return matchDateTime;
    }

    public void setMatchDateTime(String matchDateTime) {
        this.matchDateTime = matchDateTime;
    }

    public Integer getTotalOvers() {
        return totalOvers;
    }

    public void setTotalOvers(Integer totalOvers) {
        this.totalOvers = totalOvers;
    }

    public Integer getIsOut() {
        return isOut;
    }

    public void setIsOut(Integer isOut) {
        this.isOut = isOut;
    }

    public String getProfilePhoto() {
        return profilePhoto;
    }

    public void setProfilePhoto(String profilePhoto) {
        this.profilePhoto = profilePhoto;
    }

    /**
     * Returns the stored list itself, so changes the caller makes to it also change this object.
     */
    public List<TeamBatting> getBatting() {
        return batting;
    }

    public void setBatting(List<TeamBatting> batting) {
        this.batting = batting;
    }

    public List<TeamBowling> getBowling() {
        return bowling;
    }

    public void setBowling(List<TeamBowling> bowling) {
        this.bowling = bowling;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue writes a type tag before each value, which lets a null String or Integer be
        // written here and read back as null.
        dest.writeValue(name);
        dest.writeValue(matchId);
        dest.writeValue(playerId);
        dest.writeValue(playerName);
        dest.writeValue(teamName);
        dest.writeValue(oppositeTeamName);
        dest.writeValue(groundName);
        dest.writeValue(tournamentName);
        dest.writeValue(matchDateTime);
        dest.writeValue(totalOvers);
        dest.writeValue(isOut);
        dest.writeValue(profilePhoto);
        // writeList writes the list size and then each element through writeValue, so every
        // element of batting and bowling must be a type that Parcel can write.
        dest.writeList(batting);
        dest.writeList(bowling);
    }

    @Override
    public int describeContents() {
        // Zero means the flattened content holds no file descriptors.
        return 0;
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them. Reading one out of place
     * would hand a value of the wrong type to a cast, which throws ClassCastException, or would
     * shift every later field.
     */
    protected PlayerOfTheMatch(Parcel in) {
        this.name = (String) in.readValue(String.class.getClassLoader());
        this.matchId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.playerId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.playerName = (String) in.readValue(String.class.getClassLoader());
        this.teamName = (String) in.readValue(String.class.getClassLoader());
        this.oppositeTeamName = (String) in.readValue(String.class.getClassLoader());
        this.groundName = (String) in.readValue(String.class.getClassLoader());
        this.tournamentName = (String) in.readValue(String.class.getClassLoader());
        this.matchDateTime = (String) in.readValue(String.class.getClassLoader());
        this.totalOvers = (Integer) in.readValue(Integer.class.getClassLoader());
        this.isOut = (Integer) in.readValue(Integer.class.getClassLoader());
        this.profilePhoto = (String) in.readValue(String.class.getClassLoader());
        // Each list is created fresh and then filled in place by readList. After unparceling,
        // batting and bowling are therefore non-null ArrayLists, even when the written lists were
        // null.
        this.batting = new ArrayList<>();
        in.readList(this.batting, TeamBatting.class.getClassLoader());
        this.bowling = new ArrayList<>();
        in.readList(this.bowling, TeamBowling.class.getClassLoader());
    }

    /**
     * Android requires this public static final field named CREATOR to rebuild instances from a
     * Parcel. newArray only allocates an array of the given size with every slot null.
     */
    public static final Parcelable.Creator<PlayerOfTheMatch> CREATOR = new Parcelable.Creator<PlayerOfTheMatch>() {
        @Override
        public PlayerOfTheMatch createFromParcel(Parcel source) {
            return new PlayerOfTheMatch(source);
        }

        @Override
        public PlayerOfTheMatch[] newArray(int size) {
            return new PlayerOfTheMatch[size];
        }
    };
}
