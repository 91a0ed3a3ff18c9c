/*
 * Carries a fielding comparison made of three nested parts (out-types graph data, badge data and
 * match data), filled by Gson from the annotated JSON keys and passed between Android components
 * as a Parcelable. writeToParcel and the parcel constructor handle the parts in the same order
 * through writeValue/readValue, so a null part travels as null.
 */
package com.norvirex.norvirex.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class FieldingComparison() : Parcelable {
    @SerializedName(value = "out_types_graph")
    @Expose
    var outTypeGraphData: OutTypeGraphData? = null

    @SerializedName(value = "badges_data")
    @Expose
    var badgesData: BadgesData? = null

    @SerializedName(value = "matches")
    @Expose
    var matches: Matches? = null

    protected constructor(parcel: Parcel) : this() {
        // readValue needs each type's class loader to rebuild the nested object, and the nullable
        // cast accepts a null entry.
        outTypeGraphData = parcel.readValue(OutTypeGraphData::class.java.classLoader) as OutTypeGraphData?
        badgesData = parcel.readValue(BadgesData::class.java.classLoader) as BadgesData?
        matches = parcel.readValue(Matches::class.java.classLoader) as Matches?
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeValue(outTypeGraphData)
        dest.writeValue(badgesData)
        dest.writeValue(matches)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FieldingComparison> = object : Parcelable.Creator<FieldingComparison> {
            override fun createFromParcel(parcel: Parcel): FieldingComparison {
                return FieldingComparison(parcel)
            }

            override fun newArray(size: Int): Array<FieldingComparison?> {
                return arrayOfNulls(size)
            }
        }
    }
}
