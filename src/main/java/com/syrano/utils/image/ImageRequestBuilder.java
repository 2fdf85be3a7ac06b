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

/**
 * Each override recasts the super result to ImageRequestBuilder so chained calls keep this type; a
 * result of any other class throws ClassCastException.
 */
public class ImageRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType>
        implements Cloneable{
    
    /**
     * The constructor is package-private, so instances come from ImageRequestManager.d, which
     * passes the manager in.
     */
    ImageRequestBuilder(com.bumptech.glide.Glide glide, com.bumptech.glide.RequestManager requestManager,
                        Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }
    
    /**
     * This is the narrowed clone, so copies keep this builder type.
     */
    @Override public ImageRequestBuilder<TranscodeType> clone(){
        return (ImageRequestBuilder<TranscodeType>) super.clone();
    }
    
    @Override public ImageRequestBuilder<TranscodeType> centerCrop() {
        return (ImageRequestBuilder) super.centerCrop();
    }
    
    
    @Override public ImageRequestBuilder<TranscodeType> optionalCenterCrop() {
        return (ImageRequestBuilder) super.optionalCenterCrop();
    }

    @Override public ImageRequestBuilder<TranscodeType> optionalCenterInside() {
        return (ImageRequestBuilder) super.optionalCenterInside();
    }

    @Override public ImageRequestBuilder<TranscodeType> optionalFitCenter() {
        return (ImageRequestBuilder) super.optionalFitCenter();
    }

    /**
     * This calls super.W with equal sides, so V(64) behaves as W(64, 64).
     */
    @Override public ImageRequestBuilder<TranscodeType> override(int size) {
        return (ImageRequestBuilder) super.override(size, size);
    }
    
    @Override public ImageRequestBuilder<TranscodeType> override(int width, int height) {
        return (ImageRequestBuilder) super.override(width, height);
    }
    
    @Override public ImageRequestBuilder<TranscodeType> placeholder(int resourceId) {
        return (ImageRequestBuilder) super.placeholder(resourceId);
    }
    
    /**
     * Named wrapper over super.k that returns the generic builder type instead of raw a.
     */
    public ImageRequestBuilder<TranscodeType> setCompressFormat(
            Bitmap.CompressFormat format) {
        return (ImageRequestBuilder<TranscodeType>) super.encodeFormat(format);
    }
    
    public ImageRequestBuilder<TranscodeType> setCompressQuality(int quality) {
        return (ImageRequestBuilder<TranscodeType>) super.encodeQuality(quality);
    }
    
    @Override public ImageRequestBuilder<TranscodeType> priority(Priority priority) {
        return (ImageRequestBuilder) super.priority(priority);
    }
    
    @Override public <T> ImageRequestBuilder<TranscodeType> set(Option<T> option, T parentTextView) {
        return (ImageRequestBuilder) super.set(option, parentTextView);
    }
    
    @Override public ImageRequestBuilder<TranscodeType> signature(Key key) {
        return (ImageRequestBuilder) super.signature(key);
    }
    
    @Override public ImageRequestBuilder<TranscodeType> skipMemoryCache(boolean skipCache) {
        return (ImageRequestBuilder) super.skipMemoryCache(skipCache);
    }
    
    @Override public ImageRequestBuilder<TranscodeType> transform(Transformation<Bitmap> transformation) {
        return (ImageRequestBuilder) super.transform(transformation);
    }

    public ImageRequestBuilder<TranscodeType> setTransitionOptions(
            com.bumptech.glide.request.RequestListener<TranscodeType> transitionOptions) {
        return (ImageRequestBuilder<TranscodeType>) super.listener(transitionOptions);
    }
    
    @Override public ImageRequestBuilder<TranscodeType> decode(Class<?> clazz) {
        return (ImageRequestBuilder) super.decode(clazz);
    }
    
    @Override public ImageRequestBuilder<TranscodeType> diskCacheStrategy(DiskCacheStrategy strategy) {
        return (ImageRequestBuilder) super.diskCacheStrategy(strategy);
    }
    
    @Override public ImageRequestBuilder<TranscodeType> downsample(DownsampleStrategy downsampleStrategy) {
        return (ImageRequestBuilder) super.downsample(downsampleStrategy);
    }
    
    @Override public ImageRequestBuilder<TranscodeType> encodeFormat(Bitmap.CompressFormat compressFormat) {
        return (ImageRequestBuilder) super.encodeFormat(compressFormat);
    }
    
    @Override public ImageRequestBuilder<TranscodeType> useAnimationPool(boolean enabled) {
        return (ImageRequestBuilder) super.useAnimationPool(enabled);
    }
    
    @Override public ImageRequestBuilder<TranscodeType> error(int filter) {
        return (ImageRequestBuilder) super.error(filter);
    }
    
    @Override public ImageRequestBuilder<TranscodeType> encodeQuality(int radius) {
        return (ImageRequestBuilder) super.encodeQuality(radius);
    }
    
    @Override public ImageRequestBuilder<TranscodeType> format(DecodeFormat strategy) {
        return (ImageRequestBuilder) super.format(strategy);
    }
    
    /**
     * l0, u0, w0, t0 and z0 return this rather than the super result, so callers always keep this
     * builder.
     */
    @Override public RequestBuilder addListener(
            com.bumptech.glide.request.RequestListener transitionFactory) {
        super.addListener(transitionFactory);
        return this;
    }
    
    @Override public RequestBuilder<TranscodeType> apply(BaseRequestOptions<?> resource) {
        return (ImageRequestBuilder) super.apply(resource);
    }
    
    /**
     * Same effect as w0, but typed, so call sites need no raw cast.
     */
    public ImageRequestBuilder<TranscodeType> loadFromString(String string) {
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
    
    
    @Override public RequestBuilder load(File model) {
        super.load(model);
        return this;
    }
    
    @Override public ImageRequestBuilder<TranscodeType> placeholder(Drawable drawable) {
        return (ImageRequestBuilder) super.placeholder(drawable);
    }
    
    /**
     * The whole array goes to a single super.j0 call. Because this is a varargs of a generic type,
     * call sites get an unchecked generic-array warning.
     */
    public ImageRequestBuilder<TranscodeType> applyTransforms(Transformation<Bitmap>... transformationOption){
       return (ImageRequestBuilder<TranscodeType>) super.transforms(transformationOption);
    }
    
    @Override public RequestBuilder transition(TransitionOptions transitionFactory) {
        super.transition(transitionFactory);
        return this;
    }
    
    /**
     * Typed wrapper over z0 that accepts a wildcard factory and returns this.
     */
    public ImageRequestBuilder<TranscodeType> setTransitionFactory(
            TransitionOptions<?, ? super TranscodeType> transitionFactory) {
        super.transition(transitionFactory);
        return this;
    }
    
}
