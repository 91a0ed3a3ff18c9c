package com.norvirex.norvirex;

import com.bumptech.glide.module.AppGlideModule;

/**
 * Application wide Glide module.
 */
public final class GlideOptions extends AppGlideModule {
}
