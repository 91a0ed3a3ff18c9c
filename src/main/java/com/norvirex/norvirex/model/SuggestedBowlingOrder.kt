/*
 * Holds match info and a graph configuration for a suggested bowling order. Gson fills it from
 * JSON, and the Parcel constructor reads the two parcelable fields back in the order writeToParcel
 * writes them.
 */
package com.norvirex.norvirex.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class SuggestedBowlingOrder() : Parcelable {

    @SerializedName("match_info")
    @Expose
    var matchInfo: MatchInfo? = null

    @SerializedName("graph_config")
    @Expose
    var graphConfig: GraphConfig? = null

    /**
     * Must read matchInfo before graphConfig to mirror writeToParcel. A null written for either
     * one is read back as null.
     */
    constructor(parcel: Parcel) : this() {
        matchInfo = parcel.readParcelable(MatchInfo::class.java.classLoader)
        graphConfig = parcel.readParcelable(GraphConfig::class.java.classLoader)
    }

    /**
     * The flags are passed on unchanged to each nested Parcelable.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(matchInfo, flags)
        parcel.writeParcelable(graphConfig, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion named CREATOR is the static field Android uses to unparcel this class.
     */
    companion object CREATOR : Parcelable.Creator<SuggestedBowlingOrder> {
        override fun createFromParcel(parcel: Parcel): SuggestedBowlingOrder {
            return SuggestedBowlingOrder(parcel)
        }

        override fun newArray(size: Int): Array<SuggestedBowlingOrder?> {
            return arrayOfNulls(size)
        }
    }
}
