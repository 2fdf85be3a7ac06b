/*
 * Builds the home feed's navigation actions to a post and to the image viewer. They use the
 * "query", "title" and "images" keys that MainActivity and ImageFragment also use.
 */
package com.syrano.ui.home

import androidx.core.os.bundleOf
import androidx.navigation.NavDirections
import com.syrano.filltechsolutions.R
import com.syrano.ui.BundleDirections

object HomeFragmentDirections {
    fun actionNavigationHomeToQueueFragment(query: String): NavDirections =
        BundleDirections(R.id.action_navigation_home_to_queueFragment, bundleOf("query" to query))

    fun actionNavigationHomeToImageFragment(title: String, images: Array<String>): NavDirections =
        BundleDirections(R.id.action_navigation_home_to_imageFragment, bundleOf("title" to title, "images" to images))
}
