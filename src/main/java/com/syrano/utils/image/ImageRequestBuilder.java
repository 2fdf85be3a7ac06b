/*
 * Subclasses Glide's RequestBuilder so that chained option calls hand back an ImageRequestBuilder
 * rather than the base type, and chains keep reach of the added helpers such as loadFromString,
 * applyTransforms and setTransitionFactory. Most methods forward to the same super method and cast
 * its result. The load overloads, addListener and the transition methods instead discard the super
 * result and return this. ImageRequestManager supplies the Glide instance, itself as manager, and
 * the context, so it is the one place builders are made.
 */
package com.syrano.utils.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;

import java.io.File;

public class ImageRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType>
        implements Cloneable{
    
    /**
     * The constructor is package-private, so instances come from ImageRequestManager.as, which
     * passes the manager in.
     */
    ImageRequestBuilder(com.bumptech.glide.Glide glide, com.bumptech.glide.RequestManager requestManager,
                        Class<TranscodeType> transcodeClass, Context context) {
        // The transcodeClass argument fixes the resource type the finished request yields, for
        // example Bitmap when reached through ImageRequestManager.asBitmap.
        super(glide, requestManager, transcodeClass, context);
    }
    
    /**
     * This is the narrowed clone, so copies keep this builder type.
     */
    @Override public ImageRequestBuilder<TranscodeType> clone(){
        return (ImageRequestBuilder<TranscodeType>) super.clone();
    }
    
    /**
     * Each cast override like this one only narrows the return type; the cast holds only while
     * super hands back this builder or a copy of the same runtime class, and otherwise it throws
     * ClassCastException at that call.
     */
    @Override public ImageRequestBuilder centerCrop() {
        return (ImageRequestBuilder) super.centerCrop();
    }
    
    
    @Override public ImageRequestBuilder optionalCenterCrop() {
        return (ImageRequestBuilder) super.optionalCenterCrop();
    }

    @Override public ImageRequestBuilder optionalCenterInside() {
        return (ImageRequestBuilder) super.optionalCenterInside();
    }

    @Override public ImageRequestBuilder optionalFitCenter() {
        return (ImageRequestBuilder) super.optionalFitCenter();
    }

    /**
     * This calls super.override(int, int) with equal sides, so override(64) behaves as
     * override(64, 64).
     */
    @Override public ImageRequestBuilder override(int size) {
        return (ImageRequestBuilder) super.override(size, size);
    }
    
    @Override public ImageRequestBuilder override(int width, int height) {
        return (ImageRequestBuilder) super.override(width, height);
    }
    
    @Override public ImageRequestBuilder placeholder(int resourceId) {
        return (ImageRequestBuilder) super.placeholder(resourceId);
    }
    
    /**
     * Named wrapper over super.encodeFormat that returns the generic builder type.
     */
    public ImageRequestBuilder<TranscodeType> setCompressFormat(
            Bitmap.CompressFormat format) {
        return (ImageRequestBuilder<TranscodeType>) super.encodeFormat(format);
    }
    
    public ImageRequestBuilder<TranscodeType> setCompressQuality(int quality) {
        return (ImageRequestBuilder<TranscodeType>) super.error(quality);
    }
    
    @Override public ImageRequestBuilder priority(Priority priority) {
        return (ImageRequestBuilder) super.priority(priority);
    }
    
    /**
     * Overrides RequestBuilder's apply; javac's bridge for BaseRequestOptions.apply calls it, so
     * both follow one path.
     */
    @Override public ImageRequestBuilder apply(BaseRequestOptions<?> other) {
        return (ImageRequestBuilder) super.apply(other);
    }
    
    /**
     * The type parameter ties the Option key to its value type, so a mismatched value is rejected
     * at compile time.
     */
    @Override public <T> ImageRequestBuilder set(Option<T> option, T value) {
        return (ImageRequestBuilder) super.set(option, value);
    }
    
    /**
     * Glide mixes the key into its cache key, so a new key value makes the request load afresh
     * instead of reusing a cached result.
     */
    @Override public ImageRequestBuilder signature(Key key) {
        return (ImageRequestBuilder) super.signature(key);
    }
    
    @Override public ImageRequestBuilder skipMemoryCache(boolean skipCache) {
        return (ImageRequestBuilder) super.skipMemoryCache(skipCache);
    }
    
    /**
     * The parameter is a raw Transformation, so nothing checks at compile time that it matches the
     * decoded resource type.
     */
    @Override public ImageRequestBuilder transform(Transformation transformation) {
        return (ImageRequestBuilder) super.transform(transformation);
    }

    public ImageRequestBuilder<TranscodeType> listener(
            com.bumptech.glide.request.RequestListener<TranscodeType> requestListener) {
        // Unlike addListener below, this keeps the generic type by casting the super result
        // instead of returning this.
        return (ImageRequestBuilder<TranscodeType>) super.listener(requestListener);
    }
    
    /**
     * Raw Class parameter; the chosen decode class is not checked against TranscodeType here.
     */
    @Override public ImageRequestBuilder decode(Class clazz) {
        return (ImageRequestBuilder) super.decode(clazz);
    }
    
    @Override public ImageRequestBuilder diskCacheStrategy(DiskCacheStrategy strategy) {
        return (ImageRequestBuilder) super.diskCacheStrategy(strategy);
    }
    
    @Override public ImageRequestBuilder downsample(DownsampleStrategy downsampleStrategy) {
        return (ImageRequestBuilder) super.downsample(downsampleStrategy);
    }
    
    @Override public ImageRequestBuilder encodeFormat(Bitmap.CompressFormat compressFormat) {
        return (ImageRequestBuilder) super.encodeFormat(compressFormat);
    }
    
    @Override public ImageRequestBuilder useAnimationPool(boolean enabled) {
        return (ImageRequestBuilder) super.useAnimationPool(enabled);
    }
    
    /**
     * The value is passed through unchanged; Glide uses it when it encodes bitmaps for the disk
     * cache, together with encodeFormat.
     */
    @Override public ImageRequestBuilder encodeQuality(int quality) {
        return (ImageRequestBuilder) super.encodeQuality(quality);
    }
    
    @Override public ImageRequestBuilder error(int resourceId) {
        return (ImageRequestBuilder) super.error(resourceId);
    }
    
    @Override public ImageRequestBuilder format(DecodeFormat format) {
        return (ImageRequestBuilder) super.format(format);
    }
    
    /**
     * addListener, the load overloads and transition return this rather than the super result, so
     * callers always keep this builder.
     */
    @Override public RequestBuilder addListener(
            com.bumptech.glide.request.RequestListener requestListener) {
        // The declared return is the raw RequestBuilder even though the object returned is this
        // builder, so callers need a cast to reach the methods added here.
        super.addListener(requestListener);
        return this;
    }
    
    /**
     * Same effect as load(String), but typed, so call sites need no raw cast.
     */
    public ImageRequestBuilder<TranscodeType> loadFromString(String string) {
        // Calls super directly rather than this.load(String), so the override below is bypassed;
        // both set the same string model.
        super.load(string);
        return this;
    }

    @Override public RequestBuilder<TranscodeType> load(Object model) {
        super.load(model);
        return this;
    }
    
    @Override public RequestBuilder<TranscodeType> load(String string) {
        super.load(string);
        return this;
    }
    
    
    /**
     * Declared as raw RequestBuilder, so a chained call after load(File) loses the generic type
     * unless cast.
     */
    @Override public RequestBuilder load(File model) {
        super.load(model);
        return this;
    }
    
    @Override public ImageRequestBuilder<TranscodeType> placeholder(Drawable drawable) {
        // The raw cast is converted unchecked to the generic return type.
        return (ImageRequestBuilder) super.placeholder(drawable);
    }
    
    /**
     * The whole array goes to a single super.transforms call. Because this is a varargs of a generic
     * type, call sites get an unchecked generic-array warning.
     */
    public ImageRequestBuilder<TranscodeType> applyTransforms(Transformation<Bitmap>... transformationOption){
       // Glide applies several transformations in the order given, each to the previous one's
       // output, e.g. crop then round corners.
       return (ImageRequestBuilder<TranscodeType>) super.transforms(transformationOption);
    }
    
    @Override public RequestBuilder transition(TransitionOptions transitionOptions) {
        // Same pattern as addListener: the super result is dropped and this is returned under the
        // raw declared type.
        super.transition(transitionOptions);
        return this;
    }
    
    /**
     * Typed wrapper over transition that accepts wildcard transition options and returns this.
     */
    public ImageRequestBuilder<TranscodeType> setTransitionFactory(
            TransitionOptions<?, ? super TranscodeType> transitionOptions) {
        // The bound ? super TranscodeType lets options written for a supertype be reused; a
        // builder of BitmapDrawable accepts Drawable transition options.
        super.transition(transitionOptions);
        return this;
    }
    
}
