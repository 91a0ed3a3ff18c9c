/*
 * Carries a payment-update request for Gson to write as JSON under the listed keys: customer and
 * order ids, match id, checksum, status, and the raw payment response as a Gson JsonObject. It can
 * be created empty for Gson, filled by the six-argument constructor, or rebuilt from a Parcel. The
 * Parcel constructor reads the fields in the order writeToParcel wrote them.
 */
package com.norvirex.norvirex.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.JsonObject
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class UpdatePaymentRequestKt() : Parcelable {

    @SerializedName("cust_id")
    @Expose
    var custId: String? = null

    @SerializedName("order_id")
    @Expose
    var orderId: String? = null

    @SerializedName("match_id")
    @Expose
    var matchId: Int? = null

    @SerializedName("checksum")
    @Expose
    var checksum: String? = null

    @SerializedName("payment_response")
    @Expose
    var paymentResponse: JsonObject? = null


    @SerializedName("status")
    @Expose
    var status: String? = null

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UpdatePaymentRequestKt> = object : Parcelable.Creator<UpdatePaymentRequestKt> {
            override fun createFromParcel(parcel: Parcel): UpdatePaymentRequestKt {
                return UpdatePaymentRequestKt(parcel)
            }

            override fun newArray(size: Int): Array<UpdatePaymentRequestKt?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Copies every argument straight into the matching property, keeping null arguments as null.
     */
    constructor(
        custId: String?,
        orderId: String?,
        matchId: Int?,
        checksum: String?,
        paymentResponse: JsonObject?,
        status: String?
    ) : this() {
        this.custId = custId
        this.orderId = orderId
        this.matchId = matchId
        this.checksum = checksum
        this.paymentResponse = paymentResponse
        this.status = status
    }

    protected constructor(parcel: Parcel) : this() {
        // Every field, strings included, goes through writeValue and readValue, so each value
        // carries a type tag and null survives the round trip. The hard cast throws
        // ClassCastException if the tag yields a different type.
        custId = parcel.readValue(String::class.java.classLoader) as String?
        orderId = parcel.readValue(String::class.java.classLoader) as String?
        matchId = parcel.readValue(Int::class.java.classLoader) as Int?
        checksum = parcel.readValue(String::class.java.classLoader) as String?
        paymentResponse = parcel.readValue(JsonObject::class.java.classLoader) as JsonObject?
        status = parcel.readValue(String::class.java.classLoader) as String?
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(custId)
        parcel.writeValue(orderId)
        parcel.writeValue(matchId)
        parcel.writeValue(checksum)
        parcel.writeValue(paymentResponse)
        parcel.writeValue(status)
    }

    override fun describeContents(): Int {
        return 0
    }
}
