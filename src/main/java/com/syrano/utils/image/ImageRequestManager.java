/*
 * Subclasses Glide's RequestManager so that builders it hands out are ImageRequestBuilder
 * instances and stored default options are ImageRequestOptions. The as override is the factory for
 * builders; the casts in asBitmap and asDrawable hold only because Glide's versions of those build
 * through as. The load helpers start from asDrawable and set the model on that same builder.
 */
package com.syrano.utils.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

public class ImageRequestManager extends RequestManager {
    
    public ImageRequestManager(com.bumptech.glide.Glide glide, com.bumptech.glide.manager.Lifecycle lifecycle,
                               RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }
    
    /**
     * Any options that are not ImageRequestOptions are wrapped first, so super.setRequestOptions
     * always receives this subclass; null fails instanceof and also takes the wrapping path.
     */
    @Override protected void setRequestOptions(RequestOptions requestOptions) {
        if(!(requestOptions instanceof ImageRequestOptions)){
            // The caller's options are copied onto a fresh ImageRequestOptions through
            // applyOptions, so the object stored is the copy rather than the one passed in.
            requestOptions = new ImageRequestOptions().applyOptions(requestOptions);
        }
        super.setRequestOptions(requestOptions);
    }
    
    @Override public ImageRequestBuilder<Bitmap> asBitmap() {
        return (ImageRequestBuilder) super.asBitmap();
    }
    
    @Override public <ResourceType> ImageRequestBuilder<ResourceType> as(
            Class<ResourceType> resourceClass) {
        // glide and context are fields inherited from RequestManager; passing this binds the new
        // builder to this manager.
        return new ImageRequestBuilder<>(glide, this, resourceClass, context);
    }
    
    /**
     * Both load overloads and loadDrawableFromPath set the model on an asDrawable() builder and
     * return that same builder cast.
     */
    @Override public RequestBuilder load(File file) {
        // builder.load dispatches to ImageRequestBuilder.load(File), which returns the same
        // builder, so the object returned is the one asDrawable made.
        RequestBuilder builder = asDrawable();
        builder.load(file);
        return (ImageRequestBuilder) builder;
    }
    
    @Override public RequestBuilder load(String string) {
        RequestBuilder builder = asDrawable();
        builder.load(string);
        return (ImageRequestBuilder) builder;
    }
    
    @Override public RequestBuilder asDrawable() {
        return (ImageRequestBuilder) super.asDrawable();
    }
    
    /**
     * Same object as load(String) returns, but typed ImageRequestBuilder of Drawable, so callers
     * skip the raw cast.
     */
    public ImageRequestBuilder<Drawable> loadDrawableFromPath(String imagePath){
        RequestBuilder builder = asDrawable();
        builder.load(imagePath);
        return (ImageRequestBuilder) builder;
    }
    
}
