/*
 * Holds five lists of PlayingPositionGraph entries under the JSON keys all, one, two, three and
 * four, filled by Gson and carried in a Parcel. writeToParcel writes the lists in that order. The
 * Parcel constructor reads them back in the same order, each into a new ArrayList, so the two
 * methods must change together.
 */
package com.norvirex.norvirex.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class PlayingPositionGraphData implements Parcelable {

    /**
     * All five lists start null and stay null when Gson finds no matching key. Callers must handle
     * null on objects that came straight from JSON, though not on objects rebuilt from a Parcel.
     */
    @SerializedName(value = "all")
    @Expose
    private List<PlayingPositionGraph> all = null;

    @SerializedName(value = "one")
    @Expose
    private List<PlayingPositionGraph> one = null;

    @SerializedName(value = "two")
    @Expose
    private List<PlayingPositionGraph> two = null;

    @SerializedName(value = "three")
    @Expose
    private List<PlayingPositionGraph> three = null;

    @SerializedName(value = "four")
    @Expose
    private List<PlayingPositionGraph> four = null;

    public PlayingPositionGraphData() {
    }

    /**
     * Returns the stored list itself. Sorting it with Collections.sort uses
     * PlayingPositionGraph.compareTo and reorders, by position, the list held in this object.
     */
    public List<PlayingPositionGraph> getAll() {
        return all;
    }

    public void setAll(List<PlayingPositionGraph> all) {
        this.all = all;
    }

    public List<PlayingPositionGraph> getOne() {
        return one;
    }

    public void setOne(List<PlayingPositionGraph> one) {
        this.one = one;
    }

    public List<PlayingPositionGraph> getTwo() {
        return two;
    }

    public void setTwo(List<PlayingPositionGraph> two) {
        this.two = two;
    }

    public List<PlayingPositionGraph> getThree() {
        return three;
    }

    public void setThree(List<PlayingPositionGraph> three) {
        this.three = three;
    }

    public List<PlayingPositionGraph> getFour() {
        return four;
    }

    public void setFour(List<PlayingPositionGraph> four) {
        this.four = four;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeList sends each element through writeValue. Since PlayingPositionGraph is
        // Parcelable, each entry is written with its class name and then its own writeToParcel
        // output.
        dest.writeList(all);
        dest.writeList(one);
        dest.writeList(two);
        dest.writeList(three);
        dest.writeList(four);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The PlayingPositionGraph class loader lets readList find the element class and its CREATOR
     * when rebuilding each entry.
     */
    protected PlayingPositionGraphData(Parcel in) {
        all = new ArrayList<>();
        in.readList(all, PlayingPositionGraph.class.getClassLoader());
        one = new ArrayList<>();
        in.readList(one, PlayingPositionGraph.class.getClassLoader());
        two = new ArrayList<>();
        in.readList(two, PlayingPositionGraph.class.getClassLoader());
        three = new ArrayList<>();
        in.readList(three, PlayingPositionGraph.class.getClassLoader());
        four = new ArrayList<>();
        in.readList(four, PlayingPositionGraph.class.getClassLoader());
    }

    /**
     * Android looks up this field by name to unparcel instances. newArray only allocates a typed
     * array of the requested size.
     */
    public static final Parcelable.Creator<PlayingPositionGraphData> CREATOR = new Parcelable.Creator<PlayingPositionGraphData>() {
        @Override
        public PlayingPositionGraphData createFromParcel(Parcel source) {
            return new PlayingPositionGraphData(source);
        }

        @Override
        public PlayingPositionGraphData[] newArray(int size) {
            return new PlayingPositionGraphData[size];
        }
    };
}
