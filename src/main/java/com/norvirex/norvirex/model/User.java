/*
 * Represents a user profile that moves between three forms: JSON parsed or produced by a shared
 * Gson instance, ContentValues for the UserMaster table, and plain fields behind getters and
 * setters. fromJson and toJson both go through the same Gson configuration, so JSON keys are the
 * field names in lower case with underscores. getContentValue copies a subset of the fields to
 * database columns.
 */
package com.norvirex.norvirex.model;

import android.content.ContentValues;

import com.norvirex.norvirex.database.DatabaseContract;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.util.Locale;

public class User {

    /**
     * LOWER_CASE_WITH_UNDERSCORES maps camelCase fields to keys, for example profilePhoto to
     * profile_photo and pkBowlingTypeId to pk_bowling_type_id, so renaming a field changes its
     * JSON key. A single Gson instance can be shared across threads.
     */
    static private Gson gson = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();

    /**
     * The "" and -1 defaults apply only to objects made with the constructor below. User has no
     * no-args constructor, so Gson allocates parsed instances without running field initializers,
     * and absent keys leave strings null and ints 0.
     */
    private String profilePhoto, name, dob, playerSkill, battingHand = "", bowlingType = "", playerRole = "";
    private String countryCode, mobile, accessToken, email;
    private int userId, isVerified, pkBowlingTypeId = -1, cityId = -1, pkPlayingRoleId = -1, isPro = -1, isValidDevice = -1;


    /**
     * Parses a JsonObject whose keys follow the underscore naming above. Unknown keys are ignored,
     * and missing ones keep the values described on the fields.
     */
    public static User fromJson(JsonObject element) {
        return gson.fromJson(element, User.class);
    }

    public String getPlayerRole() {
        return playerRole;
    }

    public void setPlayerRole(String playerRole) {
        this.playerRole = playerRole;
    }

    public int getPkBowlingTypeId() {
        return pkBowlingTypeId;
    }

    public void setPkBowlingTypeId(int pkBowlingTypeId) {
        this.pkBowlingTypeId = pkBowlingTypeId;
    }

    public int getPkPlayingRoleId() {
        return pkPlayingRoleId;
    }

    public void setPkPlayingRoleId(int pkPlayingRoleId) {
        this.pkPlayingRoleId = pkPlayingRoleId;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public String getBowlingType() {
        return bowlingType;
    }

    public void setBowlingType(String bowlingType) {
        this.bowlingType = bowlingType;
    }

    public int getIsVerified() {
        return isVerified;
    }

    public void setIsVerified(int isVerified) {
        this.isVerified = isVerified;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    /**
     * Sets nine fields. isVerified stays 0; the role, bowling and city ids and the pro and device
     * flags stay -1; playerRole and bowlingType stay empty.
     */
    public User(int userId,
                String countryCode,
                String mobile,
                String name,
                String email,
                String dob,
                String playerSkill,
                String battingHand,
                String profilePhoto) {
        this.userId = userId;
        this.countryCode = countryCode;
        this.mobile = mobile;
        this.name = name;
        this.email = email;
        this.dob = dob;
        this.playerSkill = playerSkill;
        this.battingHand = battingHand;
        this.profilePhoto = profilePhoto;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public String getPlayerSkill() {
        return playerSkill;
    }

    public void setPlayerSkill(String playerSkill) {
        this.playerSkill = playerSkill;
    }

    public String getBattingHand() {
        return battingHand;
    }

    public void setBattingHand(String battingHand) {
        this.battingHand = battingHand;
    }

    public String getProfilePhoto() {
        return profilePhoto;
    }

    public void setProfilePhoto(String profilePhoto) {
        this.profilePhoto = profilePhoto;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public int getIsPro() {
        return isPro;
    }

    public void setIsPro(int isPro) {
        this.isPro = isPro;
    }

    public int getIsValidDevice() {
        return isValidDevice;
    }

    public void setIsValidDevice(int isValidDevice) {
        this.isValidDevice = isValidDevice;
    }

    @Override
    public String toString() {
        // Formats with the default locale, so the digits of userId follow that locale, and null
        // strings print as null.
        return String.format(Locale.getDefault(), "User[%d, %s, %s, %s, %s]", userId, countryCode, mobile, name, accessToken);
    }

    /**
     * Serializes with the shared Gson and parses the text back into a tree, giving keys such as
     * user_id and is_valid_device. Null fields are left out because this Gson does not serialize
     * nulls.
     */
    public JsonObject toJson() {
        return gson.fromJson(gson.toJson(this), JsonObject.class);
    }

    /**
     * Copies fourteen fields into UserMaster columns. email, accessToken, bowlingType and
     * playerRole are not stored, and ids of -1 are written as -1, not as null.
     */
    public ContentValues getContentValue() {
        ContentValues cv = new ContentValues();
        cv.put(DatabaseContract.UserMaster.idColumn, getUserId());
        cv.put(DatabaseContract.UserMaster.nameColumn, getName());
        cv.put(DatabaseContract.UserMaster.playerSkillColumn, getPlayerSkill());
        cv.put(DatabaseContract.UserMaster.isVerifiedColumn, getIsVerified());
        cv.put(DatabaseContract.UserMaster.countryCodeColumn, getCountryCode());
        cv.put(DatabaseContract.UserMaster.mobileColumn, getMobile());
        cv.put(DatabaseContract.UserMaster.photoColumn, getProfilePhoto());
        cv.put(DatabaseContract.UserMaster.playingRoleIdColumn, getPkPlayingRoleId());
        cv.put(DatabaseContract.UserMaster.battingHandColumn, getBattingHand());
        cv.put(DatabaseContract.UserMaster.bowlingTypeIdColumn, getPkBowlingTypeId());
        cv.put(DatabaseContract.UserMaster.dobColumn, getDob());
        cv.put(DatabaseContract.UserMaster.cityIdColumn, getCityId());
        cv.put(DatabaseContract.UserMaster.isProColumn, getIsPro());
        cv.put(DatabaseContract.UserMaster.isValidDeviceColumn, getIsValidDevice());

        return cv;
    }
}
