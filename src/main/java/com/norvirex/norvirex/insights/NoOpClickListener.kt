/*
 * A click listener that ignores every click, shared as one object instance.
 */
package com.norvirex.norvirex.insights

import android.view.View

internal object NoOpClickListener : View.OnClickListener {
    override fun onClick(v: View?) {}
}
