/*
 * Singleton View click listener, passed as the click handler for the pro pop-up dialog.
 */
package com.norvirex.norvirex.insights

import android.view.View

object ViewIdClickListener : View.OnClickListener {
    override fun onClick(view: View) {
        when (view.id) {}

    }

}
