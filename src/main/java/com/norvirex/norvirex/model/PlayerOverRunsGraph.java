/*
 * Holds one entry of over-wise statistics for a player: over, runs, balls and total_wickets as
 * Integers, and totover, avgruns, bowling_avg and economy as Strings. Gson fills it from JSON, and
 * it is moved between Android components as a Parcelable. The Parcel constructor reads the eight
 * fields in the same order writeToParcel writes them, so adding or moving a field means editing
 * both.
 */
package com.norvirex.norvirex.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PlayerOverRunsGraph implements Parcelable {

    @SerializedName(value = "over")
    @Expose
    private Integer over;

    @SerializedName(value = "runs")
    @Expose
    private Integer runs;

    @SerializedName(value = "balls")
    @Expose
    private Integer balls;

    @SerializedName(value = "total_wickets")
    @Expose
    private Integer totalWickets;

    /**
     * This field and the three after it are Strings, so any arithmetic on them needs parsing by
     * the caller. Each is null when its key is missing.
     */
    @SerializedName(value = "totover")
    @Expose
    private String totover;

    @SerializedName(value = "avgruns")
    @Expose
    private String avgruns;

    @SerializedName(value = "bowling_avg")
    @Expose
    private String bowling_avg;

    @SerializedName(value = "economy")
    @Expose
    private String economy;

    /**
     * Reached through CREATOR. readValue returns null for any field that was null when written,
     * and the casts keep that null, so every field may come back null.
     */
    protected PlayerOverRunsGraph(Parcel in) {
        over = (Integer) in.readValue(Integer.class.getClassLoader());
        runs = (Integer) in.readValue(Integer.class.getClassLoader());
        balls = (Integer) in.readValue(Integer.class.getClassLoader());
        totalWickets = (Integer) in.readValue(Integer.class.getClassLoader());
        totover = (String) in.readValue(String.class.getClassLoader());
        avgruns = (String) in.readValue(String.class.getClassLoader());
        bowling_avg = (String) in.readValue(String.class.getClassLoader());
        economy = (String) in.readValue(String.class.getClassLoader());
    }

    /**
     * Gson creates instances through this constructor. Because the numeric fields are Integer
     * objects, absent keys leave them null rather than 0.
     */
    public PlayerOverRunsGraph() {
    }

    public Integer getOver() {
        return over;
    }

    public void setOver(Integer over) {
        this.over = over;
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

    public Integer getTotalWickets() {
        return totalWickets;
    }

    public void setTotalWickets(Integer totalWickets) {
        this.totalWickets = totalWickets;
    }

    public String getTotover() {
        return totover;
    }

    public void setTotover(String totover) {
        this.totover = totover;
    }

    public String getAvgruns() {
        return avgruns;
    }

    public void setAvgruns(String avgruns) {
        this.avgruns = avgruns;
    }

    public String getBowling_avg() {
        return bowling_avg;
    }

    public void setBowling_avg(String bowling_avg) {
        this.bowling_avg = bowling_avg;
    }

    public String getEconomy() {
        return economy;
    }

    public void setEconomy(String economy) {
        this.economy = economy;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the read order in the Parcel constructor: over, runs, balls,
        // totalWickets, then the four Strings.
        dest.writeValue(over);
        dest.writeValue(runs);
        dest.writeValue(balls);
        dest.writeValue(totalWickets);
        dest.writeValue(totover);
        dest.writeValue(avgruns);
        dest.writeValue(bowling_avg);
        dest.writeValue(economy);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this field by name to unparcel instances. newArray returns an array of the
     * requested size with every slot null.
     */
    public static final Parcelable.Creator<PlayerOverRunsGraph> CREATOR = new Parcelable.Creator<PlayerOverRunsGraph>() {
        @Override
        public PlayerOverRunsGraph createFromParcel(Parcel in) {
            return new PlayerOverRunsGraph(in);
        }

        @Override
        public PlayerOverRunsGraph[] newArray(int size) {
            return new PlayerOverRunsGraph[size];
        }
    };
}
