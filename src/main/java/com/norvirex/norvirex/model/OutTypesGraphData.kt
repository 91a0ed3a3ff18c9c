/*
 * Pairs a graph configuration with a single PlayerTypeOfWicketGraph object rather than a list,
 * both mapped by Gson and both sent through a Parcel with writeValue. The Parcel constructor reads
 * the two values back in the order writeToParcel wrote them, config first.
 */
package com.norvirex.norvirex.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class OutTypesGraphData() : Parcelable {

    @SerializedName("graph_config")
    @Expose
    var graphConfig: GraphConfig? = null

    @SerializedName("data")
    @Expose
    var data: PlayerTypeOfWicketGraph? = null


    protected constructor(`in`: Parcel) : this() {
        this.graphConfig = `in`.readValue(GraphConfig::class.java.getClassLoader()) as GraphConfig?
        // Either value may have been written as null, and then reads back as null.
        this.data = `in`.readValue(PlayerTypeOfWicketGraph::class.java.getClassLoader()) as PlayerTypeOfWicketGraph?
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeValue(graphConfig)
        // writeValue stores a type tag before the object, which is how readValue knows how to
        // rebuild it with the given class loader.
        dest.writeValue(data)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<OutTypesGraphData> = object : Parcelable.Creator<OutTypesGraphData> {
            override fun createFromParcel(`in`: Parcel): OutTypesGraphData {
                return OutTypesGraphData(`in`)
            }

            override fun newArray(size: Int): Array<OutTypesGraphData?> {
                return arrayOfNulls(size)
            }
        }
    }

}
