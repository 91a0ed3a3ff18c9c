/*
 * Describes one player within a team: identity, contact fields, captain and admin flags, skills
 * and a UI selection flag. An instance can be built from a server JSON object, from a joined
 * database cursor, or from a Parcel. The JSON path takes the captain and admin flags as given. The
 * cursor path works them out by comparing the player id with the team's captain and creator
 * columns. writeToParcel writes all twelve fields in a fixed order, and the Parcel constructor
 * reads them back in that same order.
 */
package com.norvirex.norvirex.model;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.norvirex.norvirex.database.DatabaseContract;

import org.json.JSONObject;

public class TeamPlayers implements Parcelable {
    int playerId;
    int isVerified;
    int isCaptain;
    int isAdmin;
    String countryCod;
    String mobile;
    String name;
    String profilePhoto;
    String playerSkills;
    /**
     * UI-only state that neither the JSON nor the cursor constructor sets, so it starts false. It
     * is still kept across parceling.
     */
    private boolean selected;
    int isPlayerPro;
    String associationTag;


    public TeamPlayers(){}

    /**
     * optInt and optString give 0 and an empty string for missing keys. Only is_player_pro and
     * association_tag name their defaults explicitly. The cursor constructor never sets
     * isPlayerPro or associationTag.
     */
    public TeamPlayers(JSONObject objPlayer){
        //create object
        setPlayerId(objPlayer.optInt("player_id"));
        setIsVerified(objPlayer.optInt("is_verified"));
        setIsCaptain(objPlayer.optInt("is_captain"));
        setIsAdmin(objPlayer.optInt("is_admin"));
        setCountryCod(objPlayer.optString("country_code"));
        setMobile(objPlayer.optString("mobile"));
        setName(objPlayer.optString("name"));
        setProfilePhoto(objPlayer.optString("profile_photo"));
        setPlayerSkills(objPlayer.optString("player_skill"));
        setIsPlayerPro(objPlayer.optInt("is_player_pro",0));
        setAssociationTag(objPlayer.optString("association_tag",""));
    }

    /**
     * The cursor must be a join that has UserMaster, TeamMaster and TeamPlayerMapping columns
     * plus a "userName" alias. getColumnIndex returns -1 for a missing column, and reading index
     * -1 fails.
     */
    public TeamPlayers(Cursor cursor){
        setPlayerId(cursor.getInt(cursor.getColumnIndex(DatabaseContract.UserMaster.idColumn)));
        setIsVerified(cursor.getInt(cursor.getColumnIndex(DatabaseContract.UserMaster.isVerifiedColumn)));

        //check is_captain
        if(getPlayerId() == cursor.getInt(cursor.getColumnIndex(DatabaseContract.TeamMaster.captainIdColumn))){
            setIsCaptain(1);
        }
        else{
            setIsCaptain(0);
        }

        //check is_admin
        if((getPlayerId() == cursor.getInt(cursor.getColumnIndex(DatabaseContract.TeamMaster.createdByColumn))
                && (cursor.getInt(cursor.getColumnIndex(DatabaseContract.TeamMaster.isCreatorTeamAdminColumn))
                == 1)) || (cursor.getInt(cursor.getColumnIndex(DatabaseContract.TeamPlayerMapping.isTeamAdminColumn)) == 1)){

            setIsAdmin(1);
        }
        else{
            setIsAdmin(0);
        }

        //set other columns
        setCountryCod(cursor.getString(cursor.getColumnIndex(DatabaseContract.UserMaster.countryCodeColumn)));
        setMobile(cursor.getString(cursor.getColumnIndex(DatabaseContract.UserMaster.mobileColumn)));
        // Reads the "userName" alias that the join must provide, not a contract constant.
        setName(cursor.getString(cursor.getColumnIndex("userName")));
        setProfilePhoto(cursor.getString(cursor.getColumnIndex(DatabaseContract.UserMaster.photoColumn)));
        // Skills come from the user table's skill column here, not from the TeamPlayerMapping
        // skill column.
        setPlayerSkills(cursor.getString(cursor.getColumnIndex(DatabaseContract.UserMaster.playerSkillColumn)));

    }

    public int getPlayerId() {
        return playerId;
    }

    public void setPlayerId(int playerId) {
        this.playerId = playerId;
    }

    public int getIsVerified() {
        return isVerified;
    }

    public void setIsVerified(int isVerified) {
        this.isVerified = isVerified;
    }

    public int getIsCaptain() {
        return isCaptain;
    }

    public void setIsCaptain(int isCaptain) {
        this.isCaptain = isCaptain;
    }

    public int getIsAdmin() {
        return isAdmin;
    }

    public void setIsAdmin(int isAdmin) {
        this.isAdmin = isAdmin;
    }

    public String getCountryCod() {
        return countryCod;
    }

    public void setCountryCod(String countryCod) {
        this.countryCod = countryCod;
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

    public String getProfilePhoto() {
        return profilePhoto;
    }

    public void setProfilePhoto(String profilePhoto) {
        this.profilePhoto = profilePhoto;
    }

    public String getPlayerSkills() {
        // Never returns null: a null skill, which Cursor.getString or readString can produce,
        // comes back as an empty string. The field itself keeps the null.
        return playerSkills == null ? "" : playerSkills;
    }

    public void setPlayerSkills(String playerSkills) {
        this.playerSkills = playerSkills;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getIsPlayerPro() {
        return isPlayerPro;
    }

    public void setIsPlayerPro(int isPlayerPro) {
        this.isPlayerPro = isPlayerPro;
    }

    public String getAssociationTag() {
        return associationTag;
    }

    public void setAssociationTag(String associationTag) {
        this.associationTag = associationTag;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(playerId);
        dest.writeInt(isVerified);
        dest.writeInt(isCaptain);
        dest.writeInt(isAdmin);
        dest.writeInt(isPlayerPro);
        dest.writeString(countryCod);
        dest.writeString(mobile);
        dest.writeString(name);
        dest.writeString(profilePhoto);
        dest.writeString(playerSkills);
        dest.writeString(associationTag);
        // The boolean goes out as a single byte of 1 or 0; the reader treats any nonzero byte as
        // true.
        dest.writeByte((byte) (selected ? 1 : 0));
    }

    /**
     * Reads in the same order writeToParcel wrote. A new field must be added at the same position
     * in both methods, or every later value shifts.
     */
    protected TeamPlayers(Parcel in) {
        playerId = in.readInt();
        isVerified = in.readInt();
        isCaptain = in.readInt();
        isAdmin = in.readInt();
        isPlayerPro = in.readInt();
        countryCod = in.readString();
        mobile = in.readString();
        name = in.readString();
        profilePhoto = in.readString();
        playerSkills = in.readString();
        associationTag = in.readString();
        selected = in.readByte() != 0;
    }

    /**
     * Parcelable requires this so the framework can recreate single instances and typed arrays
     * from a Parcel.
     */
    public static final Creator<TeamPlayers> CREATOR = new Creator<TeamPlayers>() {
        @Override
        public TeamPlayers createFromParcel(Parcel in) {
            return new TeamPlayers(in);
        }

        @Override
        public TeamPlayers[] newArray(int size) {
            return new TeamPlayers[size];
        }
    };
}
