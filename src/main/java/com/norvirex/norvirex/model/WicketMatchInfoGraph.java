/*
 * Holds one entry of wicket and match counts, filled from JSON by Gson under the keys in each
 * @SerializedName and passed between Android components as a Parcelable. Instances sort by
 * wickets, with missing values first. writeToParcel and the Parcel constructor must handle the
 * four fields in the same order, or values land in the wrong fields.
 */
package com.norvirex.norvirex.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WicketMatchInfoGraph implements Parcelable, Comparable<WicketMatchInfoGraph> {

    @SerializedName("wickets")
    @Expose
    private Integer wickets;

    @SerializedName("matches")
    @Expose
    private Integer matches;

    @SerializedName("player_a_matches")
    @Expose
    private Integer matchesPlayerA;

    @SerializedName("player_b_matches")
    @Expose
    private Integer matchesPlayerB;

    public Integer getWickets() {
        return wickets;
    }

    public void setWickets(Integer wickets) {
        this.wickets = wickets;
    }


    public Integer getMatches() {
        return matches;
    }

    public void setMatches(Integer matches) {
        this.matches = matches;
    }

    public Integer getMatchesPlayerA() {
        return matchesPlayerA;
    }

    public void setMatchesPlayerA(Integer matchesPlayerA) {
        this.matchesPlayerA = matchesPlayerA;
    }

    public Integer getMatchesPlayerB() {
        return matchesPlayerB;
    }

    public void setMatchesPlayerB(Integer matchesPlayerB) {
        this.matchesPlayerB = matchesPlayerB;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue stores a type tag with each value, so a null Integer survives the round trip
        // and reads back as null.
        dest.writeValue(this.wickets);
        dest.writeValue(this.matches);
        dest.writeValue(this.matchesPlayerA);
        dest.writeValue(this.matchesPlayerB);
    }

    @Override
    public int compareTo(WicketMatchInfoGraph o) {
        // A null wicket count sorts before any number, and two nulls compare as equal; for
        // example, null against 3 gives -1 and 3 against null gives 1.
        if (wickets == null || o.wickets == null) {
            return wickets == null ? (o.wickets == null ? 0 : -1) : 1;
        }
        // Both Integers are unboxed and widened to float, so 2 against 5 gives a negative result
        // and 4 against 4 gives 0.
        return Float.compare(wickets, o.wickets);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the flags are 0.
        return 0;
    }

    /**
     * A no-argument constructor, so Gson or a caller can create an empty instance and fill it
     * through the setters.
     */
    public WicketMatchInfoGraph() {
    }

    protected WicketMatchInfoGraph(Parcel in) {
        // Each value is read in the order writeToParcel wrote it and cast back to Integer; a null
        // written there reads back as null.
        this.wickets = (Integer) in.readValue(Integer.class.getClassLoader());
        this.matches = (Integer) in.readValue(Integer.class.getClassLoader());
        this.matchesPlayerA = (Integer) in.readValue(Integer.class.getClassLoader());
        this.matchesPlayerB = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    /**
     * Android uses this static CREATOR to rebuild instances from a Parcel; newArray returns an
     * array of the given size holding only nulls.
     */
    public static final Creator<WicketMatchInfoGraph> CREATOR = new Creator<WicketMatchInfoGraph>() {
        @Override
        public WicketMatchInfoGraph createFromParcel(Parcel source) {
            return new WicketMatchInfoGraph(source);
        }

        @Override
        public WicketMatchInfoGraph[] newArray(int size) {
            return new WicketMatchInfoGraph[size];
        }
    };
}
