/*
 * Holds one notification category with an optional sub-category, filled either from a JSON object
 * or from a Parcel so it can be passed between Android components. The JSON constructor reads each
 * field by key. The Parcel constructor must read fields in the same order that writeToParcel
 * writes them. CREATOR is what the platform calls to rebuild an instance on the receiving side.
 */
package com.norvirex.norvirex.model

import android.os.Parcel
import android.os.Parcelable
import org.json.JSONObject

class NotificationCategory : Parcelable {
    var categoryId = 0
    var categoryName: String? = null
    var subCategoryName: String? = null
    var photo: String? = null
    var isActive = false
    var subCategoryId = 0
    var categoryDescription: String? = null
    var subCategoryDesc:String?=null


    constructor(jsonObject: JSONObject) {
        // optInt gives 0 for a missing or non-numeric key, so an absent category or sub-category
        // id shows up as 0 rather than failing.
        categoryId = jsonObject.optInt("category_id")
        categoryName = jsonObject.optString("category_name")
        subCategoryName=jsonObject.optString("subcategory_name")
        photo = jsonObject.optString("category_photo")
        subCategoryId=jsonObject.optInt("subcategory_id")
        categoryDescription=jsonObject.optString("category_description")
        subCategoryDesc=jsonObject.optString("subcategory_desc")
        // Only the value 1 counts as active; 0, 2 or a missing key all give false.
        isActive = jsonObject.optInt("is_active") == 1
    }

    /**
     * Reads id, names, photo and flag in exactly the order writeToParcel writes them; adding a
     * field to one side without the other shifts every later read.
     */
    protected constructor(`in`: Parcel) {
        categoryId = `in`.readInt()
        categoryName = `in`.readString()
        subCategoryName = `in`.readString()
        photo = `in`.readString()
        // The flag travels as a single byte, 1 for true and 0 for false, and any nonzero byte
        // reads back as true.
        isActive = `in`.readByte().toInt() != 0
    }

    constructor() {}

    override fun writeToParcel(parcel: Parcel, i: Int) {
        parcel.writeInt(categoryId)
        parcel.writeString(categoryName)
        parcel.writeString(subCategoryName)
        parcel.writeString(photo)
        parcel.writeByte((if (isActive) 1 else 0).toByte())
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NotificationCategory> = object : Parcelable.Creator<NotificationCategory> {
            override fun createFromParcel(`in`: Parcel): NotificationCategory {
                return NotificationCategory(`in`)
            }

            override fun newArray(size: Int): Array<NotificationCategory?> {
                return arrayOfNulls(size)
            }
        }
    }
}
