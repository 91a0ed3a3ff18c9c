/*
 * Describes one ball on the wagon wheel: ten Int fields such as ids, runs and flags, and nine
 * String fields for the wagon position, over and bowling type. Gson fills these through the
 * serialized names, and @Expose matters only when Gson is built to exclude unannotated fields.
 * Parcelling writes every field with writeValue in one fixed order, and the Parcel constructor
 * reads them back in the same order. writeValue tags each value with its type, so a null field
 * comes back as null instead of zero or an empty string. isBoundary and isOut are plain Ints, not
 * Booleans, and the wagon position fields arrive as Strings, so callers must convert them before
 * doing any arithmetic.
 */
package com.norvirex.norvirex.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class WagonWheelDataItem : Parcelable {
    @SerializedName("match_id")
    @Expose
    var matchId: Int? = null

    @SerializedName("team_id")
    @Expose
    var teamId: Int? = null

    @SerializedName("inning")
    @Expose
    var inning: Int? = null

    @SerializedName("bat_player_id")
    @Expose
    var batPlayerId: Int? = null

    @SerializedName("bowl_player_id")
    @Expose
    var bowlPlayerId: Int? = null

    @SerializedName("run")
    @Expose
    var run: Int? = null

    @SerializedName("extra_run")
    @Expose
    var extraRun: Int? = null

    @SerializedName("extra_type_run")
    @Expose
    var extraTypeRun: Int? = null

    @SerializedName("is_boundary")
    @Expose
    var isBoundary: Int? = null

    @SerializedName("is_out")
    @Expose
    var isOut: Int? = null

    @SerializedName("wagon_part")
    @Expose
    var wagonPart: String? = null

    @SerializedName("wagon_degrees")
    @Expose
    var wagonDegrees: String? = null

    @SerializedName("wagon_percentage")
    @Expose
    var wagonPercentage: String? = null

    @SerializedName("wagon_height")
    @Expose
    var wagonHeight: String? = null

    @SerializedName("over")
    @Expose
    var over: String? = null

    @SerializedName("bowling_type_code")
    @Expose
    var bowlingTypeCode: String? = null

    @SerializedName("bowling_type_id")
    @Expose
    var bowlingTypeId: String? = null

    @SerializedName("bowling_type_name")
    @Expose
    var bowlingTypeName: String? = null

    @SerializedName("batting_hand")
    @Expose
    var battingHand: String? = null


    protected constructor(`in`: Parcel) {
        // Each read is cast to the type of the field it fills, in the same order as writeToParcel.
        // If the order slips by one place, a String can land where an Int? is expected. The cast
        // then throws ClassCastException rather than misassigning the value quietly.
        matchId = `in`.readValue(Int::class.java.classLoader) as Int?
        teamId = `in`.readValue(Int::class.java.classLoader) as Int?
        inning = `in`.readValue(Int::class.java.classLoader) as Int?
        batPlayerId = `in`.readValue(Int::class.java.classLoader) as Int?
        bowlPlayerId = `in`.readValue(Int::class.java.classLoader) as Int?
        run = `in`.readValue(Int::class.java.classLoader) as Int?
        extraRun = `in`.readValue(Int::class.java.classLoader) as Int?
        extraTypeRun = `in`.readValue(Int::class.java.classLoader) as Int?
        isBoundary = `in`.readValue(Int::class.java.classLoader) as Int?
        isOut = `in`.readValue(Int::class.java.classLoader) as Int?
        wagonPart = `in`.readValue(String::class.java.classLoader) as String?
        wagonDegrees = `in`.readValue(String::class.java.classLoader) as String?
        wagonPercentage = `in`.readValue(String::class.java.classLoader) as String?
        wagonHeight = `in`.readValue(String::class.java.classLoader) as String?
        over = `in`.readValue(String::class.java.classLoader) as String?
        bowlingTypeCode = `in`.readValue(String::class.java.classLoader) as String?
        bowlingTypeId = `in`.readValue(String::class.java.classLoader) as String?
        bowlingTypeName = `in`.readValue(String::class.java.classLoader) as String?
        battingHand = `in`.readValue(String::class.java.classLoader) as String?
    }

    constructor()

    /**
     * The ten Int fields are written first, then the nine String fields, matching the reads in the
     * Parcel constructor one for one. A new field must go at the same position in both places.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeValue(matchId)
        dest.writeValue(teamId)
        dest.writeValue(inning)
        dest.writeValue(batPlayerId)
        dest.writeValue(bowlPlayerId)
        dest.writeValue(run)
        dest.writeValue(extraRun)
        dest.writeValue(extraTypeRun)
        dest.writeValue(isBoundary)
        dest.writeValue(isOut)
        dest.writeValue(wagonPart)
        dest.writeValue(wagonDegrees)
        dest.writeValue(wagonPercentage)
        dest.writeValue(wagonHeight)
        dest.writeValue(over)
        dest.writeValue(bowlingTypeCode)
        dest.writeValue(bowlingTypeId)
        dest.writeValue(bowlingTypeName)
        dest.writeValue(battingHand)

    }

    /**
     * 0 declares that the parcel holds no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WagonWheelDataItem> = object : Parcelable.Creator<WagonWheelDataItem> {
            override fun createFromParcel(`in`: Parcel): WagonWheelDataItem {
                return WagonWheelDataItem(`in`)
            }

            override fun newArray(size: Int): Array<WagonWheelDataItem?> {
                return arrayOfNulls(size)
            }
        }
    }

}
