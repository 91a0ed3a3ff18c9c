/*
 * Carries one team's summary, match-arrangement status, and player name, photo and contact fields.
 * It is built from a JSON object and passed between Android components as a Parcel. The JSON
 * constructor fills every field through optString or optInt, so a missing key yields an empty
 * string or 0 instead of an exception. Counts such as matches played stay strings exactly as sent,
 * with no parsing. The Parcel constructor and writeToParcel walk one fixed order, fifteen strings
 * then the int, and must be changed together.
 */
package com.norvirex.norvirex.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class TeamData implements Parcelable {

    private String teamId;
    private String logo;
    private String teamName;
    private String date;
    private String matchPlayed;
    private String matchWon;
    private String matchLost;
    private String city;
    private String arrangeMatchStatus;
    private String arrangeMatchStatusNote;
    private String statement;
    private String playerName;
    private String profilePhoto;
    private String mobile;
    private String countryCode;
    /**
     * Stays 0 when mapping_id is absent, because optInt falls back to 0; a numeric string such as
     * "7" in the JSON is coerced to 7.
     */
    int mappingId;

    /**
     * Reads each key on its own, so a payload missing some keys still builds an object with the
     * remaining fields set, and no call here can throw for a missing key.
     */
    public TeamData(JSONObject jsonObject) {

        setTeamId(jsonObject.optString("team_id"));
        setTeamName(jsonObject.optString("team_name"));
        setLogo(jsonObject.optString("logo"));
        // The key read is created_date, stored under the field named date.
        setDate(jsonObject.optString("created_date"));
        setMatchPlayed(jsonObject.optString("matches_played"));
        setMatchWon(jsonObject.optString("matches_won"));
        // The loss count comes from the key matches_loss. Because optString never throws, a
        // mismatched key name here would leave the field silently empty rather than fail.
        setMatchLost(jsonObject.optString("matches_loss"));
        setCity(jsonObject.optString("city_name"));
        setStatement(jsonObject.optString("statement"));
        setArrangeMatchStatus(jsonObject.optString("arrange_match_status"));
        setArrangeMatchStatusNote(jsonObject.optString("arrange_match_status_note"));
        setPlayerName(jsonObject.optString("player_name"));
        setProfilePhoto(jsonObject.optString("profile_photo"));
        setMobile(jsonObject.optString("mobile"));
        setCountryCode(jsonObject.optString("country_code"));
        setMappingId(jsonObject.optInt("mapping_id"));
    }

    public int getMappingId() {
        return mappingId;
    }

    public void setMappingId(int mappingId) {
        this.mappingId = mappingId;
    }

    public String getTeamId() {
        return teamId;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getMatchPlayed() {
        return matchPlayed;
    }

    public void setMatchPlayed(String matchPlayed) {
        this.matchPlayed = matchPlayed;
    }

    public String getMatchWon() {
        return matchWon;
    }

    public void setMatchWon(String matchWon) {
        this.matchWon = matchWon;
    }

    public String getMatchLost() {
        return matchLost;
    }

    public void setMatchLost(String matchLost) {
        this.matchLost = matchLost;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getArrangeMatchStatus() {
        return arrangeMatchStatus;
    }

    public void setArrangeMatchStatus(String arrangeMatchStatus) {
        this.arrangeMatchStatus = arrangeMatchStatus;
    }

    public String getStatement() {
        return statement;
    }

    public void setStatement(String statement) {
        this.statement = statement;
    }

    public String getPlayerName() {
        return playerName;
    }

    public void setPlayerName(String playerName) {
        this.playerName = playerName;
    }

    public String getProfilePhoto() {
        return profilePhoto;
    }

    public void setProfilePhoto(String profilePhoto) {
        this.profilePhoto = profilePhoto;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getArrangeMatchStatusNote() {
        return arrangeMatchStatusNote;
    }

    public void setArrangeMatchStatusNote(String arrangeMatchStatusNote) {
        this.arrangeMatchStatusNote = arrangeMatchStatusNote;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. A Parcel carries no field
     * names, so swapping two lines on one side would shift later values into the wrong fields.
     */
    protected TeamData(Parcel in) {
        teamId = in.readString();
        logo = in.readString();
        teamName = in.readString();
        date = in.readString();
        matchPlayed = in.readString();
        matchWon = in.readString();
        matchLost = in.readString();
        city = in.readString();
        arrangeMatchStatus = in.readString();
        arrangeMatchStatusNote = in.readString();
        statement = in.readString();
        playerName = in.readString();
        profilePhoto = in.readString();
        mobile = in.readString();
        countryCode = in.readString();
        mappingId = in.readInt();
    }

    /**
     * writeString accepts null, so an object made by the no-argument constructor round-trips with
     * its fields still null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(teamId);
        dest.writeString(logo);
        dest.writeString(teamName);
        dest.writeString(date);
        dest.writeString(matchPlayed);
        dest.writeString(matchWon);
        dest.writeString(matchLost);
        dest.writeString(city);
        dest.writeString(arrangeMatchStatus);
        dest.writeString(arrangeMatchStatusNote);
        dest.writeString(statement);
        dest.writeString(playerName);
        dest.writeString(profilePhoto);
        dest.writeString(mobile);
        dest.writeString(countryCode);
        dest.writeInt(mappingId);
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Used by the Android framework to rebuild a TeamData from a Parcel and to allocate typed
     * arrays when an array of them is unparcelled.
     */
    public static final Creator<TeamData> CREATOR = new Creator<TeamData>() {
        @Override
        public TeamData createFromParcel(Parcel in) {
            return new TeamData(in);
        }

        @Override
        public TeamData[] newArray(int size) {
            return new TeamData[size];
        }
    };

    /**
     * Leaves every string null and mappingId 0. This differs from the JSON constructor, which
     * never leaves a string null, so callers taking this path fill fields through the setters.
     */
    public TeamData() {

    }
}
