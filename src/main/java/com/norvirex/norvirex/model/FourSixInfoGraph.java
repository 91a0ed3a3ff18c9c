/*
 * Parcelable pair of Integer values that Gson maps from "foursix_lefthand" and
 * "foursix_righthand". Both are boxed, so a value missing from the JSON stays null.
 */
package com.norvirex.norvirex.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FourSixInfoGraph implements Parcelable {

    @Expose
    @SerializedName("foursix_lefthand")
    private Integer foursixLefthand;
    @Expose
    @SerializedName("foursix_righthand")
    private Integer foursixRighthand;

    /**
     * Reads left then right with readValue, in the same order writeToParcel writes them. A null
     * written by writeValue comes back as null, so callers that unbox a getter result into an int
     * must check for null first.
     */
    protected FourSixInfoGraph(Parcel in) {
        foursixLefthand = (Integer) in.readValue(Integer.class.getClassLoader());
        foursixRighthand = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public FourSixInfoGraph() {
    }

    public Integer getFoursixLefthand() {
        return foursixLefthand;
    }

    public void setFoursixLefthand(Integer foursixLefthand) {
        this.foursixLefthand = foursixLefthand;
    }

    public Integer getFoursixRighthand() {
        return foursixRighthand;
    }

    public void setFoursixRighthand(Integer foursixRighthand) {
        this.foursixRighthand = foursixRighthand;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(foursixLefthand);
        dest.writeValue(foursixRighthand);
    }

    @SuppressWarnings("unused")
    public static final Parcelable.Creator<FourSixInfoGraph> CREATOR = new Parcelable.Creator<FourSixInfoGraph>() {
        @Override
        public FourSixInfoGraph createFromParcel(Parcel in) {
            return new FourSixInfoGraph(in);
        }

        @Override
        public FourSixInfoGraph[] newArray(int size) {
            return new FourSixInfoGraph[size];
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
