/*
 * Holds one team's score parsed from JSON by Gson (id, name, summary, overs played and innings)
 * and carries it across Android parcels. The parcel constructor reads the fields in exactly the
 * order writeToParcel writes them, so a new field must be added to both at the same position.
 */
package com.norvirex.norvirex.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class TeamScore() : Parcelable {
    @SerializedName("id")
    @Expose
    var id: Int? = null

    @SerializedName("name")
    @Expose
    var name: String? = null

    @SerializedName("summary")
    @Expose
    var summary: String? = null

    @SerializedName("overs_played")
    @Expose
    var oversPlayed: String? = null

    @SerializedName("innings")
    @Expose
    var innings: List<Inning> = ArrayList()

    constructor(parcel: Parcel) : this() {
        // writeValue keeps a null id, and the safe cast turns it back into null instead of
        // throwing.
        id = parcel.readValue(Int::class.java.classLoader) as? Int
        name = parcel.readString()
        summary = parcel.readString()
        oversPlayed = parcel.readString()
        // Innings are rebuilt one by one through Inning.CREATOR, matching the writeTypedList call
        // below.
        innings = parcel.createTypedArrayList(Inning.CREATOR)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(id)
        parcel.writeString(name)
        parcel.writeString(summary)
        parcel.writeString(oversPlayed)
        parcel.writeTypedList(innings)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TeamScore> {
        override fun createFromParcel(parcel: Parcel): TeamScore {
            return TeamScore(parcel)
        }

        override fun newArray(size: Int): Array<TeamScore?> {
            return arrayOfNulls(size)
        }
    }

}
