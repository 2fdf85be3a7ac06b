// The views of layout fragment_sign_in as the Kotlin Android Extensions plugin (no longer available) made them.
package kotlinx.android.synthetic.main.fragment_sign_in

import android.app.Activity
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.Group
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.hbb20.CountryCodePicker
import com.mukesh.OtpView
import com.syrano.filltechsolutions.R

/**
 * Each read calls Activity.findViewById and searches the current content view again. These
 * properties find views only after setContentView has installed the sign-in layout, and no result
 * is cached.
 */
val Activity.toolbar: Toolbar get() = findViewById(R.id.toolbar)
val Activity.btnSignIn: MaterialButton get() = findViewById(R.id.btnSignIn)
val Activity.edtPhone: TextInputEditText get() = findViewById(R.id.edtPhone)
val Activity.otpView: OtpView get() = findViewById(R.id.otpView)
val Activity.txtEditNumber: TextView get() = findViewById(R.id.txtEditNumber)
val Activity.countryCodeSelector: CountryCodePicker get() = findViewById(R.id.countryCodeSelector)
/**
 * Visibility set on a ConstraintLayout Group is applied to every view the group references, so one
 * call shows or hides a whole set of views.
 */
val Activity.grpNumber: Group get() = findViewById(R.id.grpNumber)
val Activity.grpCode: Group get() = findViewById(R.id.grpCode)
val Activity.progressBar: ProgressBar get() = findViewById(R.id.progressBar)
