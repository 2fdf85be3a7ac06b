package com.syrano.gallery.ui.imagepicker;

import java.util.List;

import com.syrano.ui.model.Category;
import com.syrano.ui.model.Image;
import com.syrano.ui.adapter2.ViewMarker;

/**
 * View of the image picker
 */
public interface ImagePickerView extends ViewMarker {

    /**
     * Show the images
     *
     * @param imageList images
     */
    void showImages(List<Image> imageList);

    /**
     * Show error
     *
     * @param throwable throwable
     */
    void showError(Throwable throwable);

    /**
     * Show the Empty state
     */
    void showEmpty();

    /**
     * Show the loading
     *
     * @param isLoading boolean flag if is loading
     */
    void setLoading(boolean isLoading);

    /**
     * Shows the given image
     *
     * @param image imagemodel
     */
    void showImage(Image image);

    /**
     * Shows the selection
     *
     * @param imageList selected image list
     * @param list category list
     */
    void showSelection(List<Image> imageList, List<Category> list);

    /**
     * Shows the given folder
     *
     * @param category category
     */
    void showFolder(Category category);
}
