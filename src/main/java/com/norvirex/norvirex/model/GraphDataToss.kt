/*
 * Holds toss graph data for two teams, bound by Gson from team_a and team_b and passed between
 * Android components as a Parcelable. The Parcel constructor reads teamA before teamB, matching
 * writeToParcel.
 */
package com.norvirex.norvirex.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class GraphDataToss() : Parcelable {

    /**
     * Swapping the read order would put each team's data in the other field.
     */
    constructor(parcel: Parcel) : this() {
        teamA = parcel.readParcelable(TeamToss::class.java.classLoader)
        teamB = parcel.readParcelable(TeamToss::class.java.classLoader)
    }

    @SerializedName("team_a")
    @Expose
     var teamA: TeamToss? =null
    @SerializedName("team_b")
    @Expose
     var teamB: TeamToss? =null

    /**
     * A null team is written as a null marker and read back as null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(teamA, flags)
        parcel.writeParcelable(teamB, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GraphDataToss> {
        override fun createFromParcel(parcel: Parcel): GraphDataToss {
            return GraphDataToss(parcel)
        }

        override fun newArray(size: Int): Array<GraphDataToss?> {
            return arrayOfNulls(size)
        }
    }

}
