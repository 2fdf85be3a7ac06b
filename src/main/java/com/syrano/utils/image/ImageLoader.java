package com.syrano.utils.image;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Loads an image URL into any ImageView through the app's Glide request manager.
 */
public final class ImageLoader {

    private ImageLoader() {
    }

    public static void loadImage(ImageView view, String url) {
        Glide.with(view).load(url).into(view);
    }
}
