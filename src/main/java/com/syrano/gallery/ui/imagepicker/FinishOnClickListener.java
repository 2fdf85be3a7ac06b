/*
 * Click listener that closes the image picker activity it was given by calling its finish method
 * on every click.
 */
package com.syrano.gallery.ui.imagepicker;

import android.view.View;

public final class FinishOnClickListener implements View.OnClickListener {

    final ImagePickerFinalActivity activity;

    FinishOnClickListener(ImagePickerFinalActivity imagePickerFinalActivity) {
        this.activity = imagePickerFinalActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
