/*
 * Holds a player's profile details (identity, city, photo, birth date, skills, batting hand, role,
 * bowling type and style, age) as read by Gson and passed between Android components as a Parcel.
 * The Gson annotations map each field to its snake_case JSON key. The Parcel constructor reads the
 * fields back in the order writeToParcel writes them, and writeValue/readValue let every field,
 * including the boxed Integer id, travel as null.
 */
package com.norvirex.norvirex.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson fills instances through the no-argument constructor and field annotations, since no JSON
 * parsing code is present in the class.
 */
public class PlayerInsights implements Parcelable {

    /**
     * Boxed Integer so an absent player_id stays null instead of 0.
     */
    @SerializedName("player_id")
    @Expose
    private Integer playerId;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("city_id")
    @Expose
    private String cityId;
    @SerializedName("city_name")
    @Expose
    private String cityName;
    @SerializedName("profile_photo")
    @Expose
    private String profilePhoto;
    @SerializedName("dob")
    @Expose
    private String dob;
    @SerializedName("player_skill")
    @Expose
    private String playerSkill;
    @SerializedName("batting_hand")
    @Expose
    private String battingHand;
    @SerializedName("playing_role")
    @Expose
    private String playingRole;
    @SerializedName("bowling_type_code")
    @Expose
    private String bowlingTypeCode;
    @SerializedName("bowling_style")
    @Expose
    private String bowlingStyle;
    /**
     * Age arrives and is kept as text, like city_id, so no numeric parsing happens here.
     */
    @SerializedName("age")
    @Expose
    private String age;

    /**
     * Each readValue must match the writeValue at the same position in writeToParcel; reordering
     * either list shifts every later field.
     */
    protected PlayerInsights(Parcel in) {
        playerId = (Integer) in.readValue(Integer.class.getClassLoader());
        name = (String) in.readValue(String.class.getClassLoader());
        cityId = (String) in.readValue(String.class.getClassLoader());
        cityName = (String) in.readValue(String.class.getClassLoader());
        profilePhoto = (String) in.readValue(String.class.getClassLoader());
        dob = (String) in.readValue(String.class.getClassLoader());
        playerSkill = (String) in.readValue(String.class.getClassLoader());
        battingHand = (String) in.readValue(String.class.getClassLoader());
        playingRole = (String) in.readValue(String.class.getClassLoader());
        bowlingTypeCode = (String) in.readValue(String.class.getClassLoader());
        bowlingStyle = (String) in.readValue(String.class.getClassLoader());
        age = (String) in.readValue(String.class.getClassLoader());
    }

    /**
     * Lets Android rebuild instances and arrays from a Parcel through the protected constructor.
     */
    public static final Creator<PlayerInsights> CREATOR = new Creator<PlayerInsights>() {
        @Override
        public PlayerInsights createFromParcel(Parcel in) {
            return new PlayerInsights(in);
        }

        @Override
        public PlayerInsights[] newArray(int size) {
            return new PlayerInsights[size];
        }
    };

    /**
     * Needed by Gson and by callers that build the object through setters; all fields start null.
     */
    public PlayerInsights() {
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
     * @return The cityId
     */
    public String getCityId() {
        return cityId;
    }

    /**
     * @param cityId The city_id
     */
    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    /**
     * @return The cityName
     */
    public String getCityName() {
        return cityName;
    }

    /**
     * @param cityName The city_name
     */
    public void setCityName(String cityName) {
        this.cityName = cityName;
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
     * @return The dob
     */
    public String getDob() {
        return dob;
    }

    /**
     * @param dob The dob
     */
    public void setDob(String dob) {
        this.dob = dob;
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
     * @return The battingHand
     */
    public String getBattingHand() {
        return battingHand;
    }

    /**
     * @param battingHand The batting_hand
     */
    public void setBattingHand(String battingHand) {
        this.battingHand = battingHand;
    }

    /**
     * @return The playingRole
     */
    public String getPlayingRole() {
        return playingRole;
    }

    /**
     * @param playingRole The playing_role
     */
    public void setPlayingRole(String playingRole) {
        this.playingRole = playingRole;
    }

    /**
     * @return The bowlingTypeCode
     */
    public String getBowlingTypeCode() {
        return bowlingTypeCode;
    }

    /**
     * @param bowlingTypeCode The bowling_type_code
     */
    public void setBowlingTypeCode(String bowlingTypeCode) {
        this.bowlingTypeCode = bowlingTypeCode;
    }

    /**
     * @return The bowlingStyle
     */
    public String getBowlingStyle() {
        return bowlingStyle;
    }

    /**
     * @param bowlingStyle The bowling_style
     */
    public void setBowlingStyle(String bowlingStyle) {
        this.bowlingStyle = bowlingStyle;
    }

    /**
     * @return The age
     */
    public String getAge() {
        return age;
    }

    /**
     * @param age The age
     */
    public void setAge(String age) {
        this.age = age;
    }

    /**
     * writeValue tags each value with its type, so nulls round-trip, at the cost of a larger
     * Parcel than typed writes.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(playerId);
        dest.writeValue(name);
        dest.writeValue(cityId);
        dest.writeValue(cityName);
        dest.writeValue(profilePhoto);
        dest.writeValue(dob);
        dest.writeValue(playerSkill);
        dest.writeValue(battingHand);
        dest.writeValue(playingRole);
        dest.writeValue(bowlingTypeCode);
        dest.writeValue(bowlingStyle);
        dest.writeValue(age);
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
