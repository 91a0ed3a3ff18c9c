package com.norvirex.norvirex.notification

import android.support.v7.widget.SwitchCompat
import android.widget.CompoundButton

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.norvirex.android.util.AppUtils
import com.norvirex.android.view.SquaredImageView
import com.norvirex.norvirex.model.NotificationCategory
import com.norvirex.jcc.R

class NotificationSettingsAdapter(private val notifications: List<NotificationCategory>, private var showSwitches: Boolean) : BaseQuickAdapter<NotificationCategory, BaseViewHolder>(R.layout.raw_notification_settings, notifications) {

    override fun a(holder: BaseViewHolder, item: NotificationCategory) {

        // With switches shown, the subcategory name and description fill the two text rows and the
        // icon and arrow are hidden; the activity always builds this adapter with switches on.
        if (showSwitches) {// Row with an on/off switch for the sub-category
            val switchCompat = holder.b(R.id.switchNotification) as SwitchCompat
            holder.a(R.id.switchNotification, true)
            holder.a(R.id.ivIcon, false)
            holder.a(R.id.ivArrow, false)
            holder.a(R.id.tvNotificationType, item.subCategoryName)
            holder.a(R.id.tvNotificationSubType, item.subCategoryDesc)
            // The switch is set from the model on every bind, so a recycled row shows its own
            // item's state after toggleActive.
            switchCompat.isChecked = item.isActive
            // The listener is set after isChecked so the programmatic change above is not
            // reported; it does nothing anyway.
            switchCompat.setOnCheckedChangeListener(NotificationSwitchListener)

        } else {// Row with an icon and an arrow
            holder.a(R.id.ivIcon, true)
            holder.a(R.id.ivArrow, true)
            val ivIcon = holder.b(R.id.ivIcon) as SquaredImageView

            holder.a(R.id.tvNotificationType, item.categoryName)
            holder.a(R.id.tvNotificationSubType, item.subCategoryName)
            // An empty photo falls back to the default player drawable; otherwise -1 passes no
            // placeholder.
            if (AppUtils.isEmptyString(item.photo)) {
                AppUtils.loadImage(b_3, "", ivIcon, true, true, R.drawable.default_player, false, null, "", "")
            } else {
                AppUtils.loadImage(b_3, item.photo, ivIcon, true, true, -1, false, null, "", "")
            }
        }
    }

    fun toggleActive(position: Int) {
        // Flips the model in place and rebinds just that row; the activity's categories list holds
        // the same objects, so the change is what gets saved.
        g()[position].isActive = !g()[position].isActive
        notifyItemChanged(position)
    }

    // Does nothing; the activity toggles the setting on item click
    private object NotificationSwitchListener : CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(compoundButton: CompoundButton, isChecked: Boolean) {
        }
    }
}
