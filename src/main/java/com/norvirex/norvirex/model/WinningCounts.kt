/*
 * Pairs a graph configuration with a MatchInfo, as decoded by Gson from "graph_config" and "data".
 * Parcelling writes data first and graphConfig second, the reverse of their declaration order, and
 * the Parcel constructor reads them in that same data-first order.
 */
package com.norvirex.norvirex.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class WinningCounts : Parcelable {
    @SerializedName("graph_config")
    @Expose
    var graphConfig: GraphConfig? = null

    @SerializedName("data")
    @Expose
    var data: MatchInfo? = null

    /**
     * data is read before graphConfig to match writeToParcel, not the order of the fields above.
     * Reordering either side alone would try to cast a GraphConfig to MatchInfo.
     */
    protected constructor(`in`: Parcel) {
        data = `in`.readValue(MatchInfo::class.java.classLoader) as MatchInfo?
        graphConfig = `in`.readValue(GraphConfig::class.java.classLoader) as GraphConfig?
    }

    constructor()

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeValue(data)
        dest.writeValue(graphConfig)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WinningCounts> = object : Parcelable.Creator<WinningCounts> {
            override fun createFromParcel(`in`: Parcel): WinningCounts {
                return WinningCounts(`in`)
            }

            override fun newArray(size: Int): Array<WinningCounts?> {
                return arrayOfNulls(size)
            }
        }
    }
}
