/*
 * Runs a two-step phone sign-in screen. The user enters a number, which starts a Firebase phone
 * verification, and then the six-digit SMS code is turned into a credential for
 * signInWithCredential. One layout holds both steps. showNumberView and showVerificationView swap
 * the grpNumber and grpCode groups and set isInVerificationView, which the text watchers and
 * ButtonClickListener read to decide what the shared btnSignIn does. Firebase answers through
 * callbacks, whose onCodeSent stores the verificationId that verifyCode requires. The country
 * picker sets the phone field's maximum length through getPhoneLength.
 */
package com.syrano.ui.signup

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.navArgs
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.firebase.FirebaseException
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.PhoneAuthCredential
import com.google.firebase.auth.PhoneAuthOptions
import com.google.firebase.auth.PhoneAuthProvider
import com.hbb20.CountryCodePicker
import com.mukesh.OtpView
import com.syrano.filltechsolutions.R
import com.syrano.ui.MainActivity
import com.syrano.ui.channel.ChannelActivity
import com.syrano.ui2.hideSoftKeyboard
import com.syrano.utils.task.ActivityUtils
import java.util.concurrent.TimeUnit
import timber.log.Timber

class SignInFragment : Fragment() {
    lateinit var signUpViewModel: SignupViewModel
    private lateinit var firebaseAuth: FirebaseAuth
    /**
     * True while the code step is shown; it switches which text watcher controls btnSignIn and
     * what a btnSignIn click does.
     */
    private var isInVerificationView = false
    private lateinit var countDownTimer: CountDownTimer
    /**
     * Empty until onCodeSent fills it, and emptied again when the user goes back to edit the
     * number; verifyCode refuses to sign in while it is empty.
     */
    private var verificationId = ""
    /**
     * Keeps the digits last sent, without country code, so the edit-number action can put them
     * back in the field.
     */
    var phoneNumber = ""
    private val args: SignInFragmentArgs by navArgs()

