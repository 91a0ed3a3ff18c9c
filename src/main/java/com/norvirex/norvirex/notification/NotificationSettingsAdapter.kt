/*
 * Binds NotificationCategory rows into one layout in two modes chosen by showSwitches. The switch
 * mode shows the sub-category name and description, and the icon mode shows the category and
 * sub-category with an image. In switch mode the checked state is re-read from isActive on every
 * bind. The state changes only through toggleActive, which flips the model and rebinds the row.
 */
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

    override fun convert(holder: BaseViewHolder, item: NotificationCategory) {

        if (showSwitches) {// Row with an on/off switch for the sub-category
            val switchCompat = holder.getView<SwitchCompat>(R.id.switchNotification) as SwitchCompat
            // setGone with true makes the view visible and with false hides it, so this mode shows
            // the switch and hides the icon and arrow.
            holder.setGone(R.id.switchNotification, true)
            holder.setGone(R.id.ivIcon, false)
            holder.setGone(R.id.ivArrow, false)
            holder.setText(R.id.tvNotificationType, item.subCategoryName)
            holder.setText(R.id.tvNotificationSubType, item.subCategoryDesc)
            // Set from the model on every bind, so after toggleActive triggers a rebind the switch
            // shows the new state.
            switchCompat.isChecked = item.isActive
            switchCompat.setOnCheckedChangeListener(NotificationSwitchListener)

        } else {// Row with an icon and an arrow
            holder.setGone(R.id.ivIcon, true)
            holder.setGone(R.id.ivArrow, true)
            val ivIcon = holder.getView<SquaredImageView>(R.id.ivIcon) as SquaredImageView

            holder.setText(R.id.tvNotificationType, item.categoryName)
            holder.setText(R.id.tvNotificationSubType, item.subCategoryName)
            // An empty photo loads an empty URL with default_player as the fallback drawable, and
            // otherwise -1 is passed in that slot.
            if (AppUtils.isEmptyString(item.photo)) {
                AppUtils.loadImage(mContext, "", ivIcon, true, true, R.drawable.default_player, false, null, "", "")
            } else {
                AppUtils.loadImage(mContext, item.photo, ivIcon, true, true, -1, false, null, "", "")
            }
        }
    }

    fun toggleActive(position: Int) {
        // Flips the row in getData(), the same rows buildSettingsJson reads, and then
        // notifyItemChanged reruns convert for that position.
        data[position].isActive = !data[position].isActive
        notifyItemChanged(position)
    }

    // Does nothing; the activity toggles the setting on item click
    private object NotificationSwitchListener : CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(compoundButton: CompoundButton, isChecked: Boolean) {
        }
    }
}
