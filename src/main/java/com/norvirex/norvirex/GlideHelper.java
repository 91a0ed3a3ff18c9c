/*
 * Returns Glide's request manager for a context or support fragment, cast to GlideRequests; the
 * cast throws ClassCastException if Glide returns another type.
 */
package com.norvirex.norvirex;

import android.content.Context;

import com.bumptech.glide.Glide;

public final class GlideHelper {
    public static GlideRequests with(Context context){
        return (GlideRequests) Glide.with(context);
    }

    public static GlideRequests with(android.support.v4.app.Fragment fragment){
        return (GlideRequests) Glide.with(fragment);
    }
}
