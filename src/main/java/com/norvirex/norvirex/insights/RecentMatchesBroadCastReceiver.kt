package com.norvirex.norvirex.insights

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/** Hands each recent-matches update broadcast to the screen that registered it. */
class RecentMatchesBroadCastReceiver(private val onUpdate: (Intent) -> Unit) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        onUpdate(intent)
    }
}
