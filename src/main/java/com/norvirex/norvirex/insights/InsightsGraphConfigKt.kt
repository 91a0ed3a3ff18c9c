/*
 * Holds one optional GraphConfig per insight section, filled by Gson from a JSON object whose keys
 * match each @SerializedName, and lets the whole set pass between Android components as a
 * Parcelable. Gson writes the fields by reflection, so the private setters keep other code from
 * changing them while still allowing deserialization. Parceling writes every field in one fixed
 * order in writeToParcel and reads them back in that same order in the parcel constructor, which
 * the CREATOR calls. Any section absent from the JSON stays null, and a null survives the parcel
 * round trip as null.
 */
package com.norvirex.norvirex.insights

import android.os.Parcel
import android.os.Parcelable

import com.norvirex.norvirex.model.GraphConfig
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The public no-argument constructor leaves every section null, so each field is only non-null if
 * Gson or the parcel constructor sets it.
 */
class InsightsGraphConfigKt() : Parcelable {

    @SerializedName("statistics")
    @Expose
    var statistics: GraphConfig? = null
        private set
    @SerializedName("last_matches")
    @Expose
    var lastMatches: GraphConfig? = null
        private set
    @SerializedName("current_form")
    @Expose
    var currentForm: GraphConfig? = null
        private set
    @SerializedName("playing_style")
    @Expose
    var playingStyle: GraphConfig? = null
        private set
    @SerializedName("toss_insights")
    @Expose
    var tossInsights: GraphConfig? = null
        private set
    @SerializedName("overall_insights")
    @Expose
    var overallInsights: GraphConfig? = null
        private set
    @SerializedName("top_batsmans")
    @Expose
    var topBatsmans: GraphConfig? = null
        private set
    @SerializedName("top_bowlers")
    @Expose
    var topBowlers: GraphConfig? = null
        private set
    @SerializedName("players")
    @Expose
    var players: GraphConfig? = null
        private set
    @SerializedName("player_of_the_match")
    @Expose
    var playerOfTheMatch: GraphConfig? = null
        private set
    @SerializedName("team_runs_scored_graph")
    @Expose
    var teamRunsScoredGraph: GraphConfig? = null
        private set
    @SerializedName("team_runs_given_graph")
    @Expose
    var teamRunsGivenGraph: GraphConfig? = null
        private set
    @SerializedName("types_of_runs_scored_graph_data")
    @Expose
    var typesOfRunsScoredGraphData: GraphConfig? = null
        private set
    @SerializedName("types_of_runs_given_graph_data")
    @Expose
    var typesOfRunsGivenGraphData: GraphConfig? = null
        private set
    @SerializedName("out_type")
    @Expose
    var outType: GraphConfig? = null
        private set
    @SerializedName("out_between_balls")
    @Expose
    var outBetweenBalls: GraphConfig? = null
        private set
    @SerializedName("out_between_runs")
    @Expose
    var outBetweenRuns: GraphConfig? = null
        private set
    @SerializedName("batting_position")
    @Expose
    var battingPosition: GraphConfig? = null
        private set

    /**
     * This field and wicketsInInnings are declared apart from the rest, but the parcel code writes
     * and reads them last, after extras.
     */
    @SerializedName("batting_position_wickets_wise")
    @Expose
    var battingPositionWicketsWise: GraphConfig? = null
        private set
    @SerializedName("types_of_runs")
    @Expose
    var typesOfRuns: GraphConfig? = null
        private set
    @SerializedName("wagon_wheel_graph_data")
    @Expose
    var wagonWheelGraphData: GraphConfig? = null
        private set
    @SerializedName("bowling_position")
    @Expose
    var bowlingPosition: GraphConfig? = null
        private set
    @SerializedName("types_of_wicket")
    @Expose
    var typesOfWicket: GraphConfig? = null
        private set
    @SerializedName("extras")
    @Expose
    var extras: GraphConfig? = null
        private set

