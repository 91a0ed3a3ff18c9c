/*
 * Narrows Glide's RequestOptions so chained builder calls keep the GlideRequestOptions type. Each
 * overridden base method forwards to a final setter, which calls the base implementation through
 * super and casts the result. A call chain can therefore mix base and subclass methods. Extra
 * shortcuts such as doNotUseMemoryCache and applyPreset each map onto a single base call.
 */
package com.norvirex.norvirex;

import android.graphics.Bitmap;

/**
 * Request options whose builder methods return {@link GlideRequestOptions}
 */
public final class GlideRequestOptions extends com.bumptech.glide.request.RequestOptions implements Cloneable {

    /**
     * The overrides route through setters that call super, never this; if a setter called the
     * overridden method instead, the two would call each other until the stack overflows.
     */
    @Override
    public com.bumptech.glide.request.RequestOptions sizeMultiplier(float sizeMultiplier) {
        return setSizeMultiplier(sizeMultiplier);
    }

    @Override
    public com.bumptech.glide.request.RequestOptions diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy diskCacheStrategy) {
        return setDiskCacheStrategy(diskCacheStrategy);
    }

    @Override
    public com.bumptech.glide.request.RequestOptions priority(com.bumptech.glide.Priority priority) {
        return setPriority(priority);
    }

    @Override
    public com.bumptech.glide.request.RequestOptions onlyRetrieveFromCache(boolean flag) {
        return setOnlyRetrieveFromCache(flag);
    }

    @Override
    public com.bumptech.glide.request.RequestOptions signature(com.bumptech.glide.load.Key signature) {
        return setOptionValue(signature);
    }

    /**
     * Returns the cast result of super.clone via cloneOptions, so the copy is typed as the
     * subclass.
     */
    @Override
    public GlideRequestOptions clone() {
        return cloneOptions();
    }

    /**
     * Forwards the option and its value to setOption, keeping the generic type of the option and
     * value paired.
     */
    @Override
    public <T> com.bumptech.glide.request.RequestOptions set(com.bumptech.glide.load.Option<T> option, T value) {
        return setOption(option, value);
    }

    @Override
    public com.bumptech.glide.request.RequestOptions decode(Class<?> cls) {
        return setResourceClass(cls);
    }

    @Override
    public com.bumptech.glide.request.RequestOptions downsample(com.bumptech.glide.load.resource.bitmap.DownsampleStrategy downsampleStrategy) {
        return setDownsample(downsampleStrategy);
    }

    @Override
    public com.bumptech.glide.request.RequestOptions transform(com.bumptech.glide.load.Transformation<Bitmap> bitmapTransformation) {
        return setBitmapTransformation(bitmapTransformation);
    }

    @Override
    public com.bumptech.glide.request.RequestOptions apply(com.bumptech.glide.request.RequestOptions options) {
        return applyOptions(options);
    }

    /**
     * Every setter casts the base result, which throws ClassCastException if the base method
     * returns something other than a GlideRequestOptions.
     */
    public final GlideRequestOptions setSizeMultiplier(float value) {
        return (GlideRequestOptions) super.sizeMultiplier(value);
    }

    /**
     * Resolves to super.skipMemoryCache(boolean), not sizeMultiplier(float), because the argument is boolean.
     */
    public final GlideRequestOptions skipMemoryCache(boolean value) {
        return (GlideRequestOptions) super.skipMemoryCache(value);
    }

    public final GlideRequestOptions setDiskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy diskCacheStrategy) {
        return (GlideRequestOptions) super.diskCacheStrategy(diskCacheStrategy);
    }

    public final GlideRequestOptions setPriority(com.bumptech.glide.Priority priority) {
        return (GlideRequestOptions) super.priority(priority);
    }

    /**
     * Resolves to super.placeholder(int), the placeholder overload, not override(int, int).
     */
    public final GlideRequestOptions placeholder(int resourceId) {
        return (GlideRequestOptions) super.placeholder(resourceId);
    }

    public final GlideRequestOptions error(int resourceId) {
        return (GlideRequestOptions) super.error(resourceId);
    }

    public final GlideRequestOptions setOnlyRetrieveFromCache(boolean flag) {
        return (GlideRequestOptions) super.onlyRetrieveFromCache(flag);
    }

    public final GlideRequestOptions override(int width, int height) {
        return (GlideRequestOptions) super.override(width, height);
    }

    public final <T> GlideRequestOptions setOption(com.bumptech.glide.load.Option<T> option, T value) {
        return (GlideRequestOptions) super.set(option, value);
    }

    /**
     * Sets the signature Key through the base signature method, which Glide mixes into the cache
     * key for a load.
     */
    public final GlideRequestOptions setOptionValue(com.bumptech.glide.load.Key key) {
        return (GlideRequestOptions) super.signature(key);
    }

    /**
     * Sets the resource class to decode into through the base decode.
     */
    public final GlideRequestOptions setResourceClass(Class<?> clazz) {
        return (GlideRequestOptions) super.decode(clazz);
    }

    public final GlideRequestOptions setDownsample(com.bumptech.glide.load.resource.bitmap.DownsampleStrategy downsampleStrategy) {
        return (GlideRequestOptions) super.downsample(downsampleStrategy);
    }

    public final GlideRequestOptions cloneOptions() {
        return (GlideRequestOptions) super.clone();
    }

    public final GlideRequestOptions dontAnimate() {
        return (GlideRequestOptions) super.dontAnimate();
    }

    public final GlideRequestOptions dontTransform() {
        return (GlideRequestOptions) super.dontTransform();
    }

    public final GlideRequestOptions disallowHardwareConfig() {
        return (GlideRequestOptions) super.disallowHardwareConfig();
    }

    /**
     * Same as skipMemoryCache(true), offered under a name that takes no argument.
     */
    public final GlideRequestOptions doNotUseMemoryCache() {
        return (GlideRequestOptions) super.skipMemoryCache(true);
    }

    public final GlideRequestOptions fitCenter() {
        return (GlideRequestOptions) super.fitCenter();
    }

    public final GlideRequestOptions centerCrop() {
        return (GlideRequestOptions) super.centerCrop();
    }

    public final GlideRequestOptions optionalCenterCrop() {
        return (GlideRequestOptions) super.optionalCenterCrop();
    }

    public final GlideRequestOptions setBitmapTransformation(com.bumptech.glide.load.Transformation<Bitmap> transformation) {
        return (GlideRequestOptions) super.transform(transformation);
    }

    /**
     * Merges the other options into these through the base apply.
     */
    public final GlideRequestOptions applyOptions(com.bumptech.glide.request.RequestOptions other) {
        return (GlideRequestOptions) super.apply(other);
    }

    /**
     * Delegates to the base autoClone, after which further changes to these options are made on a
     * copy.
     */
    public final GlideRequestOptions applyPreset() {
        return (GlideRequestOptions) super.autoClone();
    }
}
