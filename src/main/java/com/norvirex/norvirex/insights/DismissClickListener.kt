/*
 * Dialog button listener shared as one object: the positive button dismisses the dialog, and every
 * other button does nothing.
 */
package com.norvirex.norvirex.insights

import android.content.DialogInterface

internal object DismissClickListener : DialogInterface.OnClickListener {

    override fun onClick(dialogInterface: DialogInterface?, i: Int) {
        when (i) {
            DialogInterface.BUTTON_POSITIVE -> dialogInterface!!.dismiss()
        }
    }
}
