/*
 * A single-method callback, so a Kotlin lambda can be passed wherever one is expected.
 */
package com.syrano.camera

import com.syrano.ui.model.Image

/** Gets the captured images, or null when there are none. */
fun interface ResultListener {
    fun onResult(images: List<Image>?)
}
