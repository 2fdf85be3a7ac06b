/*
 * Responds to profile-picture upload states for an activity by showing a toast. On COMPLETE it
 * also copies the first attachment's link into the sign-up view model's imageLink. Null and all
 * other states do nothing.
 */
package com.syrano.ui.signup

import androidx.lifecycle.Observer
import com.syrano.utils.TaskStatus
import com.syrano.utils.task.ActivityUtils

internal class ProfileUpdateActivityObserver<T>(private val activity: ProfileUpdateActivity.ImageUploadHandler
) : Observer<T> {

    override fun onChanged(o: T) {
        val state = o as TaskStatus?

        state?.let {
            when (state) {
                TaskStatus.ERROR ->
                    ActivityUtils.showToast(
                        activity.outer.applicationContext,
                        "Unable to upload images try again..."
                    )

                TaskStatus.COMPLETE -> {
                    ActivityUtils.showToast(
                        activity.outer.applicationContext,
                        "Profile Picture Updated Successfully"
                    )
                    // Expects attachments to hold at least one entry when COMPLETE arrives.
                    activity.outer.signUpViewModel.imageLink.value = activity.outer.uploadViewModel
                        .attachments[0].link

                }
                else -> {}
            }
        }

    }
}
