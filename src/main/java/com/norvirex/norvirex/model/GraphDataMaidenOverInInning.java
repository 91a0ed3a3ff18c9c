/*
 * Describes one over in a team's inning, identified by its over number, together with the lists of
 * batsmen and bowler names that Gson reads from JSON. As a Parcelable, writeToParcel writes the
 * three Integers and then the two lists, and the Parcel constructor reads them in that same order.
 */
package com.norvirex.norvirex.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GraphDataMaidenOverInInning implements Parcelable {

    @SerializedName("team_id")
    @Expose
    private Integer teamId;
    @SerializedName("inning")
    @Expose
    private Integer inning;
    @SerializedName("over")
    @Expose
    private Integer over;
    /**
     * Both lists start null, so a missing key yields null rather than an empty list.
     */
    @SerializedName("batsmen_list")
    @Expose
    private List<String> batsmenList = null;
    @SerializedName("bowlers_list")
    @Expose
    private List<String> bowlersList = null;

    protected GraphDataMaidenOverInInning(Parcel in) {
        teamId = (Integer) in.readValue(Integer.class.getClassLoader());
        inning = (Integer) in.readValue(Integer.class.getClassLoader());
        over = (Integer) in.readValue(Integer.class.getClassLoader());
        // Two String lists are read back to back, so swapping these lines would silently exchange
        // batsmen and bowlers instead of failing.
        batsmenList = in.readArrayList(String.class.getClassLoader());
        // readArrayList returns null for a list written as null; otherwise it builds a new
        // ArrayList, so later edits to it do not affect the object that was written.
        bowlersList = in.readArrayList(String.class.getClassLoader());
    }

    public static final Creator<GraphDataMaidenOverInInning> CREATOR = new Creator<GraphDataMaidenOverInInning>() {
        @Override
        public GraphDataMaidenOverInInning createFromParcel(Parcel in) {
            return new GraphDataMaidenOverInInning(in);
        }

        @Override
        public GraphDataMaidenOverInInning[] newArray(int size) {
            return new GraphDataMaidenOverInInning[size];
        }
    };

    /**
     * No-argument constructor for Gson and setter-based construction; every field starts null.
     */
    public GraphDataMaidenOverInInning() {

    }

    public Integer getTeamId() {
        return teamId;
    }

    public void setTeamId(Integer teamId) {
        this.teamId = teamId;
    }

    public Integer getInning() {
        return inning;
    }

    public void setInning(Integer inning) {
        this.inning = inning;
    }

    public Integer getOver() {
        return over;
    }

    public void setOver(Integer over) {
        this.over = over;
    }

    public List<String> getBatsmenList() {
        return batsmenList;
    }

    public void setBatsmenList(List<String> batsmenList) {
        this.batsmenList = batsmenList;
    }

    public List<String> getBowlersList() {
        return bowlersList;
    }

    public void setBowlersList(List<String> bowlersList) {
        this.bowlersList = bowlersList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * writeList writes a length and then each name through writeValue, and it writes a null list
     * as a marker that readArrayList turns back into null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(teamId);
        dest.writeValue(inning);
        dest.writeValue(over);
        dest.writeList(batsmenList);
        dest.writeList(bowlersList);
    }
}
