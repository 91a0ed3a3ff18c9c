/*
 * Carries the texts, buttons, feature list, plans and pop-ups for a pro-upgrade screen, filled by
 * Gson from the annotated JSON keys. writeToParcel emits three lists, then strings and two Int
 * values, in a fixed order. The parcel constructor consumes entries in that same sequence, so a
 * field added on one side must go in at the same position on the other.
 */
package com.norvirex.norvirex.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class GoProContent() : Parcelable {
    @SerializedName(value = "trial_plan_text")
    @Expose
    var trialPlanText: String?=null


    @SerializedName(value = "trial_button_text")
    @Expose
    var trialButtonText: String?=null


    @SerializedName(value = "tournament_name")
    @Expose
    var tournamentName: String? = null

    @SerializedName(value = "header_image")
    @Expose
    var headerImage: String? = null

    @SerializedName(value = "id")
    @Expose
    var id: Int? = null

    @SerializedName(value = "is_match_insights")
    @Expose
    var isMatchInsights: Int? = null

    @SerializedName(value = "button_1")
    @Expose
    var button1: String? = null

    @SerializedName(value = "button_2")
    @Expose
    var button2: String? = null

    @SerializedName(value = "text_line_4")
    @Expose
    var textLine4: String? = null

    @SerializedName(value = "text_line_3")
    @Expose
    var textLine3: String? = null

    @SerializedName(value = "text_line_2")
    @Expose
    var textLine2: String? = null

    @SerializedName(value = "text_line_1")
    @Expose
    var textLine1: String? = null


    @SerializedName(value = "sample_insight_button")
    @Expose
    var sampleInsightButton: String? = null

    @SerializedName(value = "trial_button_desc")
    @Expose
    var trialButtonDesc: String? = null

    @SerializedName(value = "trial_plan_button")
    @Expose
    var trialPlanButton: String? = null

    @SerializedName(value = "features")
    @Expose
    var features: List<TitleValueModel>? = null

    @SerializedName(value = "plans")
    @Expose
    var plans: List<ProPlan>? = null

    @SerializedName(value = "popup")
    @Expose
    var popup: List<ProPopUps>? = null

    @SerializedName(value = "button_text")
    @Expose
    var buttonText: String? = null

    @SerializedName(value = "features_title_text")
    @Expose
    var featuresTitle: String? = null

    @SerializedName(value = "plan_title_text")
    @Expose
    var planTitle: String? = null

    protected constructor(parcel: Parcel) : this() {
        // readList adds the decoded items into the list passed in and uses each element type's
        // class loader to rebuild TitleValueModel, ProPlan and ProPopUps entries.
        parcel.readList(features, TitleValueModel::class.java.classLoader)
        parcel.readList(plans, ProPlan::class.java.classLoader)
        parcel.readList(popup, ProPopUps::class.java.classLoader)
        // Each non-null cast requires the matching string to have been written as non-null; a null
        // value makes the cast throw.
        textLine1 = parcel.readValue(String::class.java.classLoader) as String
        textLine2 = parcel.readValue(String::class.java.classLoader) as String
        textLine3 = parcel.readValue(String::class.java.classLoader) as String
        textLine4 = parcel.readValue(String::class.java.classLoader) as String
        button1 = parcel.readValue(String::class.java.classLoader) as String
        button2 = parcel.readValue(String::class.java.classLoader) as String
        isMatchInsights = parcel.readInt()
        id = parcel.readInt()
        tournamentName = parcel.readValue(String::class.java.classLoader) as String
        headerImage = parcel.readValue(String::class.java.classLoader) as String
        featuresTitle = parcel.readValue(String::class.java.classLoader) as String
        planTitle = parcel.readValue(String::class.java.classLoader) as String
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The list order features, plans, popup must match the three readList calls at the start
        // of the parcel constructor.
        dest.writeList(features)
        dest.writeList(plans)
        dest.writeList(popup)
        // Each writeValue adds a type tag before the value, which lets readValue on the reading
        // side restore a String or a null.
        dest.writeValue(textLine1)
        dest.writeValue(textLine2)
        dest.writeValue(textLine3)
        dest.writeValue(textLine4)
        dest.writeValue(button1)
        dest.writeValue(button2)
        dest.writeValue(isMatchInsights)
        dest.writeValue(id)
        // tournamentName, headerImage, featuresTitle and planTitle follow the two Int values,
        // matching the reads that come after readInt in the constructor.
        dest.writeValue(tournamentName)
        dest.writeValue(headerImage)
        dest.writeValue(featuresTitle)
        dest.writeValue(planTitle)
    }

    companion object {
        val CREATOR: Parcelable.Creator<GoProContent> = object : Parcelable.Creator<GoProContent> {
            override fun createFromParcel(parcel: Parcel): GoProContent {
                return GoProContent(parcel)
            }

            override fun newArray(size: Int): Array<GoProContent?> {
                return arrayOfNulls(size)
            }
        }
    }
}
