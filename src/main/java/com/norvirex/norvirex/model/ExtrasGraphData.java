/*
 * Parcelable group of three ExtraGraphModel values, which Gson maps from the keys "LHB", "RHB" and
 * "all". Each nested model is written into the same parcel, so one write or read carries all three
 * groups.
 */
package com.norvirex.norvirex.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ExtrasGraphData implements Parcelable {

    @Expose
    @SerializedName("LHB")
    private ExtraGraphModel lHB;
    @Expose
    @SerializedName("RHB")
    private ExtraGraphModel rHB;
    @Expose
    @SerializedName("all")
    private ExtraGraphModel all;

    /**
     * Reads all first, then lHB, then rHB. This matches writeToParcel, not the order the fields
     * are declared in. Changing the order on only one side would put one group's values into
     * another field.
     */
    protected ExtrasGraphData(Parcel in) {
        all = (ExtraGraphModel) in.readValue(ExtraGraphModel.class.getClassLoader());
        lHB = (ExtraGraphModel) in.readValue(ExtraGraphModel.class.getClassLoader());
        rHB = (ExtraGraphModel) in.readValue(ExtraGraphModel.class.getClassLoader());
    }

    public ExtrasGraphData() {
    }

    public ExtraGraphModel getAll() {
        return all;
    }

    public void setAll(ExtraGraphModel all) {
        this.all = all;
    }

    public ExtraGraphModel getLHB() {
        return lHB;
    }

    public void setLHB(ExtraGraphModel lHB) {
        this.lHB = lHB;
    }

    public ExtraGraphModel getRHB() {
        return rHB;
    }

    public void setRHB(ExtraGraphModel rHB) {
        this.rHB = rHB;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(all);
        dest.writeValue(lHB);
        dest.writeValue(rHB);
    }

    @SuppressWarnings("unused")
    public static final Parcelable.Creator<ExtrasGraphData> CREATOR = new Parcelable.Creator<ExtrasGraphData>() {
        @Override
        public ExtrasGraphData createFromParcel(Parcel in) {
            return new ExtrasGraphData(in);
        }

        @Override
        public ExtrasGraphData[] newArray(int size) {
            return new ExtrasGraphData[size];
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
