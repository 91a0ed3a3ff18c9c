/*
 * Stores the counts of 4s and 6s for one over slot in a team's inning, as Gson reads them from
 * JSON. It moves between components as a Parcelable, and its Parcel constructor reads the five
 * fields in the order writeToParcel writes them.
 */
package com.norvirex.norvirex.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GraphDataBoundaryComparison implements Parcelable {

    @SerializedName("team_id")
    @Expose
    private Integer teamId;
    @SerializedName("inning")
    @Expose
    private Integer inning;
    @SerializedName("over_slot")
    @Expose
    private String overSlot;
    @SerializedName("4s")
    @Expose
    private Integer _4s;
    @SerializedName("6s")
    @Expose
    private Integer _6s;

    protected GraphDataBoundaryComparison(Parcel in) {
        teamId = (Integer) in.readValue(Integer.class.getClassLoader());
        inning = (Integer) in.readValue(Integer.class.getClassLoader());
        // overSlot is stored as text and never parsed here.
        overSlot = (String) in.readValue(String.class.getClassLoader());
        _4s = (Integer) in.readValue(Integer.class.getClassLoader());
        _6s = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public GraphDataBoundaryComparison() {

    }

    public static final Creator<GraphDataBoundaryComparison> CREATOR = new Creator<GraphDataBoundaryComparison>() {
        @Override
        public GraphDataBoundaryComparison createFromParcel(Parcel in) {
            return new GraphDataBoundaryComparison(in);
        }

        @Override
        public GraphDataBoundaryComparison[] newArray(int size) {
            return new GraphDataBoundaryComparison[size];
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

    public String getOverSlot() {
        return overSlot;
    }

    public void setOverSlot(String overSlot) {
        this.overSlot = overSlot;
    }

    /**
     * Returns null, not zero, when the key was missing, so unboxing needs a check first.
     */
    public Integer get4s() {
        return _4s;
    }

    public void set4s(Integer _4s) {
        this._4s = _4s;
    }

    public Integer get6s() {
        return _6s;
    }

    public void set6s(Integer _6s) {
        this._6s = _6s;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order must match the Parcel constructor. writeValue tags each value, so a null count is
     * written and restored as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(teamId);
        dest.writeValue(inning);
        dest.writeValue(overSlot);
        dest.writeValue(_4s);
        dest.writeValue(_6s);
    }
}
