/*
 * Holds one row of a match-highlights list, which Gson fills from the JSON keys named in the
 * @SerializedName annotations and which is passed between Android components as a Parcelable. The
 * one class carries batting, bowling, two-player pairing and team-level fields, so any single row
 * leaves most of them null. The Parcel constructor and writeToParcel must keep the exact same
 * field order, because Parcel values carry no names. getItemType hands itemTypeId to a multi-type
 * list adapter, which uses it to choose how to show the row; itemTypeId is set in code and is not
 * written to the Parcel.
 */
package com.norvirex.norvirex.model

import android.os.Parcel
import android.os.Parcelable
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Every JSON-backed field is nullable and starts as null, so a key missing from the response
 * leaves that field null instead of failing the parse.
 */
class HighlightsPlayerData : Parcelable, MultiItemEntity {

    @SerializedName("match_id")
    @Expose
    var matchId: Int? = null

    @SerializedName("player_id")
    @Expose
    var playerId: Int? = null

    @SerializedName("name")
    @Expose
    var name: String? = null

    @SerializedName("profile_photo")
    @Expose
    var profilePhoto: String? = null

    @SerializedName("logo")
    @Expose
    var logo: String? = null

    @SerializedName("runs")
    @Expose
    var runs: Int? = null

    @SerializedName("balls")
    @Expose
    var balls: Int? = null

    /**
     * The JSON key is upper-case "SR", and the value arrives as a String, not a number, so it is
     * kept as sent.
     */
    @SerializedName("SR")
    @Expose
    var sr: String? = null

    @SerializedName("team_id")
    @Expose
    var teamId: Int? = null

    @SerializedName("team_name")
    @Expose
    var teamName: String? = null

    @SerializedName("overs")
    @Expose
    var overs: String? = null

    @SerializedName("wickets")
    @Expose
    var wickets: Int? = null

    /**
     * Kotlin names cannot start with a digit, so the keys "4s" and "6s" are mapped onto fours and
     * sixes here.
     */
    @SerializedName("4s")
    @Expose
    var fours: Int? = null

    @SerializedName("6s")
    @Expose
    var sixes: Int? = null

    @SerializedName("maidens")
    @Expose
    var maidens: Int? = null

    /**
     * This is the only Float among the stats; writeValue and readValue keep it boxed, so a null
     * survives a Parcel round trip.
     */
    @SerializedName("economy")
    @Expose
    var economy: Float? = null

    @SerializedName("inning")
    @Expose
    var inning: Int? = null

    @SerializedName("for_wicket")
    @Expose
    var forWicket: String? = null

    /**
     * The player_a and player_b fields describe the two players of one pairing row; each A field
     * has a B partner with the same suffix.
     */
    @SerializedName("player_a_id")
    @Expose
    var playerAId: Int? = null

    @SerializedName("player_b_id")
    @Expose
    var playerBId: Int? = null

    @SerializedName("player_a_name")
    @Expose
    var playerAName: String? = null

    @SerializedName("player_b_name")
    @Expose
    var playerBName: String? = null

    @SerializedName("player_a_runs")
    @Expose
    var playerARuns: Int? = null

    @SerializedName("player_b_runs")
    @Expose
    var playerBRuns: Int? = null

    @SerializedName("player_a_balls")
    @Expose
    var playerABalls: Int? = null

    @SerializedName("player_b_balls")
    @Expose
    var playerBBalls: Int? = null

    @SerializedName("player_a_total_runs")
    @Expose
    var playerATotalRuns: Int? = null

    @SerializedName("player_b_total_runs")
    @Expose
    var playerBTotalRuns: Int? = null

    @SerializedName("player_a_total_balls")
    @Expose
    var playerATotalBalls: Int? = null

    @SerializedName("player_b_total_balls")
    @Expose
    var playerBTotalBalls: Int? = null

    @SerializedName("player_a_profile_photo")
    @Expose
    var playerAProfilePhoto: String? = null

    @SerializedName("player_b_profile_photo")
    @Expose
    var playerBProfilePhoto: String? = null

    /**
     * These flags are held as an Int rather than a Boolean, so readers compare the number
     * themselves.
     */
    @SerializedName("is_player_a_pro")
    @Expose
    var isPlayerAPro: Int? = null

    @SerializedName("is_player_b_pro")
    @Expose
    var isPlayerBPro: Int? = null

    /**
     * Run and over ranges arrive as Strings and are kept as text.
     */
    @SerializedName("from_run")
    @Expose
    var fromRun: String? = null

    @SerializedName("to_run")
    @Expose
    var toRun: String? = null

