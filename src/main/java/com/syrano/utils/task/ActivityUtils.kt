/*
 * Holds stateless helpers shared by screens; none keeps state, so they can be called in any order.
 * Two of them chain: captureViewBitmap draws a laid-out view into a bitmap, and saveBitmapToCache
 * writes that bitmap as a JPEG file in the cache folder. The others each wrap one platform or
 * library call, and they log failures or return a fallback instead of throwing.
 */
package com.syrano.utils.task

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.view.View
import android.widget.Toast
import androidx.browser.customtabs.CustomTabsIntent
import androidx.fragment.app.Fragment
import com.google.firebase.messaging.FirebaseMessaging
import timber.log.Timber
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * Screen, browser, push-topic, message and file helpers the activities and fragments share.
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
        // Starting an activity from a context that is not an activity needs the new-task flag.
        if (context !is Activity) customTabsIntent.intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        customTabsIntent.launchUrl(context, Uri.parse(url))
    }

    fun subscribeNotificationTopic(context: Context) {
        // Completion is only logged, so a failure leaves the device unsubscribed without telling
        // the caller.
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
        // The debuggable flag bit is zero in non-debuggable builds, which return at once.
        if (activity.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE == 0) return
        val log = try {
            // The -d option dumps the current buffer and exits, so readText ends instead of
            // waiting on a live stream.
            Runtime.getRuntime().exec(arrayOf("logcat", "-d")).inputStream.bufferedReader().readText()
        } catch (e: IOException) {
            Timber.e(e)
            return
        }
        // A mailto: data URI with ACTION_SENDTO limits the chooser to mail apps.
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
            .putExtra(Intent.EXTRA_SUBJECT, "logcat $tag")
            .putExtra(Intent.EXTRA_TEXT, log)
        activity.startActivity(Intent.createChooser(intent, "logcat $tag"))
    }

    fun isPackageInstalled(fragment: Fragment, packageName: String, packageManager: PackageManager): Boolean =
        try {
            // Flags 0 only asks whether the package exists; NameNotFoundException means it does
            // not.
            packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }

    /** Draws a laid-out view into a bitmap of its size; null when it has no size. */
    fun captureViewBitmap(view: View): Bitmap? {
        // A view that has not been laid out has zero size, which createBitmap rejects, so the
        // method returns null first.
        if (view.width <= 0 || view.height <= 0) return null
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        return bitmap
    }

    /** Writes the bitmap as JPEG into the app's cache folder; null when writing fails. */
    fun saveBitmapToCache(context: Context, bitmap: Bitmap, fileName: String): File? =
        try {
            // The bitmap is written at JPEG quality 90 of 100, and a file with the same name is
            // overwritten. use closes the stream even when compress throws.
            File(context.cacheDir, fileName).also { file ->
                FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
            }
        } catch (e: IOException) {
            null
        }
}
