/*
 * Holds five lists of WicketMatchInfoGraph, decoded by Gson from the keys "all", "one", "two",
 * "three" and "four". Parcelling writes the five lists in declaration order with writeList, and
 * the Parcel constructor reads them back into fresh ArrayLists in that same order. As a result,
 * every list is non-null after a round trip, even if it was null when written.
 */
package com.norvirex.norvirex.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class WicketsInMatchGraphData : Parcelable {
    @SerializedName("all")
    @Expose
    var all: List<WicketMatchInfoGraph>? = null

    @SerializedName("one")
    @Expose
    var one: List<WicketMatchInfoGraph>? = null

    @SerializedName("two")
    @Expose
    var two: List<WicketMatchInfoGraph>? = null

    @SerializedName("three")
    @Expose
    var three: List<WicketMatchInfoGraph>? = null

    @SerializedName("four")
    @Expose
    var four: List<WicketMatchInfoGraph>? = null


    /**
     * The five readList calls mirror the five writeList calls one for one. Swapping two of them
     * would silently exchange those lists, because they all share the same element type and so no
     * cast would fail.
     */
    protected constructor(parcel: Parcel) {
        // lists start out null here, so give readList something to fill
        all = ArrayList()
        parcel.readList(all, WicketMatchInfoGraph::class.java.classLoader)
        one = ArrayList()
        parcel.readList(one, WicketMatchInfoGraph::class.java.classLoader)
        two = ArrayList()
        parcel.readList(two, WicketMatchInfoGraph::class.java.classLoader)
        three = ArrayList()
        parcel.readList(three, WicketMatchInfoGraph::class.java.classLoader)
        four = ArrayList()
        parcel.readList(four, WicketMatchInfoGraph::class.java.classLoader)
    }

    constructor()

    /**
     * Lists are written from all to four, and the constructor reads them in the same sequence.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeList(all)
        dest.writeList(one)
        dest.writeList(two)
        dest.writeList(three)
        dest.writeList(four)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WicketsInMatchGraphData> = object : Parcelable.Creator<WicketsInMatchGraphData> {
            override fun createFromParcel(parcel: Parcel): WicketsInMatchGraphData {
                return WicketsInMatchGraphData(parcel)
            }

            override fun newArray(size: Int): Array<WicketsInMatchGraphData?> {
                return arrayOfNulls(size)
            }
        }
    }

}
