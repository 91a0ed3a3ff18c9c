/*
 * Holds one match's ids, team names, over and inning numbers and win counts parsed by Gson, and
 * copies them through an Android Parcel. writeToParcel sends all eleven fields with writeValue in
 * declaration order. The Parcel constructor, reached through CREATOR, reads them back in the same
 * order, so adding a field means changing both places at the same position.
 */
package com.norvirex.norvirex.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class MatchInfo() : Parcelable {

    @SerializedName("match_id")
    @Expose
    var matchId: Int? = null

    @SerializedName("overs")
    @Expose
    var overs: Int? = null

    @SerializedName("inning")
    @Expose
    var inning: Int? = null

    @SerializedName("current_inning")
    @Expose
    var currentInning: Int? = null

    @SerializedName("team_a_id")
    @Expose
    var teamAId: Int? = null

    @SerializedName("team_a_name")
    @Expose
    var teamAName: String? = null

    @SerializedName("team_b_id")
    @Expose
    var teamBId: Int? = null

    @SerializedName("team_b_name")
    @Expose
    var teamBName: String? = null

    @SerializedName("total_matches")
    @Expose
    var totalMatches: Int? = null

    /**
     * Gson fills this from total_match_won_batting_first, so renaming the Kotlin property leaves
     * the JSON mapping unchanged while the annotation stays.
     */
    @SerializedName("total_match_won_batting_first")
    @Expose
    var wonCountBatFirst: Int? = null

    @SerializedName("total_match_won_bowling_first")
    @Expose
    var wonCountBowlFirst: Int? = null

    /**
     * Each value is cast with as Int? or as String?, which lets null through but throws
     * ClassCastException if the parcel holds another type, for example when reads and writes fall
     * out of order.
     */
    protected constructor(`in`: Parcel) : this() {
        matchId = `in`.readValue(Int::class.java.classLoader) as Int?
        overs = `in`.readValue(Int::class.java.classLoader) as Int?
        inning = `in`.readValue(Int::class.java.classLoader) as Int?
        currentInning= `in`.readValue(Int::class.java.classLoader) as Int?
        teamAId= `in`.readValue(Int::class.java.classLoader) as Int?
        teamAName= `in`.readValue(String::class.java.classLoader) as String?
        teamBId= `in`.readValue(Int::class.java.classLoader) as Int?
        teamBName= `in`.readValue(String::class.java.classLoader) as String?
        totalMatches= `in`.readValue(Float::class.java.classLoader) as Int?
        wonCountBatFirst= `in`.readValue(Float::class.java.classLoader) as Int?
        wonCountBowlFirst= `in`.readValue(Float::class.java.classLoader) as Int?
    }

    /**
     * writeValue puts a type tag before each value, so null Ints and Strings are restored as null
     * on the reading side.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeValue(matchId)
        dest.writeValue(overs)
        dest.writeValue(inning)
        dest.writeValue(currentInning)
        dest.writeValue(teamAId)
        dest.writeValue(teamAName)
        dest.writeValue(teamBId)
        dest.writeValue(teamBName)
        dest.writeValue(totalMatches)
        dest.writeValue(wonCountBatFirst)
        dest.writeValue(wonCountBowlFirst)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MatchInfo> = object : Parcelable.Creator<MatchInfo> {
            override fun createFromParcel(source: Parcel): MatchInfo {
                return MatchInfo(source)
            }

            override fun newArray(size: Int): Array<MatchInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
