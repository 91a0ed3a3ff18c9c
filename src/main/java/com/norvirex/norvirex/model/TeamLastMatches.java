/*
 * Describes one recent match of a team: id, result, margin, date and time, overs, winning team id
 * and both team names. Gson fills it from the keys in the annotations, and it is carried in a
 * Parcel. Every field is written and read with writeValue and readValue, which tag each value's
 * type, so null fields come back null rather than as empty strings or zero. The read and write
 * sequences in the Parcel constructor and writeToParcel must stay identical.
 */
package com.norvirex.norvirex.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TeamLastMatches implements Parcelable {

    /**
     * Boxed Integer, so an absent match_id stays null instead of defaulting to 0; unboxing it
     * without a check would throw.
     */
    @SerializedName(value = "match_id")
    @Expose
    private Integer matchId = null;

    @SerializedName(value = "match_result")
    @Expose
    private String matchResult = null;

    @SerializedName(value = "win_by")
    @Expose
    private String winBy = null;

    @SerializedName(value = "match_date_time")
    @Expose
    private String matchDateTime = null;

    @SerializedName(value = "overs")
    @Expose
    private String overs = null;

    /**
     * These accessors appear before the field they wrap. A field's position in the class affects
     * neither Gson nor the parcel order, which is fixed by the constructor and writeToParcel.
     */
    public String getWonTeamId() {
        return wonTeamId;
    }

    public void setWonTeamId(String wonTeamId) {
        this.wonTeamId = wonTeamId;
    }

    @SerializedName(value = "won_team_id")
    @Expose
    private String wonTeamId;

    @SerializedName(value = "team_name")
    @Expose
    private String teamName;

    @SerializedName(value = "opposite_team_name")
    @Expose
    private String oppositeTeamName;

    /**
     * Reads in the same order writeToParcel writes, with wonTeamId sixth, between overs and
     * teamName.
     */
    protected TeamLastMatches(Parcel in) {
        matchId = (Integer) in.readValue(Integer.class.getClassLoader());
        matchResult = (String) in.readValue(String.class.getClassLoader());
        winBy = (String) in.readValue(String.class.getClassLoader());
        matchDateTime = (String) in.readValue(String.class.getClassLoader());
        overs = (String) in.readValue(String.class.getClassLoader());
        // The value comes back as the type writeValue recorded for it, a String here, so the cast
        // holds. The class loader argument matters only for Parcelable or Serializable values.
        wonTeamId = (String) in.readValue(Integer.class.getClassLoader());
        teamName = (String) in.readValue(String.class.getClassLoader());
        oppositeTeamName = (String) in.readValue(String.class.getClassLoader());
    }

    /**
     * Leaves all fields null for Gson or the setters to fill.
     */
    public TeamLastMatches() {
    }

    /**
     * @return The matchId
     */
    public Integer getMatchId() {
        return matchId;
    }

    /**
     * @param matchId The match_id
     */
    public void setMatchId(Integer matchId) {
        this.matchId = matchId;
    }

    /**
     * @return The matchResult
     */
    public String getMatchResult() {
        return matchResult;
    }

    /**
     * @param matchResult The match_result
     */
    public void setMatchResult(String matchResult) {
        this.matchResult = matchResult;
    }

    /**
     * @return The winBy
     */
    public String getWinBy() {
        return winBy;
    }

    /**
     * @param winBy The win_by
     */
    public void setWinBy(String winBy) {
        this.winBy = winBy;
    }

    /**
     * @return The matchDateTime
     */
    public String getMatchDateTime() {
        return matchDateTime;
    }

    /**
     * @param matchDateTime The match_date_time
     */
    public void setMatchDateTime(String matchDateTime) {
        this.matchDateTime = matchDateTime;
    }

    /**
     * @return The overs
     */
    public String getOvers() {
        return overs;
    }

    /**
     * @param overs The overs
     */
    public void setOvers(String overs) {
        this.overs = overs;
    }

    /**
     * @return The teamName
     */
    public String getTeamName() {
        return teamName;
    }

    /**
     * @param teamName The team_name
     */
    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    /**
     * @return The oppositeTeamName
     */
    public String getOppositeTeamName() {
        return oppositeTeamName;
    }

    /**
     * @param oppositeTeamName The opposite_team_name
     */
    public void setOppositeTeamName(String oppositeTeamName) {
        this.oppositeTeamName = oppositeTeamName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A change to this sequence needs the same change in the Parcel constructor. Otherwise later
     * values land in the wrong fields, and a cast there can throw when an Integer and a String
     * trade places.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(matchId);
        dest.writeValue(matchResult);
        dest.writeValue(winBy);
        dest.writeValue(matchDateTime);
        dest.writeValue(overs);
        dest.writeValue(wonTeamId);
        dest.writeValue(teamName);
        dest.writeValue(oppositeTeamName);
    }

    /**
     * Framework hook for rebuilding instances, including when the lastMatches list of a
     * TeamInsights is unparcelled.
     */
    public static final Creator<TeamLastMatches> CREATOR = new Creator<TeamLastMatches>() {
        @Override
        public TeamLastMatches createFromParcel(Parcel in) {
            return new TeamLastMatches(in);
        }

        @Override
        public TeamLastMatches[] newArray(int size) {
            return new TeamLastMatches[size];
        }
    };

}
