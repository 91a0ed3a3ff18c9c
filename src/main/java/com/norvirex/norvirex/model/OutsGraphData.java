/*
 * Carries one dismissal-type total: a type id, its type text and a count of outs. Gson reads these
 * from JSON, and the class passes them between Android components as a Parcelable. The Parcel
 * constructor reads the three fields in the order writeToParcel writes them, and any of them may
 * be null.
 */
package com.norvirex.norvirex.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OutsGraphData implements Parcelable {
    @Expose
    @SerializedName("dismisstype_id")
    private Integer dismisstypeId;
    @Expose
    @SerializedName("dismisstype_type")
    private String dismisstypeType;
    @Expose
    @SerializedName("total_outs")
    private Integer totalOuts;

    public Integer getDismisstypeId() {
        return dismisstypeId;
    }

    public void setDismisstypeId(Integer dismisstypeId) {
        this.dismisstypeId = dismisstypeId;
    }

    public String getDismisstypeType() {
        return dismisstypeType;
    }

    public void setDismisstypeType(String dismisstypeType) {
        this.dismisstypeType = dismisstypeType;
    }

    public Integer getTotalOuts() {
        return totalOuts;
    }

    public void setTotalOuts(Integer totalOuts) {
        this.totalOuts = totalOuts;
    }

    /**
     * Order must match writeToParcel: dismisstypeId, then dismisstypeType, then totalOuts;
     * readValue returns null for a field written as null.
     */
    protected OutsGraphData(Parcel in) {
        dismisstypeId = ((Integer) in.readValue((Integer.class.getClassLoader())));
        dismisstypeType = ((String) in.readValue((String.class.getClassLoader())));
        totalOuts = ((Integer) in.readValue((Integer.class.getClassLoader())));
    }

    public OutsGraphData() {
    }

    /**
     * Android finds this static CREATOR field by name to rebuild instances from a Parcel.
     */
    public static final Creator<OutsGraphData> CREATOR = new Creator<OutsGraphData>() {
        @Override
        public OutsGraphData createFromParcel(Parcel in) {
            return new OutsGraphData(in);
        }

        @Override
        public OutsGraphData[] newArray(int size) {
            return new OutsGraphData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(dismisstypeId);
        dest.writeValue(dismisstypeType);
        dest.writeValue(totalOuts);
    }

}
