/*
 * Groups one GraphConfig with playing-position graph data for two players, mapped by Gson from
 * graph_config, player_a and player_b, and transferable as a Parcelable. All three are nested
 * objects written with writeValue, so each must itself be a type Parcel can write. The protected
 * constructor reads them back in the order graphConfig, playerA, playerB.
 */
package com.norvirex.norvirex.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class BattingComparePlayingPositionGraph() : Parcelable {

    @Expose
    @SerializedName("graph_config")
    var graphConfig: GraphConfig? = null
    @Expose
    @SerializedName("player_a")
    var playerA: PlayingPositionGraphData? = null
    @Expose
    @SerializedName("player_b")
    var playerB: PlayingPositionGraphData? = null

    /**
     * If these reads are reordered without the same change in writeToParcel, a value is cast into
     * the wrong field.
     */
    protected constructor(parcel: Parcel) : this() {
        graphConfig = parcel.readValue(GraphConfig::class.java.classLoader) as GraphConfig?
        playerA = parcel.readValue(GraphConfig::class.java.classLoader) as PlayingPositionGraphData?
        playerB = parcel.readValue(GraphConfig::class.java.classLoader) as PlayingPositionGraphData?
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeValue(graphConfig)
        dest.writeValue(playerA)
        dest.writeValue(playerB)
    }

    /**
     * Returns 0 because no file descriptors are parceled.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BattingComparePlayingPositionGraph> = object : Parcelable.Creator<BattingComparePlayingPositionGraph> {
            override fun createFromParcel(parcel: Parcel): BattingComparePlayingPositionGraph {
                return BattingComparePlayingPositionGraph(parcel)
            }

            override fun newArray(size: Int): Array<BattingComparePlayingPositionGraph?> {
                return arrayOfNulls(size)
            }
        }
    }

}
