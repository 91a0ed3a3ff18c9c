/*
 * Carries a tracker's numeric id, a device id and device info, filled by Gson from JSON and passed
 * between Android components as a Parcelable. The parcel holds values by position, so the parcel
 * constructor and writeToParcel must handle the three fields in the same order.
 */
package com.norvirex.norvirex.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Device : Parcelable {
    @SerializedName("tracker_id")    @Expose
    var trackerId: Int? = null
    @SerializedName("device_id")    @Expose
    var deviceId: String? = null
    @SerializedName("device_info")    @Expose
    var deviceInfo: String? = null

    /**
     * Reads back in the order writeToParcel wrote, which is tracker id, then device id, then
     * device info; writeValue tags each value with its type, so a null field comes back as null.
     */
    protected constructor(parcel: Parcel) {
        this.trackerId = parcel.readValue(Int::class.java.classLoader) as Int?
        this.deviceId = parcel.readValue(String::class.java.classLoader) as String?
        this.deviceInfo = parcel.readValue(String::class.java.classLoader) as String?
    }

    constructor()

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeValue(trackerId)
        dest.writeValue(deviceId)
        dest.writeValue(deviceInfo)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        /**
         * JvmField exposes CREATOR as a static field, which is where the Android runtime looks for
         * it when rebuilding a Device from a parcel.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Device> = object : Parcelable.Creator<Device> {

            override fun createFromParcel(parcel: Parcel): Device {
                return Device(parcel)
            }

            override fun newArray(size: Int): Array<Device?> {
                return arrayOfNulls(size)
            }

        }
    }


}
