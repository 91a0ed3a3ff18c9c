/*
 * Carries, for one team and inning, a list of bowler names, a total run count and a list of
 * per-over entries, as Gson reads them from JSON. As a Parcelable, writeToParcel writes the two
 * Integers with writeValue and the two lists with writeList, interleaved in field order. The
 * Parcel constructor reads them back in that same order, so the two methods must change together.
 */
package com.norvirex.norvirex.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GraphDataBoundariesInOver implements Parcelable {

    @SerializedName("team_id")
    @Expose
    private Integer teamId;
    @SerializedName("inning")
    @Expose
    private Integer inning;
    /**
     * Starts null, so when the JSON lacks the key the list stays null rather than empty, and
     * callers must check before iterating.
     */
    @SerializedName("bowler_name")
    @Expose
    private List<String> bowlerName = null;
    @SerializedName("total_runs")
    @Expose
    private Integer totalRuns;
    @SerializedName("over_data")
    @Expose
    private List<OverDataHighestRun> overData = null;

    protected GraphDataBoundariesInOver(Parcel in) {
        teamId = (Integer) in.readValue(Integer.class.getClassLoader());
        inning = (Integer) in.readValue(Integer.class.getClassLoader());
        // readArrayList returns null when writeList was given a null list, so a null bowlerName
        // survives the round trip; a non-null list comes back as a new ArrayList.
        bowlerName = in.readArrayList(String.class.getClassLoader());
        totalRuns = (Integer) in.readValue(Integer.class.getClassLoader());
        // Elements are read with the OverDataHighestRun class loader, because writeList stores
        // each element through writeValue and that class must be loadable when the list is
        // rebuilt.
        overData = in.readArrayList(OverDataHighestRun.class.getClassLoader());
    }

    public static final Creator<GraphDataBoundariesInOver> CREATOR = new Creator<GraphDataBoundariesInOver>() {
        @Override
        public GraphDataBoundariesInOver createFromParcel(Parcel in) {
            return new GraphDataBoundariesInOver(in);
        }

        @Override
        public GraphDataBoundariesInOver[] newArray(int size) {
            return new GraphDataBoundariesInOver[size];
        }
    };

    public GraphDataBoundariesInOver(){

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

    public List<String> getBowlerName() {
        return bowlerName;
    }

    public void setBowlerName(List<String> bowlerName) {
        this.bowlerName = bowlerName;
    }

    public Integer getTotalRuns() {
        return totalRuns;
    }

    public void setTotalRuns(Integer totalRuns) {
        this.totalRuns = totalRuns;
    }

    public List<OverDataHighestRun> getOverData() {
        return overData;
    }

    public void setOverData(List<OverDataHighestRun> overData) {
        this.overData = overData;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(teamId);
        dest.writeValue(inning);
        dest.writeList(bowlerName);
        dest.writeValue(totalRuns);
        // writeList throws at runtime for any element that Parcel cannot write, so every entry in
        // overData must be a type that writeValue accepts.
        dest.writeList(overData);
    }
}