    /**
     * Any field added here must also be written in writeToParcel and read in the parcel
     * constructor at the same position, or it is silently dropped when parceled.
     */
    @SerializedName("wickets_in_innings")
    @Expose
    var wicketsInInnings: GraphConfig? = null
        private set


    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Parcel has no field names, so a value is identified only by its position. A reader that
     * skips or swaps one entry shifts every later field. writeValue records a null as a null
     * marker, so absent sections need no special handling.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeValue(statistics)
        dest.writeValue(lastMatches)
        dest.writeValue(currentForm)
        dest.writeValue(playingStyle)
        dest.writeValue(tossInsights)
        dest.writeValue(overallInsights)
        dest.writeValue(topBatsmans)
        dest.writeValue(topBowlers)
        dest.writeValue(players)
        dest.writeValue(playerOfTheMatch)
        dest.writeValue(teamRunsScoredGraph)
        dest.writeValue(teamRunsGivenGraph)
        dest.writeValue(typesOfRunsScoredGraphData)
        dest.writeValue(typesOfRunsGivenGraphData)
        dest.writeValue(outType)
        dest.writeValue(outBetweenBalls)
        dest.writeValue(outBetweenRuns)
        dest.writeValue(battingPosition)
        dest.writeValue(typesOfRuns)
        dest.writeValue(wagonWheelGraphData)
        dest.writeValue(bowlingPosition)
        dest.writeValue(typesOfWicket)
        dest.writeValue(extras)
        // The last two entries break from declaration order. The parcel constructor reads them in
        // this same order, and both lists must change together.
        dest.writeValue(battingPositionWicketsWise)
        dest.writeValue(wicketsInInnings)
    }

    /**
     * Calls this() first so the object starts with all fields null, then fills each one from the
     * parcel. It must be given a parcel produced by writeToParcel and positioned at its first
     * value.
     */
    protected constructor(parcel: Parcel) : this() {
        // The GraphConfig class loader is passed so readValue can rebuild the stored object. The
        // nullable cast accepts the null that writeValue stored for an absent section.
        statistics = parcel.readValue(GraphConfig::class.java.classLoader) as GraphConfig?
        lastMatches = parcel.readValue(GraphConfig::class.java.classLoader) as GraphConfig?
        currentForm = parcel.readValue(GraphConfig::class.java.classLoader) as GraphConfig?
        playingStyle = parcel.readValue(GraphConfig::class.java.classLoader) as GraphConfig?
        tossInsights = parcel.readValue(GraphConfig::class.java.classLoader) as GraphConfig?
        overallInsights = parcel.readValue(GraphConfig::class.java.classLoader) as GraphConfig?
        topBatsmans = parcel.readValue(GraphConfig::class.java.classLoader) as GraphConfig?
        topBowlers = parcel.readValue(GraphConfig::class.java.classLoader) as GraphConfig?
        players = parcel.readValue(GraphConfig::class.java.classLoader) as GraphConfig?
        playerOfTheMatch = parcel.readValue(GraphConfig::class.java.classLoader) as GraphConfig?
        teamRunsScoredGraph = parcel.readValue(GraphConfig::class.java.classLoader) as GraphConfig?
        teamRunsGivenGraph = parcel.readValue(GraphConfig::class.java.classLoader) as GraphConfig?
        typesOfRunsScoredGraphData = parcel.readValue(GraphConfig::class.java.classLoader) as GraphConfig?
        typesOfRunsGivenGraphData = parcel.readValue(GraphConfig::class.java.classLoader) as GraphConfig?
        outType = parcel.readValue(GraphConfig::class.java.classLoader) as GraphConfig?
        outBetweenBalls = parcel.readValue(GraphConfig::class.java.classLoader) as GraphConfig?
        outBetweenRuns = parcel.readValue(GraphConfig::class.java.classLoader) as GraphConfig?
        battingPosition = parcel.readValue(GraphConfig::class.java.classLoader) as GraphConfig?
        typesOfRuns = parcel.readValue(GraphConfig::class.java.classLoader) as GraphConfig?
        wagonWheelGraphData = parcel.readValue(GraphConfig::class.java.classLoader) as GraphConfig?
        bowlingPosition = parcel.readValue(GraphConfig::class.java.classLoader) as GraphConfig?
        typesOfWicket = parcel.readValue(GraphConfig::class.java.classLoader) as GraphConfig?
        extras = parcel.readValue(GraphConfig::class.java.classLoader) as GraphConfig?
        battingPositionWicketsWise = parcel.readValue(GraphConfig::class.java.classLoader) as GraphConfig?
        wicketsInInnings = parcel.readValue(GraphConfig::class.java.classLoader) as GraphConfig?
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<InsightsGraphConfigKt> = object : Parcelable.Creator<InsightsGraphConfigKt> {
            // Delegates to the protected parcel constructor, which reads the 25 values in write
            // order.
            override fun createFromParcel(parcel: Parcel): InsightsGraphConfigKt {
                return InsightsGraphConfigKt(parcel)
            }

            // Returns an array of the requested size with every slot null, for the framework to
            // fill when unparceling arrays of this type.
            override fun newArray(size: Int): Array<InsightsGraphConfigKt?> {
                return arrayOfNulls(size)
            }
        }
    }
}
