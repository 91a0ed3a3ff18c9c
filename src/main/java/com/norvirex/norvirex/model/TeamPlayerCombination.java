/*
 * Represents one entry in a team's player list: id, mobile number and country code, name, team
 * name, photo, skill and several status flags. Gson fills it from the annotated keys, and
 * TeamInsights holds a list of these as its players. The flags are nullable Integers kept exactly
 * as sent, with no conversion to booleans. Each field is written with writeValue and read back
 * with readValue in one shared order, so nulls survive the round trip and the two sequences must
 * change together.
 */
package com.norvirex.norvirex.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TeamPlayerCombination implements Parcelable {

    /**
     * Boxed so a missing player_id stays null; a caller unboxing it to int must check for null
     * first.
     */
    @SerializedName(value = "player_id")
    @Expose
    private Integer playerId = null;

    @SerializedName(value = "country_code")
    @Expose
    private String countryCode = null;

    @SerializedName(value = "mobile")
    @Expose
    private String mobile = null;

    @SerializedName(value = "name")
    @Expose
    private String name = null;

    @SerializedName(value = "team_name")
    @Expose
    private String teamName = null;

    @SerializedName(value = "profile_photo")
    @Expose
    private String profilePhoto = null;

    @SerializedName(value = "player_skill")
    @Expose
    private String playerSkill = null;

    /**
     * The flags stay Integer, and callers compare the raw value themselves. A missing key leaves
     * null, which throws a NullPointerException if auto-unboxed.
     */
    @SerializedName(value = "is_verified")
    @Expose
    private Integer isVerified = null;

    @SerializedName(value = "is_profile_secure")
    @Expose
    private Integer isProfileSecure = null;

    /**
     * Has no initializer, but starts null like the explicitly initialized flags above.
     */
    @SerializedName(value = "is_captain")
    @Expose
    private Integer isCaptain;

    @SerializedName(value = "is_admin")
    @Expose
    private Integer isAdmin;

    /**
     * Reads in the writeToParcel order. Each cast must match the type writeValue recorded, so
     * reordering either side either throws ClassCastException, where an Integer meets a String, or
     * silently swaps two strings.
     */
    protected TeamPlayerCombination(Parcel in) {
        playerId = (Integer) in.readValue(Integer.class.getClassLoader());
        countryCode = (String) in.readValue(String.class.getClassLoader());
        mobile = (String) in.readValue(String.class.getClassLoader());
        name = (String) in.readValue(String.class.getClassLoader());
        teamName = (String) in.readValue(String.class.getClassLoader());
        profilePhoto = (String) in.readValue(String.class.getClassLoader());
        playerSkill = (String) in.readValue(String.class.getClassLoader());
        isVerified = (Integer) in.readValue(Integer.class.getClassLoader());
        isProfileSecure = (Integer) in.readValue(Integer.class.getClassLoader());
        isCaptain = (Integer) in.readValue(Integer.class.getClassLoader());
        isAdmin = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    /**
     * All fields start null; Gson or the setters fill them.
     */
    public TeamPlayerCombination() {
    }

    /**
     * @return The playerId
     */
    public Integer getPlayerId() {
        return playerId;
    }

    /**
     * @param playerId The player_id
     */
    public void setPlayerId(Integer playerId) {
        this.playerId = playerId;
    }

    /**
     * @return The countryCode
     */
    public String getCountryCode() {
        return countryCode;
    }

    /**
     * @param countryCode The country_code
     */
    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    /**
     * @return The mobile
     */
    public String getMobile() {
        return mobile;
    }

    /**
     * @param mobile The mobile
     */
    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    /**
     * @return The name
     */
    public String getName() {
        return name;
    }

    /**
     * @param name The name
     */
    public void setName(String name) {
        this.name = name;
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
     * @return The profilePhoto
     */
    public String getProfilePhoto() {
        return profilePhoto;
    }

    /**
     * @param profilePhoto The profile_photo
     */
    public void setProfilePhoto(String profilePhoto) {
        this.profilePhoto = profilePhoto;
    }

    /**
     * @return The playerSkill
     */
    public String getPlayerSkill() {
        return playerSkill;
    }

    /**
     * @param playerSkill The player_skill
     */
    public void setPlayerSkill(String playerSkill) {
        this.playerSkill = playerSkill;
    }

    /**
     * @return The isVerified
     */
    public Integer getIsVerified() {
        return isVerified;
    }

    /**
     * @param isVerified The is_verified
     */
    public void setIsVerified(Integer isVerified) {
        this.isVerified = isVerified;
    }

    /**
     * @return The isProfileSecure
     */
    public Integer getIsProfileSecure() {
        return isProfileSecure;
    }

    /**
     * @param isProfileSecure The is_profile_secure
     */
    public void setIsProfileSecure(Integer isProfileSecure) {
        this.isProfileSecure = isProfileSecure;
    }

    public Integer getIsCaptain() {
        return isCaptain;
    }

    /**
     * The parameter is named captain but sets isCaptain; setIsAdmin follows the same pattern with
     * admin.
     */
    public void setIsCaptain(Integer captain) {
        isCaptain = captain;
    }

    public Integer getIsAdmin() {
        return isAdmin;
    }

    public void setIsAdmin(Integer admin) {
        isAdmin = admin;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes all eleven fields, and the position of each line fixes where the Parcel constructor
     * must read it back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(playerId);
        dest.writeValue(countryCode);
        dest.writeValue(mobile);
        dest.writeValue(name);
        dest.writeValue(teamName);
        dest.writeValue(profilePhoto);
        dest.writeValue(playerSkill);
        dest.writeValue(isVerified);
        dest.writeValue(isProfileSecure);
        dest.writeValue(isCaptain);
        dest.writeValue(isAdmin);
    }

    /**
     * Rebuilds instances from a Parcel, including the elements of a TeamInsights players list.
     */
    public static final Parcelable.Creator<TeamPlayerCombination> CREATOR = new Parcelable.Creator<TeamPlayerCombination>() {
        @Override
        public TeamPlayerCombination createFromParcel(Parcel in) {
            return new TeamPlayerCombination(in);
        }

        @Override
        public TeamPlayerCombination[] newArray(int size) {
            return new TeamPlayerCombination[size];
        }
    };

}
