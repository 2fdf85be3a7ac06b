package com.syrano.ui.signup

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.AuthResult
import timber.log.Timber

/**
 * On success, validates the phone and watches stepStateData. On failure, tells the fragment and logs
 * the exception message and cause.
 */
internal class SignInCompleteListener(
    private val fragment: SignInFragment
) : OnCompleteListener<AuthResult> {
    override fun onComplete(task: Task<AuthResult>) {

        if (task.isSuccessful) {
            fragment.signUpViewModel.validatePhone(fragment.phoneNumber)
            // LiveData hands its latest value to a new observer, so a result set before this call
            // still arrives.
            fragment.signUpViewModel.stepStateData.observe(
                fragment.viewLifecycleOwner,
                SignInStateObserver(fragment)
            )
        } else {
            fragment.hideLoading()
            Timber.e(task.exception?.localizedMessage)
            Timber.e(task.exception?.cause)
        }

    }
}
