/*
 * Holds three run breakdowns, one under each of the JSON keys LHB, RHB and all, each a
 * TypeOfRunsGraphModel. As a Parcelable it writes all, lHB and rHB with writeValue, which stores
 * each nested Parcelable together with its class name. The parcel constructor reads them back in
 * that order, using TypeOfRunsGraphModel's class loader to find its CREATOR.
 */
package com.norvirex.norvirex.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TypesOfRunsGraphData implements Parcelable {

    @SerializedName("LHB")
    @Expose
    private TypeOfRunsGraphModel lHB;
    @SerializedName("RHB")
    @Expose
    private TypeOfRunsGraphModel rHB;
    @SerializedName("all")
    @Expose
    private TypeOfRunsGraphModel all;
    public final static Parcelable.Creator<TypesOfRunsGraphData> CREATOR = new Creator<TypesOfRunsGraphData>() {


        @Override
        public TypesOfRunsGraphData createFromParcel(Parcel in) {
            return new TypesOfRunsGraphData(in);
        }

        @Override
        public TypesOfRunsGraphData[] newArray(int size) {
            return (new TypesOfRunsGraphData[size]);
        }

    };

    /**
     * A null breakdown written by writeValue comes back as null, so any of the three getters may
     * return null.
     */
    protected TypesOfRunsGraphData(Parcel in) {
        this.all = ((TypeOfRunsGraphModel) in.readValue((TypeOfRunsGraphModel.class.getClassLoader())));
        this.lHB = ((TypeOfRunsGraphModel) in.readValue((TypeOfRunsGraphModel.class.getClassLoader())));
        this.rHB = ((TypeOfRunsGraphModel) in.readValue((TypeOfRunsGraphModel.class.getClassLoader())));
    }

    /**
     * No args constructor for use in serialization
     */
    public TypesOfRunsGraphData() {
    }

    public TypeOfRunsGraphModel getAll() {
        return all;
    }

    public void setAll(TypeOfRunsGraphModel all) {
        this.all = all;
    }

    public TypeOfRunsGraphModel getLHB() {
        return lHB;
    }

    public void setLHB(TypeOfRunsGraphModel lHB) {
        this.lHB = lHB;
    }

    public TypeOfRunsGraphModel getRHB() {
        return rHB;
    }

    public void setRHB(TypeOfRunsGraphModel rHB) {
        this.rHB = rHB;
    }

    /**
     * The order must match the parcel constructor: all first, then lHB, then rHB.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(all);
        dest.writeValue(lHB);
        dest.writeValue(rHB);
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
