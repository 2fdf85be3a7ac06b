package com.syrano.utils.image;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.f_2;
import com.bumptech.glide.load.b;
import com.bumptech.glide.load.i_2;
import com.bumptech.glide.load.n_2;
import com.bumptech.glide.load.p.k_2;
import com.bumptech.glide.load.r.d.l_2;
import com.bumptech.glide.p.a;
import com.bumptech.glide.p.g_2;

/**
 * Each override returns the super result cast to ImageRequestOptions; if a super call returns any
 * other class, the cast throws ClassCastException.
 */
public final class ImageRequestOptions extends g_2 implements Cloneable {
    
    
    @Override public a d() {
        return (ImageRequestOptions) super.d();
    }
    
    @Override public a c() {
        return (ImageRequestOptions) super.c();
    }
    
    @Override public a R() {
        return (ImageRequestOptions) super.R();
    }
    
    @Override public a S() {
        return (ImageRequestOptions) super.S();
    }
    
    @Override public a T() {
        return (ImageRequestOptions) super.T();
    }
    
    /**
     * This goes through this class's W rather than super, so square sizes pass the same cast; V(5)
     * becomes W(5, 5).
     */
    @Override public a V(int value) {
        return (ImageRequestOptions) W(value, value);
    }
    
    @Override public a W(int width, int height) {
        return (ImageRequestOptions) super.W(width, height);
    }
    
    @Override public a X(int value) {
        return (ImageRequestOptions) super.X(value);
    }
    
    @Override public a Y(Drawable drawable) {
        return (ImageRequestOptions) super.Y(drawable);
    }
    
    @Override public a Z(f_2 priority) {
        return (ImageRequestOptions) super.Z(priority);
    }
    
    @Override public <T> a b0(i_2<T> option, T value) {
        return (ImageRequestOptions) super.b0(option, value);
    }
    
    @Override public a c0(com.bumptech.glide.load.g_2 key) {
        return (ImageRequestOptions) super.c0(key);
    }
    
    @Override public a d0(boolean value) {
        return (ImageRequestOptions) super.d0(value);
    }
    
    @Override public a e0(n_2 transformation) {
        return (ImageRequestOptions) super.e0(transformation);
    }
    
    @Override public a f(Class clazz) {
        return (ImageRequestOptions) super.f(clazz);
    }
    
    @Override public a h(k_2 diskCacheStrategy) {
        return (ImageRequestOptions) super.h(diskCacheStrategy);
    }
    
    @Override public a j(l_2 strategy) {
        return (ImageRequestOptions) super.j(strategy);
    }
    
    @Override public a k(Bitmap.CompressFormat compressFormat) {
        return (ImageRequestOptions) super.k(compressFormat);
    }
    
    @Override public a k0(boolean theme) {
        return (ImageRequestOptions) super.k0(theme);
    }
    
    @Override public a l(int value) {
        return (ImageRequestOptions) super.l(value);
    }
    
    @Override public a m(int quality) {
        return (ImageRequestOptions) super.m(quality);
    }
    
    @Override public a n(b format) {
        return (ImageRequestOptions) super.n(format);
    }
    
    @Override public a b(a<?> other) {
        return (ImageRequestOptions) super.b(other);
    }
    
    @Override public a e_5() {
        return (ImageRequestOptions) super.e_5();
    }
    
    /**
     * This returns this instance instead of casting, so whatever super.Q() returns is ignored.
     */
    @Override public a Q() {
        super.Q();
        return this;
    }
    
    /**
     * It delegates to super.e_5 and casts, so clone() yields an ImageRequestOptions or throws.
     */
    @Override public Object clone() {
        return (ImageRequestOptions) super.e_5();
    }
    
    /**
     * This is a typed entry to super.b. ImageRequestManager.r relies on it to turn other option
     * objects into this type.
     */
    public ImageRequestOptions applyOptions(a<?> options){
        return (ImageRequestOptions) super.b(options);
    }
}
