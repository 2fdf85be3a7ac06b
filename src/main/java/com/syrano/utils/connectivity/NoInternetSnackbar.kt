/*
 * Builds and shows an offline snackbar only when the active network lacks the internet capability.
 * The global airplane setting picks which message it shows. The builder's setters return the
 * builder for chaining, and build runs the check, picks the duration and action, and shows the
 * snackbar.
 */
package com.syrano.utils.connectivity

import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.provider.Settings
import android.view.ViewGroup
import com.google.android.material.snackbar.Snackbar

/**
 * A snackbar telling that the device is offline (or in airplane mode), with an action that opens the
 * network settings, or one that only dismisses it.
 */
class NoInternetSnackbar private constructor() {
    class Builder(private val activity: Activity, private val parent: ViewGroup) {
        private var indefinite = false
        private var noInternetMessage = "No active Internet connection!"
        private var airplaneModeMessage = "You have turned on the airplane mode!"
        private var actionText = "Settings"
        private var showDismissAction = false
        private var dismissText = "OK"

        fun setIndefinite(indefinite: Boolean) = apply { this.indefinite = indefinite }
        fun setNoInternetMessage(message: String) = apply { noInternetMessage = message }
        fun setAirplaneModeMessage(message: String) = apply { airplaneModeMessage = message }
        fun setActionText(text: String) = apply { actionText = text }
        fun setShowDismissAction(show: Boolean) = apply { showDismissAction = show }
        fun setDismissText(text: String) = apply { dismissText = text }

        /** Shows the snackbar when the device has no connection now; returns it, or null when online. */
        fun build(): Snackbar? {
            val connectivityManager = activity.getSystemService(ConnectivityManager::class.java)
            val capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
            // With no active network the capabilities are null, which counts as offline and goes
            // on to show the snackbar.
            if (capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true) return null
            // Any non-zero value of the global setting means airplane mode is on.
            val airplane = Settings.Global.getInt(activity.contentResolver, Settings.Global.AIRPLANE_MODE_ON, 0) != 0
            // An indefinite snackbar stays until dismissed; otherwise it uses the long duration.
            val snackbar = Snackbar.make(parent, if (airplane) airplaneModeMessage else noInternetMessage,
                if (indefinite) Snackbar.LENGTH_INDEFINITE else Snackbar.LENGTH_LONG)
            // Only one action is set. With showDismissAction the button just dismisses; otherwise
            // it opens the airplane-mode or wireless settings to match the message shown.
            if (showDismissAction) snackbar.setAction(dismissText) { snackbar.dismiss() }
            else snackbar.setAction(actionText) {
                activity.startActivity(Intent(if (airplane) Settings.ACTION_AIRPLANE_MODE_SETTINGS else Settings.ACTION_WIRELESS_SETTINGS))
            }
            snackbar.show()
            return snackbar
        }
    }
}
