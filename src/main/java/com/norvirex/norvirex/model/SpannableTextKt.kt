/*
 * Holds a piece of text with its size and colour and sends them through a Parcel. The values are
 * written as colour, size, then text, and the Parcel constructor reads them in that order. Because
 * each value is cast to a non-null type, a missing or null value would fail the cast.
 */
package com.norvirex.norvirex.model

import android.os.Parcel
import android.os.Parcelable

class SpannableTextKt() : Parcelable {
    var titleData: String = ""
    var textSize: Float = 1f
    var textColor: Int = 0

    protected constructor(`in`: Parcel) : this() {
        this.textColor = `in`.readValue(Int::class.java.classLoader) as Int
        this.textSize = `in`.readValue(Float::class.java.classLoader) as Float
        this.titleData = `in`.readValue(String::class.java.classLoader) as String
    }

    /**
     * The argument order here is text, colour, size, which differs from the order the values
     * travel in the Parcel.
     */
    constructor(titleData: String, textColor: Int, textSize: Float) : this() {
        this.textColor = textColor
        this.textSize = textSize
        this.titleData = titleData
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeValue(textColor)
        dest.writeValue(textSize)
        dest.writeValue(titleData)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<SpannableTextKt> = object : Parcelable.Creator<SpannableTextKt> {

            override fun createFromParcel(`in`: Parcel): SpannableTextKt {
                return SpannableTextKt(`in`)
            }

            override fun newArray(size: Int): Array<SpannableTextKt?> {
                return arrayOfNulls(size)
            }

        }
    }
}
