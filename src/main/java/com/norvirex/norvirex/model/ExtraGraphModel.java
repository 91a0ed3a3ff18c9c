/*
 * Parcelable record of extras for a graph: wide and no-ball counts, their percentages, extra runs,
 * a type label and total overs, filled by Gson from the SerializedName keys. Every field is a
 * boxed type or a String, so any of them is null when the JSON leaves it out. The Parcel
 * constructor reads the seven values in exactly the order writeToParcel writes them, so a new
 * field must go at the same position in both methods.
 */
package com.norvirex.norvirex.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ExtraGraphModel implements Parcelable {

    @Expose
    @SerializedName("wide")
    private Integer wide;
    @Expose
    @SerializedName("noball")
    private Integer noball;
    /**
     * The Java name widePer maps to the JSON key "per_wide", and noballPer likewise maps to
     * "per_noball".
     */
    @Expose
    @SerializedName("per_wide")
    private Integer widePer;
    @Expose
    @SerializedName("per_noball")
    private Integer noballPer;
    @Expose
    @SerializedName("extra_runs")
    private Integer extraRuns;
    @Expose
    @SerializedName("type")
    private String type;

    /**
     * A Float rather than an Integer, so a fractional value from the JSON keeps its decimal part.
     */
    @Expose
    @SerializedName("total_overs")
    private Float totalOvers;

    /**
     * readValue returns null for each value that was written as null, and casting null to Integer,
     * String or Float succeeds, so nullable fields survive the round trip.
     */
    protected ExtraGraphModel(Parcel in) {
        wide = (Integer) in.readValue(Integer.class.getClassLoader());
        noball = (Integer) in.readValue(Integer.class.getClassLoader());
        widePer = (Integer) in.readValue(Integer.class.getClassLoader());
        noballPer = (Integer) in.readValue(Integer.class.getClassLoader());
        extraRuns = (Integer) in.readValue(Integer.class.getClassLoader());
        type = (String) in.readValue(String.class.getClassLoader());
        totalOvers = (Float) in.readValue(Float.class.getClassLoader());
    }

    public ExtraGraphModel() {
    }

    public Integer getWide() {
        return wide;
    }

    public void setWide(Integer wide) {
        this.wide = wide;
    }

    public Integer getNoball() {
        return noball;
    }

    public void setNoball(Integer noball) {
        this.noball = noball;
    }

    public Integer getWidePer() {
        return widePer;
    }

    public void setWidePer(Integer widePer) {
        this.widePer = widePer;
    }

    public Integer getNoballPer() {
        return noballPer;
    }

    public void setNoballPer(Integer noballPer) {
        this.noballPer = noballPer;
    }

    public Float getTotalOvers() {
        return totalOvers;
    }

    public void setTotalOvers(Float totalOvers) {
        this.totalOvers = totalOvers;
    }

    public Integer getExtraRuns() {
        return extraRuns;
    }

    public void setExtraRuns(Integer extraRuns) {
        this.extraRuns = extraRuns;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * The write order here is wide, noball, widePer, noballPer, extraRuns, type, totalOvers, and
     * the Parcel constructor depends on it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(wide);
        dest.writeValue(noball);
        dest.writeValue(widePer);
        dest.writeValue(noballPer);
        dest.writeValue(extraRuns);
        dest.writeValue(type);
        dest.writeValue(totalOvers);
    }

    @SuppressWarnings("unused")
    public static final Parcelable.Creator<ExtraGraphModel> CREATOR = new Parcelable.Creator<ExtraGraphModel>() {
        @Override
        public ExtraGraphModel createFromParcel(Parcel in) {
            return new ExtraGraphModel(in);
        }

        @Override
        public ExtraGraphModel[] newArray(int size) {
            return new ExtraGraphModel[size];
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
