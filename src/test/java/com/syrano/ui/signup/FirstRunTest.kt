/*
 * Walks the first-launch chain of activities using AppTestRule, whose next and nextIntent are used
 * here to take the activity or intent that the given screen started, and whose prefs are checked
 * along the way. ShadowPlayServicesRpc stands in for the Play services calls; through it the SMS
 * code fills the OTP view and the subscribed topics are recorded. The first test goes from splash
 * through welcome, sign-up, profile and channel choice to main, then checks the splash's later
 * route for a notification. The other two tests cover a registered number and a wrong code.
 */
package com.syrano.ui.signup

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.mukesh.OtpView
import com.syrano.SplashActivity
import com.syrano.filltechsolutions.R
import com.syrano.testing.AppTestRule
import com.syrano.testing.ShadowPlayServicesRpc
import com.syrano.ui.MainActivity
import com.syrano.ui.channel.ChannelActivity
import com.syrano.ui.welcome.WelcomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/**
 * The Play services messaging package is listed as instrumented so that ShadowPlayServicesRpc can
 * apply to its classes.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowPlayServicesRpc::class], instrumentedPackages = ["com.google.android.gms.cloudmessaging"])
class FirstRunTest {
    @get:Rule
    val rule = AppTestRule()

    /** Types the number, waits for the code the SMS auto-retrieval fills in, returns it. */
    private fun requestCode(signup: SignupActivity, number: String): String {
        signup.findViewById<TextView>(R.id.edtPhone).text = number
        signup.findViewById<View>(R.id.btnSignIn).performClick()
        val otp = signup.findViewById<OtpView>(R.id.otpView)
        // The view is complete at six digits.
        rule.waitFor("the code") { otp.text.toString().length == 6 }
        return otp.text.toString()
    }

    @Test
    fun newNumberGoesFromSplashThroughSignUpProfileAndChannelsToMain() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val welcome = rule.next(splash, WelcomeActivity::class.java)
        welcome.findViewById<View>(R.id.buttonGettingStarted).performClick()
        val signup = rule.next(welcome, SignupActivity::class.java)
        requestCode(signup, "9988776655")
        // The code is left in place, so this second tap on the same button submits it for
        // verification.
        signup.findViewById<View>(R.id.btnSignIn).performClick()

        val profile = rule.next(signup, ProfileUpdateActivity::class.java)
        assertEquals("+919988776655", profile.findViewById<TextView>(R.id.phone_message).text.toString())
        profile.findViewById<View>(R.id.btnProceed).performClick() // empty name: nothing happens
        rule.waitFor("a pause") { true }
        // A blank name must not start any activity.
        assertNull(shadowOf(profile).peekNextStartedActivity())
        profile.findViewById<TextView>(R.id.edtName).text = "Ravi Kumar"
        // no connection at the first Proceed; the second one signs up
        val server = rule.prefs.getString("server_url", "")
        // Nothing listens on localhost port 1, so the first Proceed fails; commit() writes at once
        // so the next request already sees this URL.
        rule.prefs.edit().putString("server_url", "http://localhost:1/").commit()
        profile.findViewById<View>(R.id.btnProceed).performClick()
        val tapped = System.currentTimeMillis()
        // Wall time is waited out here so that the failing request ends before the real URL is
        // restored.
        rule.waitFor("the failure") { System.currentTimeMillis() - tapped > 1000 }
        rule.prefs.edit().putString("server_url", server).commit()
        profile.findViewById<View>(R.id.btnProceed).performClick()

        val channels = rule.next(profile, ChannelActivity::class.java)
        // A retry that started a second ChannelActivity would show up here as a further started
        // activity.
        assertNull("one ChannelActivity", shadowOf(profile).peekNextStartedActivity())
        val list = channels.findViewById<RecyclerView>(R.id.recyclerView)
        // The first channel is chosen without a tap and stored under "channels" as a string.
        rule.waitFor("the first channel chosen") { rule.prefs.getString("channels", "")!!.isNotEmpty() }
        assertTrue(list.adapter!!.itemCount > 0)
        // The chosen channel's topic and "general" must both have been subscribed through the
        // shadowed RPC.
        assertTrue(ShadowPlayServicesRpc.topics.containsAll(listOf("general", rule.prefs.getString("channels", ""))))
        channels.findViewById<View>(R.id.buttonFinish).performClick()
        rule.nextIntent(channels, MainActivity::class.java)
        assertTrue(rule.prefs.getBoolean("first_time", false))
        assertEquals("Ravi Kumar", rule.prefs.getString("user_name", ""))

        // From now on the splash opens the home screen, with the post of a tapped notification.
        val again = Robolectric.buildActivity(SplashActivity::class.java,
            Intent().putExtra("type", "post").putExtra("_id", "p1")).setup().get()
        // The notification's _id is handed on to MainActivity as queueId.
        assertEquals("p1", rule.nextIntent(again, MainActivity::class.java).getStringExtra("queueId"))
    }

    @Test
    fun registeredUserGoesStraightToMain() {
        val signup = Robolectric.buildActivity(SignupActivity::class.java).setup().get()
        requestCode(signup, "9876543210")
        signup.findViewById<View>(R.id.btnSignIn).performClick()
        val main = rule.nextIntent(signup, MainActivity::class.java)
        // Both flags together start main in a new task and drop sign-up from the back stack.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, main.flags)
        assertEquals("u1", rule.prefs.getString("user_id_logged", ""))
    }

    @Test
    fun wrongCodeStaysOnTheCodeView() {
        val signup = Robolectric.buildActivity(SignupActivity::class.java).setup().get()
        val code = requestCode(signup, "9988776655")
        // This picks a code that is always different from the one that arrived: 111111 if it was
        // 000000, otherwise 000000.
        signup.findViewById<OtpView>(R.id.otpView).setText(if (code == "000000") "111111" else "000000")
        signup.findViewById<View>(R.id.btnSignIn).performClick()
        // The progress bar going back to GONE marks the end of the failed verification.
        rule.waitFor("the failure") { signup.findViewById<View>(R.id.progressBar).visibility == View.GONE }
        assertEquals(View.VISIBLE, signup.findViewById<View>(R.id.otpView).visibility)
        assertEquals("Verify", signup.findViewById<TextView>(R.id.btnSignIn).text.toString())
        assertNull(shadowOf(signup).nextStartedActivity)
        // The failure leaves the OTP view shown and the button reading Verify, with no activity
        // started and no toast.
        assertNull(ShadowToast.getLatestToast())
    }
}
