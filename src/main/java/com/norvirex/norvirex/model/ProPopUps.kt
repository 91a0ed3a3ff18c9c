/*
 * Holds the title, description and two button labels for a popup as nullable strings that Gson
 * maps from the annotated JSON keys. Unlike the other models, it parcels with writeString and
 * readString in a fixed order of four strings. The companion object is itself named CREATOR and
 * serves as the Parcelable.Creator.
 */
package com.norvirex.norvirex.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ProPopUps() : Parcelable {
    @Expose
    @SerializedName("title")
    var title: String? = null

    @Expose
    @SerializedName("description")
    var description: String? = null

    @Expose
    @SerializedName("negative_button")
    var negativeButton: String? = null

    @Expose
    @SerializedName("positive_button")
    var positiveButton: String? = null

    /**
     * Reads the four strings in the exact order writeToParcel writes them; readString returns null
     * where null was written.
     */
    constructor(parcel: Parcel) : this() {
        title = parcel.readString()
        description = parcel.readString()
        negativeButton = parcel.readString()
        positiveButton = parcel.readString()
    }


    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(description)
        parcel.writeString(negativeButton)
        parcel.writeString(positiveButton)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Because the companion itself is named CREATOR, it appears as the static CREATOR field that
     * the framework needs.
     */
    companion object CREATOR : Parcelable.Creator<ProPopUps> {
        override fun createFromParcel(parcel: Parcel): ProPopUps {
            return ProPopUps(parcel)
        }

        override fun newArray(size: Int): Array<ProPopUps?> {
            return arrayOfNulls(size)
        }
    }
}
