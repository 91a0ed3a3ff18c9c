/*
 * Bundles match info, a holder of two teams' suggested batting data and a graph configuration,
 * filled by Gson or rebuilt from a Parcel. The holder itself is not parcelled. Only its teamA and
 * teamB are written, and the reading constructor builds a fresh holder to put them back into.
 * CREATOR is the companion object itself.
 */
package com.norvirex.norvirex.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class SuggestedBattingOrder() : Parcelable {

    @SerializedName("match_info")
    @Expose
    var matchInfo: MatchInfo? = null

    @SerializedName("graph_data")
    @Expose
    var graphDataSuggestedBatting: GraphDataSuggestedBatting? = null

    @SerializedName("graph_config")
    @Expose
    var graphConfig: GraphConfig? = null

    /**
     * Reads matchInfo, the teamA and teamB of graphDataSuggestedBatting, then graphConfig, the same
     * order writeToParcel writes them.
     */
    constructor(parcel: Parcel) : this() {
        matchInfo = parcel.readParcelable(MatchInfo::class.java.classLoader)
        // A new holder is always created here, so a null graphDataSuggestedBatting comes back as a
        // non-null holder whose two teams are null. Only teamA and teamB are restored from the
        // parcel.
        graphDataSuggestedBatting = GraphDataSuggestedBatting()
        graphDataSuggestedBatting!!.teamA = parcel.readParcelable(TeamSuggestedBattingOrder::class.java.classLoader)
        graphDataSuggestedBatting!!.teamB = parcel.readParcelable(TeamSuggestedBattingOrder::class.java.classLoader)
        graphConfig = parcel.readParcelable(GraphConfig::class.java.classLoader)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(matchInfo, flags)
        // The safe call writes null when the holder is null, and readParcelable then yields null
        // for that team.
        parcel.writeParcelable(graphDataSuggestedBatting?.teamA, flags)
        parcel.writeParcelable(graphDataSuggestedBatting?.teamB, flags)
        parcel.writeParcelable(graphConfig, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR gives Java a static CREATOR field, which Android needs in order
     * to recreate the class.
     */
    companion object CREATOR : Parcelable.Creator<SuggestedBattingOrder> {
        override fun createFromParcel(parcel: Parcel): SuggestedBattingOrder {
            return SuggestedBattingOrder(parcel)
        }

        override fun newArray(size: Int): Array<SuggestedBattingOrder?> {
            return arrayOfNulls(size)
        }
    }
}
