package com.syrano.utils.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.h_2;
import com.bumptech.glide.i_2;
import com.bumptech.glide.m.m_2;
import com.bumptech.glide.p.g_2;

import java.io.File;

public class ImageRequestManager extends i_2 {
    
    public ImageRequestManager(com.bumptech.glide.c glide, com.bumptech.glide.m.h_2 lifecycle,
                               m_2 treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }
    
    /**
     * Any options that are not ImageRequestOptions are wrapped first, so super.r always receives
     * this subclass; null fails instanceof and also takes the wrapping path.
     */
    @Override protected void r(g_2 requestOptions) {
        if(!(requestOptions instanceof ImageRequestOptions)){
            requestOptions = new ImageRequestOptions().applyOptions(requestOptions);
        }
        super.r(requestOptions);
    }
    
    @Override public ImageRequestBuilder<Bitmap> j() {
        return (ImageRequestBuilder) super.j();
    }
    
    /**
     * This always returns a new ImageRequestBuilder for the requested resource class.
     */
    @Override public <ResourceType> ImageRequestBuilder<ResourceType> d(
            Class<ResourceType> resourceClass) {
        return new ImageRequestBuilder<>(g, this, resourceClass, h);
    }
    
    /**
     * p, q and loadDrawableFromPath set the model on a k() builder and return that same builder
     * cast.
     */
    @Override public h_2 p(File file) {
        h_2 builder = k();
        builder.t0(file);
        return (ImageRequestBuilder) builder;
    }
    
    @Override public h_2 q(String string) {
        h_2 builder = k();
        builder.w0(string);
        return (ImageRequestBuilder) builder;
    }
    
    @Override public h_2 k() {
        return (ImageRequestBuilder) super.k();
    }
    
    public ImageRequestBuilder<Drawable> loadDrawableFromPath(String imagePath){
        h_2 builder = k();
        builder.w0(imagePath);
        return (ImageRequestBuilder) builder;
    }
    
}
