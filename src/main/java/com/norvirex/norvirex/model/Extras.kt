/*
 * Pairs a graph configuration with a list of ExtraGraphModel entries, filled by Gson from JSON and
 * passed between components as a Parcelable. writeToParcel puts the config before the list, and
 * the parcel constructor reads them back in that same order.
 */
package com.norvirex.norvirex.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Extras : Parcelable {
    @SerializedName("graph_config")    @Expose
    var graphConfig: GraphConfig? = null
    @SerializedName("data")    @Expose
    var data: List<ExtraGraphModel>? = null

    protected constructor(parcel: Parcel) {
        this.graphConfig = parcel.readValue(GraphConfig::class.java.classLoader) as GraphConfig?
        val dataList = ArrayList<ExtraGraphModel>()
        // With the element class loader, readList can rebuild each ExtraGraphModel, and data is
        // then set to this new ArrayList.
        parcel.readList(dataList, ExtraGraphModel::class.java.classLoader)
        this.data = dataList
    }

    constructor()

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeValue(graphConfig)
        dest.writeList(data)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<Extras> = object : Parcelable.Creator<Extras> {

            override fun createFromParcel(parcel: Parcel): Extras {
                return Extras(parcel)
            }

            override fun newArray(size: Int): Array<Extras?> {
                return arrayOfNulls(size)
            }

        }
    }


}
