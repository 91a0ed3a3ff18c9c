/*
 * Holds a batter's face-off figures as Gson decodes them from JSON: stat rows, total outs as text,
 * and three lists of chart data. It carries them between Android components as a Parcelable. The
 * Parcel constructor reads the fields back in exactly the order writeToParcel writes them, so the
 * two must change together.
 */
package com.norvirex.norvirex.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class BattingPlayerFaceOff implements Parcelable {

    /**
     * Android calls createFromParcel to rebuild an instance from the bytes writeToParcel produced;
     * newArray only allocates an empty typed array of the requested size.
     */
    public static final Creator<BattingPlayerFaceOff> CREATOR = new Creator<BattingPlayerFaceOff>() {
        @Override
        public BattingPlayerFaceOff createFromParcel(Parcel in) {
            return new BattingPlayerFaceOff(in);
        }

        @Override
        public BattingPlayerFaceOff[] newArray(int size) {
            return new BattingPlayerFaceOff[size];
        }
    };
    @Expose
    @SerializedName("batting_stat")
    private List<TitleValueModel> battingStat = null;
    @Expose
    @SerializedName("total_outs")
    private String totalOuts;
    @Expose
    @SerializedName("outs_graph_data")
    private List<OutsGraphData> outsGraphData = null;
    @Expose
    @SerializedName("out_between_graph_data")
    private List<OutBetweenGraph> outsBetweenGraphData = null;
    @Expose
    @SerializedName("wagon_wheel_graph_data")
    private ArrayList<WagonWheelDataItem> wagonWheelData = null;


    /**
     * Each list is allocated fresh before readList fills it, so a list that was null when written
     * comes back empty rather than null.
     */
    protected BattingPlayerFaceOff(Parcel in) {
        battingStat = new ArrayList<>();
        in.readList(battingStat, BattingStat.class.getClassLoader());
        // readValue hands back null when writeValue stored null, so a missing total survives the
        // round trip as null.
        totalOuts = (String) in.readValue(String.class.getClassLoader());
        outsGraphData = new ArrayList<>();
        in.readList(outsGraphData, OutsGraphData.class.getClassLoader());
        outsBetweenGraphData = new ArrayList<>();
        in.readList(outsBetweenGraphData, OutBetweenGraph.class.getClassLoader());
        wagonWheelData = new ArrayList<>();
        in.readList(wagonWheelData, WagonWheelDataItem.class.getClassLoader());
    }

    public BattingPlayerFaceOff() {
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
    public void writeToParcel(Parcel dest, int flags) {
        // writeList sends each element through writeValue, so every element must be a type Parcel
        // can write, such as a Parcelable; a null list is written as a length of -1.
        dest.writeList(battingStat);
        dest.writeValue(totalOuts);
        dest.writeList(outsGraphData);
        dest.writeList(outsBetweenGraphData);
        dest.writeList(wagonWheelData);
    }

    /**
     * Returns 0 because no field here is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