    @SerializedName("from_over")
    @Expose
    var fromOver: String? = null

    @SerializedName("to_over")
    @Expose
    var toOver: String? = null

    @SerializedName("match_over")
    @Expose
    var matchOver: String? = null

    @SerializedName("team_a_name")
    @Expose
    var teamAName: String? = null

    @SerializedName("team_b_name")
    @Expose
    var teamBName: String? = null

    @SerializedName("is_player_pro")
    @Expose
    var isPlayerPro: Int? = null

    @SerializedName("extras")
    @Expose
    var extras: String? = null

    // extra
    var title: String? = null
    var extraNote: String? = null
    /**
     * getItemType returns this value. It defaults to 0, which matches none of the TYPE_ values,
     * and it is not parceled, so a copy read back from a Parcel reports 0 until it is set again.
     */
    var itemTypeId = 0
    /**
     * This is not parceled either, so a Parcel copy gets back the empty string.
     */
    var itemTypeName = ""
    /**
     * These are instance vals, not companion constants, so reading one needs an instance:
     * item.TYPE_BOWLING gives 2. The values run from 1 to 10 and are meant to be stored in
     * itemTypeId.
     */
    val TYPE_BATTING = 1
    val TYPE_BOWLING = 2
    val TYPE_DUO = 3
    val TYPE_FASTEST_FIFTY = 4
    val TYPE_FASTEST_CENTURY = 5
    val TYPE_MOST_RUNS_GIVEN = 6
    val TYPE_MOST_RUNS_SCORED = 7
    val TYPE_TEAM_MOST_RUNS_SCORED = 8
    val TYPE_TEAM_FASTEST_FIFTY = 9
    val TYPE_TEAM_FASTEST_CENTURY = 10

    /**
     * Leaves every field at its default. Gson uses a no-argument constructor when one exists, and
     * newInstance calls this one.
     */
    constructor()

    /**
     * Reads the 45 values in the order writeToParcel wrote them; a read out of step with the
     * writes puts values into the wrong fields or fails the cast.
     */
    protected constructor(`in`: Parcel) {
        // readValue reads the type tag written by writeValue, so a null written for a field comes
        // back as null, and the as Int? cast accepts it.
        this.matchId = `in`.readValue(Int::class.java.classLoader) as Int?
        this.playerId = `in`.readValue(Int::class.java.classLoader) as Int?
        this.name = `in`.readValue(String::class.java.classLoader) as String?
        this.profilePhoto = `in`.readValue(String::class.java.classLoader) as String?
        this.logo = `in`.readValue(String::class.java.classLoader) as String?
        this.runs = `in`.readValue(Int::class.java.classLoader) as Int?
        this.balls = `in`.readValue(Int::class.java.classLoader) as Int?
        this.sr = `in`.readValue(String::class.java.classLoader) as String?
        this.teamId = `in`.readValue(Int::class.java.classLoader) as Int?
        this.teamName = `in`.readValue(String::class.java.classLoader) as String?
        this.overs = `in`.readValue(String::class.java.classLoader) as String?
        this.wickets = `in`.readValue(Int::class.java.classLoader) as Int?
        this.fours = `in`.readValue(Int::class.java.classLoader) as Int?
        this.sixes = `in`.readValue(Int::class.java.classLoader) as Int?
        this.maidens = `in`.readValue(Int::class.java.classLoader) as Int?
        this.economy = `in`.readValue(Float::class.java.classLoader) as Float?
        this.inning = `in`.readValue(Int::class.java.classLoader) as Int?
        this.forWicket = `in`.readValue(String::class.java.classLoader) as String?
        this.playerAId = `in`.readValue(Int::class.java.classLoader) as Int?
        this.playerBId = `in`.readValue(Int::class.java.classLoader) as Int?
        this.playerAName = `in`.readValue(String::class.java.classLoader) as String?
        this.playerBName = `in`.readValue(String::class.java.classLoader) as String?
        this.playerARuns = `in`.readValue(Int::class.java.classLoader) as Int?
        this.playerBRuns = `in`.readValue(Int::class.java.classLoader) as Int?
        this.playerABalls = `in`.readValue(Int::class.java.classLoader) as Int?
        this.playerBBalls = `in`.readValue(Int::class.java.classLoader) as Int?
        this.playerATotalRuns = `in`.readValue(Int::class.java.classLoader) as Int?
        this.playerBTotalRuns = `in`.readValue(Int::class.java.classLoader) as Int?
        this.playerATotalBalls = `in`.readValue(Int::class.java.classLoader) as Int?
        this.playerBTotalBalls = `in`.readValue(Int::class.java.classLoader) as Int?
        this.playerAProfilePhoto = `in`.readValue(String::class.java.classLoader) as String?
        this.playerBProfilePhoto = `in`.readValue(String::class.java.classLoader) as String?
        this.isPlayerAPro = `in`.readValue(Int::class.java.classLoader) as Int?
        this.isPlayerBPro = `in`.readValue(Int::class.java.classLoader) as Int?
        this.fromRun = `in`.readValue(String::class.java.classLoader) as String?
        this.toRun = `in`.readValue(String::class.java.classLoader) as String?
        this.fromOver = `in`.readValue(String::class.java.classLoader) as String?
        this.toOver = `in`.readValue(String::class.java.classLoader) as String?
        this.matchOver = `in`.readValue(String::class.java.classLoader) as String?
        this.teamAName = `in`.readValue(String::class.java.classLoader) as String?
        this.teamBName = `in`.readValue(String::class.java.classLoader) as String?
        this.isPlayerPro = `in`.readValue(Int::class.java.classLoader) as Int?
        this.extras = `in`.readValue(String::class.java.classLoader) as String?
        this.title = `in`.readValue(String::class.java.classLoader) as String?
        this.extraNote = `in`.readValue(String::class.java.classLoader) as String?
    }

