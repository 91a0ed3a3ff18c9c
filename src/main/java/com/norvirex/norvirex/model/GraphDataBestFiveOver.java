/*
 * Holds one Gson-parsed record with a team id, inning, slot string, runs, wicket, counts under the
 * keys "0s", "4s" and "6s", and two string lists, and can be passed in a Parcel. Every numeric
 * field is a boxed Integer written with writeValue, so a value missing from the JSON stays null
 * across a Parcel round trip, while the two lists go through writeList. The Parcel constructor and
 * writeToParcel must handle the ten values in the same order.
 */
package com.norvirex.norvirex.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class GraphDataBestFiveOver implements Parcelable {
    @Expose
    @SerializedName(value = "team_id")
    private Integer teamId;
    @Expose
    @SerializedName(value = "inning")
    private Integer inning;
    @Expose
    @SerializedName(value = "slot")
    private String slot;
    @Expose
    @SerializedName(value = "runs")
    private Integer runs;
    @Expose
    @SerializedName(value = "wicket")
    private Integer wicket;
    /**
     * JSON keys that start with a digit cannot be Java field names, so these fields take an
     * underscore prefix and their accessors are named get0s, set0s and so on.
     */
    @Expose
    @SerializedName(value = "0s")
    private Integer _0s;
    @Expose
    @SerializedName(value = "4s")
    private Integer _4s;
    @Expose
    @SerializedName(value = "6s")
    private Integer _6s;
    @Expose
    @SerializedName(value = "batsmen_list")
    private List<String> batsmenList = null;
    @Expose
    @SerializedName(value = "bowlers_list")
    private List<String> bowlersList = null;

    /**
     * No-argument constructor; every field starts null until Gson or the setters fill it.
     */
    public GraphDataBestFiveOver() {
    }

    protected GraphDataBestFiveOver(Parcel in) {
        // Each readValue returns an Integer or null, matching what writeValue stored, so a null
        // count stays null instead of becoming 0.
        teamId = (Integer) in.readValue(Integer.class.getClassLoader());
        inning = (Integer) in.readValue(Integer.class.getClassLoader());
        slot = (String) in.readValue(String.class.getClassLoader());
        runs = (Integer) in.readValue(Integer.class.getClassLoader());
        wicket = (Integer) in.readValue(Integer.class.getClassLoader());
        _0s = (Integer) in.readValue(Integer.class.getClassLoader());
        _4s = (Integer) in.readValue(Integer.class.getClassLoader());
        _6s = (Integer) in.readValue(Integer.class.getClassLoader());
        // readList fills the list passed in; a list written as null adds nothing, so after a round
        // trip callers see an empty list rather than null.
        batsmenList = new ArrayList<>();
        in.readList(batsmenList, String.class.getClassLoader());
        bowlersList = new ArrayList<>();
        in.readList(bowlersList, String.class.getClassLoader());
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

    public String getSlot() {
        return slot;
    }

    public void setSlot(String slot) {
        this.slot = slot;
    }

    public Integer getRuns() {
        return runs;
    }

    public void setRuns(Integer runs) {
        this.runs = runs;
    }

    public Integer getWicket() {
        return wicket;
    }

    public void setWicket(Integer wicket) {
        this.wicket = wicket;
    }

    public Integer get0s() {
        return _0s;
    }

    public void set0s(Integer _0s) {
        this._0s = _0s;
    }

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

    /**
     * Required by Parcelable: createFromParcel rebuilds an instance through the Parcel
     * constructor, and newArray creates typed arrays.
     */
    public static final Creator<GraphDataBestFiveOver> CREATOR = new Creator<GraphDataBestFiveOver>() {
        @Override
        public GraphDataBestFiveOver createFromParcel(Parcel in) {
            return new GraphDataBestFiveOver(in);
        }

        @Override
        public GraphDataBestFiveOver[] newArray(int size) {
            return new GraphDataBestFiveOver[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order must match the Parcel constructor: the eight scalar values first, then
     * batsmenList, then bowlersList.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(teamId);
        dest.writeValue(inning);
        dest.writeValue(slot);
        dest.writeValue(runs);
        dest.writeValue(wicket);
        dest.writeValue(_0s);
        dest.writeValue(_4s);
        dest.writeValue(_6s);
        dest.writeList(batsmenList);
        dest.writeList(bowlersList);
    }
}
