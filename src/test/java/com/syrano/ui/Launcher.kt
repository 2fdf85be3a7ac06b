/*
 * Walks the app's first-run path with native graphics. Starting from the package's launch intent,
 * it builds each activity the previous one started, waits for its content, does what a new user
 * would, saves a PNG of it, and takes the next started activity. The loop ends when nothing is
 * started, after eight screenshots, or at MainActivity, which may first navigate to the screens
 * named in -Dscreens. AppRun supplies the server and preferences and is stopped at the end.
 */
package com.syrano.ui

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.mukesh.OtpView
import com.syrano.filltechsolutions.R
import com.syrano.testing.PlayServices
import com.syrano.testing.ShadowPlayServicesRpc
import com.syrano.ui.channel.ChannelActivity
import com.syrano.ui.signup.ProfileUpdateActivity
import com.syrano.ui.signup.SignupActivity
import com.syrano.ui.welcome.WelcomeActivity
import org.junit.Assume.assumeTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The README's start command: starts the launcher activity as a phone would, against the server
 * stand-in, does on each screen what a new user does (the number and name given by -Dphone and
 * -Dname), follows the activities it opens and writes a PNG of each screen to target/screens/.
 * mvn -q -B test -Dtest=Launcher -Dlaunch [-Dsigned.in] [-Dphone=9988776655] [-Dname="Ravi Kumar"] [-Dscreens=a,b]
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp", shadows = [ShadowPlayServicesRpc::class],
    instrumentedPackages = ["com.google.android.gms.cloudmessaging"])
class Launcher {
    private val dir = File("target/screens").apply { mkdirs() }
    /**
     * Counts screenshots. It numbers the files and caps the loop at eight.
     */
    private var n = 0

    private fun shot(activity: Activity, screen: String = activity.javaClass.simpleName) {
        val root = activity.window.decorView
        // The decor view must already be laid out, since the bitmap takes its width and height.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // n is raised before use, so the third shot, if it is of SignupActivity, is
        // 03-SignupActivity.png.
        val file = File(dir, "%02d-%s.png".format(++n, screen))
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screen $n: ${activity.javaClass.name} -> $file")
    }

    @Test
    fun start() {
        // Without -Dlaunch the test is skipped rather than failed.
        assumeTrue(System.getProperty("launch") != null)
        val run = AppRun(System.getProperty("signed.in") != null)
        PlayServices.install()
        var intent: Intent? = run.app.packageManager.getLaunchIntentForPackage(run.app.packageName)
        while (intent != null && n < 8) {
            @Suppress("UNCHECKED_CAST")
            val activity = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
            // Waits until the screen's list has rows. A screen with no recyclerView counts as 1
            // and passes at once.
            run.waitFor { (activity.findViewById<RecyclerView>(R.id.recyclerView)?.childCount ?: 1) > 0 }
            fun tap(id: Int) = activity.findViewById<View>(id).performClick()
            when (activity) {
                is WelcomeActivity -> {
                    val scene = activity.findViewById<MotionLayout>(R.id.motionLayout)
                    run.waitFor { // the opening animation moves on as frames are drawn
                        scene.draw(Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)))
                        scene.progress == 1f
                    }
                    shot(activity)
                    tap(R.id.buttonGettingStarted)
                }
                is SignupActivity -> {
                    activity.findViewById<TextView>(R.id.edtPhone).text = System.getProperty("phone", "9988776655")
                    tap(R.id.btnSignIn)
                    // The first tap asks for the code. The second tap runs only after the OTP view
                    // holds six characters.
                    run.waitFor { activity.findViewById<OtpView>(R.id.otpView).text.toString().length == 6 }
                    shot(activity)
                    tap(R.id.btnSignIn)
                }
                is ProfileUpdateActivity -> {
                    activity.findViewById<TextView>(R.id.edtName).text = System.getProperty("name", "Ravi Kumar")
                    shot(activity)
                    tap(R.id.btnProceed)
                }
                is ChannelActivity -> {
                    // Moves on once a non-empty channels value has been stored in the preferences.
                    run.waitFor { run.app.getSharedPreferences("AppPreference", 0).getString("channels", "")!!.isNotEmpty() }
                    shot(activity)
                    tap(R.id.buttonFinish)
                }
                is MainActivity -> {
                    shot(activity)
                    // -Dscreens=bottom_nav_store,navigation_myorder,...: the screens a user opens from there
                    for (name in System.getProperty("screens", "").split(',').filter { it.isNotBlank() }) {
                        activity.findNavController(R.id.nav_host_fragment).navigate(activity.resources.getIdentifier(name, "id", activity.packageName))
                        // True once the list has rows or the screen has no list. A missing list
                        // gives null == 0, which is false, and false == false holds.
                        run.waitFor { false == (activity.findViewById<RecyclerView>(R.id.recyclerView)?.childCount == 0) }
                        shot(activity, name)
                    }
                    // MainActivity is the last screen, so the loop stops here.
                    break
                }
                else -> shot(activity)
            }
            // The result is ignored. If nothing is started within the wait, nextStartedActivity is
            // null and the loop ends.
            run.waitFor { shadowOf(activity).peekNextStartedActivity() != null }
            intent = shadowOf(activity).nextStartedActivity
        }
        run.stop()
    }
}
