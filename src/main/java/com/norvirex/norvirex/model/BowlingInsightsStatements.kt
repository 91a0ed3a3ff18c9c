/*
 * Groups the bowling insight statements as eight lists of TitleValueModel entries, which Gson
 * fills from the JSON keys in @SerializedName and which Android passes between components as a
 * Parcelable. writeToParcel writes the lists in declaration order. The Parcel constructor, reached
 * through CREATOR, reads them back in that same order. A null list stays null after the round
 * trip.
 */
package com.norvirex.norvirex.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class BowlingInsightsStatements : Parcelable {
    @SerializedName("current_form")
    @Expose
    var currentForm: List<TitleValueModel>? = null

    @SerializedName("bowling_position")
    @Expose
    var bowlingPosition: List<TitleValueModel>? = null

    @SerializedName("types_of_wicket")
    @Expose
    var typesOfWicket: List<TitleValueModel>? = null

    @SerializedName("wickets_in_innings")
    @Expose
    var wicketsInInnings: List<TitleValueModel>? = null

    @SerializedName("types_of_runs")
    @Expose
    var typesOfRuns: List<TitleValueModel>? = null

    @SerializedName("extras")
    @Expose
    var extras: List<TitleValueModel>? = null

    @SerializedName("position_wise_wickets")
    @Expose
    var positionWiseWickets: List<TitleValueModel>? = null

    @SerializedName("boundaries")
    @Expose
    var boundaries: List<TitleValueModel>? = null

    constructor() {}

    protected constructor(`in`: Parcel) {
        // readArrayList returns null for a list that writeList wrote as null. Otherwise it returns
        // a new ArrayList whose elements are loaded with TitleValueModel's class loader. The cast
        // to List is unchecked, so nothing here verifies the element type.
        currentForm = `in`.readArrayList(TitleValueModel::class.java.getClassLoader()) as List<TitleValueModel>?
        bowlingPosition = `in`.readArrayList(TitleValueModel::class.java.getClassLoader()) as List<TitleValueModel>?
        typesOfWicket = `in`.readArrayList(TitleValueModel::class.java.getClassLoader()) as List<TitleValueModel>?
        wicketsInInnings = `in`.readArrayList(TitleValueModel::class.java.getClassLoader()) as List<TitleValueModel>?
        typesOfRuns = `in`.readArrayList(TitleValueModel::class.java.getClassLoader()) as List<TitleValueModel>?
        extras = `in`.readArrayList(TitleValueModel::class.java.getClassLoader()) as List<TitleValueModel>?
        positionWiseWickets = `in`.readArrayList(TitleValueModel::class.java.getClassLoader()) as List<TitleValueModel>?
        boundaries = `in`.readArrayList(TitleValueModel::class.java.getClassLoader()) as List<TitleValueModel>?
    }

    /**
     * writeList records a -1 marker for a null list, or else the list's size followed by each
     * element. The eight calls must keep the order in which the constructor reads them.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeList(currentForm)
        dest.writeList(bowlingPosition)
        dest.writeList(typesOfWicket)
        dest.writeList(wicketsInInnings)
        dest.writeList(typesOfRuns)
        dest.writeList(extras)
        dest.writeList(positionWiseWickets)
        dest.writeList(boundaries)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<BowlingInsightsStatements> = object : Parcelable.Creator<BowlingInsightsStatements> {


            override fun createFromParcel(`in`: Parcel): BowlingInsightsStatements {
                return BowlingInsightsStatements(`in`)
            }

            override fun newArray(size: Int): Array<BowlingInsightsStatements?> {
                return arrayOfNulls(size)
            }

        }
    }

}