    /**
     * Writes every JSON field plus title and extraNote with writeValue, which tags each value with
     * its type so nulls can be written; itemTypeId and itemTypeName are left out. A field added to
     * the class must be written here and read in the Parcel constructor at the same position.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeValue(this.matchId)
        dest.writeValue(this.playerId)
        dest.writeValue(this.name)
        dest.writeValue(this.profilePhoto)
        dest.writeValue(this.logo)
        dest.writeValue(this.runs)
        dest.writeValue(this.balls)
        dest.writeValue(this.sr)
        dest.writeValue(this.teamId)
        dest.writeValue(this.teamName)
        dest.writeValue(this.overs)
        dest.writeValue(this.wickets)
        dest.writeValue(this.fours)
        dest.writeValue(this.sixes)
        dest.writeValue(this.maidens)
        dest.writeValue(this.economy)
        dest.writeValue(this.inning)
        dest.writeValue(this.forWicket)
        dest.writeValue(this.playerAId)
        dest.writeValue(this.playerBId)
        dest.writeValue(this.playerAName)
        dest.writeValue(this.playerBName)
        dest.writeValue(this.playerARuns)
        dest.writeValue(this.playerBRuns)
        dest.writeValue(this.playerABalls)
        dest.writeValue(this.playerBBalls)
        dest.writeValue(this.playerATotalRuns)
        dest.writeValue(this.playerBTotalRuns)
        dest.writeValue(this.playerATotalBalls)
        dest.writeValue(this.playerBTotalBalls)
        dest.writeValue(this.playerAProfilePhoto)
        dest.writeValue(this.playerBProfilePhoto)
        dest.writeValue(this.isPlayerAPro)
        dest.writeValue(this.isPlayerBPro)
        dest.writeValue(this.fromRun)
        dest.writeValue(this.toRun)
        dest.writeValue(this.fromOver)
        dest.writeValue(this.toOver)
        dest.writeValue(this.matchOver)
        dest.writeValue(this.teamAName)
        dest.writeValue(this.teamBName)
        dest.writeValue(this.isPlayerPro)
        dest.writeValue(this.extras)
        // title and extraNote come last, so the Parcel constructor reads them after extras.
        dest.writeValue(this.title)
        dest.writeValue(this.extraNote)
    }

    /**
     * 0 means the Parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The adapter calls this for each row to choose its view type; it returns itemTypeId
     * unchanged.
     */
    override fun getItemType(): Int {
        return itemTypeId
    }

    companion object {
        /**
         * Gives the same result as calling the no-argument constructor.
         */
        fun newInstance(): HighlightsPlayerData {
            return HighlightsPlayerData()
        }

        @JvmField
        val CREATOR: Parcelable.Creator<HighlightsPlayerData> = object : Parcelable.Creator<HighlightsPlayerData> {


            // Delegates to the protected Parcel constructor, which reads the fields in
            // writeToParcel's order.
            override fun createFromParcel(`in`: Parcel): HighlightsPlayerData {
                return HighlightsPlayerData(`in`)
            }

            // Returns an array of the requested size filled with nulls, for Parcel code that reads
            // arrays of this type.
            override fun newArray(size: Int): Array<HighlightsPlayerData?> {
                return arrayOfNulls(size)
            }

        }
    }
}
