/*
 * Binds each Device into a card row: the device info text goes in the name view, and taps on the
 * remove button are reported through the adapter's child-click listener. Every card gets the same
 * background colour.
 */
package com.norvirex.norvirex.insights

import android.app.Activity
import android.support.v4.content.ContextCompat
import android.support.v7.widget.CardView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.norvirex.android.util.AppUtils
import com.norvirex.norvirex.model.Device
import com.norvirex.jcc.R

class DeviceAdapter(layoutResId: Int, data: MutableList<Device>?, mContext: Activity) :
        BaseQuickAdapter<Device, BaseViewHolder>(layoutResId, data) {

    override fun convert(helper: BaseViewHolder?, item: Device?) {

        helper!!.setText(R.id.tvDeviceName, item!!.deviceInfo)
        helper.addOnClickListener(R.id.btnRemove)
        // A case-insensitive match with this phone's id hides the remove button (setGone with
        // false) on the current device's row and shows it on every other row. Both branches set
        // it, so a recycled row never keeps the wrong state.
        if (AppUtils.getDeviceId(mContext).equals(item.deviceId, true)) {
            helper.setGone(R.id.btnRemove, false)
        } else {
            helper.setGone(R.id.btnRemove, true)
        }
        applyDefaultCardStyle(helper)
    }

    //MARK- Define Helpers Method For Holder

    private fun applyDefaultCardStyle(helper: BaseViewHolder) {
        val view = helper.getView(R.id.card_view) as CardView
        view.setCardBackgroundColor(ContextCompat.getColor(mContext, R.color.raw_background))
    }
}
