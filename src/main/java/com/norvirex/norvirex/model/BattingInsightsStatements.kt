/*
 * Carries batting insight statements as lists of TitleValueModel, one list per category, which
 * Gson fills from the keys in each @SerializedName and Android can pass in a Parcel. writeToParcel
 * and the parcel constructor walk the nine lists in the same order, which is not declaration
 * order: battingPosition is declared fourth but sits eighth in the parcel. A new field needs a
 * matching slot at the same position on both sides.
 */
package com.norvirex.norvirex.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class BattingInsightsStatements : Parcelable {

    @SerializedName("current_form")
    @Expose
    var currentForm: ArrayList<TitleValueModel>? = null

    @SerializedName("playing_style")
    @Expose
    var playingStyle: List<TitleValueModel>? = null

    @SerializedName("out_type")
    @Expose
    var outType: List<TitleValueModel>? = null

    @SerializedName("batting_position")
    @Expose
    var battingPosition: List<TitleValueModel>? = null

    @SerializedName("out_between_balls")
    @Expose
    var outBetweenBalls: List<TitleValueModel>? = null

    @SerializedName("out_between_runs")
    @Expose
    var outBetweenRuns: List<TitleValueModel>? = null

    @SerializedName("extras")
    @Expose
    var extras: List<TitleValueModel>? = null

    @SerializedName("types_of_runs")
    @Expose
    var typesOfRuns: List<TitleValueModel>? = null

    @SerializedName("wagon_wheel_data")
    @Expose
    var wagonWheelData: List<TitleValueModel>? = null

    constructor()
    /**
     * Each field gets a fresh ArrayList that readList fills, so a list written as null comes back
     * as an empty list rather than null.
     */
    protected constructor(parcel: Parcel) {
        currentForm = ArrayList<TitleValueModel>().also { parcel.readList(it, TitleValueModel::class.java.classLoader) }
        playingStyle = ArrayList<TitleValueModel>().also { parcel.readList(it, TitleValueModel::class.java.classLoader) }
        outType = ArrayList<TitleValueModel>().also { parcel.readList(it, TitleValueModel::class.java.classLoader) }
        outBetweenBalls = ArrayList<TitleValueModel>().also { parcel.readList(it, TitleValueModel::class.java.classLoader) }
        outBetweenRuns = ArrayList<TitleValueModel>().also { parcel.readList(it, TitleValueModel::class.java.classLoader) }
        extras = ArrayList<TitleValueModel>().also { parcel.readList(it, TitleValueModel::class.java.classLoader) }
        wagonWheelData = ArrayList<TitleValueModel>().also { parcel.readList(it, TitleValueModel::class.java.classLoader) }
        // Read eighth to match its slot in writeToParcel, even though it is declared fourth.
        battingPosition = ArrayList<TitleValueModel>().also { parcel.readList(it, TitleValueModel::class.java.classLoader) }
        typesOfRuns = ArrayList<TitleValueModel>().also { parcel.readList(it, TitleValueModel::class.java.classLoader) }
    }

    /**
     * Writes nine lists in a fixed order that the parcel constructor reads back by position.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeList(currentForm)
        dest.writeList(playingStyle)
        dest.writeList(outType)
        // outBetweenBalls and outBetweenRuns follow outType and come before battingPosition;
        // swapping two writes here without swapping the reads would put one category's items into
        // another field.
        dest.writeList(outBetweenBalls)
        dest.writeList(outBetweenRuns)
        dest.writeList(extras)
        dest.writeList(wagonWheelData)
        dest.writeList(battingPosition)
        dest.writeList(typesOfRuns)
    }

    /**
     * Returns 0 because no file descriptors are flagged among the contents.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        /**
         * The framework finds this static field when it rebuilds the object from a Parcel.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<BattingInsightsStatements> = object : Parcelable.Creator<BattingInsightsStatements> {
            override fun createFromParcel(parcel: Parcel): BattingInsightsStatements {
                return BattingInsightsStatements(parcel)
            }

            override fun newArray(size: Int): Array<BattingInsightsStatements?> {
                return arrayOfNulls(size)
            }
        }
    }
}
