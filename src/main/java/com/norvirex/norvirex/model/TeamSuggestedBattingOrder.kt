/*
 * Holds suggested players for each batting position, with one list per JSON key from "first" to
 * "eleventh" plus "undefined", all filled by Gson. It implements Parcelable, and its CREATOR
 * builds instances through the parcel constructor.
 */
package com.norvirex.norvirex.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class TeamSuggestedBattingOrder() : Parcelable {

    /**
     * The fields are declared in alphabetical key order, not batting order, and each stays null
     * when its key is absent from the JSON.
     */
    @SerializedName("eighth")
    @Expose
    var eighth: List<SuggestedPlayerData>? = null

    @SerializedName("eleventh")
    @Expose
    var eleventh: List<SuggestedPlayerData>? = null

    @SerializedName("fifth")
    @Expose
    var fifth: List<SuggestedPlayerData>? = null

    @SerializedName("first")
    @Expose
    var first: List<SuggestedPlayerData>? = null

    @SerializedName("fourth")
    @Expose
    var fourth: List<SuggestedPlayerData>? = null

    @SerializedName("ninth")
    @Expose
    var ninth: List<SuggestedPlayerData>? = null

    @SerializedName("second")
    @Expose
    var second: List<SuggestedPlayerData>? = null

    @SerializedName("seventh")
    @Expose
    var seventh: List<SuggestedPlayerData>? = null

    @SerializedName("sixth")
    @Expose
    var sixth: List<SuggestedPlayerData>? = null

    @SerializedName("tenth")
    @Expose
    var tenth: List<SuggestedPlayerData>? = null

    @SerializedName("third")
    @Expose
    var third: List<SuggestedPlayerData>? = null

    /**
     * Maps the JSON key "undefined" exactly as it appears.
     */
    @SerializedName("undefined")
    @Expose
    var undefined: List<SuggestedPlayerData>? = null

    constructor(parcel: Parcel) : this() {

    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {

    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion object CREATOR gives the class the static CREATOR field that Android
     * looks up when unparceling.
     */
    companion object CREATOR : Parcelable.Creator<TeamSuggestedBattingOrder> {
        override fun createFromParcel(parcel: Parcel): TeamSuggestedBattingOrder {
            return TeamSuggestedBattingOrder(parcel)
        }

        /**
         * Returns an array of nulls, and the caller fills the slots.
         */
        override fun newArray(size: Int): Array<TeamSuggestedBattingOrder?> {
            return arrayOfNulls(size)
        }
    }

}
