/*
 * Holds one suggested player's id, name, photo, a pro flag, average and strike rate, plus a status
 * string, all filled by Gson from JSON. When parcelled, status is neither written nor read, so it
 * is always null after a round trip through a Parcel. The other six fields go out and come back in
 * the same order. A second constructor creates an entry from just an id and a name.
 */
package com.norvirex.norvirex.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class SuggestedPlayerData() : Parcelable {

    @SerializedName("status")
    @Expose
    var status: String? = null

    @SerializedName("player_id")
    @Expose
    var playerId: Int? = null

    @SerializedName("player_name")
    @Expose
    var playerName: String? = null

    @SerializedName("profile_photo")
    @Expose
    var profilePhoto: String? = null

    @SerializedName("is_player_pro")
    @Expose
    var isPlayerPro: Int? = null

    @SerializedName("average")
    @Expose
    var average: String? = null

    /**
     * Maps the JSON key SR onto the lower-case property sr.
     */
    @SerializedName("SR")
    @Expose
    var sr: String? = null

    /**
     * Reads six fields, starting with playerId, and leaves status null because writeToParcel never
     * writes it.
     */
    constructor(parcel: Parcel) : this() {
        playerId = parcel.readValue(Int::class.java.classLoader) as? Int
        playerName = parcel.readString()
        profilePhoto = parcel.readString()
        isPlayerPro = parcel.readValue(Int::class.java.classLoader) as? Int
        average = parcel.readString()
        sr = parcel.readString()
    }

    /**
     * Creates an entry with only playerId and playerName set. playerName may be null, and every
     * other field stays null.
     */
    constructor(playerId: Int, playerName: String?) : this() {
        this.playerId = playerId
        this.playerName = playerName
    }

    /**
     * The order of writes here must match the reads in the Parcel constructor. Adding status to
     * one side only would shift every later value.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(playerId)
        parcel.writeString(playerName)
        parcel.writeString(profilePhoto)
        parcel.writeValue(isPlayerPro)
        parcel.writeString(average)
        parcel.writeString(sr)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SuggestedPlayerData> {
        override fun createFromParcel(parcel: Parcel): SuggestedPlayerData {
            return SuggestedPlayerData(parcel)
        }

        override fun newArray(size: Int): Array<SuggestedPlayerData?> {
            return arrayOfNulls(size)
        }
    }
}
