/*
 * Holds style-graph lists for two compared players and the GraphConfig that goes with them, filled
 * by Gson from player_a, player_b and graph_config and passed on as a Parcelable. Callers use the
 * getter and setter pairs because the fields are private. The parcel order differs from the
 * declaration order: graphConfig goes first, then playerA, then playerB. writeToParcel and the
 * protected constructor must agree on that sequence.
 */
package com.norvirex.norvirex.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class BattingComparePlayingStyleGraph() : Parcelable {
    fun getPlayerA(): List<PlayingStyleGraph>? {
        return playerA
    }

    fun setPlayerA(playerA: List<PlayingStyleGraph>?) {
        this.playerA = playerA
    }

    fun getPlayerB(): List<PlayingStyleGraph>? {
        return playerB
    }

    fun setPlayerB(playerB: List<PlayingStyleGraph>?) {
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
    private var playerA: List<PlayingStyleGraph>? = null

    @Expose
    @SerializedName("player_b")
    private var playerB: List<PlayingStyleGraph>? = null

    @Expose
    @SerializedName("graph_config")
    private var graphConfig: GraphConfig? = null

    /**
     * Each list is created empty and then filled by readList, so both players hold a non-null,
     * possibly empty, list after unparceling.
     */
    protected constructor(parcel: Parcel) : this() {
        graphConfig = parcel.readValue(GraphConfig::class.java.classLoader) as GraphConfig?
        playerA = ArrayList<PlayingStyleGraph>()
        parcel.readList(playerA, PlayingStyleGraph::class.java.classLoader)
        playerB = ArrayList<PlayingStyleGraph>()
        parcel.readList(playerB, PlayingStyleGraph::class.java.classLoader)

    }

    /**
     * The config is written as a tagged value and the lists with writeList, which matches the
     * reads in the parcel constructor.
     */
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
        val CREATOR: Parcelable.Creator<BattingComparePlayingStyleGraph> = object : Parcelable.Creator<BattingComparePlayingStyleGraph> {
            override fun createFromParcel(parcel: Parcel): BattingComparePlayingStyleGraph {
                return BattingComparePlayingStyleGraph(parcel)
            }

            override fun newArray(size: Int): Array<BattingComparePlayingStyleGraph?> {
                return arrayOfNulls(size)
            }
        }
    }
}
