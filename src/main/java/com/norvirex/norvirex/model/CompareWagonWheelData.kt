/*
 * Holds wagon wheel data for two players side by side: two item lists plus one shared graph
 * configuration, all of which can pass through a Parcel together.
 */
package com.norvirex.norvirex.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class CompareWagonWheelData() : Parcelable {
    @SerializedName("player_a")
    @Expose
    var playerA: ArrayList<WagonWheelDataItem>? = null

    @SerializedName("player_b")
    @Expose
    var playerB: ArrayList<WagonWheelDataItem>? = null

    @SerializedName("graph_config")
    @Expose
    var graphConfig: GraphConfig? = null

    /**
     * Order must match writeToParcel: graphConfig first, then playerA, then playerB. A graphConfig
     * written as null is read back as null.
     */
    protected constructor(parcel: Parcel) : this() {
        graphConfig = parcel.readValue(GraphConfig::class.java.classLoader) as GraphConfig?
        // readList fills the given list, so it must exist first
        playerA = ArrayList()
        parcel.readList(playerA, WagonWheelDataItem::class.java.classLoader)
        playerB = ArrayList()
        parcel.readList(playerB, WagonWheelDataItem::class.java.classLoader)
    }

    /**
     * writeList writes a count and then each element as a value, and a null list is written as a
     * count of -1. The reader then adds nothing, so a null playerA or playerB comes back as an
     * empty list rather than null.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeValue(graphConfig)
        dest.writeList(playerA)
        dest.writeList(playerB)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        /**
         * This is the static entry point Android uses to rebuild this class from a Parcel. It
         * routes through the protected Parcel constructor.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<CompareWagonWheelData> = object : Parcelable.Creator<CompareWagonWheelData> {
            override fun createFromParcel(parcel: Parcel): CompareWagonWheelData {
                return CompareWagonWheelData(parcel)
            }

            override fun newArray(size: Int): Array<CompareWagonWheelData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
