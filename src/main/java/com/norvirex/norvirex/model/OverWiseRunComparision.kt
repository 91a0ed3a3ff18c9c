/*
 * Holds match info, graph configuration, per-over graph data and text statements, filled by Gson
 * from the serialized names and sent through a Parcel. The two objects go through writeParcelable
 * and the two lists through a typed list and a string list, and they are read back in the same
 * order they are written.
 */
package com.norvirex.norvirex.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class OverWiseRunComparision() : Parcelable {

    @SerializedName("match_info")
    @Expose
    var matchInfo: MatchInfo? = null

    @SerializedName("graph_config")
    @Expose
    var graphConfig: GraphConfig? = null

    @SerializedName("graph_data")
    @Expose
    var graphData: List<MatchGraphData> = mutableListOf()

    @SerializedName("statement")
    @Expose
    var statement: MutableList<String> = mutableListOf()

    constructor(parcel: Parcel) : this() {
        matchInfo = parcel.readParcelable(MatchInfo::class.java.classLoader)
        graphConfig = parcel.readParcelable(GraphConfig::class.java.classLoader)
        // The create calls return null when a null list was written; the fallback to an empty list
        // keeps both properties non-null.
        graphData = parcel.createTypedArrayList(MatchGraphData.CREATOR) ?: mutableListOf()
        statement = parcel.createStringArrayList() ?: mutableListOf()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(matchInfo, flags)
        parcel.writeParcelable(graphConfig, flags)
        parcel.writeTypedList(graphData)
        parcel.writeStringList(statement)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<OverWiseRunComparision> {
        override fun createFromParcel(parcel: Parcel): OverWiseRunComparision {
            return OverWiseRunComparision(parcel)
        }

        override fun newArray(size: Int): Array<OverWiseRunComparision?> {
            return arrayOfNulls(size)
        }
    }


}
