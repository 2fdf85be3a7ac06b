/*
 * Sets up process-wide services when the app process starts. onCreate sends Timber logging to
 * CrashlyticsTree and registers the notification channels. The update manager is built only when
 * something first reads it, so startup doesn't pay for it.
 */
package com.syrano

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.media.AudioAttributes
import android.net.Uri
import android.os.Build
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import com.syrano.filltechsolutions.R
import com.syrano.utils.CrashlyticsTree
import timber.log.Timber

/** The app's Application: crash logging through Timber, the push channels, the Play update manager. */
class SyranoApplication : Application() {

    /** Play Core's own fake stands in where no Play Store runs (Robolectric); it reports no update until told. */
    val appUpdateManager: AppUpdateManager by lazy {
        // by lazy builds the manager once, on first read, under Kotlin's default synchronized
        // lazy, so every caller gets the same instance.
        if (Build.FINGERPRINT == "robolectric") FakeAppUpdateManager(this) else AppUpdateManagerFactory.create(this)
    }

    override fun onCreate() {
        super.onCreate()
        // Planted first so that anything logged through Timber in the rest of startup already
        // reaches CrashlyticsTree.
        Timber.plant(CrashlyticsTree())
        createNotificationChannels()
    }

    /** FirebaseNotificationService posts on these: "general" with the app's sound, "mute" silent. */
    private fun createNotificationChannels() {
        // NotificationChannel exists only from API 26, and older versions post without channels.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
        val manager = getSystemService(NotificationManager::class.java)
        val general = NotificationChannel(getString(R.string.notification_channel_id_general),
            getString(R.string.notification_channel_name_general), NotificationManager.IMPORTANCE_DEFAULT)
        // The android.resource scheme with the package name and a raw resource id points the
        // channel at the bundled sound.
        general.setSound(Uri.parse("android.resource://$packageName/${R.raw.notification_sound}"),
            AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION).build())
        val mute = NotificationChannel(getString(R.string.notification_channel_id_mute),
            getString(R.string.notification_channel_name_mute), NotificationManager.IMPORTANCE_DEFAULT)
        // A null sound together with disabled vibration keeps posts silent, even though the
        // importance matches the general channel.
        mute.setSound(null, null)
        mute.enableVibration(false)
        // Android ignores a new sound or importance for a channel id that already exists, so this
        // call at each start changes only names.
        manager.createNotificationChannels(listOf(general, mute))
    }
}
