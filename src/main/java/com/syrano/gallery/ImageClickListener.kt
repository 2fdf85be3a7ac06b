/*
 * Click handler that ignores which view was tapped and passes its stored image array to the
 * listener; it does nothing when the listener is null.
 */
package com.syrano.gallery

import android.view.View
import com.syrano.utils.listener.QueueListener

/**
 * A tap on a pager image hands all of the post's images to the listener (the full-screen viewer).
 */
class ImageClickListener(private val listener: QueueListener?, private val images: Array<String>) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        listener?.onQueueImagesClicked(images)
    }
}
