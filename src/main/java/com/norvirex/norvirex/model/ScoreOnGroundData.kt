/*
 * Describes one row of score-on-ground data that Gson decodes from JSON, either as match and team
 * figures or as a list of TitleValueModel entries. The row can cross an Android Parcel. Through
 * MultiItemEntity it reports a view type, which a multi-item list adapter can use to choose a
 * layout. writeToParcel and the Parcel constructor share one fixed order, thirteen nullable values
 * and then the list, and must be changed together.
 */
package com.norvirex.norvirex.model

import android.os.Parcel
import android.os.Parcelable
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ScoreOnGroundData : Parcelable, MultiItemEntity {
    @Expose
    @SerializedName("data")
    var data: List<TitleValueModel>? = null
    /**
     * These type codes are what getItemType returns: the grid code when data is set, the list code
     * otherwise.
     */
    val TYPE_LIST: Int = 1
    val TYPE_GRID: Int = 2

    @Expose
    @SerializedName("total_run")
    var totalRun: Int? = null

    @Expose
    @SerializedName("total_wicket")
    var totalWicket: Int? = null

    @Expose
    @SerializedName("match_id")
    var matchId: Int? = null

    @Expose
    @SerializedName("score_inning")
    var scoreInning: Int? = null

    @Expose
    @SerializedName("match_inning")
    var matchInning: Int? = null

    @Expose
    @SerializedName("over_played")
    var overPlayed: String? = null

    @Expose
    @SerializedName("team_a_id")
    var teamAId: Int? = null

    @Expose
    @SerializedName("team_b_id")
    var teamBId: Int? = null

    @Expose
    @SerializedName("won_team_id")
    var wonTeamId: Int? = null

    @Expose
    @SerializedName("team_a_name")
    var teamAName: String? = null

    @Expose
    @SerializedName("team_b_name")
    var teamBName: String? = null

    @Expose
    @SerializedName("highlight_team_id")
    var highlightTeamId: Int? = null

    @Expose
    @SerializedName("title")
    var title: String? = null

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<ScoreOnGroundData> = object : Parcelable.Creator<ScoreOnGroundData> {
            override fun createFromParcel(source: Parcel): ScoreOnGroundData {
                return ScoreOnGroundData(source)
            }

            override fun newArray(size: Int): Array<ScoreOnGroundData?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Returns an instance with every field null, the same as the no-argument constructor
         * gives.
         */
        fun newInstance(): ScoreOnGroundData {
            return ScoreOnGroundData()
        }
    }

    constructor() {

    }

    protected constructor(parcel: Parcel) {
        // readValue returns each boxed value or null, so a field that was null when written stays
        // null here. Each read must line up with the matching write in writeToParcel.
        this.totalRun = parcel.readValue(Int::class.java.classLoader) as Int?
        this.totalWicket = parcel.readValue(Int::class.java.classLoader) as Int?
        this.matchId = parcel.readValue(Int::class.java.classLoader) as Int?
        this.scoreInning = parcel.readValue(Int::class.java.classLoader) as Int?
        this.matchInning = parcel.readValue(Int::class.java.classLoader) as Int?
        this.overPlayed = parcel.readValue(Int::class.java.classLoader) as String?
        this.teamAId = parcel.readValue(Int::class.java.classLoader) as Int?
        this.teamBId = parcel.readValue(Int::class.java.classLoader) as Int?
        this.wonTeamId = parcel.readValue(Int::class.java.classLoader) as Int?
        this.teamAName = parcel.readValue(String::class.java.classLoader) as String?
        this.teamBName = parcel.readValue(String::class.java.classLoader) as String?
        this.highlightTeamId = parcel.readValue(Int::class.java.classLoader) as Int?
        this.title = parcel.readValue(String::class.java.classLoader) as String?
        data = parcel.readArrayList(TitleValueModel::class.java.classLoader) as List<TitleValueModel>?
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeValue(totalRun)
        dest.writeValue(totalWicket)
        dest.writeValue(matchId)
        dest.writeValue(scoreInning)
        dest.writeValue(matchInning)
        dest.writeValue(overPlayed)
        dest.writeValue(teamAId)
        dest.writeValue(teamBId)
        dest.writeValue(wonTeamId)
        dest.writeValue(teamAName)
        dest.writeValue(teamBName)
        dest.writeValue(highlightTeamId)
        dest.writeValue(title)
        // The list goes last and writeList also records null, so the constructor reads it only
        // after all thirteen scalar values.
        dest.writeList(data)
    }

    override fun describeContents(): Int {
        return 0
    }

    private val itemType = TYPE_LIST

    /**
     * Only whether data is non-null decides the type: a row with an empty list still counts as
     * grid, while a row with no list at all counts as list.
     */
    override fun getItemType(): Int {
        return if (data != null) {
            TYPE_GRID
        } else {
            TYPE_LIST
        }
    }
}
