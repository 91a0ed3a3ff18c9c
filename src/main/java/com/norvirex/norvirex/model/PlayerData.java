/*
 * Holds one player profile parsed from a JSON object, every key read with an opt* call so an
 * absent key gives an empty string or 0 instead of an exception. The career totals and profile
 * views stay strings exactly as sent, while isPlayerPro and isFollow are read as integers. Setters
 * exist only for the personal and skill fields and the follow flag; photo, mobile number, country
 * code, pro flag, association tag and the totals can change only through a new parse.
 */
package com.norvirex.norvirex.model;

import org.json.JSONObject;

/**
 * A player's profile as the server's player profile call returns it: who the player is, the
 * skills, the career totals shown on the profile tab and whether the signed-in user follows the
 * player. Missing keys read as "" or 0.
 */
public class PlayerData {
    private String name;
    private String profilePhoto;
    private String email;
    private String mobile;
    private String countryCode;
    private String dob;
    private String cityName;
    private String battingHand;
    private String bowlingStyle;
    private String playingRole;
    /**
     * Flag-style values held as int; optInt also accepts a numeric string, so "1" in the JSON
     * reads as 1, and anything unparsable reads as 0.
     */
    private int isPlayerPro;
    private int isFollow;
    private String associationTag;
    /**
     * Kept as strings, so they are shown as the server formatted them and are never parsed or
     * summed here; an absent key gives an empty string, not "0".
     */
    private String totalMatches;
    private String totalRuns;
    private String totalWickets;
    private String totalCatches;
    private String profileViews;

    public PlayerData(JSONObject jsonObject) {
        name = jsonObject.optString("name");
        profilePhoto = jsonObject.optString("profile_photo");
        email = jsonObject.optString("email");
        mobile = jsonObject.optString("mobile");
        countryCode = jsonObject.optString("country_code");
        dob = jsonObject.optString("dob");
        cityName = jsonObject.optString("city_name");
        battingHand = jsonObject.optString("batting_hand");
        bowlingStyle = jsonObject.optString("bowling_style");
        playingRole = jsonObject.optString("playing_role");
        isPlayerPro = jsonObject.optInt("is_player_pro");
        isFollow = jsonObject.optInt("is_follow");
        associationTag = jsonObject.optString("association_tag");
        totalMatches = jsonObject.optString("total_matches");
        totalRuns = jsonObject.optString("total_runs");
        totalWickets = jsonObject.optString("total_wickets");
        totalCatches = jsonObject.optString("total_catches");
        profileViews = jsonObject.optString("profile_views");
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProfilePhoto() {
        return profilePhoto;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMobile() {
        return mobile;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getBattingHand() {
        return battingHand;
    }

    public void setBattingHand(String battingHand) {
        this.battingHand = battingHand;
    }

    public String getBowlingStyle() {
        return bowlingStyle;
    }

    public void setBowlingStyle(String bowlingStyle) {
        this.bowlingStyle = bowlingStyle;
    }

    public String getPlayingRole() {
        return playingRole;
    }

    public void setPlayingRole(String playingRole) {
        this.playingRole = playingRole;
    }

    public int getIsPlayerPro() {
        return isPlayerPro;
    }

    public int getIsFollow() {
        return isFollow;
    }

    /**
     * Changes the follow flag on this object only; nothing is sent to the server from here.
     */
    public void setIsFollow(int isFollow) {
        this.isFollow = isFollow;
    }

    public String getAssociationTag() {
        return associationTag;
    }

    public String getTotalMatches() {
        return totalMatches;
    }

    public String getTotalRuns() {
        return totalRuns;
    }

    public String getTotalWickets() {
        return totalWickets;
    }

    public String getTotalCatches() {
        return totalCatches;
    }

    public String getProfileViews() {
        return profileViews;
    }
}
