/*
 * Holds one challenge record between two players and their teams: ids, names, mobiles, photos,
 * accept, reject and expire flags, a status and a creation date. An instance is filled in one of
 * three ways: by Gson through the annotated fields and the empty primary constructor, by the
 * JSONObject constructor that reads the same keys by hand, or by CREATOR from a Parcel.
 * writeToParcel and the Parcel constructor are a pair and must list the fields in the same order,
 * which is what lets the object be placed in a Bundle or Intent extra.
 */
package com.norvirex.norvirex.model

import android.os.Parcel
import android.os.Parcelable
import com.norvirex.android.util.AppUtils
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import org.json.JSONObject

/**
 * The empty primary constructor leaves every field null. Gson can use it and then set the fields
 * by reflection, and both secondary constructors call it before assigning anything.
 */
class ChallengesKt() : Parcelable {
    @Expose
    @SerializedName("arrange_match_id")
    var arrangeMatchId: Int? = null

    @Expose
    @SerializedName("from_player_id")
    var fromPlayerId: Int? = null

    @Expose
    @SerializedName("to_player_id")
    var toPlayerId: Int? = null

    @Expose
    @SerializedName("sender_team_id")
    var senderTeamId: Int? = null

    @Expose
    @SerializedName("receiver_team_id")
    var receiverTeamId: Int? = null

    @Expose
    @SerializedName("sender_team_name")
    var senderTeamName: String? = null

    @Expose
    @SerializedName("receiver_team_name")
    var receiverTeamName: String? = null

    /**
     * Kept as an Int rather than a Boolean, so it holds whatever number the JSON carries. The JSON
     * constructor turns a missing or non-numeric value into 0.
     */
    @Expose
    @SerializedName("is_accept")
    var isAccept: Int? = null

    @Expose
    @SerializedName("is_reject")
    var isReject: Int? = null

    @Expose
    @SerializedName("is_expire")
    var isExpire: Int? = null

    @Expose
    @SerializedName("status")
    var status: String? = null

    /**
     * Through Gson this holds the raw server string, but the JSONObject constructor stores it
     * already reformatted. The shape of the text therefore depends on which path built the object.
     */
    @Expose
    @SerializedName("created_date")
    var createdDate: String? = null

    @Expose
    @SerializedName("sender_name")
    var senderName: String? = null

    @Expose
    @SerializedName("receiver_name")
    var receiverName: String? = null

    @Expose
    @SerializedName("sender_mobile")
    var senderMobile: String? = null

    @Expose
    @SerializedName("receiver_mobile")
    var receiverMobile: String? = null

    @Expose
    @SerializedName("sender_photo")
    var senderPhoto: String? = null

    @Expose
    @SerializedName("receiver_photo")
    var receiverPhoto: String? = null

    @Expose
    @SerializedName("sender_team_photo")
    var senderTeamPhoto: String? = null

    @Expose
    @SerializedName("receiver_team_photo")
    var receiverTeamPhoto: String? = null

    @Expose
    @SerializedName("statement")
    var statement: String? = null

    @Expose
    @SerializedName("ago")
    var ago: String? = null

    @Expose
    @SerializedName("mobile")
    var mobile: String? = null

    @Expose
    @SerializedName("logo")
    var logo: String? = null

    @Expose
    @SerializedName("team_name")
    var teamName: String? = null

    @Expose
    @SerializedName("team_a_name")
    var teamNameA: String? = null

    @Expose
    @SerializedName("team_b_name")
    var teamNameB: String? = null

    @Expose
    @SerializedName("profile_photo")
    var profilePhoto: String? = null

    /**
     * Unlike the other ids this is a String, so a numeric JSON value arrives as its text; for
     * example, 42 is read by optString as "42".
     */
    @Expose
    @SerializedName("team_id")
    var teamId:String? = null


