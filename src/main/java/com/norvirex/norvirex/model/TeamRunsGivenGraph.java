/*
 * Holds one point of a graph series keyed by over: the over number, average runs, average wickets,
 * and ball and wicket counts. Gson fills these from JSON through the @SerializedName keys. gap and
 * maximum have no JSON mapping and only receive values through their setters, yet they are
 * parceled with the rest. Every field is an object type, and writeValue/readValue carry nulls
 * through the parcel round trip.
 */
package com.norvirex.norvirex.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TeamRunsGivenGraph implements Parcelable {

    @SerializedName("over")
    @Expose
    private Integer over;
    /**
     * The JSON key avg_runs lands in a field named runs, so getRuns returns that average as a
     * Float.
     */
    @SerializedName("avg_runs")
    @Expose
    private Float runs;
    @SerializedName("avg_wickets")
    @Expose
    private Float avgWickets;
    @SerializedName("balls")
    @Expose
    private Integer balls;
    @SerializedName("wickets")
    @Expose
    private Integer wickets;

    /**
     * Unlike the fields above, these two have no Gson annotations, so JSON parsing leaves them
     * null.
     */
    private String gap;
    private String maximum;

    public Integer getOver() {
        return over;
    }

    public void setOver(Integer over) {
        this.over = over;
    }

    public Float getRuns() {
        return runs;
    }

    public void setRuns(Float runs) {
        this.runs = runs;
    }

    public Float getAvgWickets() {
        return avgWickets;
    }

    public void setAvgWickets(Float avgWickets) {
        this.avgWickets = avgWickets;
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

    @Override
    public int describeContents() {
        return 0;
    }

     /**
      * writeValue tags each value with its type, so nulls and boxed numbers survive. The seven
      * values must stay in the order the Parcel constructor reads them.
      */
     @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(over);
        dest.writeValue(runs);
        dest.writeValue(avgWickets);
        dest.writeValue(balls);
        dest.writeValue(wickets);
        dest.writeValue(gap);
        dest.writeValue(maximum);
    }

    /**
     * Leaves every field null until Gson or the setters fill it.
     */
    public TeamRunsGivenGraph() {
    }

    /**
     * Each cast depends on reading the values in the writer's order. If the order shifts, casting
     * a Float to Integer throws ClassCastException.
     */
    protected TeamRunsGivenGraph(Parcel in) {
        this.over = (Integer) in.readValue(Integer.class.getClassLoader());
        this.runs = (Float) in.readValue(Float.class.getClassLoader());
        this.avgWickets = (Float) in.readValue(Float.class.getClassLoader());
        this.balls = (Integer) in.readValue(Integer.class.getClassLoader());
        this.wickets = (Integer) in.readValue(Integer.class.getClassLoader());
        gap = (String) in.readValue(String.class.getClassLoader());
        maximum = (String) in.readValue(String.class.getClassLoader());
    }

    public String getMaximum() {
        return maximum;
    }

    public void setMaximum(String maximum) {
        this.maximum = maximum;
    }

    public String getGap() {
        return gap;
    }

    public void setGap(String gap) {
        this.gap = gap;
    }

    public static final Parcelable.Creator<TeamRunsGivenGraph> CREATOR = new Parcelable.Creator<TeamRunsGivenGraph>() {
        @Override
        public TeamRunsGivenGraph createFromParcel(Parcel in) {
            return new TeamRunsGivenGraph(in);
        }

        @Override
        public TeamRunsGivenGraph[] newArray(int size) {
            return new TeamRunsGivenGraph[size];
        }
    };
}
