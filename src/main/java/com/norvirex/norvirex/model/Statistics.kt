/*
 * Pairs two players' lists of title/value entries with a graph configuration, filled by Gson from
 * JSON or rebuilt from a Parcel. writeToParcel writes graphConfig first and then the two lists,
 * and the Parcel constructor reads them in that same order rather than in field order.
 */
package com.norvirex.norvirex.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Statistics() : Parcelable {

    @SerializedName("player_a")
    @Expose
    var playerA: List<TitleValueModel>? = null

    @SerializedName("player_b")
    @Expose
    var playerB: List<TitleValueModel>? = null

    @SerializedName("graph_config")
    @Expose
    var graphConfig: GraphConfig? = null

    /**
     * readArrayList returns an untyped list, so the cast to List<TitleValueModel> cannot be
     * checked.
     */
    @Suppress("UNCHECKED_CAST")
    protected constructor(parcel: Parcel) : this() {
        // graphConfig comes first because writeToParcel writes it first. The order of reads must
        // match the order of writes, not the order of the declarations.
        graphConfig = parcel.readValue(GraphConfig::class.java.classLoader) as? GraphConfig
        // writeList stores each element with its type, and the TitleValueModel class loader lets
        // readArrayList rebuild them. A list written as null is read back as null.
        playerA = parcel.readArrayList(TitleValueModel::class.java.classLoader) as List<TitleValueModel>?
        playerB = parcel.readArrayList(TitleValueModel::class.java.classLoader) as List<TitleValueModel>?
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(graphConfig)
        parcel.writeList(playerA)
        parcel.writeList(playerB)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Statistics> = object : Parcelable.Creator<Statistics> {
            override fun createFromParcel(parcel: Parcel): Statistics {
                return Statistics(parcel)
            }

            override fun newArray(size: Int): Array<Statistics?> {
                return arrayOfNulls(size)
            }
        }
    }

}
