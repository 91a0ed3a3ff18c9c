/*
 * Holds the tournament-level insight sections that Gson maps a JSON response into, each as a
 * nullable nested model under its JSON key, and lets the whole set be passed through an Android
 * Parcel. The Parcel constructor reads back the values writeToParcel wrote, in the same order, so
 * the two lists must always change together.
 */
package com.norvirex.norvirex.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The no-arg primary constructor leaves every section null; Gson fills that empty state, and the
 * Parcel constructor starts from it too.
 */
class TournamentInsights() : Parcelable {

    @SerializedName("spin_vs_pace_data")
    @Expose
    var spinVsPace: SpinVsPace? = null

    @SerializedName("score_on_ground_data")
    @Expose
    var scoreOnGround: ScoreOnGround? = null

    @SerializedName("total_boundaries")
    @Expose
    var totalBoundaries: TotalBoundaries? = null

    @SerializedName("winning_count")
    @Expose
    var winningCounts: WinningCounts? = null

    @SerializedName("highlights")
    @Expose
    var highlights: Highlights? = null

    @SerializedName("types_of_wicket")
    @Expose
    var typesOfWickets: OutTypesGraphData? = null

    @SerializedName("last_matches")
    @Expose
    var lastMatches: LastMatches? = null

    @SerializedName("extras")
    @Expose
    var extras: Extras? = null

    @SerializedName("statements")
    @Expose
    var bowlingInsightsStatements: BowlingInsightsStatements? = null


    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TournamentInsights> = object : Parcelable.Creator<TournamentInsights> {
            override fun createFromParcel(parcel: Parcel): TournamentInsights {
                return TournamentInsights(parcel)
            }

            override fun newArray(size: Int): Array<TournamentInsights?> {
                return arrayOfNulls(size)
            }
        }
    }

    // spinVsPace is not part of the parcel
    protected constructor(parcel: Parcel) : this() {
        // Each readValue reads one tagged value, and a null written by writeValue comes back as
        // null. The class loader lets nested Parcelable section types be found.
        scoreOnGround = parcel.readValue(ScoreOnGround::class.java.classLoader) as ScoreOnGround?
        totalBoundaries = parcel.readValue(TotalBoundaries::class.java.classLoader) as TotalBoundaries?
        winningCounts = parcel.readValue(WinningCounts::class.java.classLoader) as WinningCounts?
        highlights = parcel.readValue(Highlights::class.java.classLoader) as Highlights?
        typesOfWickets = parcel.readValue(OutTypesGraphData::class.java.classLoader) as OutTypesGraphData?
        lastMatches = parcel.readValue(LastMatches::class.java.classLoader) as LastMatches?
        extras = parcel.readValue(Extras::class.java.classLoader) as Extras?
        bowlingInsightsStatements = parcel.readValue(BowlingInsightsStatements::class.java.classLoader) as BowlingInsightsStatements?
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeValue(scoreOnGround)
        dest.writeValue(totalBoundaries)
        dest.writeValue(winningCounts)
        dest.writeValue(highlights)
        dest.writeValue(typesOfWickets)
        dest.writeValue(lastMatches)
        dest.writeValue(extras)
        dest.writeValue(bowlingInsightsStatements)
    }

    override fun describeContents(): Int {
        return 0
    }
}
