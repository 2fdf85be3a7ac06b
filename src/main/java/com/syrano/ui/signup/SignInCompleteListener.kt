package com.syrano.ui.signup

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

/**
 * On success, validates the phone and watches stepData. On failure, tells the fragment and logs
 * the exception message and cause.
 */
internal class SignInCompleteListener<TResult>(
    private val fragment: SignInFragment
) : OnCompleteListener<Any> {
    override fun onComplete(task: Task<Any>) {

        if (task.isSuccessful) {
            fragment.signUpViewModel.validatePhone(fragment.phoneNumber)
            // LiveData hands its latest value to a new observer, so a result set before this call
            // still arrives.
            fragment.signUpViewModel.stepData.observe(
                fragment.viewLifecycleOwner,
                SignInStateObserver(fragment)
            )
        } else {
            fragment.onSignInFailed()
            q.a.a.b(task.exception?.localizedMessage)
            q.a.a.c(task.exception?.cause)
        }

    }
}
