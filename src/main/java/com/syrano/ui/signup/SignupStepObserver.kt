/*
 * Routes the step code published by SignupViewModel. Codes 0 and 1 copy the view model's mobile,
 * countryCode, name, profile picture and userId into an intent for ProfileUpdateActivity, and
 * differ only in isSignUp. Code 2 starts the save, then watches loggedInData through a
 * SignupFinishObserver that reaches the activity through this object.
 */
package com.syrano.ui.signup

import android.content.Intent

import androidx.lifecycle.Observer

//region Observers
// Codes 0 and 1 open the profile screen (sign-up or update); 2 saves the user right away.
class SignupStepObserver(val activity: SignupActivity) : Observer<Any?> {
    override fun onChanged(o: Any?) {
        // The starting and reset value -1 matches no branch, and neither does null, so nothing
        // happens.
        when (o as Int?) {
            0 -> {
                val intent = Intent(activity, ProfileUpdateActivity::class.java)
                intent.putExtra("mobile", activity.signUpViewModel.mobile)
                intent.putExtra("countryCode", activity.signUpViewModel.countryCode)
                intent.putExtra("isSignUp", true)
                intent.putExtra("name", activity.signUpViewModel.name)
                // imageLink starts as an empty string, so this holds unless null was set later.
                intent.putExtra("profilePic", activity.signUpViewModel.imageLink.value!!)
                intent.putExtra("userId", activity.signUpViewModel.userId)
                intent.putExtra("isFirstTime", SignupActivity.isFirstTime(activity))
                activity.startActivity(intent)
            }
            1 -> {
                val intent = Intent(activity, ProfileUpdateActivity::class.java)
                intent.putExtra("mobile", activity.signUpViewModel.mobile)
                intent.putExtra("countryCode", activity.signUpViewModel.countryCode)
                intent.putExtra("isSignUp", false)
                intent.putExtra("name", activity.signUpViewModel.name)
                intent.putExtra("profilePic", activity.signUpViewModel.imageLink.value!!)
                intent.putExtra("userId", activity.signUpViewModel.userId)
                intent.putExtra("isFirstTime", SignupActivity.isFirstTime(activity))
                activity.startActivity(intent)
            }
            2 -> {
                activity.signUpViewModel.saveUser()
                // LiveData hands its current value to a new observer at once, so the starting
                // false is ignored until saveUser sets true.
                activity.signUpViewModel.loggedInData.observe(activity, SignupFinishObserver(this@SignupStepObserver))
            }
        }
    }

}
//endregion
