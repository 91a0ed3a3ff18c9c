/*
 * Holds one innings of team batting figures, which Gson fills through the SerializedName keys and
 * which moves between components as a Parcelable. The counts are boxed Integers, so a key missing
 * from the JSON leaves null rather than 0, and callers must check before unboxing. The strike rate
 * is kept as the String the JSON supplies. @Expose only matters when the Gson instance excludes
 * fields without it, and every field here carries it.
 */
package com.norvirex.norvirex.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TeamBatting implements Parcelable {

    @SerializedName("inning")
    @Expose
    private Integer inning;
    @SerializedName("ball_faced")
    @Expose
    private Integer ballFaced;
    @SerializedName("runs")
    @Expose
    private Integer runs;
    /**
     * A Java identifier cannot start with a digit, so the "4s" key maps to _4s. The 6s field below
     * follows the same pattern.
     */
    @Expose
    @SerializedName("4s")
    private Integer _4s;
    @SerializedName("6s")
    @Expose
    private Integer _6s;
    @SerializedName("SR")
    @Expose
    private String sR;
    @SerializedName("is_out")
    @Expose
    private Integer isOut;

    /**
     * Reads the values in the same order writeToParcel writes them. readValue returns null for a
     * value written as null, so a null count survives the round trip.
     */
    protected TeamBatting(Parcel in) {
        inning = (Integer) in.readValue(Integer.class.getClassLoader());
        ballFaced = (Integer) in.readValue(Integer.class.getClassLoader());
        runs = (Integer) in.readValue(Integer.class.getClassLoader());
        _4s = (Integer) in.readValue(Integer.class.getClassLoader());
        _6s = (Integer) in.readValue(Integer.class.getClassLoader());
        sR = (String) in.readValue(String.class.getClassLoader());
        isOut = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public TeamBatting() {
    }

    /**
     * @return The inning
     */
    public Integer getInning() {
        return inning;
    }

    /**
     * @param inning The inning
     */
    public void setInning(Integer inning) {
        this.inning = inning;
    }

    /**
     * @return The ballFaced
     */
    public Integer getBallFaced() {
        return ballFaced;
    }

    /**
     * @param ballFaced The ball_faced
     */
    public void setBallFaced(Integer ballFaced) {
        this.ballFaced = ballFaced;
    }

    /**
     * @return The runs
     */
    public Integer getRuns() {
        return runs;
    }

    /**
     * @param runs The runs
     */
    public void setRuns(Integer runs) {
        this.runs = runs;
    }

    /**
     * @return The _4s
     */
    public Integer get4s() {
        return _4s;
    }

    /**
     * @param _4s The 4s
     */
    public void set4s(Integer _4s) {
        this._4s = _4s;
    }

    /**
     * @return The _6s
     */
    public Integer get6s() {
        return _6s;
    }

    /**
     * @param _6s The 6s
     */
    public void set6s(Integer _6s) {
        this._6s = _6s;
    }

    /**
     * @return The sR
     */
    public String getSR() {
        return sR;
    }

    /**
     * @param sR The SR
     */
    public void setSR(String sR) {
        this.sR = sR;
    }

    /**
     * @return The isOut
     */
    public Integer getIsOut() {
        return isOut;
    }

    /**
     * @param isOut The is_out
     */
    public void setIsOut(Integer isOut) {
        this.isOut = isOut;
    }


    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // writeValue tags each value with its type and accepts null, which keeps the boxed fields
        // nullable across the Parcel.
        parcel.writeValue(inning);
        parcel.writeValue(ballFaced);
        parcel.writeValue(runs);
        parcel.writeValue(_4s);
        parcel.writeValue(_6s);
        parcel.writeValue(sR);
        parcel.writeValue(isOut);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static CREATOR by name to rebuild instances and arrays from a Parcel.
     */
    public static final Parcelable.Creator<TeamBatting> CREATOR = new Parcelable.Creator<TeamBatting>() {
        public TeamBatting createFromParcel(Parcel in) {
            return new TeamBatting(in);
        }

        public TeamBatting[] newArray(int size) {
            return new TeamBatting[size];
        }
    };
}
