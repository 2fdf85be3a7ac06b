/*
 * Handles loggedInData after the user has been saved. On true, and only outside sign-up, it tells
 * MainActivity the user is logged in, shows a welcome, and navigates home. False does nothing.
 */
package com.syrano.ui.signup

import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import com.syrano.filltechsolutions.R
import com.syrano.ui.MainActivity

internal class SignInNavigationObserver<T>(
    private val parent: SignInStateObserver<*>
) : Observer<T> {
    override fun onChanged(t: T) {
        // A null value throws here, because the cast is to a non-null Boolean.
        val result = t as Boolean
        if (result) {
            if (!SignInFragmentArgs.fromBundle(parent.fragment.requireArguments()).isSignUp) {
                parent.fragment.activity?.let {
                    (it as MainActivity).onUserLoggedIn()
                    // When the stored user_name is empty, the welcome text is an empty string
                    // rather than "Welcome ".
                    it.showWelcomeMessage(
                        if (parent.fragment.signUpViewModel.preferences.getString(
                                "user_name",
                                ""
                            )!!.isNotEmpty()
                        ) "Welcome ${
                            parent.fragment.signUpViewModel.preferences.getString(
                                "user_name", ""
                            )
                        }" else ""
                    )
                }

                parent.fragment.findNavController().navigate(R.id.navigation_home)
            }

        }
    }

}
