/*
 * Receives Firebase Cloud Messaging tokens and data messages. A new token is passed, together with
 * the "AppPreference" preferences, to ProfileRepository. Each message with a non-empty data map
 * becomes a system notification. Its channel, sound and vibration follow the muteNotification flag
 * and the ringer mode. Tapping it opens MainActivity's navigation graph at a destination chosen
 * from the "type" key. The same id given to notify is then saved with the title, message and type
 * in the local notification table. Messages with an empty data map are ignored.
 */
package com.syrano.utils.backgroundtasks.service

import android.app.PendingIntent
import android.content.Context
import android.media.AudioManager
import android.net.Uri
import android.os.Bundle
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.navigation.NavDeepLinkBuilder
import androidx.preference.PreferenceManager
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.syrano.data.AppDatabase
import com.syrano.data.model.Notification
import com.syrano.data.repository.ProfileRepository
import com.syrano.filltechsolutions.R
import com.syrano.ui.MainActivity
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class FirebaseNotificationService : FirebaseMessagingService() {

    override fun onNewToken(token: String) {
        // Reads the same "AppPreference" file that onMessageReceived uses, so the repository sees
        // the stored settings along with the new token.
        ProfileRepository(this).sendNotificationUpdate(getSharedPreferences("AppPreference", Context.MODE_PRIVATE), token)
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        if (remoteMessage.data.isNotEmpty()) {
            val data = remoteMessage.data
            val prefs = getSharedPreferences("AppPreference", Context.MODE_PRIVATE)
            // Defaults to false, so notifications use sound unless the flag has been stored as
            // true.
            val muteNotification = prefs.getBoolean("muteNotification", false)
            val soundUri =
                Uri.parse("android.resource://${packageName}/${R.raw.notification_sound}")
            // Muted and normal notifications are posted on different channel ids, both taken from
            // string resources.
            val channelId = getString(
                if (muteNotification) {
                    R.string.notification_channel_id_mute
                } else {
                    R.string.notification_channel_id_general
                }
            )
            val builder = NotificationCompat.Builder(this, channelId).apply {
                setSmallIcon(R.drawable.ic_notification)
                setContentTitle(data["title"])
                setContentText(data["message"])
                priority = NotificationCompat.PRIORITY_DEFAULT
            }
            // A missing type becomes an empty string, which falls to the home destination and
            // gives request code 0.
            val type = data["type"] ?: ""
            val bundle = Bundle().apply {
                putBoolean("isFromNotification", true)
            }
            // The request code is type.hashCode(), so each type gets its own PendingIntent slot.
            // With FLAG_UPDATE_CURRENT, a later message of the same type replaces the arguments of
            // the earlier one's intent.
            val pendingIntent = NavDeepLinkBuilder(this)
                .setComponentName(MainActivity::class.java)
                .setGraph(R.xml.mobile_navigation)
                .setDestination(
                    when (type) {
                        "service" -> R.id.navigation_myservice
                        "order" -> R.id.navigation_myorder
                        else -> R.id.navigation_home
                    }
                )
                .setArguments(bundle)
                // Android 12+ requires an explicit mutability flag; navigation 2.3's createPendingIntent gives none.
                .createTaskStackBuilder().getPendingIntent(type.hashCode(), PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            builder.setContentIntent(pendingIntent)
            builder.setAutoCancel(true)
            // When muted, both sound and vibration are cleared explicitly; otherwise the bundled
            // raw sound is used.
            if (muteNotification) {
                builder.setSound(null)
                builder.setVibrate(null)
            } else {
                builder.setSound(soundUri)
            }
            val audioManager = applicationContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager
            // Even when not muted, vibration is cleared whenever the ringer is in silent or
            // vibrate mode.
            if (audioManager.ringerMode != AudioManager.RINGER_MODE_NORMAL) {
                builder.setVibrate(null)
            }
            // Obtener el ID de la notificación a partir de la fecha y hora actuales
            val dateID = Date()
            val formattedDate = SimpleDateFormat("ddHHmmss", Locale.US).format(dateID)
            // Day, hour, minute and second form the id. For example, day 07 at 13:45:09 gives
            // "07134509", which becomes 7134509 + 500 = 7135009. The largest possible value,
            // 31235959 + 500, still fits in an Int.
            val id = formattedDate.toInt() + 500
            with(NotificationManagerCompat.from(this)) {
                notify(id, builder.build())
            }
            // Salvar la notificación en la base de datos
            val dao = AppDatabase.getInstance(this).notificationDao()
            // The stored notificationId is the same id passed to notify, which ties the saved row to the
            // shown notification.
            CoroutineScope(Dispatchers.Main).launch {
                // Missing title, message or type are stored as empty strings rather than null.
                val notification = Notification(
                    notificationId = id,
                    title = data["title"] ?: "",
                    message = data["message"] ?: "",
                    type = data["type"] ?: ""
                )
                // Runs in a coroutine that onMessageReceived does not wait for, after the
                // notification has already been shown.
                dao.insert(notification)
            }
        }
    }
}
