package com.syrano.ui.profile

import androidx.core.os.bundleOf
import androidx.navigation.NavDirections
import com.syrano.filltechsolutions.R
import com.syrano.ui.BundleDirections

/**
 * Profile → picture viewer, with the viewer's title and image URLs. The third argument is the
 * marker the generated action's constructor takes; callers pass null.
 */
class ViewProfilePictureAction(title: String, images: Array<String>, @Suppress("UNUSED_PARAMETER") marker: Any?) :
    NavDirections by BundleDirections(R.id.action_navigation_profile_to_imageFragment, bundleOf("title" to title, "images" to images))
