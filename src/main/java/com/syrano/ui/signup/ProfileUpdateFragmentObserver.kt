/*
 * Does the same job as the activity observer, but for a fragment, and takes the fragment's context
 * for toasts. On COMPLETE the first attachment's link becomes imageLink.
 */
package com.syrano.ui.signup

import androidx.lifecycle.Observer
import com.syrano.utils.TaskStatus
import com.syrano.utils.task.ActivityUtils

internal class ProfileUpdateFragmentObserver<T>(private val fragment: ProfileUpdateFragment.ImageUploadHandler
) : Observer<T> {

    override fun onChanged(o: T) {
        val state = o as TaskStatus?

        state?.let {
            when (state) {
                TaskStatus.ERROR ->
                    ActivityUtils.showToast(
                        fragment.outer.requireContext(),
                        "Unable to upload images try again..."
                    )

                TaskStatus.COMPLETE -> {
                    ActivityUtils.showToast(
                        fragment.outer.requireContext(),
                        "Profile Picture Updated Successfully"
                    )
                    fragment.outer.signUpViewModel.imageLink.value = fragment.outer.uploadViewModel
                        .attachments[0].link

                }
                else -> {}
            }
        }

    }
}
