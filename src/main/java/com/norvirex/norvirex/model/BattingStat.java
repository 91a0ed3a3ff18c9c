/*
 * Carries one set of batting figures as Gson reads them from JSON and moves them between Android
 * components as a Parcelable. The figures are matches, runs, balls, wickets, dot balls, strike
 * rate, fours, sixes, highest score, and an average kept as text. Every numeric field is boxed, so
 * a key absent from the JSON stays null rather than zero, and writeValue/readValue carry that null
 * through the parcel. Reading and writing walk the ten fields in one fixed order.
 */
package com.norvirex.norvirex.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BattingStat implements Parcelable {

    public static final Creator<BattingStat> CREATOR = new Creator<BattingStat>() {
        @Override
        public BattingStat createFromParcel(Parcel in) {
            return new BattingStat(in);
        }

        @Override
        public BattingStat[] newArray(int size) {
            return new BattingStat[size];
        }
    };
    @Expose
    @SerializedName("total_matches")
    private Integer totalMatches;
    @Expose
    @SerializedName("runs")
    private Integer runs;
    @Expose
    @SerializedName("balls")
    private Integer balls;
    @Expose
    @SerializedName("wickets")
    private Integer wickets;
    /**
     * Stored as text rather than a number, so callers must parse it before doing arithmetic with
     * it.
     */
    @Expose
    @SerializedName("average")
    private String average;
    @Expose
    @SerializedName("dot_balls")
    private Integer dotBalls;
    /**
     * The JSON key is the upper-case "SR"; the field can be renamed freely, but changing this
     * annotation stops the value from decoding.
     */
    @Expose
    @SerializedName("SR")
    private Float sR;
    /**
     * Java names cannot begin with a digit, so these annotations are what tie the keys "4s" and
     * "6s" to the underscore-prefixed fields.
     */
    @Expose
    @SerializedName("4s")
    private Integer _4s;
    @Expose
    @SerializedName("6s")
    private Integer _6s;
    @Expose
    @SerializedName("highest_runs")
    private Integer highestRuns;

    /**
     * Each readValue result is cast to the field's type. If this order drifts from writeToParcel,
     * values land in the wrong fields or a cast throws ClassCastException; for example, reading
     * the String average into dotBalls would throw.
     */
    protected BattingStat(Parcel in) {
        totalMatches = (Integer) in.readValue(Integer.class.getClassLoader());
        runs = (Integer) in.readValue(Integer.class.getClassLoader());
        balls = (Integer) in.readValue(Integer.class.getClassLoader());
        wickets = (Integer) in.readValue(Integer.class.getClassLoader());
        average = (String) in.readValue(String.class.getClassLoader());
        dotBalls = (Integer) in.readValue(Integer.class.getClassLoader());
        // writeValue(sR) stores a Float type tag with the value, so readValue returns a Float here
        // and the cast holds; a null strike rate comes back as null.
        sR = (Float) in.readValue(Float.class.getClassLoader());
        _4s = (Integer) in.readValue(Integer.class.getClassLoader());
        _6s = (Integer) in.readValue(Integer.class.getClassLoader());
        highestRuns = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public BattingStat() {
    }

    public Integer getTotalMatches() {
        return totalMatches;
    }

    public void setTotalMatches(Integer totalMatches) {
        this.totalMatches = totalMatches;
    }

    public Integer getRuns() {
        return runs;
    }

    public void setRuns(Integer runs) {
        this.runs = runs;
    }

    public Integer getBalls() {
        return balls;
    }

    public void setBalls(Integer balls) {
        this.balls = balls;
    }

    public Integer getWickets() {
        return wickets;
    }

    public void setWickets(Integer wickets) {
        this.wickets = wickets;
    }

    public String getAverage() {
        return average;
    }

    public void setAverage(String average) {
        this.average = average;
    }

    public Integer getDotBalls() {
        return dotBalls;
    }

    public void setDotBalls(Integer dotBalls) {
        this.dotBalls = dotBalls;
    }

    public Float getSR() {
        return sR;
    }

    public void setSR(Float sR) {
        this.sR = sR;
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

    public Integer getHighestRuns() {
        return highestRuns;
    }

    public void setHighestRuns(Integer highestRuns) {
        this.highestRuns = highestRuns;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Field order here is the wire format; adding a field means adding the matching readValue at
     * the same position in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(totalMatches);
        dest.writeValue(runs);
        dest.writeValue(balls);
        dest.writeValue(wickets);
        dest.writeValue(average);
        dest.writeValue(dotBalls);
        dest.writeValue(sR);
        dest.writeValue(_4s);
        dest.writeValue(_6s);
        dest.writeValue(highestRuns);
    }

}
