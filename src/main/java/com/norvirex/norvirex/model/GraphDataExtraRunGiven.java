/*
 * Holds one team's extras for an inning, split into wides, no-balls, leg byes, byes and penalty
 * runs, each read by Gson as its own count. The class stores only this split and computes no
 * total, so any sum has to be formed by the caller. As a Parcelable, it writes the seven Integers
 * in a fixed order that the Parcel constructor reads back.
 */
package com.norvirex.norvirex.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GraphDataExtraRunGiven implements Parcelable {

    @SerializedName("team_id")
    @Expose
    private Integer teamId;
    @SerializedName("inning")
    @Expose
    private Integer inning;
    /**
     * Each count is a boxed Integer, so a sum such as wides + noBalls throws NullPointerException
     * if either key was absent. For example, wides 3 with noBalls null fails, while 3 and 0 gives
     * 3.
     */
    @SerializedName("wides")
    @Expose
    private Integer wides;
    @SerializedName("no_balls")
    @Expose
    private Integer noBalls;
    @SerializedName("leg_byes")
    @Expose
    private Integer legByes;
    @SerializedName("byes")
    @Expose
    private Integer byes;
    @SerializedName("penalty")
    @Expose
    private Integer penalty;

    /**
     * Must read in the same order as writeToParcel. Since all seven fields are Integers, reversing
     * legByes and byes here would swap the two counts with no error at all.
     */
    protected GraphDataExtraRunGiven(Parcel in) {
        teamId = (Integer) in.readValue(Integer.class.getClassLoader());
        inning = (Integer) in.readValue(Integer.class.getClassLoader());
        wides = (Integer) in.readValue(Integer.class.getClassLoader());
        noBalls = (Integer) in.readValue(Integer.class.getClassLoader());
        legByes = (Integer) in.readValue(Integer.class.getClassLoader());
        byes = (Integer) in.readValue(Integer.class.getClassLoader());
        penalty = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    /**
     * Empty constructor for Gson and for building an instance with setters; every count starts
     * null.
     */
    public GraphDataExtraRunGiven() {

    }

    public static final Creator<GraphDataExtraRunGiven> CREATOR = new Creator<GraphDataExtraRunGiven>() {
        @Override
        public GraphDataExtraRunGiven createFromParcel(Parcel in) {
            return new GraphDataExtraRunGiven(in);
        }

        @Override
        public GraphDataExtraRunGiven[] newArray(int size) {
            return new GraphDataExtraRunGiven[size];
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

    public Integer getWides() {
        return wides;
    }

    public void setWides(Integer wides) {
        this.wides = wides;
    }

    public Integer getNoBalls() {
        return noBalls;
    }

    public void setNoBalls(Integer noBalls) {
        this.noBalls = noBalls;
    }

    public Integer getLegByes() {
        return legByes;
    }

    public void setLegByes(Integer legByes) {
        this.legByes = legByes;
    }

    public Integer getByes() {
        return byes;
    }

    public void setByes(Integer byes) {
        this.byes = byes;
    }

    public Integer getPenalty() {
        return penalty;
    }

    public void setPenalty(Integer penalty) {
        this.penalty = penalty;
    }

    /**
     * Zero because the parcel carries only Integers and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * writeValue tags null separately, so a missing count is restored as null rather than 0.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(teamId);
        dest.writeValue(inning);
        dest.writeValue(wides);
        dest.writeValue(noBalls);
        dest.writeValue(legByes);
        dest.writeValue(byes);
        dest.writeValue(penalty);
    }
}
