/*
 * Forwards Timber logs of INFO priority and above to Crashlytics as breadcrumb text, and records
 * any attached throwable as a non-fatal exception.
 */
package com.syrano.utils

import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics
import timber.log.Timber

class CrashlyticsTree : Timber.Tree() {

    override fun log(priority: Int, tag: String?, message: String, throwable: Throwable?) {
        // Verbose and debug output is dropped before any Crashlytics call.
        if (priority == Log.VERBOSE || priority == Log.DEBUG) {
            return
        }

        FirebaseCrashlytics.getInstance().log("tag:" + tag + " :::: " + "\n" + "message:" + message);
        if (throwable != null) {
            FirebaseCrashlytics.getInstance().recordException(throwable)
        }
    }
}
