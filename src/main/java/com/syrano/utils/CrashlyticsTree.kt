package com.syrano.utils

import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics
import timber.log.Timber

class CrashlyticsTree : Timber.Tree() {

    override fun log(p: Int, t: String?, message: String, tr: Throwable?) {
        // Verbose and debug logs are dropped; only info and above reach Crashlytics.
        if (p == Log.VERBOSE || p == Log.DEBUG) {
            return
        }

        FirebaseCrashlytics.getInstance().log("tag:" + t + " :::: " + "\n" + "message:" + message);
        if (tr != null) {
            FirebaseCrashlytics.getInstance().recordException(tr)
        }
    }
}
