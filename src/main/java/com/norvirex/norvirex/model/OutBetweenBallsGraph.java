/*
 * Holds one point of a graph: a ball count and an out count, mapped from JSON by Gson through the
 * annotations, plus a gap string that has no annotations and is filled by setGap. Parcel
 * round-tripping uses writeValue and readValue, so null values survive. The read order must match
 * the write order: balls, outCount, gap.
 */
package com.norvirex.norvirex.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OutBetweenBallsGraph implements Parcelable
{

    @SerializedName("balls")
    @Expose
    private Integer balls;
    @SerializedName("out_count")
    @Expose
    private Integer outCount;
    /**
     * Carries no Gson annotations, unlike the two fields above. It is filled by callers through
     * setGap.
     */
    private String gap;

    /**
     * readValue restores a null that was written by writeValue. This means an unset ball count
     * comes back as null, not 0.
     */
    protected OutBetweenBallsGraph(Parcel in) {
        balls = (Integer) in.readValue(Integer.class.getClassLoader());
        outCount = (Integer) in.readValue(Integer.class.getClassLoader());
        gap = (String) in.readValue(String.class.getClassLoader());
    }

    public static final Creator<OutBetweenBallsGraph> CREATOR = new Creator<OutBetweenBallsGraph>() {
        @Override
        public OutBetweenBallsGraph createFromParcel(Parcel in) {
            return new OutBetweenBallsGraph(in);
        }

        @Override
        public OutBetweenBallsGraph[] newArray(int size) {
            return new OutBetweenBallsGraph[size];
        }
    };

    public Integer getBalls() {
        return balls;
    }

    public void setBalls(Integer balls) {
        this.balls = balls;
    }

    public Integer getOutCount() {
        return outCount;
    }

    public void setOutCount(Integer outCount) {
        this.outCount = outCount;
    }

    /**
     * Lets Gson or callers create an empty instance with all three fields null.
     */
    public OutBetweenBallsGraph() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(balls);
        dest.writeValue(outCount);
        dest.writeValue(gap);
    }

    public void setGap(String gap) {
        this.gap = gap;
    }

    public String getGap() {
        return gap;
    }
}
