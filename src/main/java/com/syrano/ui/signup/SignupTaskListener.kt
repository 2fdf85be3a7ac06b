/*
 * Handles the result of the Firebase sign-in task. On success it starts phone validation and
 * watches the step code; on failure it hides the loading state and logs the error.
 */
package com.syrano.ui.signup

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.AuthResult
import timber.log.Timber

class SignupTaskListener(private val activity: SignupActivity) : OnCompleteListener<AuthResult> {
    override fun onComplete(task: Task<AuthResult>) {
        if (task.isSuccessful) {
            activity.signUpViewModel.validatePhone(SignupActivity.getPhoneNumber(activity))
            // Registered after the request starts, so the -1 delivered on attach is ignored.
            activity.signUpViewModel.stepStateData.observe(activity, SignupStepObserver(activity))


        } else {
            SignupActivity.hideLoading(activity)

            Timber.e(task.exception?.localizedMessage)
            Timber.e(task.exception?.cause)
        }
    }
}
