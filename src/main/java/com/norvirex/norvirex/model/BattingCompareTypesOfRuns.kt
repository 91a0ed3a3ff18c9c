/*
 * Holds type-of-runs graph entries for two compared batsmen plus a shared GraphConfig, read by
 * Gson from player_a, player_b and graph_config and carried between Android components as a
 * Parcelable. The lists are exposed as ArrayList through getter and setter pairs over private
 * fields. writeToParcel writes the config first and then each player's list, and the protected
 * constructor reads them in that same order.
 */
package com.norvirex.norvirex.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class BattingCompareTypesOfRuns() : Parcelable {
    fun getPlayerA(): ArrayList<BatsmanTypeOfRunsGraph>? {
        return playerA
    }

    fun setPlayerA(playerA: ArrayList<BatsmanTypeOfRunsGraph>?) {
        this.playerA = playerA
    }

    fun getPlayerB(): ArrayList<BatsmanTypeOfRunsGraph>? {
        return playerB
    }

    fun setPlayerB(playerB: ArrayList<BatsmanTypeOfRunsGraph>?) {
        this.playerB = playerB
    }

    fun getGraphConfig(): GraphConfig? {
        return graphConfig
    }

    fun setGraphConfig(graphConfig: GraphConfig?) {
        this.graphConfig = graphConfig
    }

    @Expose
    @SerializedName("player_a")
    private var playerA: ArrayList<BatsmanTypeOfRunsGraph>? = null

    @Expose
    @SerializedName("player_b")
    private var playerB: ArrayList<BatsmanTypeOfRunsGraph>? = null

    @Expose
    @SerializedName("graph_config")
    private var graphConfig: GraphConfig? = null

    /**
     * Both lists are created empty before readList adds to them, so after unparceling neither
     * player is null, though either may be empty.
     */
    protected constructor(parcel: Parcel) : this() {
        graphConfig = parcel.readValue(GraphConfig::class.java.classLoader) as GraphConfig?
        playerA = ArrayList()
        parcel.readList(playerA, BatsmanTypeOfRunsGraph::class.java.classLoader)
        playerB = ArrayList()
        parcel.readList(playerB, BatsmanTypeOfRunsGraph::class.java.classLoader)

    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeValue(graphConfig)
        dest.writeList(playerA)
        dest.writeList(playerB)

    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BattingCompareTypesOfRuns> = object : Parcelable.Creator<BattingCompareTypesOfRuns> {
            override fun createFromParcel(parcel: Parcel): BattingCompareTypesOfRuns {
                return BattingCompareTypesOfRuns(parcel)
            }

            override fun newArray(size: Int): Array<BattingCompareTypesOfRuns?> {
                return arrayOfNulls(size)
            }
        }
    }

}
