/*
 * Holds the text for a paid-plan offer: title, price, period, description, terms, and three
 * separate button labels, all as nullable strings that Gson maps from the annotated JSON keys.
 * button_text, button_text_1 and button_text_2 are distinct keys, so each label must be present in
 * the JSON to be filled. The object is Parcelable: writeToParcel writes the eight strings, and
 * CREATOR rebuilds the object through the protected constructor, which reads them in the same
 * order.
 */
package com.norvirex.norvirex.model

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ProPlan : Parcelable {
    @Expose
    @SerializedName("title")
    var title: String? = null

    @Expose
    @SerializedName("price")
    var price: String? = null

    @Expose
    @SerializedName("period")
    var period: String? = null

    @Expose
    @SerializedName("description")
    var description: String? = null

    @Expose
    @SerializedName("terms_condition")
    var termsCondition: String? = null

    @Expose
    @SerializedName("button_text")
    var buttonText: String? = null

    @Expose
    @SerializedName("button_text_1")
    var buttonText1: String? = null

    @Expose
    @SerializedName("button_text_2")
    var buttonText2: String? = null

    /**
     * Leaves all eight fields null until something assigns them.
     */
    constructor() {}
    /**
     * Eight values are read in the order writeToParcel writes them, title first and buttonText2
     * last, so reordering either side shifts every value after the change.
     */
    protected constructor(parcel: Parcel) {
        title = parcel.readValue(String::class.java.classLoader) as String?
        price = parcel.readValue(String::class.java.classLoader) as String?
        period = parcel.readValue(String::class.java.classLoader) as String?
        description = parcel.readValue(String::class.java.classLoader) as String?
        termsCondition = parcel.readValue(String::class.java.classLoader) as String?
        buttonText = parcel.readValue(String::class.java.classLoader) as String?
        buttonText1 = parcel.readValue(String::class.java.classLoader) as String?
        buttonText2 = parcel.readValue(String::class.java.classLoader) as String?
    }

    /**
     * writeValue tags each entry with its type, so a missing label comes back as null.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeValue(title)
        dest.writeValue(price)
        dest.writeValue(period)
        dest.writeValue(description)
        dest.writeValue(termsCondition)
        dest.writeValue(buttonText)
        dest.writeValue(buttonText1)
        dest.writeValue(buttonText2)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @SuppressLint("ParcelClassLoader")
        @JvmField
        val CREATOR: Parcelable.Creator<ProPlan> = object : Parcelable.Creator<ProPlan> {
            override fun createFromParcel(parcel: Parcel): ProPlan {
                return ProPlan(parcel)
            }

            override fun newArray(size: Int): Array<ProPlan?> {
                return arrayOfNulls(size)
            }
        }
    }
}
