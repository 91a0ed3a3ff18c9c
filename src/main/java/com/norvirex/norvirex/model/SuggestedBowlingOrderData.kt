/*
 * Describes one player's bowling figures for an over slot: runs, wickets, balls, rate strings,
 * identity and photo fields, and a list of OutTypeGraph entries. Gson fills it from JSON. The
 * Parcel constructor and writeToParcel move every field in the same order, using
 * readString/writeString for strings and readValue/writeValue for nullable Ints. A second
 * constructor builds a placeholder from only a name and player id.
 */
package com.norvirex.norvirex.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class SuggestedBowlingOrderData() : Parcelable {

    @SerializedName("over_slot")
    @Expose
    var overSlot: String? = null

    @SerializedName("team_id")
    @Expose
    var teamId: Int? = null

    @SerializedName("player_id")
    @Expose
    var playerId: Int? = null

    @SerializedName("total_run")
    @Expose
    var totalRun: Int? = null

    @SerializedName("total_wicket")
    @Expose
    var totalWicket: Int? = null

    @SerializedName("total_ball")
    @Expose
    var totalBall: Int? = null

    @SerializedName("sr")
    @Expose
    var sr: String? = null

    @SerializedName("eco")
    @Expose
    var eco: String? = null

    @SerializedName("avg")
    @Expose
    var avg: String? = null

    @SerializedName("player_name")
    @Expose
    var playerName: String? = null

    @SerializedName("profile_photo")
    @Expose
    var profilePhoto: String? = null

    @SerializedName("is_player_pro")
    @Expose
    var isPlayerPro: Int? = null

    @SerializedName("wk")
    @Expose
    var wk: ArrayList<OutTypeGraph>? = null

    /**
     * Sets only playerName and playerId. Every other field stays null, including overSlot and wk.
     */
    constructor(name: String, playerId: Int) : this() {
        this.playerName = name
        this.playerId = playerId
    }

    /**
     * Each read must line up with the write at the same position in writeToParcel. The thirteen
     * fields go in declaration order.
     */
    constructor(parcel: Parcel) : this() {
        overSlot = parcel.readString()
        // readValue, rather than readInt, keeps a written null as null instead of turning it into
        // 0.
        teamId = parcel.readValue(Int::class.java.classLoader) as? Int
        playerId = parcel.readValue(Int::class.java.classLoader) as? Int
        totalRun = parcel.readValue(Int::class.java.classLoader) as? Int
        totalWicket = parcel.readValue(Int::class.java.classLoader) as? Int
        totalBall = parcel.readValue(Int::class.java.classLoader) as? Int
        sr = parcel.readString()
        eco = parcel.readString()
        avg = parcel.readString()
        playerName = parcel.readString()
        profilePhoto = parcel.readString()
        isPlayerPro = parcel.readValue(Int::class.java.classLoader) as? Int
        // OutTypeGraph's companion serves as the element creator. A list written by writeTypedList
        // as null comes back as null, and an empty list comes back empty.
        wk = parcel.createTypedArrayList(OutTypeGraph)
    }

    /**
     * Strings go through writeString and Ints through writeValue. Changing the call used for a
     * field means changing the matching read in the constructor too.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(overSlot)
        parcel.writeValue(teamId)
        parcel.writeValue(playerId)
        parcel.writeValue(totalRun)
        parcel.writeValue(totalWicket)
        parcel.writeValue(totalBall)
        parcel.writeString(sr)
        parcel.writeString(eco)
        parcel.writeString(avg)
        parcel.writeString(playerName)
        parcel.writeString(profilePhoto)
        parcel.writeValue(isPlayerPro)
        // writeTypedList writes each element without its class name, which is why the read side
        // must name OutTypeGraph's creator.
        parcel.writeTypedList(wk)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SuggestedBowlingOrderData> {
        override fun createFromParcel(parcel: Parcel): SuggestedBowlingOrderData {
            return SuggestedBowlingOrderData(parcel)
        }

        override fun newArray(size: Int): Array<SuggestedBowlingOrderData?> {
            return arrayOfNulls(size)
        }
    }
}
