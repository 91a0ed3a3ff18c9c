/*
 * Represents one highlight section: a title, an extra note, a type string and its list of player
 * entries. It is bound by Gson and made Parcelable. It is also a MultiItemEntity so a multi-type
 * list adapter can display it. getItemType always returns 0, so every instance reports the same
 * item type.
 */
package com.norvirex.norvirex.model

import android.os.Parcel
import android.os.Parcelable

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class HighlightsData() : Parcelable,MultiItemEntity {
    override fun getItemType(): Int = 0
    @Expose
    @SerializedName("data")
    var data:List<HighlightsPlayerData>? = null

    /**
     * The TYPE_ values are instance properties, not companion constants, so code reaches them
     * through an object. They list strings the type field can be compared with.
     */
    val TYPE_BATTING = "batting"
    val TYPE_BOWLING = "bowling"
    val TYPE_DUO = "duo"
    val TYPE_FASTEST_FIFTY = "fastest_fifty"
    val TYPE_FASTEST_CENTURY = "fastest_century"
    val TYPE_MOST_RUNS_GIVEN = "most_runs_given"
    val TYPE_MOST_RUNS_SCORED = "most_runs_scored"
    val TYPE_TEAM_MOST_RUNS_SCORED = "team_most_runs_scored"
    val TYPE_TEAM_FASTEST_FIFTY = "team_fastest_fifty"
    val TYPE_TEAM_FASTEST_CENTURY = "team_fastest_century"

    @Expose
    @SerializedName("title")
    var title: String? = null

    @Expose
    @SerializedName("extra_note")
    var extraNote: String? = null

    @Expose
    @SerializedName("type")
    var type: String? = null

    companion object {
        /**
         * Returns an empty object whose title, note, type and data are all null.
         */
        fun newInstance() = HighlightsData()
        @JvmField
        val CREATOR: Parcelable.Creator<HighlightsData> = object : Parcelable.Creator<HighlightsData> {
            override fun createFromParcel(parcel: Parcel): HighlightsData {
                return HighlightsData(parcel)
            }

            override fun newArray(size: Int): Array<HighlightsData?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Reads in the same order writeToParcel writes: title, extraNote, type, then the player list.
     * Strings go through readValue, so null values survive the round trip.
     */
    protected constructor(parcel:Parcel) : this() {
        title = parcel.readValue(String::class.java.classLoader) as String?
        extraNote = parcel.readValue(String::class.java.classLoader) as String?
        type = parcel.readValue(String::class.java.classLoader) as String?
        val list = ArrayList<HighlightsPlayerData>()
        // A null data list comes back here as an empty list, not null.
        parcel.readList(list, HighlightsPlayerData::class.java.classLoader)
        data = list
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Changing this order requires the same change in the Parcel constructor, or the fields will
     * be read into the wrong properties.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeValue(title)
        dest.writeValue(extraNote)
        dest.writeValue(type)
        dest.writeList(data)
    }
}
