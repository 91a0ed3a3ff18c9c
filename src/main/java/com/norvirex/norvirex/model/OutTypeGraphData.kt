/*
 * Pairs a graph configuration with a list of OutTypeGraph rows, filled by Gson from the
 * graph_config and data keys, and carries both through a Parcel. The config is written first and
 * the list second, and the Parcel constructor must read them in that same order. CREATOR rebuilds
 * instances on the receiving side.
 */
package com.norvirex.norvirex.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class OutTypeGraphData() : Parcelable {

    @SerializedName("graph_config")
    @Expose
    var graphConfig: GraphConfig? = null

    @SerializedName("data")
    @Expose
    var data: List<OutTypeGraph>? = null


    protected constructor(`in`: Parcel) : this() {
        // A null config written here reads back as null.
        this.graphConfig = `in`.readValue(GraphConfig::class.java.getClassLoader()) as GraphConfig?
        // readList adds into the given list, so it needs an existing instance
        val list = ArrayList<OutTypeGraph>()
        `in`.readList(list, OutTypeGraph::class.java.getClassLoader())
        this.data = list
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeValue(graphConfig)
        // Each element goes through writeValue as a Parcelable; a null list is written with length
        // -1, which the reader turns into an empty list.
        dest.writeList(data)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<OutTypeGraphData> = object : Parcelable.Creator<OutTypeGraphData> {
            override fun createFromParcel(`in`: Parcel): OutTypeGraphData {
                return OutTypeGraphData(`in`)
            }

            override fun newArray(size: Int): Array<OutTypeGraphData?> {
                return arrayOfNulls(size)
            }
        }
    }

}
