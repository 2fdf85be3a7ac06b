package com.syrano.utils.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.f_2;
import com.bumptech.glide.h_2;
import com.bumptech.glide.j_2;
import com.bumptech.glide.load.b;
import com.bumptech.glide.load.g_2;
import com.bumptech.glide.load.i_2;
import com.bumptech.glide.load.n_2;
import com.bumptech.glide.load.p.k_2;
import com.bumptech.glide.load.r.d.l_2;
import com.bumptech.glide.p.a;

import java.io.File;

/**
 * Each override recasts the super result to ImageRequestBuilder so chained calls keep this type; a
 * result of any other class throws ClassCastException.
 */
public class ImageRequestBuilder<TranscodeType> extends h_2<TranscodeType>
        implements Cloneable{
    
    /**
     * The constructor is package-private, so instances come from ImageRequestManager.d, which
     * passes the manager in.
     */
    ImageRequestBuilder(com.bumptech.glide.c glide, com.bumptech.glide.i_2 requestManager,
                        Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }
    
    /**
     * This is the narrowed clone; e_5 forwards here, so both copy paths share one cast.
     */
    @Override public ImageRequestBuilder<TranscodeType> clone(){
        return (ImageRequestBuilder<TranscodeType>) super.clone();
    }
    
    @Override public a d() {
        return (ImageRequestBuilder) super.d();
    }
    
    @Override public a e_5() {
        return clone();
    }
    
    
    @Override public a R() {
        return (ImageRequestBuilder) super.R();
    }

    @Override public a S() {
        return (ImageRequestBuilder) super.S();
    }

    @Override public a T() {
        return (ImageRequestBuilder) super.T();
    }

    /**
     * This calls super.W with equal sides, so V(64) behaves as W(64, 64).
     */
    @Override public a V(int size) {
        return (ImageRequestBuilder) super.W(size, size);
    }
    
    @Override public a W(int width, int height) {
        return (ImageRequestBuilder) super.W(width, height);
    }
    
    @Override public a X(int resourceId) {
        return (ImageRequestBuilder) super.X(resourceId);
    }
    
    /**
     * Named wrapper over super.k that returns the generic builder type instead of raw a.
     */
    public ImageRequestBuilder<TranscodeType> setCompressFormat(
            Bitmap.CompressFormat format) {
        return (ImageRequestBuilder<TranscodeType>) super.k(format);
    }
    
    public ImageRequestBuilder<TranscodeType> setCompressQuality(int quality) {
        return (ImageRequestBuilder<TranscodeType>) super.m(quality);
    }
    
    @Override public a Z(f_2 priority) {
        return (ImageRequestBuilder) super.Z(priority);
    }
    
    /**
     * This delegates to super.m0_2 rather than super.b, so b and m0_2 follow one path.
     */
    @Override public a b(a<?> other) {
        return (ImageRequestBuilder) super.m0_2(other);
    }
    
    @Override public <T> a b0(i_2<T> option, T parentTextView) {
        return (ImageRequestBuilder) super.b0(option, parentTextView);
    }
    
    @Override public a c0(g_2 key) {
        return (ImageRequestBuilder) super.c0(key);
    }
    
    @Override public a d0(boolean skipCache) {
        return (ImageRequestBuilder) super.d0(skipCache);
    }
    
    @Override public a e0(n_2 transformation) {
        return (ImageRequestBuilder) super.e0(transformation);
    }

    public ImageRequestBuilder<TranscodeType> setTransitionOptions(
            com.bumptech.glide.p.f_2<TranscodeType> transitionOptions) {
        return (ImageRequestBuilder<TranscodeType>) super.s0(transitionOptions);
    }
    
    @Override public a f(Class clazz) {
        return (ImageRequestBuilder) super.f(clazz);
    }
    
    @Override public a h(k_2 strategy) {
        return (ImageRequestBuilder) super.h(strategy);
    }
    
    @Override public a j(l_2 downsampleStrategy) {
        return (ImageRequestBuilder) super.j(downsampleStrategy);
    }
    
    @Override public a k(Bitmap.CompressFormat compressFormat) {
        return (ImageRequestBuilder) super.k(compressFormat);
    }
    
    @Override public a k0(boolean enabled) {
        return (ImageRequestBuilder) super.k0(enabled);
    }
    
    @Override public a l(int filter) {
        return (ImageRequestBuilder) super.l(filter);
    }
    
    @Override public a m(int radius) {
        return (ImageRequestBuilder) super.m(radius);
    }
    
    @Override public a n(b strategy) {
        return (ImageRequestBuilder) super.n(strategy);
    }
    
    /**
     * l0, u0, w0, t0 and z0 return this rather than the super result, so callers always keep this
     * builder.
     */
    @Override public h_2 l0(
            com.bumptech.glide.p.f_2 transitionFactory) {
        super.l0(transitionFactory);
        return this;
    }
    
    @Override public h_2<TranscodeType> m0_2(a<?> resource) {
        return (ImageRequestBuilder) super.m0_2(resource);
    }
    
    /**
     * Same effect as w0, but typed, so call sites need no raw cast.
     */
    public ImageRequestBuilder<TranscodeType> loadFromString(String string) {
        super.w0(string);
        return this;
    }

    @Override public h_2<TranscodeType> u0(Object model) {
        super.u0(model);
        return this;
    }
    
    @Override public h_2<TranscodeType> w0(String string) {
        super.w0(string);
        return this;
    }
    
    
    @Override public h_2 t0(File model) {
        super.t0(model);
        return this;
    }
    
    @Override public ImageRequestBuilder<TranscodeType> Y(Drawable drawable) {
        return (ImageRequestBuilder) super.Y(drawable);
    }
    
    /**
     * The whole array goes to a single super.j0 call. Because this is a varargs of a generic type,
     * call sites get an unchecked generic-array warning.
     */
    public ImageRequestBuilder<TranscodeType> applyTransforms(n_2<Bitmap>... transformationOption){
       return (ImageRequestBuilder<TranscodeType>) super.j0(transformationOption);
    }
    
    @Override public h_2 z0(j_2 transitionFactory) {
        super.z0(transitionFactory);
        return this;
    }
    
    /**
     * Typed wrapper over z0 that accepts a wildcard factory and returns this.
     */
    public ImageRequestBuilder<TranscodeType> setTransitionFactory(
            j_2<?, ? super TranscodeType> transitionFactory) {
        super.z0(transitionFactory);
        return this;
    }
    
}
