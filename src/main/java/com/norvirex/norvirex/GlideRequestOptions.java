package com.norvirex.norvirex;

import android.graphics.Bitmap;

/**
 * Request options whose builder methods return {@link GlideRequestOptions}
 */
public final class GlideRequestOptions extends com.bumptech.glide.request.RequestOptions implements Cloneable {

    @Override
    public com.bumptech.glide.request.RequestOptions a() {
        // Cloning must give a GlideRequestOptions, or the cast in cloneOptions fails.
        return cloneOptions();
    }

    @Override
    public com.bumptech.glide.request.RequestOptions a(float f) {
        return setSizeMultiplier(f);
    }

    @Override
    public com.bumptech.glide.request.RequestOptions a(boolean z) {
        return skipMemoryCache(z);
    }

    @Override
    public com.bumptech.glide.request.RequestOptions b(com.bumptech.glide.load.engine.DiskCacheStrategy iVar) {
        return setDiskCacheStrategy(iVar);
    }

    @Override
    public com.bumptech.glide.request.RequestOptions a(com.bumptech.glide.Priority iVar) {
        return setPriority(iVar);
    }

    @Override
    public com.bumptech.glide.request.RequestOptions a(int i) {
        return placeholder(i);
    }

    @Override
    public com.bumptech.glide.request.RequestOptions b(int i) {
        return error(i);
    }

    @Override
    public com.bumptech.glide.request.RequestOptions b(boolean z) {
        return setOnlyRetrieveFromCache(z);
    }

    @Override
    public com.bumptech.glide.request.RequestOptions a(int i, int i2) {
        return override(i, i2);
    }

    @Override
    public com.bumptech.glide.request.RequestOptions b(com.bumptech.glide.load.Key gVar) {
        return setOptionValue(gVar);
    }

    /**
     * Ignores Object.clone and delegates to the library copy, so it never throws
     * CloneNotSupportedException.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return cloneOptions();
    }

    @Override
    public <T> com.bumptech.glide.request.RequestOptions a(com.bumptech.glide.load.Option<T> hVar, T t) {
        return setOption(hVar, t);
    }

    @Override
    public com.bumptech.glide.request.RequestOptions b(Class<?> cls) {
        return setResourceClass(cls);
    }

    @Override
    public com.bumptech.glide.request.RequestOptions a(com.bumptech.glide.load.resource.bitmap.DownsampleStrategy jVar) {
        return setDownsample(jVar);
    }

    @Override
    public com.bumptech.glide.request.RequestOptions d() {
        return dontAnimate();
    }

    @Override
    public com.bumptech.glide.request.RequestOptions e() {
        return dontTransform();
    }

    @Override
    public com.bumptech.glide.request.RequestOptions f() {
        return disallowHardwareConfig();
    }

    @Override
    public com.bumptech.glide.request.RequestOptions g() {
        return doNotUseMemoryCache();
    }

    @Override
    public com.bumptech.glide.request.RequestOptions h() {
        return fitCenter();
    }

    @Override
    public com.bumptech.glide.request.RequestOptions i() {
        return centerCrop();
    }

    @Override
    public com.bumptech.glide.request.RequestOptions a(com.bumptech.glide.load.Transformation<Bitmap> bitmapTransformation) {
        return setBitmapTransformation(bitmapTransformation);
    }

    @Override
    public com.bumptech.glide.request.RequestOptions a(com.bumptech.glide.request.RequestOptions options) {
        return applyOptions(options);
    }

    @Override
    public com.bumptech.glide.request.RequestOptions j() {
        return optionalCenterCrop();
    }

    @Override
    public com.bumptech.glide.request.RequestOptions k() {
        return applyPreset();
    }

    /**
     * Every named method relies on the superclass returning this same subclass type, because the
     * cast would fail otherwise.
     */
    public final GlideRequestOptions setSizeMultiplier(float value) {
        return (GlideRequestOptions) super.a(value);
    }

    /**
     * Resolves to super.a(boolean), not a(float), because the argument is boolean.
     */
    public final GlideRequestOptions skipMemoryCache(boolean value) {
        return (GlideRequestOptions) super.a(value);
    }

    public final GlideRequestOptions setDiskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy diskCacheStrategy) {
        return (GlideRequestOptions) super.b(diskCacheStrategy);
    }

    public final GlideRequestOptions setPriority(com.bumptech.glide.Priority priority) {
        return (GlideRequestOptions) super.a(priority);
    }

    /**
     * Resolves to super.a(int), the placeholder overload, not the override a(int, int).
     */
    public final GlideRequestOptions placeholder(int resourceId) {
        return (GlideRequestOptions) super.a(resourceId);
    }

    public final GlideRequestOptions error(int resourceId) {
        return (GlideRequestOptions) super.b(resourceId);
    }

    public final GlideRequestOptions setOnlyRetrieveFromCache(boolean flag) {
        return (GlideRequestOptions) super.b(flag);
    }

    public final GlideRequestOptions override(int width, int height) {
        return (GlideRequestOptions) super.a(width, height);
    }

    public final <T> GlideRequestOptions setOption(com.bumptech.glide.load.Option<T> option, T value) {
        return (GlideRequestOptions) super.a(option, value);
    }

    public final GlideRequestOptions setOptionValue(com.bumptech.glide.load.Key key) {
        return (GlideRequestOptions) super.b(key);
    }

    public final GlideRequestOptions setResourceClass(Class<?> clazz) {
        return (GlideRequestOptions) super.b(clazz);
    }

    public final GlideRequestOptions setDownsample(com.bumptech.glide.load.resource.bitmap.DownsampleStrategy downsampleStrategy) {
        return (GlideRequestOptions) super.a(downsampleStrategy);
    }

    public final GlideRequestOptions cloneOptions() {
        return (GlideRequestOptions) super.a();
    }

    public final GlideRequestOptions dontAnimate() {
        return (GlideRequestOptions) super.d();
    }

    public final GlideRequestOptions dontTransform() {
        return (GlideRequestOptions) super.e();
    }

    public final GlideRequestOptions disallowHardwareConfig() {
        return (GlideRequestOptions) super.f();
    }

    public final GlideRequestOptions doNotUseMemoryCache() {
        return (GlideRequestOptions) super.g();
    }

    public final GlideRequestOptions fitCenter() {
        return (GlideRequestOptions) super.h();
    }

    public final GlideRequestOptions centerCrop() {
        return (GlideRequestOptions) super.i();
    }

    public final GlideRequestOptions optionalCenterCrop() {
        return (GlideRequestOptions) super.j();
    }

    public final GlideRequestOptions setBitmapTransformation(com.bumptech.glide.load.Transformation<Bitmap> transformation) {
        return (GlideRequestOptions) super.a(transformation);
    }

    public final GlideRequestOptions applyOptions(com.bumptech.glide.request.RequestOptions other) {
        return (GlideRequestOptions) super.a(other);
    }

    public final GlideRequestOptions applyPreset() {
        return (GlideRequestOptions) super.k();
    }
}
