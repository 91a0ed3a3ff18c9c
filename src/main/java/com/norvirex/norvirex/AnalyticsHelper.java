/*
 * Wraps Firebase Analytics in a lazily created singleton that holds the application context. It
 * also turns flat name/value string arguments into the Bundle that logEvent needs. Callers get the
 * shared instance through getInstance, then log events or set user properties on it.
 */
package com.norvirex.norvirex;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.orhanobut.logger.Logger;

public class AnalyticsHelper {

    private FirebaseAnalytics analytics;
    private static AnalyticsHelper instance;


    private AnalyticsHelper(Context context) {
        if (this.analytics == null) {
            this.analytics = FirebaseAnalytics.getInstance(context);
        }
    }

    /**
     * Only the first call's context is used; later calls return the existing instance whatever
     * context they pass.
     */
    public static AnalyticsHelper getInstance(final Context context) {
        if (AnalyticsHelper.instance != null) return AnalyticsHelper.instance;

        // Make sure AnalyticsHelper is always singleton for safety
        AnalyticsHelper.instance = new AnalyticsHelper(context.getApplicationContext());
        return AnalyticsHelper.instance;
    }

    /**
     * @param eventName Name of the event
     * @param params    {Param1_Name, Param1_Value, Param2_Name, Param2_Value, ...}
     */
    public void logEvent(String eventName, String... params) {
        // An odd count means a name without a value, so the whole event is dropped with a warning
        // rather than partly logged.
        if (params.length % 2 != 0) {
            Logger.w("Firebase logEvent: Invalid parameters. Can't log event '%s' with provided params %s", eventName, params);
            return;
        }
        Bundle bundle = new Bundle();

        // Walks the array two at a time, e.g. ("item", "bat", "type", "ball") becomes item=bat and
        // type=ball; with no params an empty bundle is sent.
        for (int i = 0; i < params.length; ) {
            bundle.putString(params[i], params[i + 1]);
            i = i + 2;
        }

        this.analytics.logEvent(eventName, bundle);
    }

    public void setProperty(String name, String value) {
        analytics.setUserProperty(name, value);
    }
}
