/*
 * Carries one team's run and wicket totals for an over slot of an innings; Gson reads it from the
 * annotated JSON keys, and components pass it as a Parcelable. The Parcel constructor reads the
 * five fields in the order writeToParcel writes them: teamId, inning, overSlot, totalRun,
 * totalWicket. Changing one side without the other misaligns every following value.
 */
package com.norvirex.norvirex.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GraphDataOverComparison implements Parcelable {

    @SerializedName("team_id")
    @Expose
    private Integer teamId;
    @SerializedName("inning")
    @Expose
    private Integer inning;
    /**
     * overSlot is held as text; nothing in this class parses it into a number.
     */
    @SerializedName("over_slot")
    @Expose
    private String overSlot;
    @SerializedName("total_run")
    @Expose
    private Integer totalRun;
    @SerializedName("total_wicket")
    @Expose
    private Integer totalWicket;

    /**
     * Every field goes through readValue, which restores null as null, so a missing total stays
     * distinguishable from zero after the round trip.
     */
    protected GraphDataOverComparison(Parcel in) {
        teamId = (Integer) in.readValue(Integer.class.getClassLoader());
        inning = (Integer) in.readValue(Integer.class.getClassLoader());
        overSlot = (String) in.readValue(String.class.getClassLoader());
        totalRun = (Integer) in.readValue(Integer.class.getClassLoader());
        totalWicket = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public static final Creator<GraphDataOverComparison> CREATOR = new Creator<GraphDataOverComparison>() {
        @Override
        public GraphDataOverComparison createFromParcel(Parcel in) {
            return new GraphDataOverComparison(in);
        }

        @Override
        public GraphDataOverComparison[] newArray(int size) {
            return new GraphDataOverComparison[size];
        }
    };

    /**
     * Gson can build the object through this no-argument constructor, which leaves all five fields
     * null until Gson fills those present in the JSON.
     */
    public GraphDataOverComparison() {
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

    public String getOverSlot() {
        return overSlot;
    }

    public void setOverSlot(String overSlot) {
        this.overSlot = overSlot;
    }

    public Integer getTotalRun() {
        return totalRun;
    }

    public void setTotalRun(Integer totalRun) {
        this.totalRun = totalRun;
    }

    public Integer getTotalWicket() {
        return totalWicket;
    }

    public void setTotalWicket(Integer totalWicket) {
        this.totalWicket = totalWicket;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * writeValue tags each value with its type, which lets readValue rebuild the Integer or String
     * without a separate flag.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(teamId);
        dest.writeValue(inning);
        dest.writeValue(overSlot);
        dest.writeValue(totalRun);
        dest.writeValue(totalWicket);
    }
}
