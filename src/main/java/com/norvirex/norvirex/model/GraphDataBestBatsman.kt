/*
 * Holds the top batsmen of team A and team B for a best-batsman graph, filled by Gson from team_a
 * and team_b and passed as a Parcelable.
 */
package com.norvirex.norvirex.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class GraphDataBestBatsman() : Parcelable {

    @SerializedName("team_a")
    @Expose
    var teamA: List<TopBatsman>? = null

    @SerializedName("team_b")
    @Expose
    var teamB: List<TopBatsman>? = null

    constructor(parcel: Parcel) : this() {
        // createTypedArrayList rebuilds each TopBatsman through its CREATOR and returns null when
        // writeTypedList was given null, so an absent team stays null; teamA must be read before
        // teamB to match the write order.
        teamA = parcel.createTypedArrayList(TopBatsman.CREATOR)
        teamB = parcel.createTypedArrayList(TopBatsman.CREATOR)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeTypedList(teamA)
        parcel.writeTypedList(teamB)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GraphDataBestBatsman> {
        override fun createFromParcel(parcel: Parcel): GraphDataBestBatsman {
            return GraphDataBestBatsman(parcel)
        }

        override fun newArray(size: Int): Array<GraphDataBestBatsman?> {
            return arrayOfNulls(size)
        }
    }
}
