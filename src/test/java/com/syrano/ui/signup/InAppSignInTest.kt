/*
 * Signs in twice inside one test, each time from a new MainActivity, and reads the stored user
 * from "AppPreference" after each run. signIn taps the menu, types the number, waits for the
 * auto-filled code, verifies, lets the caller fill in whatever screen follows, and then expects
 * home with the bottom navigation back. step turns a run.waitFor timeout into an assertion failure
 * at that point.
 */
package com.syrano.ui.signup

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.navigation.fragment.NavHostFragment
import com.mukesh.OtpView
import com.syrano.filltechsolutions.R
import com.syrano.testing.PlayServices
import com.syrano.testing.ShadowPlayServicesRpc
import com.syrano.ui.AppRun
import com.syrano.ui.MainActivity
import com.syrano.ui.home.HomeFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Sign-in inside the app: MainActivity's menu, number, code, then home or the profile form first. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowPlayServicesRpc::class], instrumentedPackages = ["com.google.android.gms.cloudmessaging"])
class InAppSignInTest {
    /**
     * PlayServices is installed only once AppRun exists, before any activity is built.
     */
    private val run = AppRun(signedIn = false).also { PlayServices.install() }
    private val prefs = run.app.getSharedPreferences("AppPreference", 0)

    @After
    fun stop() = run.stop()

    /**
     * run.waitFor's Boolean is asserted so that a timed-out condition fails here rather than
     * later.
     */
    private fun step(done: () -> Boolean) = assertTrue(run.waitFor(done))

    /** Signs in with [number] from a new MainActivity, [next] filling the screen after the code; ends at home. */
    private fun signIn(number: String, next: (View) -> Unit = {}): MainActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val screen = { (main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).childFragmentManager.fragments[0] }
        main.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.navigation_signin, 0)
        step { screen() is SignInFragment }
        val view = screen().requireView()
        // The bottom navigation stays hidden for as long as the sign-in screens are shown.
        assertEquals(View.GONE, main.navView.visibility)
        view.findViewById<TextView>(R.id.edtPhone).text = number
        view.findViewById<View>(R.id.btnSignIn).performClick()
        assertFalse("Verify waits for the code", view.findViewById<View>(R.id.btnSignIn).isEnabled)
        step { view.findViewById<OtpView>(R.id.otpView).text!!.length == 6 }
        view.findViewById<View>(R.id.btnSignIn).performClick()
        // After the code is checked, the screen is either home or the profile form; the default
        // next does nothing for home.
        step { screen() !is SignInFragment }
        next(screen().requireView())
        step { screen() is HomeFragment }
        // Item 0 of the bottom navigation must be enabled again once the user is signed in.
        assertTrue(main.navView.visibility == View.VISIBLE && main.navView.menu.getItem(0).isEnabled)
        main.onBackPressedDispatcher.onBackPressed() // the sign-in screens are gone: back leaves the app
        assertTrue(main.isFinishing)
        return main
    }

    @Test
    fun registeredNumberGoesHomeNewNumberFillsTheProfileFirst() {
        val main = signIn("9876543210")
        assertEquals("u1", prefs.getString("user_id_logged", ""))
        // The snackbar greets the user by the name the server has stored for u1.
        assertEquals("Welcome Asha Rao", main.findViewById<TextView>(com.google.android.material.R.id.snackbar_text).text)

        signIn("9988776655") { profile ->
            assertEquals("+919988776655", profile.findViewById<TextView>(R.id.phone_message).text.toString())
            profile.findViewById<TextView>(R.id.edtName).text = "Ravi Kumar"
            profile.findViewById<View>(R.id.btnProceed).performClick()
        }
        // A new number must be given a fresh id, neither empty nor the earlier user's u1.
        assertTrue(prefs.getString("user_id_logged", "") !in listOf("", "u1"))
        assertEquals("Ravi Kumar", prefs.getString("user_name", ""))
    }
}
