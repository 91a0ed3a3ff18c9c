/*
 * Holds the list of over values that Gson reads from the JSON key "overs" for the fighting-total
 * filters. The parcel constructor and writeToParcel move no data, so an instance rebuilt from a
 * parcel has overs null.
 */
package com.norvirex.norvirex.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class FightingTotalFilters() : Parcelable {

    @SerializedName("overs")
    @Expose
    var overs: List<Int>? = null

    constructor(parcel: Parcel) : this() {
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
    }

    companion object CREATOR : Parcelable.Creator<FightingTotalFilters> {
        override fun createFromParcel(parcel: Parcel): FightingTotalFilters {
            return FightingTotalFilters(parcel)
        }

        override fun newArray(size: Int): Array<FightingTotalFilters?> {
            return arrayOfNulls(size)
        }
    }
}
