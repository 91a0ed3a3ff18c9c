/*
 * Holds the batting-comparison payload: Gson fills each property from the JSON key named in its
 * @SerializedName, and the object can be passed between Android components as a Parcelable.
 * writeToParcel writes the eleven properties one after another, and the parcel constructor reads
 * them back in the same order, so the two sequences must always change together. Every property is
 * nullable and starts as null, so a missing JSON key leaves that field null.
 */
package com.norvirex.norvirex.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class BattingComparison : Parcelable {
    @SerializedName("statistics")
    @Expose
    var statistics: Statistics? = null

    @SerializedName("out_type_graph_data")
    @Expose
    var outTypeGraphData: OutTypeGraphData? = null

    @SerializedName("playing_style_graph_data")
    @Expose
    var playingStyleGraphData: BattingComparePlayingStyleGraph? = null

    @SerializedName("last_matches")
    @Expose
    var lastMatches: LastMatches? = null

    @SerializedName("badges_data")
    @Expose
    var badgesData: BadgesData? = null

    @SerializedName("types_of_runs_graph_data")
    @Expose
    var typesOfRunsGraphData: BattingCompareTypesOfRuns? = null

    @SerializedName("playing_position_graph_data")
    @Expose
    var playingPositionGraphData: BattingComparePlayingPositionGraph? = null

    /**
     * Shares the BadgesData type with badgesData but is filled from its own key, "awards_details",
     * so the two can hold different data.
     */
    @SerializedName("awards_details")
    @Expose
    var awardsDetails: BadgesData? = null

    @SerializedName("out_between_graph_data")
    @Expose
    var outBetweenGraphData: OutBetweenGraphData? = null

    /**
     * Has the same type as outBetweenGraphData but is filled from the separate
     * "out_between_balls_graph_data" key.
     */
    @SerializedName("out_between_balls_graph_data")
    @Expose
    var outBetweenBallsGraphData: OutBetweenGraphData? = null

    @SerializedName("wagon_wheel_graph_data")
    @Expose
    var compareWagonWheelData: CompareWagonWheelData? = null


    /**
     * Gives Gson and callers an empty instance; every property stays null until it is set.
     */
    constructor()

    /**
     * Reads strictly by position: each cast assumes writeToParcel wrote that type in that slot, so
     * reordering one side alone misplaces data or makes a cast fail.
     */
    protected constructor(parcel: Parcel) {
        statistics = parcel.readValue(Statistics::class.java.classLoader) as Statistics?
        outTypeGraphData = parcel.readValue(OutTypeGraphData::class.java.classLoader) as OutTypeGraphData?
        playingStyleGraphData = parcel.readValue(BattingComparePlayingStyleGraph::class.java.classLoader) as BattingComparePlayingStyleGraph?
        lastMatches = parcel.readValue(LastMatches::class.java.classLoader) as LastMatches?
        badgesData = parcel.readValue(BadgesData::class.java.classLoader) as BadgesData?
        typesOfRunsGraphData = parcel.readValue(BattingCompareTypesOfRuns::class.java.classLoader) as BattingCompareTypesOfRuns?
        playingPositionGraphData = parcel.readValue(BattingComparePlayingPositionGraph::class.java.classLoader) as BattingComparePlayingPositionGraph?
        awardsDetails = parcel.readValue(BadgesData::class.java.classLoader) as BadgesData?
        outBetweenGraphData = parcel.readValue(OutBetweenGraphData::class.java.classLoader) as OutBetweenGraphData?
        outBetweenBallsGraphData = parcel.readValue(OutBetweenGraphData::class.java.classLoader) as OutBetweenGraphData?
        compareWagonWheelData = parcel.readValue(CompareWagonWheelData::class.java.classLoader) as CompareWagonWheelData?
    }

    /**
     * Returns 0 because none of the contents are flagged as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * writeValue writes a type tag before each value, so a null property is written as null and
     * the fields after it stay in their slots.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeValue(statistics)
        dest.writeValue(outTypeGraphData)
        dest.writeValue(playingStyleGraphData)
        dest.writeValue(lastMatches)
        dest.writeValue(badgesData)
        dest.writeValue(typesOfRunsGraphData)
        dest.writeValue(playingPositionGraphData)
        dest.writeValue(awardsDetails)
        dest.writeValue(outBetweenGraphData)
        dest.writeValue(outBetweenBallsGraphData)
        dest.writeValue(compareWagonWheelData)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BattingComparison> = object : Parcelable.Creator<BattingComparison> {
            override fun createFromParcel(parcel: Parcel): BattingComparison {
                return BattingComparison(parcel)
            }

            // Returns an array of nulls of the requested size for the framework to fill.
            override fun newArray(size: Int): Array<BattingComparison?> {
                return arrayOfNulls(size)
            }
        }
    }
}
