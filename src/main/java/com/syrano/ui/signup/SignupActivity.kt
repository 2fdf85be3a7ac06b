/*
 * Runs a two-step phone sign-in screen: the user types a local number, Firebase phone auth sends
 * an SMS code to that number with the chosen country prefix, and the user then enters the
 * six-digit code, which is combined with the verification ID into a credential for
 * signInWithCredential. One boolean flag decides which of two view groups is shown, when the
 * single main button is enabled, what a press does and whether the skip menu item appears.
 * SignupClickListener moves between the steps through the companion functions, which read and
 * write the activity's private state, and SignupTaskListener receives the sign-in completion.
 */
package com.syrano.ui.signup

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.button.MaterialButton
import com.google.firebase.FirebaseException
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.PhoneAuthCredential
import com.google.firebase.auth.PhoneAuthOptions
import com.google.firebase.auth.PhoneAuthProvider
import com.syrano.filltechsolutions.R
import com.syrano.ui.channel.ChannelActivity
import com.syrano.utils.task.ActivityUtils
import kotlinx.android.synthetic.main.fragment_sign_in.*
import java.util.concurrent.TimeUnit
import timber.log.Timber

class SignupActivity : AppCompatActivity() {
    /**
     * Firebase calls these for the request built in sendVerificationCode, which binds them to this
     * activity through setActivity.
     */
    private val callbacks = object : PhoneAuthProvider.OnVerificationStateChangedCallbacks() {

        override fun onCodeSent(verificationId: String, token: PhoneAuthProvider.ForceResendingToken) {
            // The SMS verification code has been sent to the provided phone number, we
            // now need to ask the user to enter the code and then construct a credential
            // by combining the code with a verification ID.

            // Save verification ID so we can use it later
            Timber.d("CodeSent:$verificationId")
            // This holds the verification ID. verifyCode refuses to build a
            // credential while it is empty, so the Verify button does nothing useful until this
            // callback has run.
            this@SignupActivity.verificationId = verificationId
            // Starts the countdown built in onCreate (60000 ms total, 1000 ms ticks), and only
            // once a code has actually been sent.
            countDownTimer.start()
        }

        // Called when Firebase verifies the number on its own. Only the SMS code is copied into
        // the code field, which runs the otpView watcher, so sign-in still waits for the user to
        // press Verify.
        override fun onVerificationCompleted(credential: PhoneAuthCredential) {
            val smsCode: String? = credential.smsCode
            if (smsCode != null) {
                otpView.setText(smsCode)
            }
        }

        // An exception without a localized message produces an empty toast, and the screen stays
        // in whatever step it was in.
        override fun onVerificationFailed(e: FirebaseException) {
            ActivityUtils.showToast(applicationContext, e.localizedMessage ?: "")
        }

    }
    /**
     * Public so SignupClickListener can store the selected country name code and reset the step on
     * it.
     */
    lateinit var signUpViewModel: SignupViewModel
    /**
     * Assigned in onCreate; onCodeSent and onDestroy both need it initialized by then.
     */
    private lateinit var countDownTimer: CountDownTimer
    private lateinit var firebaseAuth: FirebaseAuth
    /**
     * False means the number step and true means the code step; both text watchers, the main
     * button and the options menu read it.
     */
    private var isInVerificationView : Boolean = false
    /**
     * The local number exactly as typed, without the country prefix, so that editing the number
     * can put it back into the field.
     */
    private var phoneNumber: String = ""
    /**
     * Empty until onCodeSent stores an ID, and cleared again when the user goes back to edit the
     * number.
     */
    private var verificationId: String = ""
    private var isFirstTime = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_sign_in)

        signUpViewModel = ViewModelProvider(this).get(SignupViewModel::class.java)

        firebaseAuth = FirebaseAuth.getInstance()

        // A missing extra counts as false, which hides the Skip item.
        isFirstTime = intent.getBooleanExtra("isFirstTime", false)

        toolbar.title = "Sign Up"
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Sets the number step, with the button disabled, before any listener is attached.
        showNumberView()
        countDownTimer = SignupCountdownTimer(this, 60000, 1000)

        val signInButton: MaterialButton = btnSignIn
        edtPhone.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                Timber.d("OnTextChangedListener:$s")
                // In the number step the button is enabled only when the text, with spaces
                // removed, is exactly phoneLength characters long, e.g. 10 for a two-character
                // country code. In the code step this watcher always enables it.
                signInButton.isEnabled =
                    if (isInVerificationView) true
                    else s?.run { this.toString().replace(" ", "").length == phoneLength }
                        ?: false
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })

        otpView.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // In the code step the button needs exactly 6 characters once spaces are removed,
                // and a null Editable gives false. In the number step this watcher always enables
                // it.
                signInButton.isEnabled =
                    if (isInVerificationView) s?.run { this.toString().replace(" ", "").length == 6 }
                        ?: false
                    else true
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })

        // Kind 0 is the main button and kind 1 is the edit-number link.
        signInButton.setOnClickListener(SignupClickListener(0, this))
        txtEditNumber.setOnClickListener(SignupClickListener(1, this))
        countryCodeSelector.setOnCountryChangeListener { changePhoneMaxLength() }
        // Runs once here so the limit matches the default country before any change is made.
        changePhoneMaxLength()
    }

    private fun changePhoneMaxLength() {
        // Removes any existing LengthFilter and keeps the other filters, so repeated country
        // changes replace the limit instead of stacking several limits.
        val list : MutableList<InputFilter> = edtPhone.filters.filter { it !is InputFilter.LengthFilter }.toMutableList()
        list.add(InputFilter.LengthFilter(phoneLength))
        edtPhone.filters = list.toTypedArray()
    }

    // Digits left for the local number after the selected country code
    private val phoneLength : Int
        /**
         * Recomputed on every read from the current selection, e.g. a code of "1" gives 11 and a
         * code of "353" gives 9.
         */
        get () {
            // For example, if getSelectedCountryCode() returns a 2-character string, the local
            // number may have 10 digits.
            return 12 - countryCodeSelector.selectedCountryCode.length
        }
    /**
     * The button stays disabled until the phone watcher sees a full-length number, and
     * invalidating the menu lets Skip reappear.
     */
    private fun showNumberView() {
        grpNumber.visibility = View.VISIBLE
        grpCode.visibility = View.GONE
        btnSignIn.text = "Get Verification Code"
        isInVerificationView = false
        invalidateOptionsMenu()
        btnSignIn.isEnabled = false
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return super.onSupportNavigateUp()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_signup, menu)
        menu?.run {
            // Skip is shown only on first-time launches and only during the number step; each view
            // switch calls invalidateOptionsMenu so this runs again.
            findItem(R.id.action_skip)?.isVisible = isFirstTime && !isInVerificationView
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the timer so it does not keep ticking after the activity is gone.
        countDownTimer.cancel()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Skip opens ChannelActivity with isFirstTime set to true and closes this screen.
        if (item.itemId == R.id.action_skip) {
            val intent = Intent(this, ChannelActivity::class.java)
            intent.putExtra("isFirstTime", true)
            startActivity(intent)
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {

        /**
         * The companion functions take the activity as an argument because a companion object has
         * no instance of its own.
         */
        fun returnToNumberView(activity: SignupActivity) {
            activity.showNumberView()
        }

        fun sendVerificationCode(activity: SignupActivity, phoneNumber: String) {
            // Uses a 60-second timeout, and the results arrive in the activity's callbacks.
            val options = PhoneAuthOptions.Builder(FirebaseAuth.getInstance())
                    .setPhoneNumber(phoneNumber)       // Phone number to verify
                    .setTimeout(60L, TimeUnit.SECONDS) // Timeout duration
                    .setActivity(activity)                 // Activity (for callback binding)
                    .setCallbacks(activity.callbacks)        // OnVerificationStateChangedCallbacks
                    .build()

            PhoneAuthProvider.verifyPhoneNumber(options)
        }

        /**
         * The button stays disabled until the otpView watcher sees six characters.
         */
        fun showVerificationView(activity: SignupActivity) {
            activity.grpNumber.visibility = View.GONE
            activity.grpCode.visibility = View.VISIBLE
            activity.btnSignIn.text = "Verify"
            activity.isInVerificationView = true
            activity.invalidateOptionsMenu()
            activity.btnSignIn.isEnabled = false
        }

        /**
         * While sign-in runs, both groups are hidden behind the progress bar and the button is
         * disabled so the code cannot be submitted twice. SignupTaskListener then gets the result.
         * If no verification ID has arrived yet, only a toast is shown and nothing is sent.
         */
        fun verifyCode(activity: SignupActivity, code: String) {
            if (activity.verificationId.isNotEmpty()) {
                activity.progressBar.visibility = View.VISIBLE
                activity.grpCode.visibility = View.GONE
                activity.grpNumber.visibility = View.GONE
                activity.btnSignIn.isEnabled = false
                val credential = PhoneAuthProvider.getCredential(activity.verificationId, code)
                activity.firebaseAuth.signInWithCredential(credential).addOnCompleteListener(SignupTaskListener(activity))
            }
            else {
                ActivityUtils.showToast(activity.applicationContext, "Verification Code Sending...")
                Timber.e("verifyCode:verficationCode is Empty")
            }
        }

        /**
         * Puts the code group back in place of the progress bar; the button's enabled state is
         * left as it is.
         */
        fun hideLoading(activity: SignupActivity) {
            activity.progressBar.visibility = View.GONE
            activity.grpCode.visibility = View.VISIBLE
            activity.grpNumber.visibility = View.GONE
        }

        fun isInVerificationView(activity: SignupActivity): Boolean {
            return activity.isInVerificationView
        }

        fun isFirstTime(activity: SignupActivity): Boolean {
            return activity.isFirstTime
        }

        fun getPhoneNumber(activity: SignupActivity): String {
            return activity.phoneNumber
        }

        fun setPhoneNumber(activity: SignupActivity, number: String) {
            activity.phoneNumber = number
        }

        fun setVerificationId(activity: SignupActivity, verificationId: String) {
            activity.verificationId = verificationId
        }
    }

}