    /**
     * Reads each key by name, so the order of assignments here is free, unlike the Parcel pair.
     * When a key is missing, optInt gives 0 and optString gives an empty string, so the fields
     * read straight from the object are never null. A missing id also cannot be told apart from an
     * id of 0.
     */
    constructor(dataObject: JSONObject) : this() {
        arrangeMatchId = dataObject.optInt("arrange_match_id")
        fromPlayerId = dataObject.optInt("from_player_id")
        toPlayerId = dataObject.optInt("to_player_id")
        senderTeamId = dataObject.optInt("sender_team_id")
        receiverTeamId = dataObject.optInt("receiver_team_id")
        senderTeamName = dataObject.optString("sender_team_name")
        receiverTeamName = dataObject.optString("receiver_team_name")
        isAccept = dataObject.optInt("is_accept")
        isReject = dataObject.optInt("is_reject")
        isExpire = dataObject.optInt("is_expire")
        status = dataObject.optString("status")
        senderName = dataObject.optString("sender_name")
        receiverName = dataObject.optString("receiver_name")
        senderMobile = dataObject.optString("sender_mobile")
        receiverMobile = dataObject.optString("receiver_mobile")
        senderPhoto = dataObject.optString("sender_photo")
        receiverPhoto = dataObject.optString("receiver_photo")
        senderTeamPhoto = dataObject.optString("sender_team_photo")
        receiverTeamPhoto = dataObject.optString("receiver_team_photo")
        statement = dataObject.optString("statement")
        ago = dataObject.optString("ago")
        mobile = dataObject.optString("mobile")
        logo = dataObject.optString("logo")
        teamName = dataObject.optString("team_name")
        teamNameA = dataObject.optString("team_a_name")
        teamNameB = dataObject.optString("team_b_name")
        profilePhoto = dataObject.optString("profile_photo")
        // The raw value goes to AppUtils.changeDateFormat with an input pattern of year-month-day,
        // a T, then a 24-hour time, and an output of day-month-year with hh as the 12-hour clock
        // and a as the AM/PM marker. So a time of 14:30 would be meant to show as 02:30 PM.
        createdDate = AppUtils.changeDateFormat(dataObject.optString("created_date"),"yyyy-MM-dd'T'HH:mm:ss","dd-MM-yyyy hh:mm a")
        teamId=dataObject.optString("team_id")
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Parcel values carry no names,
     * so adding, removing or reordering a field on one side alone shifts every later value onto
     * the wrong property. Each value is cast to a nullable type, so a field written as null
     * reads back as null.
     */
    protected constructor(parcel: Parcel) : this() {
        // writeValue stored a type tag before each value, so readValue hands back a boxed Integer
        // or a String. A cast here only fails when the two orders drift, for example when a String
        // lands where an Int? is expected.
        arrangeMatchId = parcel.readValue(Int::class.java.classLoader) as Int?
        fromPlayerId = parcel.readValue(Int::class.java.classLoader) as Int?
        toPlayerId = parcel.readValue(Int::class.java.classLoader) as Int?
        senderTeamId = parcel.readValue(Int::class.java.classLoader) as Int?
        receiverTeamId = parcel.readValue(Int::class.java.classLoader) as Int?
        senderTeamName = parcel.readValue(String::class.java.classLoader) as String?
        receiverTeamName = parcel.readValue(String::class.java.classLoader) as String?
        isAccept = parcel.readValue(Int::class.java.classLoader) as Int?
        isReject = parcel.readValue(Int::class.java.classLoader) as Int?
        isExpire = parcel.readValue(Int::class.java.classLoader) as Int?
        status = parcel.readValue(String::class.java.classLoader) as String?
        createdDate = parcel.readValue(String::class.java.classLoader) as String?
        senderName = parcel.readValue(String::class.java.classLoader) as String?
        receiverName = parcel.readValue(String::class.java.classLoader) as String?
        senderMobile = parcel.readValue(String::class.java.classLoader) as String?
        receiverMobile = parcel.readValue(String::class.java.classLoader) as String?
        senderPhoto = parcel.readValue(String::class.java.classLoader) as String?
        receiverPhoto = parcel.readValue(String::class.java.classLoader) as String?
        senderTeamPhoto = parcel.readValue(String::class.java.classLoader) as String?
        receiverTeamPhoto = parcel.readValue(String::class.java.classLoader) as String?
        statement = parcel.readValue(String::class.java.classLoader) as String?
        ago = parcel.readValue(String::class.java.classLoader) as String?
        mobile = parcel.readValue(String::class.java.classLoader) as String?
        logo = parcel.readValue(String::class.java.classLoader) as String?
        teamName = parcel.readValue(String::class.java.classLoader) as String?
        teamNameA = parcel.readValue(String::class.java.classLoader) as String?
        teamNameB = parcel.readValue(String::class.java.classLoader) as String?
        profilePhoto = parcel.readValue(String::class.java.classLoader) as String?
        teamId = parcel.readValue(String::class.java.classLoader) as String?
    }

    /**
     * Each writeValue writes a type tag and then the value, which is how nulls survive the round
     * trip. createdDate goes twelfth, after status, and the Parcel constructor reads it from that
     * same slot even though the JSON constructor assigns it last. flags is not used.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeValue(arrangeMatchId)
        dest.writeValue(fromPlayerId)
        dest.writeValue(toPlayerId)
        dest.writeValue(senderTeamId)
        dest.writeValue(receiverTeamId)
        dest.writeValue(senderTeamName)
        dest.writeValue(receiverTeamName)
        dest.writeValue(isAccept)
        dest.writeValue(isReject)
        dest.writeValue(isExpire)
        dest.writeValue(status)
        dest.writeValue(createdDate)
        dest.writeValue(senderName)
        dest.writeValue(receiverName)
        dest.writeValue(senderMobile)
        dest.writeValue(receiverMobile)
        dest.writeValue(senderPhoto)
        dest.writeValue(receiverPhoto)
        dest.writeValue(senderTeamPhoto)
        dest.writeValue(receiverTeamPhoto)
        dest.writeValue(statement)
        dest.writeValue(ago)
        dest.writeValue(mobile)
        dest.writeValue(logo)
        dest.writeValue(teamName)
        dest.writeValue(teamNameA)
        dest.writeValue(teamNameB)
        dest.writeValue(profilePhoto)
        dest.writeValue(teamId)
    }

    /**
     * Returns 0 because no field holds a file descriptor, which is the only case this bit mask
     * reports.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<ChallengesKt> = object : Parcelable.Creator<ChallengesKt> {


            // Delegates to the protected Parcel constructor, which this object can reach because
            // it is declared inside the class.
            override fun createFromParcel(parcel: Parcel): ChallengesKt {
                return ChallengesKt(parcel)
            }

            // Returns an array of the requested size with every slot null, for the framework to
            // fill when it reads arrays of this type.
            override fun newArray(size: Int): Array<ChallengesKt?> {
                return arrayOfNulls(size)
            }

        }
    }
}
