/*
 * Singleton dialog click listener that dismisses the dialog on a positive or negative button
 * press.
 */
package com.norvirex.norvirex.insights

import android.content.DialogInterface

object DismissDialogListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (which) {
            DialogInterface.BUTTON_NEGATIVE -> dialog!!.dismiss()
            DialogInterface.BUTTON_POSITIVE -> dialog!!.dismiss()
        }
    }

}
