/*
 * Narrows Glide's RequestOptions so that chained option calls keep the ImageRequestOptions type,
 * which ImageRequestManager requires of the options it stores. Nearly every method forwards to the
 * same super method and casts the result. Three differ: override(int) routes through this class's
 * two-argument override, lock returns this, and applyOptions offers a typed form of apply.
 */
package com.syrano.utils.image;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

public final class ImageRequestOptions extends RequestOptions implements Cloneable {
    
    
    /**
     * Each cast override here depends on super returning this object or a copy of the same runtime
     * class; any other result throws ClassCastException at the cast.
     */
    @Override public ImageRequestOptions centerCrop() {
        return (ImageRequestOptions) super.centerCrop();
    }
    
    /**
     * After autoClone, Glide makes each later option call modify a clone and leave the locked
     * original untouched, so the casts on those calls rely on clone keeping this class.
     */
    @Override public ImageRequestOptions autoClone() {
        return (ImageRequestOptions) super.autoClone();
    }
    
    @Override public ImageRequestOptions optionalCenterCrop() {
        return (ImageRequestOptions) super.optionalCenterCrop();
    }
    
    @Override public ImageRequestOptions optionalCenterInside() {
        return (ImageRequestOptions) super.optionalCenterInside();
    }
    
    @Override public ImageRequestOptions optionalFitCenter() {
        return (ImageRequestOptions) super.optionalFitCenter();
    }
    
    /**
     * This goes through this class's override(int, int) rather than super, so square sizes pass the
     * same cast; override(5) becomes override(5, 5).
     */
    @Override public ImageRequestOptions override(int value) {
        // Because this calls the class's own two-argument override, any change made there also
        // applies to square sizes.
        return (ImageRequestOptions) override(value, value);
    }
    
    @Override public ImageRequestOptions override(int width, int height) {
        return (ImageRequestOptions) super.override(width, height);
    }
    
    @Override public ImageRequestOptions placeholder(int value) {
        return (ImageRequestOptions) super.placeholder(value);
    }
    
    @Override public ImageRequestOptions placeholder(Drawable drawable) {
        return (ImageRequestOptions) super.placeholder(drawable);
    }
    
    @Override public ImageRequestOptions priority(Priority priority) {
        return (ImageRequestOptions) super.priority(priority);
    }
    
    /**
     * The type parameter ties the Option key to its value type, so a mismatched value fails at
     * compile time.
     */
    @Override public <T> ImageRequestOptions set(Option<T> option, T value) {
        return (ImageRequestOptions) super.set(option, value);
    }
    
    /**
     * Glide mixes the key into its cache key, so changing it forces a fresh load instead of a
     * cached result.
     */
    @Override public ImageRequestOptions signature(com.bumptech.glide.load.Key key) {
        return (ImageRequestOptions) super.signature(key);
    }
    
    @Override public ImageRequestOptions skipMemoryCache(boolean value) {
        return (ImageRequestOptions) super.skipMemoryCache(value);
    }
    
    /**
     * Raw Transformation parameter, so the resource type is not checked at compile time.
     */
    @Override public ImageRequestOptions transform(Transformation transformation) {
        return (ImageRequestOptions) super.transform(transformation);
    }
    
    @Override public ImageRequestOptions decode(Class clazz) {
        return (ImageRequestOptions) super.decode(clazz);
    }
    
    @Override public ImageRequestOptions diskCacheStrategy(DiskCacheStrategy diskCacheStrategy) {
        return (ImageRequestOptions) super.diskCacheStrategy(diskCacheStrategy);
    }
    
    @Override public ImageRequestOptions downsample(DownsampleStrategy strategy) {
        return (ImageRequestOptions) super.downsample(strategy);
    }
    
    @Override public ImageRequestOptions encodeFormat(Bitmap.CompressFormat compressFormat) {
        return (ImageRequestOptions) super.encodeFormat(compressFormat);
    }
    
    @Override public ImageRequestOptions useAnimationPool(boolean enabled) {
        return (ImageRequestOptions) super.useAnimationPool(enabled);
    }
    
    /**
     * The quality value is passed through unchanged; Glide uses it with encodeFormat when writing
     * bitmaps to the disk cache.
     */
    @Override public ImageRequestOptions encodeQuality(int quality) {
        return (ImageRequestOptions) super.encodeQuality(quality);
    }
    
    @Override public ImageRequestOptions error(int resourceId) {
        return (ImageRequestOptions) super.error(resourceId);
    }
    
    @Override public ImageRequestOptions format(DecodeFormat format) {
        return (ImageRequestOptions) super.format(format);
    }
    
    /**
     * Merges the values set on other into this object; values other leaves unset keep their
     * current setting here.
     */
    @Override public ImageRequestOptions apply(BaseRequestOptions<?> other) {
        return (ImageRequestOptions) super.apply(other);
    }
    
    /**
     * The copy must stay an ImageRequestOptions for autoClone chains and the casts above to work.
     */
    @Override public ImageRequestOptions clone() {
        return (ImageRequestOptions) super.clone();
    }
    
    /**
     * This returns this instance instead of casting, so whatever super.lock() returns is ignored.
     */
    @Override public ImageRequestOptions lock() {
        // After lock, Glide rejects further changes to this instance unless autoClone was set, so
        // all options must be configured before locking.
        super.lock();
        return this;
    }
    
    /**
     * This is a typed entry to super.apply. ImageRequestManager.setRequestOptions relies on it to turn
     * other option objects into this type.
     */
    public ImageRequestOptions applyOptions(BaseRequestOptions<?> options){
        // Calls super.apply directly, bypassing this class's apply override; both end in the same
        // super call and the same cast.
        return (ImageRequestOptions) super.apply(options);
    }
}
