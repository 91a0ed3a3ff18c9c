/*
 * Carries two Gson-filled lists, payment types and pricing plans, through an Android Parcel.
 * writeToParcel and the Parcel constructor both handle pricingPlan before paymentType. That order
 * differs from the field declarations and must stay the same on both sides.
 */
package com.norvirex.norvirex.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class InsightPricingPlanPaymentKt() : Parcelable {

    @SerializedName("payment_type")
    @Expose
    var paymentType: List<PaymentType>? = null

    @SerializedName("pricing_plan")
    @Expose
    var pricingPlan: List<PricingPlan>? = null

    /**
     * Each list is read into a fresh ArrayList, so a null list, written as a length of -1, comes
     * back as an empty list rather than null.
     */
    protected constructor(`in`: Parcel) : this() {
        this.pricingPlan = ArrayList<PricingPlan>().also { `in`.readList(it, PricingPlan::class.java.getClassLoader()) }
        this.paymentType = ArrayList<PaymentType>().also { `in`.readList(it, PaymentType::class.java.getClassLoader()) }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeList(pricingPlan)
        dest.writeList(paymentType)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<InsightPricingPlanPaymentKt> = object : Parcelable.Creator<InsightPricingPlanPaymentKt> {
            override fun createFromParcel(source: Parcel): InsightPricingPlanPaymentKt {
                return InsightPricingPlanPaymentKt(source)
            }

            override fun newArray(size: Int): Array<InsightPricingPlanPaymentKt?> {
                return arrayOfNulls(size)
            }
        }
    }
}
