/*
 * Holds bowling head-to-head data: a stat row list, a total-outs string, two outs graph lists and
 * wagon wheel points. Gson fills it from the annotated keys. The Parcelable code writes the stat
 * list, total outs, outs graph, outs-between graph and wagon wheel in that order, and the Parcel
 * constructor reads them back in the same order. Keeping that sequence matched on both sides is
 * what lets an instance survive being passed through a Parcel.
 */
package com.norvirex.norvirex.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class BowlingPlayerFaceOff implements Parcelable {
    /**
     * Gson fills this from the bowling_stat key even though the field and its accessors are named
     * battingStat. Renaming the field does not change the JSON mapping while the annotation stays.
     */
    @SerializedName("bowling_stat")
    @Expose
    private List<TitleValueModel> battingStat = null;
    @SerializedName("outs_graph_data")
    @Expose
    private List<OutsGraphData> outsGraphData = null;
    @SerializedName("out_between_graph_data")
    @Expose
    private List<OutBetweenGraph> outsBetweenGraphData = null;
    /**
     * Kept as the string received, not parsed into a number. In the parcel it sits second, between
     * the stat list and the outs graphs.
     */
    @SerializedName("total_outs")
    @Expose
    private String totalOuts;

    @SerializedName("wagon_wheel_graph_data")
    @Expose
    private ArrayList<WagonWheelDataItem> wagonWheelData = null;

    public BowlingPlayerFaceOff() {
    }

    /**
     * Reads in the same order writeToParcel writes. Because several of these values are lists, a
     * swap would give a list of the wrong element type rather than an immediate error.
     */
    protected BowlingPlayerFaceOff(Parcel in) {
        battingStat = new ArrayList<>();
        in.readList(battingStat, BattingStat.class.getClassLoader());
        // readValue uses the type tag stored by writeValue, so a null totalOuts comes back as
        // null.
        totalOuts = (String) in.readValue(String.class.getClassLoader());
        outsGraphData = new ArrayList<>();
        in.readList(outsGraphData, OutsGraphData.class.getClassLoader());
        outsBetweenGraphData = new ArrayList<>();
        in.readList(outsBetweenGraphData, OutBetweenGraph.class.getClassLoader());
        // A new ArrayList is needed because readList appends. A wagon wheel list written as null
        // returns as an empty list.
        wagonWheelData = new ArrayList<>();
        in.readList(wagonWheelData, WagonWheelDataItem.class.getClassLoader());
    }

    public List<TitleValueModel> getBattingStat() {
        return battingStat;
    }

    public void setBattingStat(List<TitleValueModel> battingStat) {
        this.battingStat = battingStat;
    }

    public String getTotalOuts() {
        return totalOuts;
    }

    public void setTotalOuts(String totalOuts) {
        this.totalOuts = totalOuts;
    }

    public List<OutsGraphData> getOutsGraphData() {
        return outsGraphData;
    }

    public void setOutsGraphData(List<OutsGraphData> outsGraphData) {
        this.outsGraphData = outsGraphData;
    }

    public List<OutBetweenGraph> getOutsBetweenGraphData() {
        return outsBetweenGraphData;
    }

    public void setOutsBetweenGraphData(List<OutBetweenGraph> outsBetweenGraphData) {
        this.outsBetweenGraphData = outsBetweenGraphData;
    }

    public ArrayList<WagonWheelDataItem> getWagonWheelData() {
        return wagonWheelData;
    }

    public void setWagonWheelData(ArrayList<WagonWheelDataItem> wagonWheelData) {
        this.wagonWheelData = wagonWheelData;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeList writes the size and then each element through writeValue. A null list writes
        // -1, which is why the constructor ends up with an empty list.
        dest.writeList(battingStat);
        dest.writeValue(totalOuts);
        dest.writeList(outsGraphData);
        dest.writeList(outsBetweenGraphData);
        dest.writeList(wagonWheelData);
    }

    /**
     * Android uses CREATOR to recreate instances from a Parcel. newArray returns null slots.
     */
    public static final Creator<BowlingPlayerFaceOff> CREATOR = new Creator<BowlingPlayerFaceOff>() {
        @Override
        public BowlingPlayerFaceOff createFromParcel(Parcel parcel) {
            return new BowlingPlayerFaceOff(parcel);
        }

        @Override
        public BowlingPlayerFaceOff[] newArray(int i) {
            return new BowlingPlayerFaceOff[i];
        }
    };
}
