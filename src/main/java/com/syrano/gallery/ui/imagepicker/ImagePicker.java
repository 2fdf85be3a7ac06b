/*
 * Entry point for the picker. A caller builds a Builder with an activity, edits its public config,
 * then calls start on the activity or a fragment. Both routes send the same intent and use
 * config's request code.
 */
package com.syrano.gallery.ui.imagepicker;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

/**
 * Starts the picker screen for a result: RESULT_OK with the picked pictures as an ArrayList of Image
 * under {@link #EXTRA_SELECTED_IMAGES}.
 */
public final class ImagePicker {
    public static final String EXTRA_CONFIG = "ImagePickerConfig";
    public static final String EXTRA_SELECTED_IMAGES = "GalleryImages";

    private ImagePicker() {
    }

    public static class Builder {
        private final Activity activity;
        /**
         * Public, so callers set options directly on it before calling start.
         */
        public final Config config = new Config();

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public void start() {
            activity.startActivityForResult(intent(), config.getRequestCode());
        }

        /** The result goes to the fragment's onActivityResult. */
        public void start(Fragment fragment) {
            fragment.startActivityForResult(intent(), config.getRequestCode());
        }

        /**
         * The intent is always built from the builder's activity, even when the picker is started
         * from a fragment.
         */
        private Intent intent() {
            Intent intent = new Intent(activity, ImagePickerFinalActivity.class);
            intent.putExtra(EXTRA_CONFIG, config);
            return intent;
        }
    }
}
