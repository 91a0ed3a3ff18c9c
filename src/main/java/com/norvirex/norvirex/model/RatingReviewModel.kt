/*
 * Models either a rating summary or a single review, depending on which JSON constructor builds
 * it. The summary constructor sets only rating, ratingCount and color, while the review
 * constructor sets the reviewer fields, the rating, the comment and a reformatted date, and marks
 * isReview as true. Both read from an org.json JSONObject with opt* calls, so missing keys give
 * defaults instead of exceptions. Parcelling writes all ten properties and reads them back in one
 * shared order, so an object keeps whichever subset was filled.
 */
package com.norvirex.norvirex.model

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

import com.norvirex.android.util.AppUtils

import org.json.JSONObject

class RatingReviewModel : Parcelable {

    /**
     * rating is set by both JSON constructors, and ratingCount and color only by the summary one.
     */
    var rating: Int? = null
    var ratingCount: Float? = null
    var color: String? = null
    var ratingId: Int? = null
    var playerId: Int? = null
    var playerName: String? = null
    var profilePhoto: String? = null
    var comment: String? = null
    var createdDate: String? = null

    /**
     * Stays false unless the review constructor sets it or a parcel brings it back.
     */
    var isReview: Boolean? = false

    /**
     * Leaves every field null, except isReview, which stays false.
     */
    constructor() {    }

    /**
     * Ten values are read in the same order writeToParcel writes them.
     */
    protected constructor(`in`: Parcel) {
        rating = `in`.readValue(Int::class.java.classLoader) as Int?
        ratingCount = `in`.readValue(Float::class.java.classLoader) as Float?
        color = `in`.readValue(String::class.java.classLoader) as String?
        ratingId = `in`.readValue(Int::class.java.classLoader) as Int?
        playerId = `in`.readValue(Int::class.java.classLoader) as Int?
        playerName = `in`.readValue(String::class.java.classLoader) as String?
        profilePhoto = `in`.readValue(String::class.java.classLoader) as String?
        comment = `in`.readValue(String::class.java.classLoader) as String?
        createdDate = `in`.readValue(String::class.java.classLoader) as String?
        isReview = `in`.readValue(Boolean::class.java.classLoader) as Boolean?
    }

    /**
     * When a key is missing, optInt gives 0 and optString gives an empty string; optDouble gives
     * NaN, and toFloat keeps it as NaN.
     */
    constructor(jsonObject: JSONObject) {
        rating = jsonObject.optInt("rating")
        ratingCount = jsonObject.optDouble("rating_count").toFloat()
        color = jsonObject.optString("color")
    }

    /**
     * Missing ids and a missing rating become 0, and missing strings become empty.
     */
    constructor(jsonObject: JSONObject, isReview: Boolean) {
        this.isReview = isReview
        ratingId = jsonObject.optInt("rating_id")
        playerId = jsonObject.optInt("player_id")
        playerName = jsonObject.optString("player_name")
        profilePhoto = jsonObject.optString("profile_photo")
        rating = jsonObject.optInt("rating")
        comment = jsonObject.optString("comment")
        // The created_date string is passed with an input pattern containing a literal T and an
        // output pattern of day/month/year; what comes back for a missing or malformed date
        // depends on AppUtils.formatDate.
        createdDate = AppUtils.formatDate(jsonObject.optString("created_date"), "yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yyyy")
    }

    /**
     * isReview goes last, after createdDate, which matches the final read in the parcel
     * constructor.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeValue(rating)
        dest.writeValue(ratingCount)
        dest.writeValue(color)
        dest.writeValue(ratingId)
        dest.writeValue(playerId)
        dest.writeValue(playerName)
        dest.writeValue(profilePhoto)
        dest.writeValue(comment)
        dest.writeValue(createdDate)
        dest.writeValue(isReview)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @SuppressLint("ParcelClassLoader")
        @JvmField
        val CREATOR: Parcelable.Creator<RatingReviewModel> = object : Parcelable.Creator<RatingReviewModel> {
            override fun createFromParcel(`in`: Parcel): RatingReviewModel {
                return RatingReviewModel(`in`)
            }

            override fun newArray(size: Int): Array<RatingReviewModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
