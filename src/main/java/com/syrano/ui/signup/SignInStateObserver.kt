/*
 * Both profile-update branches build the same action from name, country code, mobile and the
 * current imageLink. They differ only in the sign-up flag. Branch 2 hands off to
 * SignInNavigationObserver.
 */
package com.syrano.ui.signup

import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController

/**
 * Routes on stepStateData. 0 opens profile update as a new user, 1 opens it as an existing user, and 2
 * saves the user and waits for loggedInData. Null and other values do nothing.
 */
internal class SignInStateObserver<T>(
    val fragment: SignInFragment
) : Observer<T> {
    override fun onChanged(t: T) {
        val result = t as Int?

        when (result) {
            0 -> {
                val action = SignInFragmentDirections.actionNavigationSigninToProfileUpdateFragment()
                action.withName(fragment.signUpViewModel.name)
                action.withCountryCode(fragment.signUpViewModel.countryCode)
                action.withIsSignUp(true)
                action.withMobile(fragment.signUpViewModel.mobile)
                // imageLink must already hold a value here, because !! throws on null.
                action.withProfilePic(fragment.signUpViewModel.imageLink.value!!)
                fragment.findNavController().navigate(action)
            }
            1 -> {
                val action = SignInFragmentDirections.actionNavigationSigninToProfileUpdateFragment()
                action.withName(fragment.signUpViewModel.name)
                action.withCountryCode(fragment.signUpViewModel.countryCode)
                action.withIsSignUp(false)
                action.withMobile(fragment.signUpViewModel.mobile)
                action.withProfilePic(fragment.signUpViewModel.imageLink.value!!)
                fragment.findNavController().navigate(action)
            }
            2 -> {
                fragment.signUpViewModel.saveUser()
                // Passing this lets the navigation observer reach the fragment through
                // parent.fragment. It is tied to the view lifecycle, so it stops when the view is
                // destroyed.
                fragment.signUpViewModel.loggedInData.observe(
                    fragment.viewLifecycleOwner,
                    SignInNavigationObserver(this)
                )

            }
        }
    }

}
