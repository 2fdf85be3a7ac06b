package com.syrano.utils.task

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.net.Uri
import android.widget.Toast
import androidx.browser.customtabs.CustomTabsIntent
import com.google.firebase.messaging.FirebaseMessaging
import timber.log.Timber
import java.io.IOException

/**
 * Screen, browser, push-topic and message helpers the activities and fragments share.
 */
object ActivityUtils {
    /** Topic every install subscribes to, beside the channel topics chosen in ChannelActivity. */
    const val GENERAL_TOPIC = "general"

    /** The screens are laid out for portrait only. */
    fun setupOrientation(activity: Activity) {
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    /** Opens the page in a Chrome custom tab (or the browser when no custom-tab provider is there). */
    fun openInCustomTab(context: Context, url: String) {
        val customTabsIntent = CustomTabsIntent.Builder().setShowTitle(true).build()
        if (context !is Activity) customTabsIntent.intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        customTabsIntent.launchUrl(context, Uri.parse(url))
    }

    fun subscribeNotificationTopic(context: Context) {
        FirebaseMessaging.getInstance().subscribeToTopic(GENERAL_TOPIC).addOnCompleteListener {
            if (!it.isSuccessful) Timber.e(it.exception, "subscribe %s", GENERAL_TOPIC)
        }
    }

    fun showToast(context: Context, message: String) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    /**
     * Debug builds only: mails this process's logcat, tagged with [tag] in the subject.
     */
    fun sendLogcatMail(activity: Activity, tag: String) {
        if (activity.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE == 0) return
        val log = try {
            Runtime.getRuntime().exec(arrayOf("logcat", "-d")).inputStream.bufferedReader().readText()
        } catch (e: IOException) {
            Timber.e(e)
            return
        }
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
            .putExtra(Intent.EXTRA_SUBJECT, "logcat $tag")
            .putExtra(Intent.EXTRA_TEXT, log)
        activity.startActivity(Intent.createChooser(intent, "logcat $tag"))
    }
}
