/*
 * Shows the welcome screen full-screen and brings the status bar back once the layout's motion
 * transition completes. It also makes part of the agreement text a tappable link to the privacy
 * policy and opens signup from the start button. The fullscreen flag is set before the layout is
 * inflated, and the transition listener is what later clears it.
 */
package com.syrano.ui.welcome

import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.motion.widget.MotionLayout
import com.syrano.filltechsolutions.R
import com.syrano.ui.signup.SignupActivity
import com.syrano.utils.task.ActivityUtils

@Suppress("PrivatePropertyName")
class WelcomeActivity : AppCompatActivity() {

    private val PRIVACY_URL = "https://www.app.example/x/privacy-policy.html"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityUtils.setupOrientation(this)

        // Remove notifications bar
        this.window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        setContentView(R.layout.activity_welcome)

        findViewById<MotionLayout>(R.id.motionLayout).setTransitionListener(object :
            MotionLayout.TransitionListener {
            override fun onTransitionStarted(motionLayout: MotionLayout?, startId: Int, endId: Int) {
            }

            override fun onTransitionChange(
                motionLayout: MotionLayout?,
                startId: Int,
                endId: Int,
                progress: Float
            ) {
            }

            // Clears the flag on the first completed transition, so the status bar is hidden only
            // while the intro animation plays.
            override fun onTransitionCompleted(motionLayout: MotionLayout?, currentId: Int) {
                // Show the status bar again
                this@WelcomeActivity.window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            }

            override fun onTransitionTrigger(
                motionLayout: MotionLayout?,
                triggerId: Int,
                positive: Boolean,
                progress: Float
            ) {
            }
        })

        // Privacy policy link inside the agreement text
        findViewById<TextView>(R.id.textViewPrivacyMessage).run {
            // SPANNABLE makes the TextView keep an editable Spannable, so the cast below works;
            // plain text would fail the cast. The span covers characters 70 up to 84 (end
            // exclusive), so the i_agree string must be at least 84 characters long.
            setText(getString(R.string.i_agree), TextView.BufferType.SPANNABLE)
            ((text as Spannable).setSpan(object : ClickableSpan() {
                override fun onClick(view: View) {
                    // Opens the privacy policy page through ActivityUtils rather than inside this
                    // screen.
                    ActivityUtils.openInCustomTab(this@WelcomeActivity, PRIVACY_URL)
                }
            }, 70, 84, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE))
            // Without LinkMovementMethod, taps on the ClickableSpan would never reach onClick.
            movementMethod = LinkMovementMethod.getInstance()
        }

        findViewById<AppCompatButton>(R.id.buttonGettingStarted).setOnClickListener {
            val intent = Intent(this@WelcomeActivity, SignupActivity::class.java)
            // Marks signup as reached from the welcome screen; SignupActivity reads this key.
            intent.putExtra("isFirstTime", true)
            startActivity(intent)
        }

        ActivityUtils.subscribeNotificationTopic(this);
    }

}