    /**
     * Passed to Firebase through setCallbacks in sendVerificationCode.
     */
    private val callbacks = object : PhoneAuthProvider.OnVerificationStateChangedCallbacks() {

        override fun onVerificationCompleted(credential: PhoneAuthCredential) {
            // smsCode can be null when Firebase verifies without an SMS. Setting the OTP text
            // fires the OTP watcher, which enables btnSignIn at six characters; sign-in itself
            // still happens in verifyCode on click.
            if(credential.smsCode != null)
            requireView().findViewById<OtpView>(R.id.otpView).setText(credential.smsCode)
        }

        override fun onVerificationFailed(e: FirebaseException) {
            ActivityUtils.showToast(requireContext(), e.localizedMessage ?: "")
        }

        override fun onCodeSent(
            verificationId: String,
            token: PhoneAuthProvider.ForceResendingToken
        ) {
            Timber.d("CodeSent:$verificationId")
            // The qualified this is required because the parameter shadows the fragment's field of
            // the same name.
            this@SignInFragment.verificationId = verificationId
            // Starts the 60-second timer, whose tick and finish handlers do nothing.
            countDownTimer.start()
            // The SMS verification code has been sent to the provided phone number, we
            // now need to ask the user to enter the code and then construct a credential
            // by combining the code with a verification ID.
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Back press finishes every activity in this task's affinity instead of popping the
        // fragment.
        val callback: OnBackPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                activity?.let { androidx.core.app.ActivityCompat.finishAffinity(it) }
                Timber.e("HERE:::")
            }
        }
        // Bound to this fragment's lifecycle, so the callback only intercepts back while the
        // fragment is started.
        requireActivity().onBackPressedDispatcher.addCallback(this, callback)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without the skip option, the host's navigation is disabled and hidden. The casts require
        // the host to be MainActivity, or a ClassCastException is thrown.
        if(!args.enableSkipButton){
            (activity as MainActivity).setNavigationEnabled(false)
            (activity as MainActivity).getNavigationView().visibility = View.GONE
        }
        // Scoped to the activity, so any fragment in the same activity that asks for
        // SignupViewModel gets this same instance.
        signUpViewModel = ViewModelProvider(requireActivity())[SignupViewModel::class.java]
        firebaseAuth = FirebaseAuth.getInstance()
        // Required for onCreateOptionsMenu to be called.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_sign_in, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Sets the number step and clears isInVerificationView before the watchers below are
        // attached.
        showNumberView()
        // Runs for 60000 ms with a tick every 1000 ms, which matches the 60-second Firebase
        // timeout.
        countDownTimer = object : CountDownTimer(60000, 1000) {

            override fun onTick(millisUntilFinished: Long) {
                // todo "Resend" after 60 secs
            }


            override fun onFinish() {
            }
        }
        requireView().findViewById<TextInputEditText>(R.id.edtPhone).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                Timber.d("OnTextChangedListener:$s")
                // Spaces are stripped before counting. With country code "91", getPhoneLength is
                // 10, so "98765 43210" counts 10 digits and enables the button. In the code step
                // this watcher always enables it.
                requireView().findViewById<MaterialButton>(R.id.btnSignIn).isEnabled = if(!isInVerificationView)s?.toString()?.replace(" ","")?.length == getPhoneLength() else true
            }
        })
        requireView().findViewById<OtpView>(R.id.otpView).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, after: Int, count: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Enables the button only when the OTP, spaces removed, is exactly six characters.
                // In the number step this watcher leaves it enabled.
                requireView().findViewById<MaterialButton>(R.id.btnSignIn).isEnabled = if(isInVerificationView)s?.toString()?.replace(" ","")?.length == 6 else true
            }
        })
        // Kind 0 is the main sign-in/verify button and kind 1 is the edit-number link.
        requireView().findViewById<MaterialButton>(R.id.btnSignIn).setOnClickListener(ButtonClickListener(0, this))
        requireView().findViewById<TextView>(R.id.txtEditNumber).setOnClickListener(ButtonClickListener(1, this))
        requireView().findViewById<CountryCodePicker>(R.id.countryCodeSelector).setOnCountryChangeListener {
            changePhoneMaxLength()
        }
        // Applies the length filter for the picker's initial country, before any change event
        // fires.
        changePhoneMaxLength()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The timer is cancelled here and again in onDetach; it is a lateinit set only in
        // onViewCreated.
        countDownTimer.cancel()
    }

    override fun onDetach() {
        super.onDetach()
        countDownTimer.cancel()
        hideSoftKeyboard()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_signup, menu)
        menu.findItem(R.id.action_skip).isVisible = args.enableSkipButton
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if(item.itemId == R.id.action_skip){
            // Skip opens ChannelActivity with isFirstTime set to true and finishes the host
            // activity. The method returns false in every case.
            startActivity(Intent(requireActivity(), ChannelActivity::class.java).apply { putExtra("isFirstTime", true) })
            activity?.finish()
        }
        return false
    }

    private fun getPhoneLength(): Int {
        // The allowed length is 12 minus the length of the picker's getSelectedCountryCode()
        // string, so a 2-character string allows 10. Both the length filter and the enable check on edtPhone use this
        // value, so they always agree.
        return 12-(requireView().findViewById<CountryCodePicker>(R.id.countryCodeSelector).selectedCountryCode.length)
    }

    private fun changePhoneMaxLength(){
        val previousFilters = requireView().findViewById<TextInputEditText>(R.id.edtPhone).filters
        // Only the existing LengthFilter is dropped and other filters are kept, so repeated
        // country changes never stack length limits.
        val newFilters = previousFilters.filterNot { it is InputFilter.LengthFilter } .toMutableList()
        newFilters.add(InputFilter.LengthFilter(getPhoneLength()))
        requireView().findViewById<TextInputEditText>(R.id.edtPhone).filters = newFilters.toTypedArray()
    }

    private fun sendVerificationCode(phoneNumber: String){
        val options = PhoneAuthOptions.newBuilder(FirebaseAuth.getInstance())
            .setPhoneNumber(phoneNumber)       // Phone number to verify
            .setTimeout(60L, TimeUnit.SECONDS) // Timeout and unit
            .setActivity(requireActivity())                 // Activity (for callback binding)
            .setCallbacks(callbacks)          // OnVerificationStateChangedCallbacks
            .build()
        PhoneAuthProvider.verifyPhoneNumber(options)
    }
    private fun showVerificationView(){
        requireView().findViewById<Group>(R.id.grpNumber).visibility = View.GONE
        requireView().findViewById<Group>(R.id.grpCode).visibility = View.VISIBLE
        requireView().findViewById<MaterialButton>(R.id.btnSignIn).text = "Verify"
        isInVerificationView = true
        // Off until the code has six digits (the OTP watcher).
        requireView().findViewById<MaterialButton>(R.id.btnSignIn).isEnabled = false
    }
    private fun showNumberView(){
        requireView().findViewById<Group>(R.id.grpNumber).visibility = View.VISIBLE
        requireView().findViewById<Group>(R.id.grpCode).visibility = View.GONE
        requireView().findViewById<MaterialButton>(R.id.btnSignIn).text = "Get Verification Code"
        isInVerificationView = false
    }

    /**
     * Undoes the loading state that verifyCode shows: it hides the progress bar and shows the code
     * group again.
     */
    fun hideLoading(){
        requireView().findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
        requireView().findViewById<Group>(R.id.grpCode).visibility = View.VISIBLE
        requireView().findViewById<Group>(R.id.grpNumber).visibility = View.GONE
    }


    /**
     * kind picks the action; any value other than 0 or 1 throws.
     */
    class ButtonClickListener(private val kind: Int, private val fragment: SignInFragment) : View.OnClickListener{
        override fun onClick(v: View?) {
            when(kind){
                0 ->{
                    fragment.hideSoftKeyboard()
                    if(!fragment.isInVerificationView) {
                        // The country code is stored and the step reset before sending. The number
                        // sent is the picker's getSelectedCountryCodeWithPlus() string followed by the
                        // typed text as entered.
                        fragment.signUpViewModel.countryCode = fragment.requireView().findViewById<CountryCodePicker>(R.id.countryCodeSelector).selectedCountryNameCode
                        fragment.signUpViewModel.resetStep()
                        fragment.phoneNumber = fragment.requireView().findViewById<TextInputEditText>(R.id.edtPhone).text.toString()
                        Timber.d("phoneNumber:${fragment.requireView().findViewById<CountryCodePicker>(R.id.countryCodeSelector).selectedCountryCodeWithPlus + fragment.phoneNumber}")
                        fragment.sendVerificationCode(fragment.requireView().findViewById<CountryCodePicker>(R.id.countryCodeSelector).selectedCountryCodeWithPlus + fragment.phoneNumber)
                        fragment.showVerificationView()
                    }else{
                        // The OTP text is sent as typed; the watcher already required six
                        // characters before enabling the button.
                        val code = fragment.requireView().findViewById<OtpView>(R.id.otpView).text.toString()
                        fragment.verifyCode(code)
                    }
                }
                1 -> {
                    // Goes back to the number step and clears the flag, so the phone watcher
                    // controls the button again.
                    fragment.showNumberView()
                    // Putting the stored number back fires the phone watcher, which re-enables the
                    // button if the length still matches.
                    fragment.requireView().findViewById<TextInputEditText>(R.id.edtPhone).setText(fragment.phoneNumber)
                    // Clearing the id means a code from the old request is rejected until
                    // onCodeSent delivers a new one.
                    fragment.verificationId = ""
                }
                else -> throw NullPointerException()
            }
        }

    }

    private fun verifyCode(smsCode: String) {
        // verificationId is only set once onCodeSent has run. Until then, pressing Verify just
        // shows a toast.
        if(this.verificationId.isNotEmpty()) {
            // Both input groups are hidden and the progress bar shown while the sign-in request
            // runs.
            requireView().findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
            requireView().findViewById<Group>(R.id.grpCode).visibility = View.GONE
            requireView().findViewById<Group>(R.id.grpNumber).visibility = View.GONE
            val credential = PhoneAuthProvider.getCredential(this.verificationId, smsCode)
            // The result goes to SignInCompleteListener, which is given this fragment.
            firebaseAuth.signInWithCredential(credential).addOnCompleteListener(SignInCompleteListener(this))
        }else{
            ActivityUtils.showToast(requireContext(), "Verification Code Sending...")
            Timber.e("verifyCode:verficationCode is Empty")
        }
    }
}
