/*
 * Carries a GraphConfig and a list of SpinVsPaceData that Gson decodes from JSON, and sends both
 * through a Parcel. Unlike ScoreOnGround, the config goes first and the list second, and the
 * Parcel constructor reads them in that same order.
 */
package com.norvirex.norvirex.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class SpinVsPace : Parcelable {
    @Expose
    @SerializedName("data")
    var data: List<SpinVsPaceData>? = null
    @Expose
    @SerializedName("graph_config")
    var graphConfig: GraphConfig? = null

    constructor()

    protected constructor(`in`: Parcel) {
        this.graphConfig = `in`.readValue(GraphConfig::class.java.classLoader) as GraphConfig?
        this.data = `in`.readArrayList(SpinVsPaceData::class.java.classLoader) as List<SpinVsPaceData>?
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeValue(graphConfig)
        dest.writeList(data)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<SpinVsPace> = object : Parcelable.Creator<SpinVsPace> {

            override fun createFromParcel(`in`: Parcel): SpinVsPace {
                return SpinVsPace(`in`)
            }

            override fun newArray(size: Int): Array<SpinVsPace?> {
                return arrayOfNulls(size)
            }

        }
    }
}
