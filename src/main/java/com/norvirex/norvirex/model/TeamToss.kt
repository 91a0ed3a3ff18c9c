/*
 * Holds four toss statistics for a team, each kept as the string Gson read from its JSON key, and
 * carries them across Android parcels.
 */
package com.norvirex.norvirex.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class TeamToss() : Parcelable {

    @SerializedName("toss_won_bat_first")
    @Expose
    var tossWonBatFirst: String? = null

    @SerializedName("toss_won_field_first")
    @Expose
    var tossWonFieldFirst: String? = null

    @SerializedName("toss_won_bat_first_and_win")
    @Expose
    var tossWonBatFirstAndWin: String? = null

    @SerializedName("toss_won_field_first_and_win")
    @Expose
    var tossWonFieldFirstAndWin: String? = null

    /**
     * Reads the four strings in the same order writeToParcel writes them, so swapping any two
     * lines would silently swap their values.
     */
    constructor(parcel: Parcel) : this() {
        tossWonBatFirst = parcel.readString()
        tossWonFieldFirst = parcel.readString()
        tossWonBatFirstAndWin = parcel.readString()
        tossWonFieldFirstAndWin = parcel.readString()
    }

    /**
     * writeString accepts null, so a field missing from the JSON comes back as null after
     * unparceling.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(tossWonBatFirst)
        parcel.writeString(tossWonFieldFirst)
        parcel.writeString(tossWonBatFirstAndWin)
        parcel.writeString(tossWonFieldFirstAndWin)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The named companion object supplies the static CREATOR field that Android requires.
     */
    companion object CREATOR : Parcelable.Creator<TeamToss> {
        override fun createFromParcel(parcel: Parcel): TeamToss {
            return TeamToss(parcel)
        }

        override fun newArray(size: Int): Array<TeamToss?> {
            return arrayOfNulls(size)
        }
    }

}
