/*
 * Carries a plan, payment, amount and match identifier both as a Gson-mapped JSON body, through
 * the snake_case key on each field, and as an Android Parcelable. Instances come from the
 * field-wise constructor or from CREATOR, which rebuilds one from a Parcel through the protected
 * constructor. writeToParcel and that constructor must handle the four values in the same order.
 */
package com.norvirex.norvirex.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class AddPaymentRequestKt() : Parcelable {

    @Expose
    @SerializedName("plan_id")
    var planId: Int? = null
    @Expose
    @SerializedName("payment_id")
    var paymentId: Int? = null
    @Expose
    @SerializedName("amount")
    var amount: String? = null
    @Expose
    @SerializedName("match_id")
    var matchId: Int? = null

    /**
     * Reads the values back in the order writeToParcel writes them; readValue keeps nulls, so a
     * missing id stays null rather than becoming zero.
     */
    protected constructor(parcel: Parcel) : this() {
        planId = parcel.readValue(Int::class.java.classLoader) as Int?
        paymentId = parcel.readValue(Int::class.java.classLoader) as Int?
        amount = parcel.readValue(String::class.java.classLoader) as String?
        matchId = parcel.readValue(Int::class.java.classLoader) as Int?
    }

    constructor(planId: Int?, paymentId: Int?, amount: String?, matchId: Int?) : this() {
        this.planId = planId
        this.paymentId = paymentId
        this.amount = amount
        this.matchId = matchId
    }

    /**
     * Any change to the field order here must be made in the parcel constructor as well.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeValue(planId)
        dest.writeValue(paymentId)
        dest.writeValue(amount)
        dest.writeValue(matchId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AddPaymentRequestKt> = object : Parcelable.Creator<AddPaymentRequestKt> {
            override fun createFromParcel(parcel: Parcel): AddPaymentRequestKt {
                return AddPaymentRequestKt(parcel)
            }

            override fun newArray(size: Int): Array<AddPaymentRequestKt?> {
                return arrayOfNulls(size)
            }
        }
    }

}
