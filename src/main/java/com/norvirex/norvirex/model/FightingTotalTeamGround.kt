/*
 * Holds one row of fighting-total figures (two batting values, overs, match count, a title, a
 * ground and a fallback text), filled by Gson from the annotated keys and passed on as a
 * Parcelable. ground and title use writeString/readString, while the rest use
 * writeValue/readValue, which lets null Int and String values survive the round trip.
 */
package com.norvirex.norvirex.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class FightingTotalTeamGround() : Parcelable {

    @SerializedName("title")
    @Expose
    var title: String? = null

    /**
     * When the JSON has no bat_1 key, Gson keeps the "-" set by the no-argument constructor; an
     * explicit null in the JSON replaces it.
     */
    @SerializedName("bat_1")
    @Expose
    var bat1: String? = "-"

    @SerializedName("bat_2")
    @Expose
    var bat2: String? = "-"

    @SerializedName("ground")
    @Expose
    var ground: String? = null

    @SerializedName("overs")
    @Expose
    var overs: Int? = null

    @SerializedName("matches")
    @Expose
    var matches: Int? = null

    @SerializedName("blank_stat_text")
    @Expose
    var blankStatText: String? = null

    constructor(parcel: Parcel) : this() {
        // The read order mirrors writeToParcel: ground, overs, matches, bat1, bat2, blankStatText, title.
        ground = parcel.readString()
        // as? Int yields null when null was written, so for example overs = null round-trips as
        // null instead of failing a cast.
        overs = parcel.readValue(Int::class.java.classLoader) as? Int
        matches = parcel.readValue(Int::class.java.classLoader) as? Int
        // The value read back is whatever was written, including null, so the "-" default is not
        // restored here.
        bat1 = parcel.readValue(String::class.java.classLoader) as? String
        bat2 = parcel.readValue(String::class.java.classLoader) as? String
        blankStatText = parcel.readValue(String::class.java.classLoader) as? String
        title = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(ground)
        parcel.writeValue(overs)
        parcel.writeValue(matches)
        parcel.writeValue(bat1)
        parcel.writeValue(bat2)
        parcel.writeValue(blankStatText)
        parcel.writeString(title)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FightingTotalTeamGround> {
        override fun createFromParcel(parcel: Parcel): FightingTotalTeamGround {
            return FightingTotalTeamGround(parcel)
        }

        override fun newArray(size: Int): Array<FightingTotalTeamGround?> {
            return arrayOfNulls(size)
        }
    }
}
