/*
 * Groups three lists of OutTypeGraph entries under the JSON keys all, LHB and RHB, filled by Gson
 * and carried in a Parcel. writeToParcel writes the lists in the order all, lHB, rHB. The Parcel
 * constructor reads them back in that order into new ArrayLists, so after unparceling none of the
 * three is null.
 */
package com.norvirex.norvirex.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class PlayerTypeOfWicketGraph implements Parcelable {

    @SerializedName(value = "all")
    @Expose
    private List<OutTypeGraph> all = null;

    /**
     * The Java field lHB maps to the JSON key "LHB" and is reached through getLHB and setLHB; rHB
     * follows the same pattern with "RHB".
     */
    @SerializedName(value = "LHB")
    @Expose
    private List<OutTypeGraph> lHB = null;

    @SerializedName(value = "RHB")
    @Expose
    private List<OutTypeGraph> rHB = null;

    public PlayerTypeOfWicketGraph() {
    }

    public List<OutTypeGraph> getAll() {
        return all;
    }

    public void setAll(List<OutTypeGraph> all) {
        this.all = all;
    }

    public List<OutTypeGraph> getLHB() {
        return lHB;
    }

    public void setLHB(List<OutTypeGraph> lHB) {
        this.lHB = lHB;
    }

    public List<OutTypeGraph> getRHB() {
        return rHB;
    }

    public void setRHB(List<OutTypeGraph> rHB) {
        this.rHB = rHB;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each list is written as its size followed by its elements through writeValue. A null
        // list can be written, and it reads back as an empty list.
        dest.writeList(all);
        dest.writeList(lHB);
        dest.writeList(rHB);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The OutTypeGraph class loader is passed so readList can resolve the element class while
     * rebuilding each entry.
     */
    protected PlayerTypeOfWicketGraph(Parcel in) {
        all = new ArrayList<>();
        in.readList(all, OutTypeGraph.class.getClassLoader());
        lHB = new ArrayList<>();
        in.readList(lHB, OutTypeGraph.class.getClassLoader());
        rHB = new ArrayList<>();
        in.readList(rHB, OutTypeGraph.class.getClassLoader());
    }

    public static final Parcelable.Creator<PlayerTypeOfWicketGraph> CREATOR = new Parcelable.Creator<PlayerTypeOfWicketGraph>() {
        @Override
        public PlayerTypeOfWicketGraph createFromParcel(Parcel source) {
            return new PlayerTypeOfWicketGraph(source);
        }

        @Override
        public PlayerTypeOfWicketGraph[] newArray(int size) {
            return new PlayerTypeOfWicketGraph[size];
        }
    };
}
