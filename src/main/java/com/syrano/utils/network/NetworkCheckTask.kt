/*
 * Decides on a background thread whether the device can reach the internet. It first requires the
 * active network to be Wi-Fi, cellular or Ethernet. Only then does it request a known HTTPS page,
 * and only a 200 response counts as online. The Boolean result is handed on the main thread to the
 * callback set through setCallback. The callback must be set before the task finishes, or the
 * result is dropped.
 */
package com.syrano.utils.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.AsyncTask
import android.os.Build
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

class NetworkCheckTask : AsyncTask<Context, Void, Boolean>() {

    /**
     * Stays null until setCallback is called; while it is null, onPostExecute delivers nothing.
     */
    private var callback: BooleanCallback? = null

    override fun doInBackground(vararg contexts: Context?): Boolean? {
        // Only the first Context passed to execute is used, and a null one returns false without
        // any check.
        val context = contexts[0] ?: return false
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        var deviceConnected = false

        // Comprobar si el telefono tiene conexión a Internet o no
        if (Build.VERSION.SDK_INT >= 23) {
            val activeNetwork = connectivityManager.activeNetwork
            if (activeNetwork != null) {
                val capabilities = connectivityManager.getNetworkCapabilities(activeNetwork)
                if ((capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true) ||
                    (capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) == true) ||
                    (capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) == true)
                ) {
                    deviceConnected = true
                }
            }
        } else if (Build.VERSION.SDK_INT >= 23) {
            deviceConnected = false
        } else {
            // On older APIs the same three kinds of link are matched through the NetworkInfo type
            // constants.
            val activeNetwork = connectivityManager.activeNetworkInfo
            if (activeNetwork != null) {
                val networkType = activeNetwork.type
                when (networkType) {
                    ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_ETHERNET -> deviceConnected =
                        true
                }
            }
        }
        // Si el telefono tiene conexión entonces se comprueba que haya acceso a Internet
        if (deviceConnected) {
            try {
                val url = URL("https://www.google.com")
                val httpURLConnection = url.openConnection() as HttpURLConnection
                httpURLConnection.setRequestProperty("User-Agent", "Test")
                httpURLConnection.setRequestProperty("Connection", "close")
                // Only the connect step has a limit, 1500 ms.
                httpURLConnection.connectTimeout = 1500
                httpURLConnection.connect()
                // Any other status, such as 204 or 404, falls through to return false.
                if (httpURLConnection.responseCode == 200) {
                    httpURLConnection.disconnect()
                    return true
                }
                httpURLConnection.disconnect()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        return false
    }

    override fun onPostExecute(result: Boolean) {
        super.onPostExecute(result)
        // Runs on the main thread, so the callback can update the UI directly.
        callback?.onResult(result)
    }

    fun setCallback(callback: BooleanCallback?) {
        this.callback = callback
    }
}
