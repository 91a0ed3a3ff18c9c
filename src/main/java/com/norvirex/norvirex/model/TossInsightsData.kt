/*
 * Groups match details, graph settings and toss graph data that Gson reads from JSON, and passes
 * them across Android parcels as three nested Parcelables.
 */
package com.norvirex.norvirex.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class TossInsightsData() : Parcelable {
    @SerializedName("match_info")
    @Expose
    var matchInfo: MatchInfo? = null

    @SerializedName("graph_config")
    @Expose
    var graphConfig: GraphConfig? = null

    @SerializedName("graph_data")
    @Expose
    var graphData: GraphDataToss? = null


    /**
     * Reads must follow the write order in writeToParcel (matchInfo, graphConfig, then graphData),
     * and each class loader lets the parcel rebuild the stored class.
     */
    constructor(parcel: Parcel) : this() {
        matchInfo = parcel.readParcelable(MatchInfo::class.java.classLoader)
        graphConfig = parcel.readParcelable(GraphConfig::class.java.classLoader)
        graphData = parcel.readParcelable(GraphDataToss::class.java.classLoader)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(matchInfo, flags)
        parcel.writeParcelable(graphConfig, flags)
        // A null graphData is written as a null marker and read back as null.
        parcel.writeParcelable(graphData, flags)

    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TossInsightsData> {
        override fun createFromParcel(parcel: Parcel): TossInsightsData {
            return TossInsightsData(parcel)
        }

        override fun newArray(size: Int): Array<TossInsightsData?> {
            return arrayOfNulls(size)
        }
    }

}
