/*
 * Parcelable holder for two Integer dot-ball counts, keyed "dotballs_lefthand" and
 * "dotballs_righthand", which Gson fills from JSON. writeToParcel and the Parcel constructor must
 * keep the same field order, because the values are read back by position.
 */
package com.norvirex.norvirex.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DotballsGraphData implements Parcelable {

    @Expose
    @SerializedName("dotballs_lefthand")
    private Integer dotballsLefthand;
    @Expose
    @SerializedName("dotballs_righthand")
    private Integer dotballsRighthand;

    /**
     * Uses readValue, so a null count written by writeValue comes back as null. Callers that unbox
     * a getter result into an int must check for null first.
     */
    protected DotballsGraphData(Parcel in) {
        dotballsLefthand = (Integer) in.readValue(Integer.class.getClassLoader());
        dotballsRighthand = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public DotballsGraphData() {
    }

    public Integer getDotballsLefthand() {
        return dotballsLefthand;
    }

    public void setDotballsLefthand(Integer dotballsLefthand) {
        this.dotballsLefthand = dotballsLefthand;
    }

    public Integer getDotballsRighthand() {
        return dotballsRighthand;
    }

    public void setDotballsRighthand(Integer dotballsRighthand) {
        this.dotballsRighthand = dotballsRighthand;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags each value with its type, which lets a null be told apart from a number
        // on read.
        dest.writeValue(dotballsLefthand);
        dest.writeValue(dotballsRighthand);
    }

    @SuppressWarnings("unused")
    public static final Parcelable.Creator<DotballsGraphData> CREATOR = new Parcelable.Creator<DotballsGraphData>() {
        @Override
        public DotballsGraphData createFromParcel(Parcel in) {
            return new DotballsGraphData(in);
        }

        @Override
        public DotballsGraphData[] newArray(int size) {
            return new DotballsGraphData[size];
        }
    };

    /**
     * Returning 0 means the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

}
