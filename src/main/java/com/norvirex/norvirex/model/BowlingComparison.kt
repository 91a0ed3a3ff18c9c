/*
 * Holds the bowling comparison payload, which Gson fills from the JSON keys named in
 * @SerializedName and which Android passes between components as a Parcelable. writeToParcel
 * writes the ten nested objects one after another. The Parcel constructor, reached through
 * CREATOR, reads them back in the same order. Any of them may be null and is rebuilt as null.
 */
package com.norvirex.norvirex.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class BowlingComparison : Parcelable {
    @SerializedName("statistics")
    @Expose
    var statistics: Statistics? = null

    @SerializedName("type_of_wicket_graph_data")
    @Expose
    var typesOfWickets: TypesOfWicketsData? = null

    @SerializedName("wicket_match_info_graph_data")
    @Expose
    var wicketMatchInfoGraphGraphData: WicketMatchInfoGraphGraphData? = null

    @SerializedName("last_matches")
    @Expose
    var lastMatches: LastMatches? = null

    @SerializedName("badges_data")
    @Expose
    var badgesData: BadgesData? = null

    @SerializedName("types_of_runs_given_graph_data")
    @Expose
    var typesOfRunsGraphData: BowlingCompareTypesOfRuns? = null

    @SerializedName("player_over_runs_graph_data")
    @Expose
    var bowlingPositionGraphData: BattingComparePlayingPositionGraph? = null

    @SerializedName("extras_graph_data")
    @Expose
    var extrasGraphData: ExtrasCompareGraphData? = null

    @SerializedName("out_between_balls_graph_data")
    @Expose
    var outBetweenBallsGraphData: OutBetweenGraphData? = null

    @SerializedName("wagon_wheel_graph_data")
    @Expose
    var compareWagonWheelData: CompareWagonWheelData? = null

    constructor() {}

    /**
     * Only CREATOR.createFromParcel calls this. The reads must follow the exact order of
     * writeToParcel, because a Parcel keeps no field names and a shifted read would give one
     * field's data to another field's cast.
     */
    protected constructor(`in`: Parcel) {
        // The cast is to a nullable type, so a field written as null is read back as null when the
        // object is rebuilt.
        statistics = `in`.readValue((Statistics::class.java.getClassLoader())) as Statistics?
        typesOfWickets = `in`.readValue((TypesOfWicketsData::class.java.getClassLoader())) as TypesOfWicketsData?
        wicketMatchInfoGraphGraphData = `in`.readValue((WicketMatchInfoGraphGraphData::class.java.getClassLoader())) as WicketMatchInfoGraphGraphData?
        lastMatches = `in`.readValue((LastMatches::class.java.getClassLoader())) as LastMatches?
        badgesData = `in`.readValue((BadgesData::class.java.getClassLoader())) as BadgesData?
        typesOfRunsGraphData = `in`.readValue((BowlingCompareTypesOfRuns::class.java.getClassLoader())) as BowlingCompareTypesOfRuns?
        bowlingPositionGraphData = `in`.readValue((BattingComparePlayingPositionGraph::class.java.getClassLoader())) as BattingComparePlayingPositionGraph?
        extrasGraphData = `in`.readValue((OutBetweenGraphData::class.java.getClassLoader())) as ExtrasCompareGraphData?
        outBetweenBallsGraphData = `in`.readValue((OutBetweenGraphData::class.java.getClassLoader())) as OutBetweenGraphData?
        compareWagonWheelData = `in`.readValue((CompareWagonWheelData::class.java.getClassLoader())) as CompareWagonWheelData?
    }

    /**
     * writeValue stores a type tag before each value, which is how a null field comes back as
     * null. To add a field, add it here and in the Parcel constructor at the same position.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeValue(statistics)
        dest.writeValue(typesOfWickets)
        dest.writeValue(wicketMatchInfoGraphGraphData)
        dest.writeValue(lastMatches)
        dest.writeValue(badgesData)
        dest.writeValue(typesOfRunsGraphData)
        dest.writeValue(bowlingPositionGraphData)
        dest.writeValue(extrasGraphData)
        dest.writeValue(outBetweenBallsGraphData)
        dest.writeValue(compareWagonWheelData)
    }

    /**
     * Zero means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<BowlingComparison> = object : Parcelable.Creator<BowlingComparison> {


            override fun createFromParcel(`in`: Parcel): BowlingComparison {
                return BowlingComparison(`in`)
            }

            // The array starts filled with nulls, and the caller sets each element.
            override fun newArray(size: Int): Array<BowlingComparison?> {
                return arrayOfNulls(size)
            }

        }
    }

}
