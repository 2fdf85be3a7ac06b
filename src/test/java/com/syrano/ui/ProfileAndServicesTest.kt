/*
 * Shows ProfileFragment and ServiceFragment alone in a plain activity through host and checks what
 * they draw. The profile comes from a row written straight into Room. The services list comes from
 * a local AppServer reached through the server_url preference.
 */
package com.syrano.ui

import android.content.Context
import android.view.View
import com.syrano.data.AppDatabase
import com.syrano.data.model.Profile
import com.syrano.filltechsolutions.R
import com.syrano.stubs.server.AppServer
import com.syrano.ui.profile.ProfileFragment
import com.syrano.ui.service.ServiceFragment
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

/** The profile screen from Room, and My services refreshed from the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class ProfileAndServicesTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun privateNumberShowsTheToastInsteadOfDialling() {
        // The DAO call suspends, so it runs in runBlocking before the fragment is shown.
        runBlocking {
            AppDatabase.getInstance(app).profileDao()
                .replaceProfile(Profile("u1", "Asha Rao", mobile = "+919876543210", contactPrivate = true))
        }
        val profile = host(ProfileFragment())
        // The name appearing means the profile row has been read and bound.
        waitFor { profile.requireView().findViewById<android.widget.TextView>(R.id.txtName).text == "Asha Rao" }
        profile.requireView().findViewById<View>(R.id.btnCall).performClick()
        assertEquals("Phone number is private", ShadowToast.getTextOfLatestToast())
        // No activity is started, so the dialer never opens.
        assertNull(shadowOf(profile.requireActivity()).nextStartedActivity)
    }

    @Test
    fun myServicesListsTheServersServicesNewestFirst() {
        val server = AppServer(File("stubs/data/seed.json"))
        app.getSharedPreferences("AppPreference", Context.MODE_PRIVATE).edit()
            .putString("server_url", "http://localhost:${server.start(0)}/").putString("user_id_logged", "u1").commit()
        // try/finally stops the server even when an assertion fails.
        try {
            val services = host(ServiceFragment())
            // Row 0 and then row 1 show the newest service first.
            assertEquals("Electrician visit", rowText(services, R.id.recyclerViewServices, 0, R.id.txtName))
            assertEquals("Plumber visit", rowText(services, R.id.recyclerViewServices, 1, R.id.txtName))
        } finally {
            server.stop()
        }
    }
}
