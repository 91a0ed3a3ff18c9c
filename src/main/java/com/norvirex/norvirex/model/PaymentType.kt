/*
 * Holds one payment option as an id, a display name and a photo string. Gson maps it from JSON
 * through the @SerializedName keys, and it is passed between Android components as a Parcelable.
 * The Parcel constructor reads the three values in the same order writeToParcel writes them: id,
 * name, then photo.
 */
package com.norvirex.norvirex.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class PaymentType() : Parcelable {
    @SerializedName("payment_id")
    @Expose
    var paymentId: Int? = null
    @SerializedName("payment_type_name")
    @Expose
    var paymentTypeName: String? = null
    @SerializedName("photo")
    @Expose
    var photo: String? = null

    /**
     * Any field added to the class must be written and read at the same position in both methods,
     * or later values shift onto the wrong fields.
     */
    protected constructor(`in`: Parcel) : this() {
        this.paymentId = `in`.readValue(Int::class.java.classLoader) as Int
        this.paymentTypeName = `in`.readValue(String::class.java.classLoader) as String
        this.photo = `in`.readValue(String::class.java.classLoader) as String
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeValue(paymentId)
        dest.writeValue(paymentTypeName)
        dest.writeValue(photo)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        val CREATOR: Parcelable.Creator<PaymentType> = object : Parcelable.Creator<PaymentType> {
            override fun createFromParcel(`in`: Parcel): PaymentType {
                return PaymentType(`in`)
            }

            override fun newArray(size: Int): Array<PaymentType?> {
                return arrayOfNulls(size)
            }
        }
    }

}
