/*
 * Holds one player's row in a ranked list, parsed by Gson from JSON keys such as player_id and
 * rank, and carries it between Android components as a Parcelable. The Parcel constructor and
 * writeToParcel move the same eleven fields in the same order. CREATOR is the hook Android calls
 * to rebuild instances from that data. Scores stay as the strings that were received, so any
 * arithmetic on them needs parsing by the caller.
 */
package com.norvirex.norvirex.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MVPPLayerModel implements Parcelable {

    @SerializedName("player_id")
    @Expose
    private Integer playerId;
    @SerializedName("rank")
    @Expose
    private Integer rank;
    /**
     * Kept as a nullable Integer rather than a boolean; this class gives the number no meaning, so
     * callers compare its value themselves.
     */
    @SerializedName("is_player_pro")
    @Expose
    private Integer isPlayerPro;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("team_name")
    @Expose
    private String teamName;
    @SerializedName("profile_photo")
    @Expose
    private String profilePhoto;
    /**
     * Points for batting, bowling, fielding and total are held as text; nothing in this class
     * parses or checks them.
     */
    @SerializedName("batting")
    @Expose
    private String batting;
    @SerializedName("bowling")
    @Expose
    private String bowling;
    @SerializedName("fielding")
    @Expose
    private String fielding;
    @SerializedName("total")
    @Expose
    private String total;

    @SerializedName("association_tag")
    @Expose
    private String associationTag;

    /**
     * Gson can use this no-argument constructor before it fills fields from JSON, so any key
     * missing from the JSON leaves its field null.
     */
    public MVPPLayerModel() {
    }


    /**
     * Reads values in exactly the order writeToParcel wrote them. readValue restores the type tag
     * written with each value, so a null field comes back as null rather than zero or an empty
     * string. A new field must go at the same position in both methods, or every later field is
     * read into the wrong slot.
     */
    protected MVPPLayerModel(Parcel in) {
        this.playerId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.rank = (Integer) in.readValue(Integer.class.getClassLoader());
        this.isPlayerPro = (Integer) in.readValue(Integer.class.getClassLoader());
        this.name = (String) in.readValue(String.class.getClassLoader());
        this.teamName = (String) in.readValue(String.class.getClassLoader());
        this.profilePhoto = (String) in.readValue(String.class.getClassLoader());
        this.batting = (String) in.readValue(String.class.getClassLoader());
        this.bowling = (String) in.readValue(String.class.getClassLoader());
        this.fielding = (String) in.readValue(String.class.getClassLoader());
        this.total = (String) in.readValue(String.class.getClassLoader());
        this.associationTag = (String) in.readValue(String.class.getClassLoader());
    }

    public Integer getPlayerId() {
        return playerId;
    }

    public void setPlayerId(Integer playerId) {
        this.playerId = playerId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBatting() {
        return batting;
    }

    public void setBatting(String batting) {
        this.batting = batting;
    }

    public String getBowling() {
        return bowling;
    }

    public void setBowling(String bowling) {
        this.bowling = bowling;
    }

    public String getFielding() {
        return fielding;
    }

    public void setFielding(String fielding) {
        this.fielding = fielding;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public String getProfilePhoto() {
        return profilePhoto;
    }

    public void setProfilePhoto(String profilePhoto) {
        this.profilePhoto = profilePhoto;
    }

    public Integer getRank() {
        return rank;
    }

    public void setRank(Integer rank) {
        this.rank = rank;
    }

    public Integer getIsPlayerPro() {
        return isPlayerPro;
    }

    public void setIsPlayerPro(Integer isPlayerPro) {
        this.isPlayerPro = isPlayerPro;
    }

    public String getAssociationTag() {
        return associationTag;
    }

    public void setAssociationTag(String associationTag) {
        this.associationTag = associationTag;
    }


    /**
     * Uses writeValue rather than writeInt or writeString so the boxed Integers and the Strings
     * may be null; each call writes a type tag followed by the value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(playerId);
        dest.writeValue(rank);
        dest.writeValue(isPlayerPro);
        dest.writeValue(name);
        dest.writeValue(teamName);
        dest.writeValue(profilePhoto);
        dest.writeValue(batting);
        dest.writeValue(bowling);
        dest.writeValue(fielding);
        dest.writeValue(total);
        dest.writeValue(associationTag);
    }


    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android calls createFromParcel when unbundling this type, for example from an Intent extra,
     * and newArray when it needs a typed array of it.
     */
    public static final Parcelable.Creator<MVPPLayerModel> CREATOR = new Parcelable.Creator<MVPPLayerModel>() {
        @Override
        public MVPPLayerModel createFromParcel(Parcel source) {
            return new MVPPLayerModel(source);
        }

        @Override
        public MVPPLayerModel[] newArray(int size) {
            return new MVPPLayerModel[size];
        }
    };

}
