/*
 * Drives a signed-in MainActivity at a fixed screen size through the settings screen, with the
 * shown fragment always read fresh from the nav host. The local settingsRow opens settings from
 * the toolbar menu, waits until the list has bound the wanted row, checks that the menu is empty
 * and the action button hidden there, and returns the row. Row 0 is tapped twice, each time
 * followed by back, and the emergency FAB on home turns shown and then hidden while the menu and
 * action button come back. Row 2 starts ChannelActivity, which is built from that started intent.
 */
package com.syrano.ui

import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.navigation.fragment.NavHostFragment
import com.syrano.filltechsolutions.R
import com.syrano.ui.channel.ChannelActivity
import com.syrano.ui.setting.SettingsFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Settings, opened from MainActivity's menu: the emergency FAB switch, the category screen, leaving. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class SettingsTest {
    /**
     * A new AppRun is made for each test, and stop() ends it after each one.
     */
    private val run = AppRun(signedIn = true)

    @After
    fun stop() = run.stop()

    @Test
    fun fabSwitchShowsAndHidesTheFabOnHomeAndCategoriesOpenChannels() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val toolbar = main.findViewById<Toolbar>(R.id.toolbar)
        // Read on every call because navigation replaces the fragment: it is the first child of
        // the NavHostFragment's own manager.
        fun screen() = (main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
            .childFragmentManager.fragments[0]
        fun settingsRow(position: Int): View {
            toolbar.menu.performIdentifierAction(R.id.navigation_settings, 0)
            val list = { (screen() as SettingsFragment).listView }
            // Holders only exist once the RecyclerView has laid out, so the row is polled for
            // rather than read at once.
            waitFor { list().findViewHolderForAdapterPosition(position) != null }
            assertEquals(0, toolbar.menu.size())
            assertEquals(View.GONE, main.getActionButton().visibility)
            return list().findViewHolderForAdapterPosition(position)!!.itemView
        }

        assertEquals(View.GONE, screen().requireView().findViewById<View>(R.id.emergencyFAB).visibility)
        // Each pass taps row 0 once: the first pass expects the FAB shown, the second expects it
        // hidden again.
        for (fab in listOf(View.VISIBLE, View.GONE)) {
            settingsRow(0).performClick()
            main.onBackPressedDispatcher.onBackPressed()
            waitFor { true }
            assertEquals(fab, screen().requireView().findViewById<View>(R.id.emergencyFAB).visibility)
            assertNotNull(toolbar.menu.findItem(R.id.navigation_settings))
            assertEquals(View.VISIBLE, main.getActionButton().visibility)
        }

        settingsRow(2).performClick()
        // Robolectric does not launch the started activity, so it is built from the intent
        // MainActivity handed out.
        val channels = Robolectric.buildActivity(ChannelActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        // Reached from settings, Finish is hidden, unlike the first run in FirstRunTest, which
        // taps it.
        assertEquals(View.GONE, channels.findViewById<View>(R.id.buttonFinish).visibility)
    }
}
