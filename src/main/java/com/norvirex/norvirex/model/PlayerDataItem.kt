/*
 * Carries one player's team, identity, name, skill, role, bowling and batting fields, plus a
 * display colour name and an integer resource id, as nullable properties that Gson fills from the
 * JSON keys given in @SerializedName. colorName and resourceId carry no Gson annotations, so only
 * code or a parcel normally sets them. The class is Parcelable: writeToParcel writes twelve
 * values, and CREATOR rebuilds the object through the protected constructor, which reads them back
 * in the same order.
 */
package com.norvirex.norvirex.model

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class PlayerDataItem : Parcelable {



    @Expose
    @SerializedName("team_id")
    var teamId: Int? = null

    @Expose
    @SerializedName("player_id")
    var playerId: Int? = null

    @Expose
    @SerializedName("player_name")
    var playerName: String? = null

    @Expose
    @SerializedName("player_skill")
    var playerSkill: String? = null

    @Expose
    @SerializedName("player_role")
    var playerRole: String? = null

    @Expose
    @SerializedName("playing_role_id")
    var playingRoleId: String? = null

    @Expose
    @SerializedName("bowling_type")
    var bowlingType: String? = null

    @Expose
    @SerializedName("bowling_type_id")
    var bowlingTypeId: String? = null

    @Expose
    @SerializedName("bowling_type_code")
    var bowlingTypeCode: String? = null

    @Expose
    @SerializedName("batting_hand")
    var battingHand: String? = null

    /**
     * colorName starts as null, while resourceId starts at 0 rather than null, so an object built
     * by either public constructor parcels a 0 there.
     */
    var colorName: String? = null
    var resourceId: Int? = 0

    /**
     * Only the three identity fields are set here, and every other annotated field stays null.
     */
    constructor(teamId: Int?, playerId: Int?, playerName: String?) {
        this.teamId = teamId
        this.playerId = playerId
        this.playerName = playerName
    }

    constructor(name: String, colorName: String?) {
        playerName = name
        // let without ?. runs even when colorName is null, so a null argument is simply stored as
        // null.
        colorName.let {
            this.colorName = colorName
        }
    }

    /**
     * The read order must match writeToParcel exactly, so a new field must be added at the same
     * position in both places or every later value is read into the wrong property.
     */
    protected constructor(parcel: Parcel) {
        teamId = parcel.readValue(Int::class.java.classLoader) as Int?
        playerId = parcel.readValue(Int::class.java.classLoader) as Int?
        playerName = parcel.readValue(String::class.java.classLoader) as String?
        playerSkill = parcel.readValue(String::class.java.classLoader) as String?
        playerRole = parcel.readValue(String::class.java.classLoader) as String?
        playingRoleId = parcel.readValue(String::class.java.classLoader) as String?
        bowlingType = parcel.readValue(String::class.java.classLoader) as String?
        bowlingTypeId = parcel.readValue(String::class.java.classLoader) as String?
        bowlingTypeCode = parcel.readValue(String::class.java.classLoader) as String?
        battingHand = parcel.readValue(String::class.java.classLoader) as String?
        colorName = parcel.readValue(String::class.java.classLoader) as String?
        resourceId = parcel.readValue(Int::class.java.classLoader) as Int?
    }

    /**
     * writeValue records each value's type, so a null here comes back as null rather than 0 or an
     * empty string.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeValue(teamId)
        dest.writeValue(playerId)
        dest.writeValue(playerName)
        dest.writeValue(playerSkill)
        dest.writeValue(playerRole)
        dest.writeValue(playingRoleId)
        dest.writeValue(bowlingType)
        dest.writeValue(bowlingTypeId)
        dest.writeValue(bowlingTypeCode)
        dest.writeValue(battingHand)
        dest.writeValue(colorName)
        dest.writeValue(resourceId)
    }

    /**
     * 0 means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @SuppressLint("ParcelClassLoader")
        @JvmField
        val CREATOR: Parcelable.Creator<PlayerDataItem> = object : Parcelable.Creator<PlayerDataItem> {
            override fun createFromParcel(parcel: Parcel): PlayerDataItem {
                return PlayerDataItem(parcel)
            }

            // The framework fills this null-initialised array itself.
            override fun newArray(size: Int): Array<PlayerDataItem?> {
                return arrayOfNulls(size)
            }
        }
    }
}
