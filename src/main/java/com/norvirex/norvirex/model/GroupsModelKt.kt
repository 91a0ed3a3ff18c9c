/*
 * Describes one group within a round, with its teams and a selection flag. It is built either from
 * a JSONObject or from a Parcel. isSelected is never read from JSON, so a JSON-built group starts
 * unselected, while a parcelled group keeps whatever flag it had.
 */
package com.norvirex.norvirex.model

import android.os.Parcel
import android.os.Parcelable

import org.json.JSONException
import org.json.JSONObject

class GroupsModelKt() : Parcelable {
     var roundId: Int = 0
    /**
     * These are lateinit, so only the JSON and Parcel constructors set them; a bare instance
     * throws on access until they are assigned.
     */
    lateinit var roundName: String
    lateinit var groupId: String
    lateinit var groupName: String
    internal var teams = ArrayList<Team>()
    internal var isSelected: Boolean = false



    @Throws(JSONException::class)
    constructor(jsonObject: JSONObject) : this() {
        // optInt and optString give 0 and an empty string for missing keys instead of throwing.
        this.roundId = jsonObject.optInt("round_id")
        this.roundName = jsonObject.optString("round_name")
        this.groupId = jsonObject.optString("group_id")
        this.groupName = jsonObject.optString("group_name")

        // When the teams key is absent, the list stays empty.
        val jsonArray = jsonObject.optJSONArray("teams")
        if (jsonArray != null) {
            // Each element is passed to Team(JSONObject). getJSONObject throws JSONException if an
            // element is not an object, which is why the constructor declares it.
            for (team in List(jsonArray.length()) { jsonArray.getJSONObject(it) }.map { Team(it) }) {
                teams.add(team)
            }
        }
    }

    constructor(parcel: Parcel) : this() {
        roundId = parcel.readInt()
        // The !! throws if a null string was parcelled.
        roundName = parcel.readString()!!
        groupId = parcel.readString()!!
        groupName = parcel.readString()!!
        // The flag travels as a byte: 1 for true, 0 for false.
        isSelected = parcel.readByte() != 0.toByte()
        parcel.readList(teams, Team::class.java.classLoader)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(roundId)
        parcel.writeString(roundName)
        parcel.writeString(groupId)
        parcel.writeString(groupName)
        parcel.writeByte(if (isSelected) 1 else 0)
        parcel.writeList(teams)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Equality depends only on groupId, ignoring case, so groups with ids "g1" and "G1" are equal
     * even if their teams differ.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this)
            return true
        if (other !is GroupsModelKt)
            return false
        return groupId.equals(other.groupId, ignoreCase = true)
    }

    companion object CREATOR : Parcelable.Creator<GroupsModelKt> {
        override fun createFromParcel(parcel: Parcel): GroupsModelKt {
            return GroupsModelKt(parcel)
        }

        override fun newArray(size: Int): Array<GroupsModelKt?> {
            return arrayOfNulls(size)
        }
    }


}
