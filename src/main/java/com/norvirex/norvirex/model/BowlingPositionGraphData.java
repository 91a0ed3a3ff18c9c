/*
 * Holds five lists of PlayerOverRunsGraph points under the JSON keys all, one, two, three and
 * four. BowlingInsights carries it as a nested value and passes it to writeValue, so this class's
 * own Parcelable code runs inside that parent's parcel. The constructor reads the lists in the
 * same fixed order writeToParcel writes them.
 */
package com.norvirex.norvirex.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class BowlingPositionGraphData implements Parcelable {

    /**
     * Each of the five lists is null until Gson finds its key in the JSON. After a Parcel round
     * trip it is an empty list instead.
     */
    @SerializedName("all")
    @Expose
    private List<PlayerOverRunsGraph> all = null;
    @SerializedName("one")
    @Expose
    private List<PlayerOverRunsGraph> one = null;
    @SerializedName("two")
    @Expose
    private List<PlayerOverRunsGraph> two = null;
    @SerializedName("three")
    @Expose
    private List<PlayerOverRunsGraph> three = null;
    @SerializedName("four")
    @Expose
    private List<PlayerOverRunsGraph> four = null;

    public BowlingPositionGraphData() {
    }

    /**
     * All five lists share one element type, so reading them out of order would not throw. It
     * would silently swap data, for example points meant for one appearing under two.
     */
    protected BowlingPositionGraphData(Parcel in) {
        // readList appends into the list it is given, so each list is created just before its
        // read.
        all = new ArrayList<>();
        in.readList(all, PlayerOverRunsGraph.class.getClassLoader());
        one = new ArrayList<>();
        in.readList(one, PlayerOverRunsGraph.class.getClassLoader());
        two = new ArrayList<>();
        in.readList(two, PlayerOverRunsGraph.class.getClassLoader());
        three = new ArrayList<>();
        in.readList(three, PlayerOverRunsGraph.class.getClassLoader());
        four = new ArrayList<>();
        in.readList(four, PlayerOverRunsGraph.class.getClassLoader());
    }

    public List<PlayerOverRunsGraph> getAll() {
        return all;
    }

    public void setAll(List<PlayerOverRunsGraph> all) {
        this.all = all;
    }

    public List<PlayerOverRunsGraph> getOne() {
        return one;
    }

    public void setOne(List<PlayerOverRunsGraph> one) {
        this.one = one;
    }

    public List<PlayerOverRunsGraph> getTwo() {
        return two;
    }

    public void setTwo(List<PlayerOverRunsGraph> two) {
        this.two = two;
    }

    public List<PlayerOverRunsGraph> getThree() {
        return three;
    }

    public void setThree(List<PlayerOverRunsGraph> three) {
        this.three = three;
    }

    public List<PlayerOverRunsGraph> getFour() {
        return four;
    }

    public void setFour(List<PlayerOverRunsGraph> four) {
        this.four = four;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeList writes the size then each element. For a null list it writes -1, and readList
        // then adds nothing.
        dest.writeList(all);
        dest.writeList(one);
        dest.writeList(two);
        dest.writeList(three);
        dest.writeList(four);
    }


    /**
     * Android calls this CREATOR, here and when BowlingInsights reads its nested value, to rebuild
     * instances. newArray allocates null slots.
     */
    public static final Parcelable.Creator<BowlingPositionGraphData> CREATOR = new Parcelable.Creator<BowlingPositionGraphData>() {
        @Override
        public BowlingPositionGraphData createFromParcel(Parcel source) {
            return new BowlingPositionGraphData(source);
        }

        @Override
        public BowlingPositionGraphData[] newArray(int size) {
            return new BowlingPositionGraphData[size];
        }
    };
}
