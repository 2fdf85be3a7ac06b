/*
 * Sets up the app's runtime for one test: a local AppServer fed from the seed file, a Wi-Fi
 * network with internet, and shared preferences that point the app at that server. The constructor
 * must run before any activity starts. stop() then clears the process-wide state (server, Room
 * singletons, Firebase, view-model factory) so the next AppRun starts fresh. waitFor drives the
 * main looper while other threads work.
 */
package com.syrano.ui

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import com.google.firebase.FirebaseApp
import com.syrano.data.AppDatabase
import com.syrano.data.EkartDatabase
import com.syrano.richlink.data.database.MetaDatabase
import com.syrano.stubs.server.AppServer
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.io.File

/** The app on a phone: Wi-Fi, the server stand-in, optionally signed in as the seed's user u1. */
class AppRun(signedIn: Boolean) {
    val app = RuntimeEnvironment.getApplication()
    private val server = AppServer(File("stubs/data/seed.json"))
    /**
     * The port that start returns is the one written into server_url below.
     */
    val port = server.start(0)

    init {
        // Runs first so the app opens new databases on this test's files.
        closeDatabases()
        val cm = app.getSystemService(ConnectivityManager::class.java)
        val wifi = ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI); shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) }
        // The active network reports Wi-Fi with internet, so the app treats itself as online.
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, wifi)
        // commit, not apply, so the values are written before the constructor returns. signedIn
        // adds user u1 and the first_time flag.
        app.getSharedPreferences("AppPreference", Context.MODE_PRIVATE).edit()
            .putString("server_url", "http://localhost:$port/")
            .apply { if (signedIn) putString("user_id_logged", "u1").putBoolean("first_time", true) }
            .commit()
    }

    /** Lets the main looper, Room and the server work until [done] holds (at most 10 s). */
    fun waitFor(done: () -> Boolean): Boolean {
        // Polls about every 50 ms and returns false on timeout instead of throwing, leaving the
        // caller to decide whether a timeout fails the test.
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return true
            Thread.sleep(50)
        }
        return false
    }

    /** Stops the server and closes the databases, whose singletons outlive the test's files. */
    fun stop() {
        server.stop()
        closeDatabases()
        FirebaseApp.clearInstancesForTest()
        // the view-model factory keeps the first test's Application (one per process on a phone)
        ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("sInstance")
            .apply { isAccessible = true }.set(null, null)
    }

    /** Earlier tests' database singletons point at their own files: each run starts without them. */
    private fun closeDatabases() {
        RoomSQLiteQuery::class.java.getDeclaredField("sQueryPool").apply { isAccessible = true }.let { (it.get(null) as MutableMap<*, *>).clear() }
        // Each database class keeps its singleton in a static field with its own name. Each one is
        // closed, then set to null so getInstance builds a new one.
        for ((type, field) in listOf(AppDatabase::class.java to "instance", EkartDatabase::class.java to "instance", MetaDatabase::class.java to "INSTANCE")) {
            val f = type.getDeclaredField(field).apply { isAccessible = true }
            (f.get(null) as RoomDatabase?)?.close()
            f.set(null, null)
        }
    }

    companion object {
        fun <T : Activity> settle(activity: T): T = activity.also { shadowOf(Looper.getMainLooper()).idle() }
    }
}
