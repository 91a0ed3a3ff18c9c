/*
 * Wraps a list of highlight entries (JSON key data) and a graph configuration (graph_config),
 * bound by Gson and made Parcelable. The Parcel constructor reads back in the order writeToParcel
 * writes: first the list, then the config.
 */
package com.norvirex.norvirex.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Highlights : Parcelable {

    @Expose
    @SerializedName("data")
    var highlightsData:List<HighlightsData>? = null

    @Expose
    @SerializedName("graph_config")
    var graphConfig: GraphConfig? = null

    /**
     * No-argument constructor, used by Gson and by code building an instance by hand.
     */
    constructor()

     protected constructor(parcel: Parcel) {
        // The list is read into a fresh ArrayList, so a null list written by writeList comes back
        // empty, not null.
        val list = ArrayList<HighlightsData>()
        parcel.readList(list, HighlightsData::class.java.classLoader)
        highlightsData = list
        // readValue returns Object, so the result is cast back; a null config survives as null.
        graphConfig = parcel.readValue(GraphConfig::class.java.classLoader) as GraphConfig?
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeList(highlightsData)
        dest.writeValue(graphConfig)
    }



    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Highlights> = object : Parcelable.Creator<Highlights> {
            override fun createFromParcel(parcel: Parcel): Highlights {
                return Highlights(parcel)
            }

            override fun newArray(size: Int): Array<Highlights?> {
                return arrayOfNulls(size)
            }
        }
    }
}
