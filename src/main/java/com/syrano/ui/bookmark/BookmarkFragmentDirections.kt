/*
 * Builds the bookmark screen's actions to a post and to the image viewer. They use the same
 * argument keys as the home feed's actions, so both target screens get their arguments under the
 * same names.
 */
package com.syrano.ui.bookmark

import androidx.core.os.bundleOf
import androidx.navigation.NavDirections
import com.syrano.filltechsolutions.R
import com.syrano.ui.BundleDirections

object BookmarkFragmentDirections {
    fun actionBookmarkFragmentToQueueFragment(query: String): NavDirections =
        BundleDirections(R.id.action_bookmarkFragment_to_queueFragment, bundleOf("query" to query))

    fun actionBookmarkFragmentToImageFragment(title: String, images: Array<String>): NavDirections =
        BundleDirections(R.id.action_bookmarkFragment_to_imageFragment, bundleOf("title" to title, "images" to images))
}
