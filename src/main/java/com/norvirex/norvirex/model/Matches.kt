/*
 * Pairs a GraphConfig with a Gamification payload, both filled by Gson from the graph_config and
 * data keys. It moves them through an Android Parcel with writeValue and readValue in the same
 * order.
 */
package com.norvirex.norvirex.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Matches() : Parcelable {

    @SerializedName("graph_config")
    @Expose
    var graphConfig: GraphConfig? = null

    @SerializedName("data")
    @Expose
    var data: Gamification? = null

    /**
     * Reads graphConfig before data to mirror writeToParcel; the casts pass a null through but
     * throw ClassCastException on any other type.
     */
    protected constructor(`in`: Parcel) : this() {
        graphConfig = `in`.readValue(GraphConfig::class.java.classLoader) as GraphConfig?
        data = `in`.readValue(Gamification::class.java.classLoader) as Gamification?
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeValue(graphConfig)
        dest.writeValue(data)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Matches> = object : Parcelable.Creator<Matches> {
            override fun createFromParcel(source: Parcel): Matches {
                return Matches(source)
            }

            override fun newArray(size: Int): Array<Matches?> {
                return arrayOfNulls(size)
            }
        }
    }
}
