/*
 * Groups three LastMatch lists, a GraphConfig and two innings counts held as strings, all filled
 * by Gson and moved across an Android Parcel. The Parcel constructor reads graphConfig, playerA,
 * playerB, data and then the two counts. writeToParcel writes them in exactly that order, which is
 * not the order the fields are declared.
 */
package com.norvirex.norvirex.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class LastMatches() : Parcelable {
    @SerializedName("data")
    @Expose
    var data: List<LastMatch>? = null

    @SerializedName("player_a")
    @Expose
    var playerA: List<LastMatch>? = null

    @SerializedName("player_b")
    @Expose
    var playerB: List<LastMatch>? = null

    @SerializedName("graph_config")
    @Expose
    var graphConfig: GraphConfig? = null

    @SerializedName("player_a_innings_count")
    @Expose
    var playerAInningsCount: String? = null

    @SerializedName("player_b_innings_count")
    @Expose
    var playerBInningsCount: String? = null

    protected constructor(`in`: Parcel) : this() {
        // The hard cast throws ClassCastException if the tagged value is not a GraphConfig, while
        // a stored null passes through as null.
        graphConfig = `in`.readValue(GraphConfig::class.java.classLoader) as GraphConfig?
        playerA = ArrayList<LastMatch>().apply { `in`.readList(this, LastMatch::class.java.classLoader) }
        playerB = ArrayList<LastMatch>().apply { `in`.readList(this, LastMatch::class.java.classLoader) }
        // Lists come back as new ArrayLists, so a list that was null when written arrives empty,
        // not null.
        data = ArrayList<LastMatch>().apply { `in`.readList(this, LastMatch::class.java.classLoader) }
        // The counts were written with writeValue, so readValue restores both null and string
        // values.
        playerAInningsCount= `in`.readValue(String::class.java.classLoader) as String?
        playerBInningsCount= `in`.readValue(String::class.java.classLoader) as String?
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeValue(graphConfig)
        dest.writeList(playerA)
        dest.writeList(playerB)
        dest.writeList(data)
        dest.writeValue(playerAInningsCount)
        dest.writeValue(playerBInningsCount)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LastMatches> = object : Parcelable.Creator<LastMatches> {
            override fun createFromParcel(source: Parcel): LastMatches {
                return LastMatches(source)
            }

            override fun newArray(size: Int): Array<LastMatches?> {
                return arrayOfNulls(size)
            }
        }
    }
}
