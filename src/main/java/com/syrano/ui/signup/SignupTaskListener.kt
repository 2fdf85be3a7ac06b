package com.syrano.ui.signup

class SignupTaskListener<TResult>(private val activity: SignupActivity) : f.b.a.b.i.c<Any?> {
    override fun b(task: f.b.a.b.i.h_2<Any?>) {
        // One branch starts phone validation and observes step codes; the other hides the loading
        // state and logs.
        if (task.q()) {
            activity.signUpViewModel.validatePhone(SignupActivity.getPhoneNumber(activity))
            activity.signUpViewModel.stepStateData.observe(activity, SignupStepObserver<Any?>(activity))


        } else {
            SignupActivity.hideLoading(activity)

            q.a.a.b(task.l()?.localizedMessage)
            q.a.a.c(task.l()?.cause)
        }
    }
}
