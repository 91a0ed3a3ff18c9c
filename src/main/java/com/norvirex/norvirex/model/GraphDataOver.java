/*
 * Holds one team's per-innings figures with three nested lists; Gson fills it from the JSON keys
 * in the annotations, and Android components pass it between each other as a Parcelable.
 * writeToParcel and the Parcel constructor must handle the six fields in the same order: three
 * boxed values, then three lists. A Parcel is read back by position, so reordering one side
 * without the other shifts every later value. The platform uses CREATOR to rebuild an instance
 * from a Parcel.
 */
package com.norvirex.norvirex.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class GraphDataOver implements Parcelable {

    @SerializedName("team_id")
    @Expose
    private Integer teamId;
    @SerializedName("inning")
    @Expose
    private Integer inning;
    @SerializedName("total_run")
    @Expose
    private Integer totalRun;
    /**
     * The three lists start as null, and Gson leaves them that way when a key is absent from the
     * JSON, so callers of the getters must allow for null.
     */
    @SerializedName("over_data")
    @Expose
    private List<OverDataHighestRun> overData = null;

    @SerializedName("batsmen_data")
    @Expose
    private List<PlayerDataItem> batsmenData = null;

    @SerializedName("bowler_data")
    @Expose
    private List<PlayerDataItem> bowlerData = null;

    public GraphDataOver() {
    }


    /**
     * Reads in exactly the order writeToParcel writes. readValue returns the boxed value or null,
     * so a teamId written as null comes back as null rather than 0.
     */
    protected GraphDataOver(Parcel in) {
        teamId = (Integer) in.readValue(Integer.class.getClassLoader());
        inning = (Integer) in.readValue(Integer.class.getClassLoader());
        totalRun = (Integer) in.readValue(Integer.class.getClassLoader());
        // readList fills the given list, so it must exist first
        overData = new ArrayList<>();
        in.readList(overData, OverDataHighestRun.class.getClassLoader());
        // Each list gets a fresh ArrayList before its readList, so all three are non-null after
        // unparcelling even if one was null when written.
        batsmenData = new ArrayList<>();
        in.readList(batsmenData, PlayerDataItem.class.getClassLoader());
        bowlerData = new ArrayList<>();
        in.readList(bowlerData, PlayerDataItem.class.getClassLoader());
    }

    public static final Creator<GraphDataOver> CREATOR = new Creator<GraphDataOver>() {
        @Override
        public GraphDataOver createFromParcel(Parcel in) {
            return new GraphDataOver(in);
        }

        @Override
        public GraphDataOver[] newArray(int size) {
            return new GraphDataOver[size];
        }
    };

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

    public Integer getTotalRun() {
        return totalRun;
    }

    public void setTotalRun(Integer totalRun) {
        this.totalRun = totalRun;
    }

    public List<OverDataHighestRun> getOverData() {
        return overData;
    }

    public void setOverData(List<OverDataHighestRun> overData) {
        this.overData = overData;
    }

    public List<PlayerDataItem> getBatsmenData() {
        return batsmenData;
    }

    public void setBatsmenData(List<PlayerDataItem> batsmenData) {
        this.batsmenData = batsmenData;
    }

    public List<PlayerDataItem> getBowlerData() {
        return bowlerData;
    }

    public void setBowlerData(List<PlayerDataItem> bowlerData) {
        this.bowlerData = bowlerData;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This order defines the Parcel layout. A new field must be written here and read in the
     * Parcel constructor at the same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(teamId);
        dest.writeValue(inning);
        dest.writeValue(totalRun);
        dest.writeList(overData);
        dest.writeList(batsmenData);
        dest.writeList(bowlerData);
    }
}
