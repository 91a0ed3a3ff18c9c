/*
 * Holds fighting-total graph data for a ground and two teams, filled by Gson from the JSON keys
 * ground, team_a and team_b, and passed between Android components as a Parcelable. The Parcel
 * constructor reads fields back by position, so it must keep the order writeToParcel uses: ground,
 * then teamA, then teamB.
 */
package com.norvirex.norvirex.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class GraphDataFightingTotal() : Parcelable {

    /**
     * Any of the three may come back null, because writeParcelable accepts null and readParcelable
     * returns it.
     */
    constructor(parcel: Parcel) : this() {
        ground = parcel.readParcelable(FightingTotalTeamGround::class.java.classLoader)
        teamA = parcel.readParcelable(FightingTotalTeamGround::class.java.classLoader)
        teamB = parcel.readParcelable(FightingTotalTeamGround::class.java.classLoader)
    }

    @SerializedName("ground")
    @Expose
     var ground: FightingTotalTeamGround? =null
    @SerializedName("team_a")
    @Expose
     var teamA: FightingTotalTeamGround? =null
    @SerializedName("team_b")
    @Expose
     var teamB: FightingTotalTeamGround? =null

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(ground, flags)
        parcel.writeParcelable(teamA, flags)
        parcel.writeParcelable(teamB, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * A companion named CREATOR becomes the static CREATOR field the framework looks up when
     * rebuilding instances.
     */
    companion object CREATOR : Parcelable.Creator<GraphDataFightingTotal> {
        override fun createFromParcel(parcel: Parcel): GraphDataFightingTotal {
            return GraphDataFightingTotal(parcel)
        }

        /**
         * newArray gives an all-null array of the requested size for the framework to fill.
         */
        override fun newArray(size: Int): Array<GraphDataFightingTotal?> {
            return arrayOfNulls(size)
        }
    }

}
