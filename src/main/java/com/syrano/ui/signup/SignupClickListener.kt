/*
 * Handles clicks on the two sign-up controls, picking the action by an integer kind: 0 is the main
 * button and 1 is the edit-number link. All screen state goes through SignupActivity's companion
 * functions.
 */
package com.syrano.ui.signup

import android.view.View
import com.syrano.ui2.hideSoftKeyboard
import kotlinx.android.synthetic.main.fragment_sign_in.*
import timber.log.Timber

class SignupClickListener(private val kind : Int, private val activity: SignupActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        when(kind) {
            0 -> {
                activity.hideSoftKeyboard()
                // Kind 0 is the main button. It either verifies the entered code or requests a new
                // one.
                if (SignupActivity.isInVerificationView(activity)){
                    SignupActivity.verifyCode(activity, activity.otpView.text.toString())
                }
                else {
                    activity.signUpViewModel.countryCode = activity.countryCodeSelector.selectedCountryNameCode
                    activity.signUpViewModel.resetStep()
                    // The number has to be stored before the next two lines, because both read it
                    // back through getPhoneNumber.
                    SignupActivity.setPhoneNumber(activity, activity.edtPhone.text.toString())
                    Timber.d("phoneNumber:${activity.countryCodeSelector.selectedCountryCodeWithPlus}${SignupActivity.getPhoneNumber(activity)}")
                    // The number sent is the plus-prefixed country code followed by the digits as
                    // typed, e.g. "+91" and 10 digits give 13 characters.
                    SignupActivity.sendVerificationCode(activity, "${activity.countryCodeSelector.selectedCountryCodeWithPlus}${SignupActivity.getPhoneNumber(activity)}")
                    // Switches to the code step at once, before onCodeSent runs, so an early
                    // Verify press gets the toast.
                    SignupActivity.showVerificationView(activity)
                }
            }
            1 -> {
                SignupActivity.returnToNumberView(activity)

                // Putting the number back runs the phone watcher, which re-enables the button for
                // a full-length number, and clearing the ID makes verifyCode refuse until a new
                // code is sent.
                activity.edtPhone.setText(SignupActivity.getPhoneNumber(activity))
                SignupActivity.setVerificationId(activity, "")
            }
        }
    }

}
