/*
 * Wraps a graph configuration and a list of OutBetweenGraph rows, mapped from JSON by Gson through
 * the serialized names, and lets the pair travel in a Parcel. writeToParcel writes the config and
 * then the list, and the Parcel constructor reads them back in that order, so reordering either
 * side breaks the other.
 */
package com.norvirex.norvirex.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class OutBetweenGraphData() : Parcelable {

    @SerializedName("graph_config")
    @Expose
    var graphConfig: GraphConfig? = null

    @SerializedName("data")
    @Expose
    var data: List<OutBetweenGraph>? = null


    protected constructor(`in`: Parcel) : this() {
        // A null config written here reads back as null.
        this.graphConfig = `in`.readValue(GraphConfig::class.java.getClassLoader()) as GraphConfig?
        // readList adds into the given list, so it needs an existing instance
        val list = ArrayList<OutBetweenGraph>()
        `in`.readList(list, OutBetweenGraph::class.java.getClassLoader())
        this.data = list
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeValue(graphConfig)
        // writeList writes each element through writeValue; a null list is written as a length of
        // -1, which readList leaves as the empty list created above.
        dest.writeList(data)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<OutBetweenGraphData> = object : Parcelable.Creator<OutBetweenGraphData> {
            override fun createFromParcel(`in`: Parcel): OutBetweenGraphData {
                return OutBetweenGraphData(`in`)
            }

            override fun newArray(size: Int): Array<OutBetweenGraphData?> {
                return arrayOfNulls(size)
            }
        }
    }

}
