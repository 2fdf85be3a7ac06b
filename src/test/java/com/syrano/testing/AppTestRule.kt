/*
 * Sets up each test with a fresh AppRun and a simulated Play services install, and stops AppRun
 * afterwards. Tests wait through waitFor, which advances the main looper while polling. They
 * follow the activity chain with nextIntent and next, which consume one started activity per call,
 * so successive calls walk the starts in order.
 */
package com.syrano.testing

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Looper
import org.junit.Assert.assertTrue
import com.syrano.ui.AppRun
import org.junit.rules.ExternalResource
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * A fresh install on a phone with Play services, the app pointed at the server stand-in; helpers to
 * follow the activities the app starts.
 */
class AppTestRule : ExternalResource() {
    val app = RuntimeEnvironment.getApplication()
    val prefs = app.getSharedPreferences("AppPreference", Context.MODE_PRIVATE)!!
    private lateinit var run: AppRun
    /**
     * Valid only after before() has run; reading it earlier throws because run is lateinit.
     */
    val port get() = run.port

    override fun before() {
        run = AppRun(signedIn = false)
        PlayServices.install()
    }

    override fun after() = run.stop()

    /** Runs the main thread until [done] holds (server answers and Rx results arrive on other threads). */
    fun waitFor(what: String, done: () -> Boolean) {
        // Checks [done] once before any idling, then loops with 20 ms of looper time and 10 ms of
        // real sleep per turn. The loop stops after at most 15 s of real time.
        val end = System.currentTimeMillis() + 15_000
        var ok = done()
        while (!ok && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(10)
            ok = done()
        }
        assertTrue("waited for $what", ok)
    }

    /** The next activity [from] starts: its intent, once it is of the given class. */
    fun nextIntent(from: Activity, type: Class<out Activity>): Intent {
        var intent: Intent? = null
        waitFor("start of ${type.simpleName}") {
            // peek leaves the intent queued, and nextStartedActivity below removes it, so the next
            // call sees the following start.
            intent = shadowOf(from).peekNextStartedActivity()
            intent != null
        }
        shadowOf(from).nextStartedActivity
        // The first activity started from [from] must be of [type]; a different one fails here
        // instead of being skipped.
        assertTrue("${intent!!.component} is ${type.name}", intent!!.component!!.className == type.name)
        return intent!!
    }

    /** The next activity [from] starts, of the given class, started and resumed. */
    fun <A : Activity> next(from: Activity, type: Class<A>): A =
        Robolectric.buildActivity(type, nextIntent(from, type)).setup().get()
}
