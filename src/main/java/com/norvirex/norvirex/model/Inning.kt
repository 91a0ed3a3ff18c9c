/*
 * Holds one inning's figures as nullable fields that Gson fills from snake_case JSON keys, and
 * copies them through an Android Parcel. writeToParcel writes all seventeen fields in a fixed
 * order, and the Parcel constructor, reached through CREATOR, reads them back in exactly that
 * order, so both lists must change together. A JSON key that is absent leaves its field null.
 */
package com.norvirex.norvirex.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Inning() : Parcelable {

    @SerializedName("team_id")
    @Expose
    var teamId: Int? = null

    @SerializedName("inning")
    @Expose
    var inning: Int? = null

    @SerializedName("inning_start_time")
    @Expose
    var inningStartTime: String? = null

    @SerializedName("inning_end_time")
    @Expose
    var inningEndTime: String? = null

    @SerializedName("is_declare")
    @Expose
    var isDeclare: Int? = null

    @SerializedName("is_forfeited")
    @Expose
    var isForfeited: Int? = null

    @SerializedName("is_followon")
    @Expose
    var isFollowon: Int? = null

    @SerializedName("total_run")
    @Expose
    var totalRun: Int? = null

    @SerializedName("total_wicket")
    @Expose
    var totalWicket: Int? = null

    @SerializedName("total_extra")
    @Expose
    var totalExtra: Int? = null

    @SerializedName("overs_played")
    @Expose
    var oversPlayed: String? = null

    @SerializedName("revised_target")
    @Expose
    var revisedTarget: Int? = null

    @SerializedName("revised_overs")
    @Expose
    var revisedOvers: Int? = null

    @SerializedName("penalty_run")
    @Expose
    var penaltyRun: Int? = null

    @SerializedName("lead_by")
    @Expose
    var leadBy: Int? = null

    @SerializedName("trail_by")
    @Expose
    var trailBy: Int? = null

    @SerializedName("summary")
    @Expose
    var summary: Summary? = null

    /**
     * Each readValue first reads the type tag that writeValue stored, so a null Int comes back as
     * null; the safe cast as? Int also turns any non-Int value into null instead of throwing.
     */
    constructor(`in`: Parcel) : this() {
        teamId = `in`.readValue(Int::class.java.classLoader) as? Int
        inning = `in`.readValue(Int::class.java.classLoader) as? Int
        // Strings pair readString with writeString; mixing it with writeValue in one slot would
        // shift every later field.
        inningStartTime = `in`.readString()
        inningEndTime = `in`.readString()
        isDeclare = `in`.readValue(Int::class.java.classLoader) as? Int
        isForfeited = `in`.readValue(Int::class.java.classLoader) as? Int
        isFollowon = `in`.readValue(Int::class.java.classLoader) as? Int
        totalRun = `in`.readValue(Int::class.java.classLoader) as? Int
        totalWicket = `in`.readValue(Int::class.java.classLoader) as? Int
        totalExtra = `in`.readValue(Int::class.java.classLoader) as? Int
        oversPlayed = `in`.readString()
        revisedTarget = `in`.readValue(Int::class.java.classLoader) as? Int
        revisedOvers = `in`.readValue(Int::class.java.classLoader) as? Int
        penaltyRun = `in`.readValue(Int::class.java.classLoader) as? Int
        leadBy = `in`.readValue(Int::class.java.classLoader) as? Int
        trailBy = `in`.readValue(Int::class.java.classLoader) as? Int
        // Summary comes last because it is written last, and readParcelable uses the class loader
        // to find its CREATOR.
        summary = `in`.readParcelable(Summary::class.java.classLoader)
    }

    /**
     * writeValue is used for the Ints because it can record null, which writeInt cannot.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeValue(teamId)
        dest.writeValue(inning)
        dest.writeString(inningStartTime)
        dest.writeString(inningEndTime)
        dest.writeValue(isDeclare)
        dest.writeValue(isForfeited)
        dest.writeValue(isFollowon)
        dest.writeValue(totalRun)
        dest.writeValue(totalWicket)
        dest.writeValue(totalExtra)
        dest.writeString(oversPlayed)
        dest.writeValue(revisedTarget)
        dest.writeValue(revisedOvers)
        dest.writeValue(penaltyRun)
        dest.writeValue(leadBy)
        dest.writeValue(trailBy)
        // Passing flags on gives Summary the same write flags as this object.
        dest.writeParcelable(summary, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR makes Kotlin emit the static CREATOR field that Android looks
     * up to rebuild an Inning from a parcel.
     */
    companion object CREATOR : Parcelable.Creator<Inning> {
        override fun createFromParcel(parcel: Parcel): Inning {
            return Inning(parcel)
        }

        override fun newArray(size: Int): Array<Inning?> {
            return arrayOfNulls(size)
        }
    }
}
