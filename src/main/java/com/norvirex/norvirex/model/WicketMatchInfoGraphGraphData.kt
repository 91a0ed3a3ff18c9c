/*
 * Pairs a graph configuration with a list of WicketMatchInfoGraph points, as decoded by Gson from
 * "graph_config" and "data". The Parcelable methods write the config first and then the list, and
 * the Parcel constructor reads them back in that order.
 */
package com.norvirex.norvirex.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class WicketMatchInfoGraphGraphData  : Parcelable {
    @SerializedName("graph_config")
    @Expose
    var graphConfig: GraphConfig? = null

    @SerializedName("data")
    @Expose
    var data: List<WicketMatchInfoGraph>? = null

    protected constructor(parcel: Parcel) {
        // This read must stay before readList, because writeToParcel writes graphConfig before
        // data. After unparcelling, data is never null.
        graphConfig = parcel.readValue(GraphConfig::class.java.classLoader) as GraphConfig?
        // the list starts out null here, so give readList something to fill
        data = ArrayList()
        parcel.readList(data, WicketMatchInfoGraph::class.java.classLoader)
    }

    constructor()

    /**
     * The order here is fixed by the reads in the Parcel constructor.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeValue(graphConfig)
        dest.writeList(data)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WicketMatchInfoGraphGraphData> = object : Parcelable.Creator<WicketMatchInfoGraphGraphData> {
            override fun createFromParcel(parcel: Parcel): WicketMatchInfoGraphGraphData {
                return WicketMatchInfoGraphGraphData(parcel)
            }

            override fun newArray(size: Int): Array<WicketMatchInfoGraphGraphData?> {
                return arrayOfNulls(size)
            }
        }
    }

}
