package com.syrano.ui

import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import com.google.firebase.messaging.RemoteMessage
import com.syrano.filltechsolutions.R
import com.syrano.stubs.server.AppServer
import com.syrano.utils.backgroundtasks.service.FirebaseNotificationService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/** Idles the main looper until [done] holds (Room and the server answer on other threads). */
fun waitFor(done: () -> Boolean) {
    repeat(200) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        Thread.sleep(25)
    }
    throw AssertionError("condition not met")
}

/** Push (FirebaseNotificationService) → system notification → MainActivity deep link, and the inbox. */
@RunWith(RobolectricTestRunner::class)
class PushAndInboxTest {
    private val app = RuntimeEnvironment.getApplication()
    private val prefs = app.getSharedPreferences("AppPreference", Context.MODE_PRIVATE)
    private val service = Robolectric.setupService(FirebaseNotificationService::class.java)

    private val manager = app.getSystemService(NotificationManager::class.java)

    /** On API 26+ the channel, not the notification, carries the sound. */
    private fun push(type: String): android.app.Notification {
        service.onMessageReceived(RemoteMessage.Builder("app@fcm.googleapis.com")
            .setData(mapOf("title" to "Order #7", "message" to "Accepted", "type" to type)).build())
        return shadowOf(manager).allNotifications.single()
    }

    @Test
    fun mutedPushGoesToTheSilentChannel() {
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
            waitFor { prefs.getString("temp_uid", null) == "t1" }
            assertEquals("token-1", prefs.getString("firebase_instance_id", null))
        } finally {
            server.stop()
        }
    }
}
