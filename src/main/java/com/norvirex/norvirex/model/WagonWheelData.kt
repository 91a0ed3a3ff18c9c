/*
 * Holds one JSON response that Gson fills through the serialized names: match info, player data,
 * wagon wheel entries and run graph entries. Android can pass it between components as a Parcel.
 * writeToParcel writes the four fields in a fixed order, the Parcel constructor reads them back in
 * that same order, and CREATOR is the entry point Android uses to rebuild the object.
 */
package com.norvirex.norvirex.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class WagonWheelData : Parcelable {
    @SerializedName("match_info")
    @Expose
    var matchInfo: MatchInfo? = null

    @SerializedName("player_data")
    @Expose
    var playerData: List<PlayerDataItem>? = null

    @SerializedName("wagon_wheel_data")
    @Expose
    var wagonWheelData: ArrayList<WagonWheelDataItem>? = null

    @SerializedName("graph_data")
    @Expose
    var typeOfRunsGraphData: List<WagonWheelDataItem>? = null

    protected constructor(parcel: Parcel) {
        // The reads must follow the order of writeToParcel: matchInfo first, then the three lists.
        // After unparcelling, each list is a non-null ArrayList, even if it was null before.
        matchInfo = parcel.readValue(MatchInfo::class.java.classLoader) as MatchInfo?
        // lists start out null here, so give readList something to fill
        playerData = ArrayList()
        parcel.readList(playerData, PlayerDataItem::class.java.classLoader)
        wagonWheelData = ArrayList()
        parcel.readList(wagonWheelData, WagonWheelDataItem::class.java.classLoader)
        typeOfRunsGraphData = ArrayList()
        parcel.readList(typeOfRunsGraphData, WagonWheelDataItem::class.java.classLoader)

    }

    constructor()

    /**
     * Any change to the order or number of writes here must be made in the Parcel constructor too,
     * or later fields will be read into the wrong properties.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeValue(matchInfo)
        dest.writeList(playerData)
        dest.writeList(wagonWheelData)
        dest.writeList(typeOfRunsGraphData)

    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WagonWheelData> = object : Parcelable.Creator<WagonWheelData> {
            override fun createFromParcel(parcel: Parcel): WagonWheelData {
                return WagonWheelData(parcel)
            }

            override fun newArray(size: Int): Array<WagonWheelData?> {
                return arrayOfNulls(size)
            }
        }
    }

}
