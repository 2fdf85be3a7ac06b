/*
 * Builds the queue screen's navigation to the image viewer, storing the title and image URLs under
 * the keys "title" and "images".
 */
package com.syrano.ui.queue

import androidx.core.os.bundleOf
import androidx.navigation.NavDirections
import com.syrano.filltechsolutions.R
import com.syrano.ui.BundleDirections

object QueueFragmentDirections {
    fun actionQueueFragmentToImageFragment(title: String, images: Array<String>): NavDirections =
        BundleDirections(R.id.action_queueFragment_to_imageFragment, bundleOf("title" to title, "images" to images))
}
