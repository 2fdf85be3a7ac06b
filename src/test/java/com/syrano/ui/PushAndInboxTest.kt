/*
 * Holds the package's shared helpers, waitFor, host and rowText, and tests the push path.
 * FirebaseNotificationService is started as a service and given a RemoteMessage. The posted
 * notification is read from the NotificationManager's shadow, and its content intent is replayed
 * into MainActivity. The inbox is checked through NotificationsFragment over Room, and a new token
 * through a local AppServer.
 */
package com.syrano.ui

import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.syrano.data.AppDatabase
import com.syrano.data.model.Notification
import com.syrano.ui.notifications.NotificationsFragment
import kotlinx.coroutines.runBlocking
import com.google.firebase.messaging.RemoteMessage
import com.syrano.filltechsolutions.R
import com.syrano.stubs.server.AppServer
import com.syrano.utils.backgroundtasks.service.FirebaseNotificationService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/** Idles the main looper until [done] holds (Room and the server answer on other threads). */
fun waitFor(done: () -> Boolean) {
    // Runs 200 rounds of idling with 25 ms sleeps, about five seconds plus the idle work.
    repeat(200) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        Thread.sleep(25)
    }
    // Throws instead of returning false, so a call needs no assert around it.
    throw AssertionError("condition not met")
}

/** Shows [fragment] in a plain activity and returns it. */
fun <F : Fragment> host(fragment: F): F {
    val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    // commitNow attaches the fragment and creates its view before this returns.
    activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
    return fragment
}

/** The text of [id] in row [position] of the list [list], once that row is laid out. */
fun rowText(fragment: Fragment, list: Int, position: Int, id: Int): String {
    val rows = { fragment.requireView().findViewById<RecyclerView>(list) }
    // The list is looked up again on each poll, and the row must be bound before its text is read.
    waitFor { rows().findViewHolderForAdapterPosition(position) != null }
    return rows().findViewHolderForAdapterPosition(position)!!.itemView.findViewById<TextView>(id).text.toString()
}

/** Push (FirebaseNotificationService) → system notification → MainActivity deep link, and the inbox. */
@RunWith(RobolectricTestRunner::class)
class PushAndInboxTest {
    private val app = RuntimeEnvironment.getApplication()
    private val prefs = app.getSharedPreferences("AppPreference", Context.MODE_PRIVATE)
    /**
     * The service is created through Robolectric, so its lifecycle has run before
     * onMessageReceived is called.
     */
    private val service = Robolectric.setupService(FirebaseNotificationService::class.java)

    private val manager = app.getSystemService(NotificationManager::class.java)

    /** On API 26+ the channel, not the notification, carries the sound. */
    private fun push(type: String): android.app.Notification {
        service.onMessageReceived(RemoteMessage.Builder("app@fcm.googleapis.com")
            .setData(mapOf("title" to "Order #7", "message" to "Accepted", "type" to type)).build())
        // single() fails unless exactly one notification is posted.
        return shadowOf(manager).allNotifications.single()
    }

    @Test
    fun orderPushShowsOnTheGeneralChannelAndLeadsTheInbox() {
        // An older inbox entry, with time 1000, that the push must sort above.
        runBlocking { AppDatabase.getInstance(app).notificationDao().insert(Notification(1, "Older", "", "post", 1000)) }
        val shown = push("order")
        assertEquals("general", shown.channelId)
        assertEquals("android.resource://${app.packageName}/${R.raw.notification_sound}",
            manager.getNotificationChannel(shown.channelId).sound.toString())
        assertTrue(shown.contentIntent.isImmutable)
        // The intent the PendingIntent wraps is used to build MainActivity, which must open the
        // orders screen.
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(shown.contentIntent).savedIntents.last()).setup().get()
        val nav = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        assertEquals(R.id.navigation_myorder, nav.navController.currentDestination!!.id)
        val inbox = host(NotificationsFragment())
        // The push is stored too: it is row 0, and the older entry is row 1.
        assertEquals("Older", rowText(inbox, R.id.recyclerViewNotifications, 1, R.id.txtTitle))
        assertEquals("Order #7", rowText(inbox, R.id.recyclerViewNotifications, 0, R.id.txtTitle))
    }

    @Test
    fun mutedPushGoesToTheSilentChannel() {
        // With mute on, the same kind of push must use the mute channel, which has no sound.
        prefs.edit().putBoolean("muteNotification", true).commit()
        val shown = push("post")
        assertEquals("mute", shown.channelId)
        assertNull(manager.getNotificationChannel(shown.channelId).sound)
    }

    @Test
    fun newTokenReachesTheServer() {
        val server = AppServer(File("stubs/data/seed.json"))
        prefs.edit().putString("server_url", "http://localhost:${server.start(0)}/").commit()
        try {
            service.onNewToken("token-1")
            // Waiting for temp_uid to become t1 shows the server's answer has been handled. The
            // token is then expected under firebase_instance_id.
            waitFor { prefs.getString("temp_uid", null) == "t1" }
            assertEquals("token-1", prefs.getString("firebase_instance_id", null))
        } finally {
            server.stop()
        }
    }
}
