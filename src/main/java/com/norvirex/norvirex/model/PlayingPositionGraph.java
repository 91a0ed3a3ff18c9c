/*
 * Holds statistics for one playing position, parsed by Gson from JSON and passed between
 * components as a Parcelable. compareTo orders instances by position, so a list of them can be
 * sorted ascending. One type carries runs, runsPer, balls, SR and avg alongside over,
 * totalWickets, totover, avgruns, bowling_avg, economy and the out counts. writeToParcel writes
 * all fifteen fields, and the Parcel constructor reads them in that same order.
 */
package com.norvirex.norvirex.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PlayingPositionGraph implements Parcelable,Comparable<PlayingPositionGraph>{

    /**
     * A primitive float, so a missing "position" key leaves 0.0f rather than null. That default
     * then sorts ahead of any positive position in compareTo.
     */
    @SerializedName(value = "position")
    @Expose
    private float position;

    @SerializedName(value = "runs")
    @Expose
    private Integer runs;

    /**
     * The Java name runsPer maps to the JSON key "per_runs".
     */
    @SerializedName(value = "per_runs")
    @Expose
    private Integer runsPer;

    @SerializedName(value = "balls")
    @Expose
    private Integer balls;

    /**
     * Both getSR/setSR and getsR/setsR read and write this one field, so either pair gives the
     * same value.
     */
    @SerializedName(value = "SR")
    @Expose
    private String sR;

    @SerializedName(value = "avg")
    @Expose
    private String avg;

    @SerializedName(value = "total_match")
    @Expose
    private Integer totalMatch;

    /**
     * Like position, this is a primitive float that defaults to 0.0f when its key is absent.
     */
    @SerializedName(value = "over")
    @Expose
    private float over;

    @SerializedName(value = "total_wickets")
    @Expose
    private Integer totalWickets;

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

    @SerializedName(value = "out_count")
    @Expose
    private Integer outCount;

    @SerializedName(value = "out_count_per")
    @Expose
    private Integer outCountPer;

    /**
     * Reads in exactly the order writeToParcel wrote. position and over were boxed to Float on
     * writing, and the (float) cast unboxes them here. The Integer and String fields come back
     * null if they were null when written.
     */
    protected PlayingPositionGraph(Parcel in) {
        position = (float) in.readValue(float.class.getClassLoader());
        runs = (Integer) in.readValue(Integer.class.getClassLoader());
        runsPer = (Integer) in.readValue(Integer.class.getClassLoader());
        balls = (Integer) in.readValue(Integer.class.getClassLoader());
        sR = (String) in.readValue(String.class.getClassLoader());
        avg = (String) in.readValue(String.class.getClassLoader());
        totalMatch = (Integer) in.readValue(Integer.class.getClassLoader());
        over = (float) in.readValue(float.class.getClassLoader());
        totalWickets = (Integer) in.readValue(Integer.class.getClassLoader());
        totover = (String) in.readValue(String.class.getClassLoader());
        avgruns = (String) in.readValue(String.class.getClassLoader());
        bowling_avg = (String) in.readValue(String.class.getClassLoader());
        economy = (String) in.readValue(String.class.getClassLoader());
        outCount = (Integer) in.readValue(Integer.class.getClassLoader());
        outCountPer = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    /**
     * Gson creates instances through this constructor. position and over start at 0.0f, and every
     * other field starts null until set.
     */
    public PlayingPositionGraph() {
    }

    public float getPosition() {
        return position;
    }

    public void setPosition(float position) {
        this.position = position;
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

    public String getSR() {
        return sR;
    }

    public void setSR(String sR) {
        this.sR = sR;
    }

    public Integer getTotalMatch() {
        return totalMatch;
    }

    public String getAvg() {
        return avg;
    }

    public void setAvg(String avg) {
        this.avg = avg;
    }

    public void setTotalMatch(Integer totalMatch) {
        this.totalMatch = totalMatch;
    }

    /**
     * A second accessor pair over sR, sharing the field with getSR and setSR.
     */
    public String getsR() {
        return sR;
    }

    public void setsR(String sR) {
        this.sR = sR;
    }

    public float getOver() {
        return over;
    }

    public void setOver(float over) {
        this.over = over;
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

    public Integer getRunsPer() {
        return runsPer;
    }

    public void setRunsPer(Integer runsPer) {
        this.runsPer = runsPer;
    }

    public Integer getOutCount() {
        return outCount;
    }

    public void setOutCount(Integer outCount) {
        this.outCount = outCount;
    }

    public Integer getOutCountPer() {
        return outCountPer;
    }

    public void setOutCountPer(Integer outCountPer) {
        this.outCountPer = outCountPer;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue boxes the float into a Float with its own type tag, and readValue returns it
        // as a Float.
        dest.writeValue(position);
        dest.writeValue(runs);
        dest.writeValue(runsPer);
        dest.writeValue(balls);
        dest.writeValue(sR);
        dest.writeValue(avg);
        dest.writeValue(totalMatch);
        dest.writeValue(over);
        dest.writeValue(totalWickets);
        dest.writeValue(totover);
        dest.writeValue(avgruns);
        dest.writeValue(bowling_avg);
        dest.writeValue(economy);
        dest.writeValue(outCount);
        dest.writeValue(outCountPer);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<PlayingPositionGraph> CREATOR = new Parcelable.Creator<PlayingPositionGraph>() {
        @Override
        public PlayingPositionGraph createFromParcel(Parcel in) {
            return new PlayingPositionGraph(in);
        }

        @Override
        public PlayingPositionGraph[] newArray(int size) {
            return new PlayingPositionGraph[size];
        }
    };

    /**
     * Orders instances ascending by position through Float.compare, which returns a negative, zero
     * or positive int. For example, this.position 3.0f against another.position 1.0f gives a
     * positive result, so Collections.sort places the 1.0f entry first. Float.compare also puts
     * NaN after every number and -0.0f before 0.0f. Only position is compared, so two entries with
     * equal positions return 0 whatever their other fields hold.
     */
    @Override
    public int compareTo(PlayingPositionGraph another) {
        return Float.compare(this.position, another.position);
    }
}
