/*
 * Holds one payment record as received in JSON: transaction and order ids, price and status, plan
 * name, period, dates, logo and renewal text, the related devices and a ProPlan. Gson fills the
 * fields by their @SerializedName keys, and the same object is parcelled to pass it between
 * Android components. writeToParcel and the protected Parcel constructor must walk the fields in
 * the same sequence. That sequence differs from the declaration order: devices is written after
 * title, not first.
 */
package com.norvirex.norvirex.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class PaymentDetails() : Parcelable {


    /**
     * Declared first but parcelled fifteenth, between title and isRenew, because its position in
     * the Parcel is set by writeToParcel, not by where it is declared.
     */
    @SerializedName("devices")
    @Expose
    var devices: MutableList<Device>? = null
    @SerializedName("user_transaction_id")
    @Expose
    var userTransactionId: Int? = null
    @SerializedName("customer_id")
    @Expose
    var customerId: String? = null
    @SerializedName("order_id")
    @Expose
    var orderId: String? = null
    @SerializedName("price")
    @Expose
    var price: String? = null
    @SerializedName("status")
    @Expose
    var status: String? = null
    @SerializedName("transaction_id")
    @Expose
    var transactionId: String? = null

    @SerializedName("plan_name")
    @Expose
    var planName: String? = null

    @SerializedName("period")
    @Expose
    var period: String? = null

    @SerializedName("plan_description")
    @Expose
    var planDescription: String? = null

    @SerializedName("payment_type")
    @Expose
    var paymentType: String? = null

    @SerializedName("payment_logo")
    @Expose
    var paymentLogo: String? = null

    @SerializedName("plan_activated_date")
    @Expose
    var planActivatedDate: String? = null

    @SerializedName("plan_expiry_date")
    @Expose
    var planExpiryDate: String? = null

    @SerializedName("title")
    @Expose
    var title: String? = null


    @SerializedName("is_renew")
    @Expose
    var isRenew: Int? = null

    @SerializedName("renew_text")
    @Expose
    var renewText: String? = null

    /**
     * The JSON key match_plan maps onto a property with a different Kotlin name. Renaming the
     * property leaves the JSON mapping intact, while changing the key breaks it.
     */
    @SerializedName("match_plan")
    @Expose
    var matchInsightsPlan: ProPlan? = null

    /**
     * Reads the eighteen values in the order writeToParcel wrote them. Any mismatch would put a
     * value into the wrong field or fail its cast.
     */
    protected constructor(`in`: Parcel) : this() {
        this.userTransactionId = `in`.readValue(Int::class.java.classLoader) as Int
        this.customerId = `in`.readValue(String::class.java.classLoader) as String
        this.orderId = `in`.readValue(String::class.java.classLoader) as String
        this.price = `in`.readValue(String::class.java.classLoader) as String
        this.status = `in`.readValue(String::class.java.classLoader) as String
        this.transactionId = `in`.readValue(String::class.java.classLoader) as String
        this.planName = `in`.readValue(String::class.java.classLoader) as String
        this.period = `in`.readValue(String::class.java.classLoader) as String
        this.planDescription = `in`.readValue(String::class.java.classLoader) as String
        this.paymentType = `in`.readValue(String::class.java.classLoader) as String
        this.paymentLogo = `in`.readValue(String::class.java.classLoader) as String
        this.planActivatedDate = `in`.readValue(String::class.java.classLoader) as String
        this.planExpiryDate = `in`.readValue(String::class.java.classLoader) as String
        this.title = `in`.readValue(String::class.java.classLoader) as String
        // readList fills an existing list, so one is needed before reading
        this.devices = ArrayList()
        // Device's class loader is passed so the elements, which writeList stored as typed values,
        // can be rebuilt as Device objects.
        `in`.readList(this.devices, Device::class.java.classLoader)
        this.isRenew = `in`.readValue(Int::class.java.classLoader) as Int
        this.renewText = `in`.readValue(String::class.java.classLoader) as String
        // readValue finds the ProPlan class through the type recorded by writeValue, using
        // ProPlan's class loader to load it.
        this.matchInsightsPlan = `in`.readValue(ProPlan::class.java.classLoader) as ProPlan
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {

        dest.writeValue(userTransactionId)
        dest.writeValue(customerId)
        dest.writeValue(orderId)
        dest.writeValue(price)
        dest.writeValue(status)
        dest.writeValue(transactionId)
        dest.writeValue(planName)
        dest.writeValue(period)
        dest.writeValue(planDescription)
        dest.writeValue(paymentType)
        dest.writeValue(paymentLogo)
        dest.writeValue(planActivatedDate)
        dest.writeValue(planExpiryDate)
        dest.writeValue(title)
        // writeList writes the size and then each element as a value. A null list is written as a
        // negative size, so readList adds nothing, and a devices field that was null before
        // parcelling arrives as an empty list.
        dest.writeList(devices)
        dest.writeValue(isRenew)
        dest.writeValue(renewText)
        dest.writeValue(matchInsightsPlan)

    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        /**
         * createFromParcel delegates to the protected constructor, and newArray returns a
         * null-filled array of the requested size.
         */
        val CREATOR: Parcelable.Creator<PaymentDetails> = object : Parcelable.Creator<PaymentDetails> {
            override fun createFromParcel(`in`: Parcel): PaymentDetails {
                return PaymentDetails(`in`)
            }

            override fun newArray(size: Int): Array<PaymentDetails?> {
                return arrayOfNulls(size)
            }
        }
    }

}
