/*
 * Holds a graph configuration plus one ExtrasGraphData for each of two players, A and B, as Gson
 * reads them from JSON. It is passed between Android components as a Parcelable, and its three
 * values are written and read by position: config, then player A, then player B.
 */
package com.norvirex.norvirex.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ExtrasCompareGraphData : Parcelable {
    @SerializedName("graph_config")    @Expose
    var graphConfig: GraphConfig? = null
    @SerializedName("player_a")    @Expose
    var playerA: ExtrasGraphData? = null
    @SerializedName("player_b")    @Expose
    var playerB: ExtrasGraphData? = null

    protected constructor(parcel: Parcel) {
        // Each readValue must match the writeValue at the same position; swapping two lines here
        // or in writeToParcel would hand player B's data to player A.
        this.graphConfig = parcel.readValue(GraphConfig::class.java.classLoader) as GraphConfig?
        this.playerA = parcel.readValue(GraphConfig::class.java.classLoader) as ExtrasGraphData?
        this.playerB = parcel.readValue(GraphConfig::class.java.classLoader) as ExtrasGraphData?
    }

    constructor()

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeValue(graphConfig)
        dest.writeValue(playerA)
        dest.writeValue(playerB)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<ExtrasCompareGraphData> = object : Parcelable.Creator<ExtrasCompareGraphData> {

            override fun createFromParcel(parcel: Parcel): ExtrasCompareGraphData {
                return ExtrasCompareGraphData(parcel)
            }

            override fun newArray(size: Int): Array<ExtrasCompareGraphData?> {
                return arrayOfNulls(size)
            }

        }
    }


}
