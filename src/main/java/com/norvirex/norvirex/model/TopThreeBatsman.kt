/*
 * Groups match details, graph settings and best-batsman graph data, each a nested Parcelable that
 * Gson fills from its JSON key. The whole group is passed across Android parcels.
 */
package com.norvirex.norvirex.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class TopThreeBatsman() : Parcelable {
    @SerializedName("match_info")
    @Expose
    var matchInfo: MatchInfo? = null

    @SerializedName("graph_config")
    @Expose
    var graphConfig: GraphConfig? = null

    /**
     * The JSON key is graph_data, even though the property is named graphDataBestBatsman.
     */
    @SerializedName("graph_data")
    @Expose
    var graphDataBestBatsman: GraphDataBestBatsman? = null

    constructor(parcel: Parcel) : this() {
        // Reads must stay in write order: matchInfo, then graphConfig, then graphDataBestBatsman.
        matchInfo = parcel.readParcelable(MatchInfo::class.java.classLoader)
        // Each read passes the nested class's loader so the parcel can recreate the class whose
        // name writeParcelable stored.
        graphConfig = parcel.readParcelable(GraphConfig::class.java.classLoader)
        graphDataBestBatsman = parcel.readParcelable(GraphDataBestBatsman::class.java.classLoader)

    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeParcelable writes each object's class name before its contents, and it writes a
        // null marker for a null field, which readParcelable turns back into null.
        parcel.writeParcelable(matchInfo, flags)
        parcel.writeParcelable(graphConfig, flags)
        parcel.writeParcelable(graphDataBestBatsman, flags)

    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TopThreeBatsman> {
        override fun createFromParcel(parcel: Parcel): TopThreeBatsman {
            return TopThreeBatsman(parcel)
        }

        override fun newArray(size: Int): Array<TopThreeBatsman?> {
            return arrayOfNulls(size)
        }
    }

}
