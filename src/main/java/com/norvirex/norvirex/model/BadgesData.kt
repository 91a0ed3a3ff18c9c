/*
 * Holds a list of Gamification entries plus a GraphConfig, filled by Gson from the data and
 * graph_config JSON keys and passed between Android components as a Parcelable. The fields are
 * private and are reached through explicit getter and setter pairs. The parcel constructor reads
 * the list and then the config, the same order in which writeToParcel writes them.
 */
package com.norvirex.norvirex.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class BadgesData() : Parcelable {

    fun getData(): ArrayList<Gamification>? {
        return data
    }

    fun setData(data: ArrayList<Gamification>?) {
        this.data = data
    }

    @Expose
    @SerializedName("data")
    private var data: ArrayList<Gamification>? = null

    fun getGraphConfig(): GraphConfig? {
        return graphConfig
    }

    fun setGraphConfig(graphConfig: GraphConfig?) {
        this.graphConfig = graphConfig
    }

    @Expose
    @SerializedName("graph_config")
    private var graphConfig: GraphConfig? = null

    /**
     * A fresh empty list is created before readList fills it, so data is never null after
     * unparceling.
     */
    protected constructor(parcel: Parcel) : this() {
        data = ArrayList()
        parcel.readList(data, Gamification::class.java.classLoader)
        graphConfig = parcel.readValue(GraphConfig::class.java.classLoader) as GraphConfig?
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeList(data)
        dest.writeValue(graphConfig)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BadgesData> = object : Parcelable.Creator<BadgesData> {
            override fun createFromParcel(parcel: Parcel): BadgesData {
                return BadgesData(parcel)
            }

            override fun newArray(size: Int): Array<BadgesData?> {
                return arrayOfNulls(size)
            }
        }
    }

}
