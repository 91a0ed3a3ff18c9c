/*
 * Holds a dismissal type text and a wicket count, filled by Gson from the JSON keys in the
 * annotations and passed between Android components as a Parcelable.
 */
package com.norvirex.norvirex.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Wk() : Parcelable {
    @SerializedName("dismiss_type_text")
    @Expose
    var dismissTypeText: String? = null

    @SerializedName("total_wickets")
    @Expose
    var totalWickets: Int? = null

    /**
     * Reads the fields in the same order writeToParcel writes them, and readValue keeps a missing
     * count as null rather than zero.
     */
    constructor(parcel: Parcel) : this() {
        dismissTypeText = parcel.readString()
        totalWickets = parcel.readValue(Int::class.java.classLoader) as? Int
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(dismissTypeText)
        parcel.writeValue(totalWickets)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Wk> {
        override fun createFromParcel(parcel: Parcel): Wk {
            return Wk(parcel)
        }

        override fun newArray(size: Int): Array<Wk?> {
            return arrayOfNulls(size)
        }
    }

}
