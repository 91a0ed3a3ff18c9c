/*
 * Pairs wicket-type graph data with its graph configuration. Gson fills both from JSON, and they
 * cross an Android Parcel as two tagged values.
 */
package com.norvirex.norvirex.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class TypesOfWicketsData() : Parcelable {

    @SerializedName("data")
    @Expose
    var data: PlayerTypeOfWicketGraph? = null

    @SerializedName("graph_config")
    @Expose
    var graphConfig: GraphConfig? = null

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TypesOfWicketsData> = object : Parcelable.Creator<TypesOfWicketsData> {
            override fun createFromParcel(parcel: Parcel): TypesOfWicketsData {
                return TypesOfWicketsData(parcel)
            }

            override fun newArray(size: Int): Array<TypesOfWicketsData?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Reads data and then graphConfig, the same order writeToParcel writes them. Swapping either
     * side would cast the wrong object and throw.
     */
    protected constructor(parcel: Parcel) : this() {
        data = parcel.readValue(PlayerTypeOfWicketGraph::class.java.classLoader) as PlayerTypeOfWicketGraph?
        graphConfig = parcel.readValue(GraphConfig::class.java.classLoader) as GraphConfig?
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(data)
        parcel.writeValue(graphConfig)
    }

    /**
     * Zero means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }
}
