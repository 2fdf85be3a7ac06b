/*
 * Mutable bean of picker options layered on CaptureConfig. ImagePicker.Builder fills it and puts
 * it in the launch intent, and ImagePickerFinalActivity reads it back with getSerializableExtra.
 */
package com.syrano.gallery.ui.imagepicker;

import com.syrano.ui.model.CaptureConfig;

/**
 * What the picker offers: folders first or all pictures, a camera button, one or several pictures (up to
 * maxSize), a Done button; requestCode is the one the caller's onActivityResult gets.
 */
public class Config extends CaptureConfig {
    /**
     * All the booleans default to false, so an untouched Config gives single-pick mode with a flat
     * list, no camera and no Done item.
     */
    private boolean folderMode;
    private boolean showCamera;
    private boolean multipleMode;
    private int requestCode;
    /**
     * Unlimited by default. The activity refuses new picks once the selection reaches this size.
     */
    private int maxSize = Integer.MAX_VALUE;
    private boolean showDoneButton;

    public boolean isFolderMode() { return folderMode; }

    public void setFolderMode(boolean folderMode) { this.folderMode = folderMode; }

    public boolean isShowCamera() { return showCamera; }

    public void setShowCamera(boolean showCamera) { this.showCamera = showCamera; }

    public boolean isMultipleMode() { return multipleMode; }

    public void setMultipleMode(boolean multipleMode) { this.multipleMode = multipleMode; }

    public int getRequestCode() { return requestCode; }

    public void setRequestCode(int requestCode) { this.requestCode = requestCode; }

    public int getMaxSize() { return maxSize; }

    public void setMaxSize(int maxSize) { this.maxSize = maxSize; }

    public boolean isShowDoneButton() { return showDoneButton; }

    public void setShowDoneButton(boolean showDoneButton) { this.showDoneButton = showDoneButton; }
}
