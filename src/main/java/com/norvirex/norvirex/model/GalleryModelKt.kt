/*
 * Wraps one gallery image URL with a selection flag and passes it as a Parcelable: the URL as a
 * string, then the flag as one byte, 1 for selected and 0 otherwise.
 */
package com.norvirex.norvirex.model

import android.os.Parcel
import android.os.Parcelable

class GalleryModelKt() : Parcelable {
    constructor(url: String) : this() {
        this.url = url
    }

    lateinit var url:String
    internal var isSelected:Boolean=false

    constructor(parcel: Parcel) : this() {
        // The !! requires a non-null string in the parcel.
        url = parcel.readString()!!
        isSelected = parcel.readByte() != 0.toByte()
    }

    /**
     * url is lateinit, so writing an instance built with the no-argument constructor and never
     * given a url throws.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(url)
        parcel.writeByte(if (isSelected) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GalleryModelKt> {
        override fun createFromParcel(parcel: Parcel): GalleryModelKt {
            return GalleryModelKt(parcel)
        }

        override fun newArray(size: Int): Array<GalleryModelKt?> {
            return arrayOfNulls(size)
        }
    }
}
