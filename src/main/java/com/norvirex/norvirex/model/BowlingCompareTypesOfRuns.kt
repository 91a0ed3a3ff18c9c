/*
 * Holds one types-of-runs comparison: a shared graphConfig plus player_a and player_b data of the
 * same TypesOfRunsGraphData type, filled by Gson and passable as a Parcelable. The values are
 * written and read back in the order graphConfig, playerA, playerB.
 */
package com.norvirex.norvirex.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class BowlingCompareTypesOfRuns : Parcelable {

    @SerializedName("graph_config")
    @Expose
    var graphConfig: GraphConfig? = null

    @SerializedName("player_a")
    @Expose
    var playerA: TypesOfRunsGraphData? = null

    @SerializedName("player_b")
    @Expose
    var playerB: TypesOfRunsGraphData? = null

    /**
     * Reads by position with readValue, so each null written by writeToParcel comes back as null.
     */
    protected constructor(parcel: Parcel) {
        graphConfig = parcel.readValue(GraphConfig::class.java.classLoader) as GraphConfig?
        playerA = parcel.readValue(TypesOfRunsGraphData::class.java.classLoader) as TypesOfRunsGraphData?
        playerB = parcel.readValue(TypesOfRunsGraphData::class.java.classLoader) as TypesOfRunsGraphData?
    }

    /**
     * Lets Gson and callers create an empty instance with all three fields null.
     */
    constructor() : super()

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeValue(this.graphConfig)
        dest.writeValue(this.playerA)
        dest.writeValue(this.playerB)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BowlingCompareTypesOfRuns> = object : Parcelable.Creator<BowlingCompareTypesOfRuns> {
            override fun createFromParcel(parcel: Parcel): BowlingCompareTypesOfRuns {
                return BowlingCompareTypesOfRuns(parcel)
            }

            // Returns an array of nulls for the framework to fill.
            override fun newArray(size: Int): Array<BowlingCompareTypesOfRuns?> {
                return arrayOfNulls(size)
            }
        }
    }
}
