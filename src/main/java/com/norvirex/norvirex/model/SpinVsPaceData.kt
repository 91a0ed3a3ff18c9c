/*
 * Holds one row of figures (innings, overs, wickets, average, strike rate, economy and a type
 * label) as nullable strings that Gson fills from the JSON keys given in @SerializedName. The
 * object can also be passed between Android components as a Parcelable. writeToParcel writes the
 * seven fields, and the Parcel constructor, reached through CREATOR, reads them back in the same
 * order.
 */
package com.norvirex.norvirex.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class SpinVsPaceData() : Parcelable {

    @SerializedName("innings")
    @Expose
    var innings: String? = null

    @SerializedName("overs")
    @Expose
    var overs: String? = null

    @SerializedName("wickets")
    @Expose
    var wickets: String? = null

    @SerializedName("avg")
    @Expose
    var avg: String? = null

    /**
     * Maps the upper-case JSON key SR, while Kotlin code uses the property name sR.
     */
    @SerializedName("SR")
    @Expose
    var sR: String? = null

    @SerializedName("economy")
    @Expose
    var economy: String? = null

    @SerializedName("type")
    @Expose
    var type: String? = null

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Adding or moving a field on
     * one side only shifts every later value.
     */
    protected constructor(parcel: Parcel) : this() {
        // as? String turns a written null, or any non-string value, into null instead of throwing.
        innings = parcel.readValue(String::class.java.classLoader) as? String
        overs = parcel.readValue(String::class.java.classLoader) as? String
        wickets = parcel.readValue(String::class.java.classLoader) as? String
        avg = parcel.readValue(String::class.java.classLoader) as? String
        sR = parcel.readValue(String::class.java.classLoader) as? String
        economy = parcel.readValue(String::class.java.classLoader) as? String
        type = parcel.readValue(String::class.java.classLoader) as? String
    }

    /**
     * writeValue stores a type tag before each value, so a null field comes back as null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(innings)
        parcel.writeValue(overs)
        parcel.writeValue(wickets)
        parcel.writeValue(avg)
        parcel.writeValue(sR)
        parcel.writeValue(economy)
        parcel.writeValue(type)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SpinVsPaceData> = object : Parcelable.Creator<SpinVsPaceData> {
            override fun createFromParcel(parcel: Parcel): SpinVsPaceData {
                return SpinVsPaceData(parcel)
            }

            override fun newArray(size: Int): Array<SpinVsPaceData?> {
                return arrayOfNulls(size)
            }
        }
    }


}
