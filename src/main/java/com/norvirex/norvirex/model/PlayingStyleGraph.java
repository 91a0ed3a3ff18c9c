/*
 * Holds one point of a playing-style chart as three floats, ball, runs and cruns. Gson fills it
 * from the JSON keys in @SerializedName, or it is rebuilt from a Parcel. writeToParcel writes
 * ball, runs, cruns, and the Parcel constructor reads them in that same order. That order differs
 * from the field order, so the two methods must change together.
 */
package com.norvirex.norvirex.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PlayingStyleGraph implements Parcelable {

    public static final Creator<PlayingStyleGraph> CREATOR = new Creator<PlayingStyleGraph>() {
        @Override
        public PlayingStyleGraph createFromParcel(Parcel source) {
            return new PlayingStyleGraph(source);
        }

        @Override
        public PlayingStyleGraph[] newArray(int size) {
            return new PlayingStyleGraph[size];
        }
    };
    @SerializedName("cruns")
    @Expose
    private float cruns;
    @SerializedName("ball")
    @Expose
    private float ball;
    @SerializedName("runs")
    @Expose
    private float runs;

    protected PlayingStyleGraph(Parcel in) {
        // writeValue boxes each float, so readValue returns a Float, which is cast and then
        // unboxed into the primitive field.
        this.ball = (Float) in.readValue(Float.class.getClassLoader());
        this.runs = (Float) in.readValue(Float.class.getClassLoader());
        this.cruns = (Float) in.readValue(Float.class.getClassLoader());
    }

    /**
     * Gson can use this no-argument constructor; the floats start at 0 until set.
     */
    public PlayingStyleGraph() {
    }

    public float getBall() {
        return ball;
    }

    public void setBall(float ball) {
        this.ball = ball;
    }

    public float getRuns() {
        return runs;
    }

    public void setRuns(float runs) {
        this.runs = runs;
    }

    public float getCruns() {
        return cruns;
    }

    public void setCruns(float cruns) {
        this.cruns = cruns;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.ball);
        dest.writeValue(this.runs);
        dest.writeValue(this.cruns);
    }

}
