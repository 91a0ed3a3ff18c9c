/*
 * Groups a list of Device entries under a title, filled by Gson and passed between Android
 * components as a Parcelable. The title is written first and the list second, and the parcel
 * constructor must read them back in that order.
 */
package com.norvirex.norvirex.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Devices : Parcelable {
    @SerializedName("title")    @Expose
    var title: String? = null

    @SerializedName("devices")    @Expose
    var devices: List<Device>? = null

    protected constructor(parcel: Parcel) {
        this.title = parcel.readValue(String::class.java.classLoader) as String?
        val deviceList = ArrayList<Device>()
        // readList fills the fresh list using Device's class loader, so each element is rebuilt
        // through Device.CREATOR.
        parcel.readList(deviceList, Device::class.java.classLoader)
        this.devices = deviceList
    }

    constructor()

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeValue(title)
        dest.writeList(devices)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<Devices> = object : Parcelable.Creator<Devices> {

            override fun createFromParcel(parcel: Parcel): Devices {
                return Devices(parcel)
            }

            override fun newArray(size: Int): Array<Devices?> {
                return arrayOfNulls(size)
            }

        }
    }


}
