/*
 * Holds a scorer's id, name, mobile, photo and pro flag, which can come from a Parcel, from
 * separate values or from a JSONObject, and can go back out through a Parcel. The four strings are
 * lateinit, so each constructor other than the empty one must set all of them before they are
 * read. isSelected is set only from a Parcel and otherwise starts false.
 */
package com.norvirex.norvirex.model

import android.os.Parcel
import android.os.Parcelable
import org.json.JSONObject

class ScorerModelKt() : Parcelable {
    lateinit var userId: String
    lateinit var name: String
    lateinit var mobile: String
    internal var isSelected: Boolean = false
    lateinit var profilePhoto: String
    internal var isPlayerPro: Int = 0

    constructor(parcel: Parcel) : this() {
        userId = parcel.readString()
        name = parcel.readString()
        mobile = parcel.readString()
        isSelected = parcel.readByte() != 0.toByte()
        profilePhoto = parcel.readString()
        isPlayerPro = parcel.readInt()
    }

    /**
     * Each argument is unwrapped with !!, so any null argument throws NullPointerException before
     * the object is complete.
     */
    constructor(userId: String?, name: String?, profilePhoto: String?, mobile: String?, isPlayerPro: Int?) : this() {
        this.userId = userId!!
        this.name = name!!
        this.mobile = mobile!!
        this.profilePhoto = profilePhoto!!
        this.isPlayerPro = isPlayerPro!!
    }

    /**
     * For a missing key, optString gives an empty string and optInt gives 0, so this constructor
     * never leaves a lateinit field unset.
     */
    constructor(jsonObject: JSONObject) : this() {
        this.userId = jsonObject.optString("user_id")
        this.name = jsonObject.optString("name")
        this.mobile = jsonObject.optString("mobile")
        this.profilePhoto = jsonObject.optString("profile_photo")
        this.isPlayerPro = jsonObject.optInt("is_player_pro")
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(userId)
        parcel.writeString(name)
        parcel.writeString(mobile)
        parcel.writeByte(if (isSelected) 1 else 0)
        parcel.writeString(profilePhoto)
        parcel.writeInt(isPlayerPro)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ScorerModelKt> {
        override fun createFromParcel(parcel: Parcel): ScorerModelKt {
            return ScorerModelKt(parcel)
        }

        override fun newArray(size: Int): Array<ScorerModelKt?> {
            return arrayOfNulls(size)
        }
    }
}
