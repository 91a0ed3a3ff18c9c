package com.norvirex.norvirex;

import android.content.Context;

import com.bumptech.glide.e_2;

/**
 * Casts Glide's request managers to GlideRequests, so they must have been created as that type.
 */
public final class GlideHelper {
    public static GlideRequests with(Context context){
        return (GlideRequests) e_2.b(context);
    }

    public static GlideRequests with(android.support.v4.app.i fragment){
        return (GlideRequests) e_2.a(fragment);
    }
}
