/*
 * Holds the request fields for starting a payment. Gson fills each field from its snake_case JSON
 * key, and the object is carried between Android components as a Parcelable. Every field is
 * nullable and starts null, and Gson sets the fields through the no-argument constructor.
 * Parcelling goes out through writeToParcel and back through CREATOR into the protected Parcel
 * constructor, which reads the twelve values in exactly the order they were written.
 */
package com.norvirex.norvirex.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class PayTmRequestParams() : Parcelable {
    @SerializedName("customer_id")
    @Expose
    var customerId: String? = null
    @SerializedName("order_id")
    @Expose
    var orderId: String? = null
    @SerializedName("checksum")
    @Expose
    var checksum: String? = null
    @SerializedName("mid")
    @Expose
    var mid: String? = null
    @SerializedName("industry_type_id")
    @Expose
    var industryTypeId: String? = null
    @SerializedName("channel_id")
    @Expose
    var channelId: String? = null
    @SerializedName("mkey")
    @Expose
    var mkey: String? = null
    @SerializedName("callback_url")
    @Expose
    var callbackUrl: String? = null
    /**
     * Kept as text, so no numeric parsing or rounding happens here, and whatever string arrives is
     * stored and parcelled unchanged.
     */
    @SerializedName("amount")
    @Expose
    var amount: String? = null
    @SerializedName("website")
    @Expose
    var website: String? = null

    @SerializedName("payment_mode")
    @Expose
    var paymentMode: String? = null

    /**
     * This is an Int rather than a Boolean, so the JSON value is a number, and the field stays
     * null when the key is absent.
     */
    @SerializedName("is_production")
    @Expose
    var isProduction: Int? = null

    /**
     * Parcel values carry no names, so each readValue must pair with the writeValue at the same
     * position in writeToParcel. Adding a field means adding it at the same place in both methods.
     */
    protected constructor(`in`: Parcel) : this() {
        this.customerId = `in`.readValue(String::class.java.classLoader) as String
        this.orderId = `in`.readValue(String::class.java.classLoader) as String
        this.checksum = `in`.readValue(String::class.java.classLoader) as String
        this.mid = `in`.readValue(String::class.java.classLoader) as String
        this.industryTypeId = `in`.readValue(String::class.java.classLoader) as String
        this.channelId = `in`.readValue(String::class.java.classLoader) as String
        this.mkey = `in`.readValue(String::class.java.classLoader) as String
        this.callbackUrl = `in`.readValue(String::class.java.classLoader) as String
        this.amount = `in`.readValue(String::class.java.classLoader) as String
        this.website = `in`.readValue(String::class.java.classLoader) as String
        this.paymentMode = `in`.readValue(String::class.java.classLoader) as String
        this.isProduction = `in`.readValue(Int::class.java.classLoader) as Int
    }

    /**
     * writeValue records a type tag ahead of each value, which is what lets readValue in the
     * constructor rebuild it without being told the type.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeValue(customerId)
        dest.writeValue(orderId)
        dest.writeValue(checksum)
        dest.writeValue(mid)
        dest.writeValue(industryTypeId)
        dest.writeValue(channelId)
        dest.writeValue(mkey)
        dest.writeValue(callbackUrl)
        dest.writeValue(amount)
        dest.writeValue(website)
        dest.writeValue(paymentMode)
        dest.writeValue(isProduction)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        /**
         * createFromParcel hands the Parcel straight to the protected constructor, and newArray
         * returns an array of the requested size filled with nulls.
         */
        val CREATOR: Parcelable.Creator<PayTmRequestParams> = object : Parcelable.Creator<PayTmRequestParams> {
            override fun createFromParcel(`in`: Parcel): PayTmRequestParams {
                return PayTmRequestParams(`in`)
            }

            override fun newArray(size: Int): Array<PayTmRequestParams?> {
                return arrayOfNulls(size)
            }
        }
    }

}
