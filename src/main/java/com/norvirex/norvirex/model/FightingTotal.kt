/*
 * Bundles match info, graph settings, graph data and filter data for a fighting-total chart,
 * filled by Gson from the annotated JSON keys. Each part is itself Parcelable, written with
 * writeParcelable and read back by the parcel constructor in the same order: matchInfo,
 * graphConfig, graphData, filterData.
 */
package com.norvirex.norvirex.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class FightingTotal() : Parcelable {

    @Expose
    @SerializedName("match_info")
    var matchInfo: MatchInfo? = null

    @Expose
    @SerializedName("graph_config")
    var graphConfig: GraphConfig? = null

    @Expose
    @SerializedName("graph_data")
    var graphData: GraphDataFightingTotal? = null

    @Expose
    @SerializedName("filter_data")
    var filterData: FightingTotalFilters? = null

    /**
     * Each readParcelable consumes the next entry written by writeToParcel, so reordering a line
     * on one side only misreads every later part; a part written as null comes back null.
     */
    constructor(parcel: Parcel) : this() {
        matchInfo = parcel.readParcelable(MatchInfo::class.java.classLoader)
        graphConfig = parcel.readParcelable(GraphConfig::class.java.classLoader)
        graphData = parcel.readParcelable(GraphDataFightingTotal::class.java.classLoader)
        filterData = parcel.readParcelable(FightingTotalFilters::class.java.classLoader)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(matchInfo, flags)
        parcel.writeParcelable(graphConfig, flags)
        parcel.writeParcelable(graphData, flags)
        parcel.writeParcelable(filterData, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR makes Kotlin emit the static CREATOR field that Parcelable
     * requires.
     */
    companion object CREATOR : Parcelable.Creator<FightingTotal> {
        override fun createFromParcel(parcel: Parcel): FightingTotal {
            return FightingTotal(parcel)
        }

        override fun newArray(size: Int): Array<FightingTotal?> {
            return arrayOfNulls(size)
        }
    }
}
