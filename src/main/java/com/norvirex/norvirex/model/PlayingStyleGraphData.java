/*
 * Groups chart points into five lists keyed all, one, two, three and four. Each list holds
 * PlayingStyleGraph items and is filled by Gson from the matching JSON key, or restored from a
 * Parcel. writeToParcel writes the lists in the order all, one, two, three, four, and the Parcel
 * constructor reads them back in that order. Adding or reordering a list means changing both
 * methods in step.
 */
package com.norvirex.norvirex.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PlayingStyleGraphData implements Parcelable {

    public static final Creator<PlayingStyleGraphData> CREATOR = new Creator<PlayingStyleGraphData>() {
        @Override
        public PlayingStyleGraphData createFromParcel(Parcel source) {
            return new PlayingStyleGraphData(source);
        }

        @Override
        public PlayingStyleGraphData[] newArray(int size) {
            return new PlayingStyleGraphData[size];
        }
    };
    /**
     * The lists start null, and Gson leaves a list null when its key is absent, so callers of the
     * getters must expect null.
     */
    @SerializedName("all")
    @Expose
    private List<PlayingStyleGraph> all = null;
    @SerializedName("one")
    @Expose
    private List<PlayingStyleGraph> one = null;
    @SerializedName("two")
    @Expose
    private List<PlayingStyleGraph> two = null;
    @SerializedName("three")
    @Expose
    private List<PlayingStyleGraph> three = null;
    @SerializedName("four")
    @Expose
    private List<PlayingStyleGraph> four = null;

    public PlayingStyleGraphData() {
    }

    protected PlayingStyleGraphData(Parcel in) {
        // readArrayList needs the element class loader to rebuild each PlayingStyleGraph that
        // writeList stored. A list that was null when written comes back null, not empty.
        all = in.readArrayList(PlayingStyleGraph.class.getClassLoader());
        one = in.readArrayList(PlayingStyleGraph.class.getClassLoader());
        two = in.readArrayList(PlayingStyleGraph.class.getClassLoader());
        three = in.readArrayList(PlayingStyleGraph.class.getClassLoader());
        four = in.readArrayList(PlayingStyleGraph.class.getClassLoader());
    }

    public List<PlayingStyleGraph> getAll() {
        return all;
    }

    public void setAll(List<PlayingStyleGraph> all) {
        this.all = all;
    }

    public List<PlayingStyleGraph> getOne() {
        return one;
    }

    public void setOne(List<PlayingStyleGraph> one) {
        this.one = one;
    }

    public List<PlayingStyleGraph> getTwo() {
        return two;
    }

    public void setTwo(List<PlayingStyleGraph> two) {
        this.two = two;
    }

    public List<PlayingStyleGraph> getThree() {
        return three;
    }

    public void setThree(List<PlayingStyleGraph> three) {
        this.three = three;
    }

    public List<PlayingStyleGraph> getFour() {
        return four;
    }

    public void setFour(List<PlayingStyleGraph> four) {
        this.four = four;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each list is written whole, element by element, so its size and contents are copied, not
        // shared with the reading side.
        dest.writeList(all);
        dest.writeList(one);
        dest.writeList(two);
        dest.writeList(three);
        dest.writeList(four);
    }

}
