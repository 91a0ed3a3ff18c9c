/*
 * Describes one recent match from a player's point of view: the two teams, the date, the player's
 * batting and bowling figures, the dismissal, the toss and the result. Gson fills the fields from
 * the JSON keys named in @SerializedName. The class is a Parcelable, so instances can travel in
 * Bundles or Intents. The Parcel constructor and writeToParcel must handle all 24 values in the
 * same order: the two string lists are written as lists and every other field as a tagged value.
 */
package com.norvirex.norvirex.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class LastMatch implements Parcelable {

    /**
     * Android uses this creator to rebuild single instances and arrays from a Parcel;
     * createFromParcel hands off to the protected Parcel constructor.
     */
    public final static Parcelable.Creator<LastMatch> CREATOR = new Creator<LastMatch>() {


        @Override
        public LastMatch createFromParcel(Parcel in) {
            return new LastMatch(in);
        }

        @Override
        public LastMatch[] newArray(int size) {
            return (new LastMatch[size]);
        }

    };
    /**
     * Numeric fields are boxed Integers, so a JSON key that is absent or null leaves the field
     * null rather than 0, and callers that unbox them must check for null first.
     */
    @SerializedName(value = "player_id")
    @Expose
    private Integer playerId;
    @SerializedName(value = "match_id")
    @Expose
    private Integer matchId;
    @SerializedName(value = "team_a_name")
    @Expose
    private String teamAName;
    @SerializedName(value = "team_b_name")
    @Expose
    private String teamBName;
    /**
     * Kept as the string sent in the JSON; no date parsing happens in this class.
     */
    @SerializedName(value = "match_date_time")
    @Expose
    private String matchDateTime;
    @SerializedName(value = "runs")
    @Expose
    private Integer runs;
    @SerializedName(value = "balls")
    @Expose
    private Integer balls;
    /**
     * Overs, economy rate, bowler overs and maidens are kept as the text received, never parsed
     * here.
     */
    @SerializedName(value = "overs")
    @Expose
    private String overs;
    @SerializedName(value = "wickets")
    @Expose
    private Integer wickets;
    @SerializedName(value = "economy_rate")
    @Expose
    private String economyRate;
    @SerializedName(value = "player_team_id")
    @Expose
    private Integer playerTeamId;
    @SerializedName(value = "player_team_name")
    @Expose
    private String playerTeamName;
    @SerializedName(value = "out_type")
    @Expose
    private String outType;
    /**
     * Defaults to 1. Gson builds instances through the no-argument constructor when one exists, so
     * a response without is_out keeps this 1, while an explicit JSON null replaces it with null.
     */
    @SerializedName(value = "is_out")
    @Expose
    private Integer isOut = 1;
    @SerializedName(value = "bowler_overs")
    @Expose
    private String bowlerOvers;
    @SerializedName(value = "maidens")
    @Expose
    private String maidens;
    /**
     * Starts null, and Gson replaces it only when the key is present, so code reading a
     * deserialized instance must allow for null. After unparceling, both list fields hold fresh
     * ArrayLists.
     */
    @SerializedName(value = "spell")
    @Expose
    private ArrayList<String> spell = null;
    @SerializedName(value = "out_type_list")
    @Expose
    private ArrayList<String> outTypeList = null;
    @SerializedName(value = "match_result")
    @Expose
    private String matchResult;
    @SerializedName(value = "win_by")
    @Expose
    private String winBy;
    @SerializedName(value = "winning_team_name")
    @Expose
    private String winningTeamName;
    @SerializedName(value = "toss_won_team_name")
    @Expose
    private String tossWonTeamName;
    @SerializedName(value = "toss_winning_type")
    @Expose
    private String tossWinningType;
    @SerializedName(value = "match_inning")
    @Expose
    private String matchInning;

    public LastMatch() {
    }

    /**
     * Reads values back in exactly the order writeToParcel wrote them. readValue returns the boxed
     * object or the null that was written, so each cast matches the type of its field.
     */
    protected LastMatch(Parcel in) {
        playerId = (Integer) in.readValue(Integer.class.getClassLoader());
        matchId = (Integer) in.readValue(Integer.class.getClassLoader());
        teamAName = (String) in.readValue(String.class.getClassLoader());
        teamBName = (String) in.readValue(String.class.getClassLoader());
        matchDateTime = (String) in.readValue(String.class.getClassLoader());
        runs = (Integer) in.readValue(Integer.class.getClassLoader());
        balls = (Integer) in.readValue(Integer.class.getClassLoader());
        overs = (String) in.readValue(String.class.getClassLoader());
        wickets = (Integer) in.readValue(Integer.class.getClassLoader());
        economyRate = (String) in.readValue(String.class.getClassLoader());
        playerTeamId = (Integer) in.readValue(Integer.class.getClassLoader());
        playerTeamName = (String) in.readValue(String.class.getClassLoader());
        outType = (String) in.readValue(String.class.getClassLoader());
        isOut = (Integer) in.readValue(Integer.class.getClassLoader());
        bowlerOvers = (String) in.readValue(String.class.getClassLoader());
        maidens = (String) in.readValue(String.class.getClassLoader());
        // readList fills an existing list, so the targets must not be null
        spell = new ArrayList<>();
        in.readList(spell, String.class.getClassLoader());
        outTypeList = new ArrayList<>();
        in.readList(outTypeList, String.class.getClassLoader());
        matchResult = (String) in.readValue(String.class.getClassLoader());
        winBy = (String) in.readValue(String.class.getClassLoader());
        winningTeamName = (String) in.readValue(String.class.getClassLoader());
        tossWonTeamName = (String) in.readValue(String.class.getClassLoader());
        tossWinningType = (String) in.readValue(String.class.getClassLoader());
        matchInning = (String) in.readValue(String.class.getClassLoader());
    }

    public Integer getMatchId() {
        return matchId;
    }

    public void setMatchId(Integer matchId) {
        this.matchId = matchId;
    }

    public String getTeamAName() {
        return teamAName;
    }

    public void setTeamAName(String teamAName) {
        this.teamAName = teamAName;
    }

    public String getTeamBName() {
        return teamBName;
    }

    public void setTeamBName(String teamBName) {
        this.teamBName = teamBName;
    }

    public String getMatchDateTime() {
        return matchDateTime;
    }

    public void setMatchDateTime(String matchDateTime) {
        this.matchDateTime = matchDateTime;
    }

    public Integer getRuns() {
        return runs;
    }

    public void setRuns(Integer runs) {
        this.runs = runs;
    }

    public Integer getBalls() {
        return balls;
    }

    public void setBalls(Integer balls) {
        this.balls = balls;
    }

    public String getOvers() {
        return overs;
    }

    public void setOvers(String overs) {
        this.overs = overs;
    }

    public Integer getPlayerTeamId() {
        return playerTeamId;
    }

    public void setPlayerTeamId(Integer playerTeamId) {
        this.playerTeamId = playerTeamId;
    }

    public String getPlayerTeamName() {
        return playerTeamName;
    }

    public void setPlayerTeamName(String playerTeamName) {
        this.playerTeamName = playerTeamName;
    }

    public Integer getWickets() {
        return wickets;
    }

    public void setWickets(Integer wickets) {
        this.wickets = wickets;
    }

    public String getEconomyRate() {
        return economyRate;
    }

    public void setEconomyRate(String economyRate) {
        this.economyRate = economyRate;
    }

    public String getOutType() {
        return outType;
    }

    public void setOutType(String outType) {
        this.outType = outType;
    }

    public Integer getIsOut() {
        return isOut;
    }

    public void setIsOut(Integer isOut) {
        this.isOut = isOut;
    }

    public String getBowlerOvers() {
        return bowlerOvers;
    }

    public void setBowlerOvers(String bowlerOvers) {
        this.bowlerOvers = bowlerOvers;
    }

    public String getMaidens() {
        return maidens;
    }

    public void setMaidens(String maidens) {
        this.maidens = maidens;
    }

    public Integer getPlayerId() {
        return playerId;
    }

    public void setPlayerId(Integer playerId) {
        this.playerId = playerId;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller's changes show up in this object and
     * in any later parcel.
     */
    public ArrayList<String> getSpell() {
        return spell;
    }

    public void setSpell(ArrayList<String> spell) {
        this.spell = spell;
    }

    public ArrayList<String> getOutTypeList() {
        return outTypeList;
    }

    public void setOutTypeList(ArrayList<String> outTypeList) {
        this.outTypeList = outTypeList;
    }

    public String getMatchResult() {
        return matchResult;
    }

    public void setMatchResult(String matchResult) {
        this.matchResult = matchResult;
    }

    public String getWinBy() {
        return winBy;
    }

    public void setWinBy(String winBy) {
        this.winBy = winBy;
    }

    public String getWinningTeamName() {
        return winningTeamName;
    }

    public void setWinningTeamName(String winningTeamName) {
        this.winningTeamName = winningTeamName;
    }

    public String getTossWonTeamName() {
        return tossWonTeamName;
    }

    public void setTossWonTeamName(String tossWonTeamName) {
        this.tossWonTeamName = tossWonTeamName;
    }

    public String getTossWinningType() {
        return tossWinningType;
    }

    public void setTossWinningType(String tossWinningType) {
        this.tossWinningType = tossWinningType;
    }

    public String getMatchInning() {
        return matchInning;
    }

    public void setMatchInning(String matchInning) {
        this.matchInning = matchInning;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * writeValue records a type tag before each value, which lets null be carried and restored as
     * null. A new field must be added at the same position here and in the Parcel constructor;
     * otherwise every later value is read into the wrong field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(playerId);
        dest.writeValue(matchId);
        dest.writeValue(teamAName);
        dest.writeValue(teamBName);
        dest.writeValue(matchDateTime);
        dest.writeValue(runs);
        dest.writeValue(balls);
        dest.writeValue(overs);
        dest.writeValue(wickets);
        dest.writeValue(economyRate);
        dest.writeValue(playerTeamId);
        dest.writeValue(playerTeamName);
        dest.writeValue(outType);
        dest.writeValue(isOut);
        dest.writeValue(bowlerOvers);
        dest.writeValue(maidens);
        // Both lists sit between maidens and matchResult, and the Parcel constructor reads them at
        // that same point with readList.
        dest.writeList(spell);
        dest.writeList(outTypeList);
        dest.writeValue(matchResult);
        dest.writeValue(winBy);
        dest.writeValue(winningTeamName);
        dest.writeValue(tossWonTeamName);
        dest.writeValue(tossWinningType);
        dest.writeValue(matchInning);
    }
}
