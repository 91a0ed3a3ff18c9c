/*
 * Holds boundary totals as a list of title/value entries plus graph settings. Gson fills them, and
 * they are passed across Android parcels through the list and value writers.
 */
package com.norvirex.norvirex.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class TotalBoundaries() : Parcelable {
    @Expose
    @SerializedName("data")
    var data: ArrayList<TitleValueModel>? = null

    @Expose
    @SerializedName("graph_config")
    var graphConfig: GraphConfig? = null

    protected constructor(`in`: Parcel) : this() {
        // readList fills an existing list, so one has to be created first
        val list = ArrayList<TitleValueModel>()
        // If data was null when written, writeList stored a length of -1 and readList adds
        // nothing, so data comes back as an empty list rather than null.
        `in`.readList(list, TitleValueModel::class.java.classLoader)
        data = list
        // The cast to GraphConfig? lets a null written by writeValue come back as null.
        graphConfig = `in`.readValue(GraphConfig::class.java.classLoader) as GraphConfig?
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeList(data)
        dest.writeValue(graphConfig)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TotalBoundaries> = object : Parcelable.Creator<TotalBoundaries> {
            override fun createFromParcel(`in`: Parcel): TotalBoundaries {
                return TotalBoundaries(`in`)
            }

            override fun newArray(size: Int): Array<TotalBoundaries?> {
                return arrayOfNulls(size)
            }
        }
    }

}
