/*
 * Holds a score, an over count and an rr value as nullable strings filled by Gson from JSON. The
 * class is also a Parcelable that writes the three strings in order and reads them back the same
 * way through CREATOR.
 */
package com.norvirex.norvirex.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Summary() : Parcelable {
    @SerializedName("score")
    @Expose
    var score: String? = null
    @SerializedName("over")
    @Expose
    var over: String? = null
    @SerializedName("rr")
    @Expose
    var rr: String? = null

    /**
     * Reads score, over and rr in the order writeToParcel writes them. readString returns null for
     * a string written as null.
     */
    constructor(parcel: Parcel) : this() {
        score = parcel.readString()
        over = parcel.readString()
        rr = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(score)
        parcel.writeString(over)
        parcel.writeString(rr)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion named CREATOR is the static field Android uses to unparcel this class.
     */
    companion object CREATOR : Parcelable.Creator<Summary> {
        override fun createFromParcel(parcel: Parcel): Summary {
            return Summary(parcel)
        }

        override fun newArray(size: Int): Array<Summary?> {
            return arrayOfNulls(size)
        }
    }

}
