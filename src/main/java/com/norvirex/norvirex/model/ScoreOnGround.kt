/*
 * Carries a JSON payload of two lists of ScoreOnGroundData and one GraphConfig, and lets it pass
 * through an Android Parcel. The Gson annotations map the snake_case keys to these fields.
 * writeToParcel and the Parcel constructor must keep the same order: list, grid list, then config.
 * A Parcel stores values without field names, so a mismatch would put data in the wrong field.
 */
package com.norvirex.norvirex.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ScoreOnGround : Parcelable {
    @Expose
    @SerializedName("data")
    var data: ArrayList<ScoreOnGroundData>? = null
    @Expose
    @SerializedName("grid_data")
    var scoreOnGroundGrids : ArrayList<ScoreOnGroundData>? = null
    @Expose
    @SerializedName("graph_config")
    var graphConfig: GraphConfig? = null

    constructor()

    protected constructor(`in`: Parcel) {
        // readArrayList returns a plain ArrayList, so the cast is unchecked, and a list that was
        // null when written with writeList comes back as null.
        this.data = `in`.readArrayList(ScoreOnGroundData::class.java.classLoader) as ArrayList<ScoreOnGroundData>?
        this.scoreOnGroundGrids = `in`.readArrayList(ScoreOnGroundData::class.java.classLoader) as ArrayList<ScoreOnGroundData>?
        this.graphConfig = `in`.readValue(GraphConfig::class.java.classLoader) as GraphConfig?
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeList(data)
        dest.writeList(scoreOnGroundGrids)
        dest.writeValue(graphConfig)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<ScoreOnGround> = object : Parcelable.Creator<ScoreOnGround> {

            override fun createFromParcel(`in`: Parcel): ScoreOnGround {
                return ScoreOnGround(`in`)
            }

            override fun newArray(size: Int): Array<ScoreOnGround?> {
                return arrayOfNulls(size)
            }

        }
    }
}
