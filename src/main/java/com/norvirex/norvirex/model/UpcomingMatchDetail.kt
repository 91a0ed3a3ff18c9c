/*
 * Describes one match for Gson to fill from JSON: ids and names of its teams, ground, city and
 * tournament, plus start time, summary, rrr and both team scores. The Parcel constructor and
 * writeToParcel form one positional protocol. Integers go through writeValue so null survives,
 * strings go through writeString, and the two TeamScore objects are written last as nested
 * Parcelables. A new field must sit at the same position in both methods.
 */
package com.norvirex.norvirex.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class UpcomingMatchDetail() : Parcelable {
    @SerializedName("match_id")
    @Expose
    var matchId: Int? = null

    @SerializedName("match_type")
    @Expose
    var matchType: String? = null

    @SerializedName("match_inning")
    @Expose
    var matchInning: Int? = null

    @SerializedName("current_inning")
    @Expose
    var currentInning: Int? = null

    @SerializedName("ball_type")
    @Expose
    var ballType: String? = null

    @SerializedName("overs")
    @Expose
    var overs: Int? = null

    @SerializedName("ground_id")
    @Expose
    var groundId: Int? = null

    @SerializedName("ground_name")
    @Expose
    var groundName: String? = null

    @SerializedName("city_id")
    @Expose
    var cityId: Int? = null

    @SerializedName("city_name")
    @Expose
    var cityName: String? = null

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

    @SerializedName("start_datetime")
    @Expose
    var startDatetime: String? = null

    @SerializedName("tournament_id")
    @Expose
    var tournamentId: String? = null

    @SerializedName("tournament_name")
    @Expose
    var tournamentName: String? = null

    @SerializedName("tournament_round_name")
    @Expose
    var tournamentRoundName: String? = null

    @SerializedName("match_summary")
    @Expose
    var matchSummary: String? = null

    @SerializedName("rrr")
    @Expose
    var rrr: String? = null

    @SerializedName("team_a")
    @Expose
    var teamAScore: TeamScore? = null

    @SerializedName("team_b")
    @Expose
    var teamBScore: TeamScore? = null

    companion object CREATOR : Parcelable.Creator<UpcomingMatchDetail> {
        override fun createFromParcel(parcel: Parcel): UpcomingMatchDetail {
            return UpcomingMatchDetail(parcel)
        }

        override fun newArray(size: Int): Array<UpcomingMatchDetail?> {
            return arrayOfNulls(size)
        }
    }

    constructor(parcel: Parcel) : this() {
        // writeValue tags each Int or writes a null tag, so readValue returns a boxed Integer or
        // null. The safe cast also turns any unexpected type into null instead of throwing. For
        // example, matchId = null writes only the null tag and reads back as null, while matchId =
        // 42 reads back as 42.
        matchId = parcel.readValue(Int::class.java.classLoader) as? Int
        // readString pairs with writeString and returns null when null was written.
        matchType = parcel.readString()
        matchInning = parcel.readValue(Int::class.java.classLoader) as? Int
        currentInning = parcel.readValue(Int::class.java.classLoader) as? Int
        ballType = parcel.readString()
        overs = parcel.readValue(Int::class.java.classLoader) as? Int
        groundId = parcel.readValue(Int::class.java.classLoader) as? Int
        groundName = parcel.readString()
        cityId = parcel.readValue(Int::class.java.classLoader) as? Int
        cityName = parcel.readString()
        teamAId = parcel.readValue(Int::class.java.classLoader) as? Int
        teamAName = parcel.readString()
        teamBId = parcel.readValue(Int::class.java.classLoader) as? Int
        teamBName = parcel.readString()
        startDatetime = parcel.readString()
        tournamentId = parcel.readString()
        tournamentName = parcel.readString()
        tournamentRoundName = parcel.readString()
        matchSummary = parcel.readString()
        rrr = parcel.readString()
        // readParcelable uses TeamScore's class loader to find its CREATOR. A null teamAScore
        // written by writeParcelable reads back as null.
        teamAScore = parcel.readParcelable(TeamScore::class.java.classLoader)
        teamBScore = parcel.readParcelable(TeamScore::class.java.classLoader)

    }

    /**
     * Zero means no file descriptors are carried.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * p1 holds the Parcelable write flags and is passed on unchanged to both nested TeamScore
     * writes.
     */
    override fun writeToParcel(parcel: Parcel, p1: Int) {
        parcel.writeValue(matchId)
        parcel.writeString(matchType)
        parcel.writeValue(matchInning)
        parcel.writeValue(currentInning)
        parcel.writeString(ballType)
        parcel.writeValue(overs)
        parcel.writeValue(groundId)
        parcel.writeString(groundName)
        parcel.writeValue(cityId)
        parcel.writeString(cityName)
        parcel.writeValue(teamAId)
        parcel.writeString(teamAName)
        parcel.writeValue(teamBId)
        parcel.writeString(teamBName)
        parcel.writeString(startDatetime)
        parcel.writeString(tournamentId)
        parcel.writeString(tournamentName)
        parcel.writeString(tournamentRoundName)
        parcel.writeString(matchSummary)
        parcel.writeString(rrr)
        parcel.writeParcelable(teamAScore, p1)
        parcel.writeParcelable(teamBScore, p1)
    }
}
