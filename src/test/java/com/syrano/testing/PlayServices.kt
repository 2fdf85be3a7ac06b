/*
 * Prepares the Robolectric package manager and Firebase the way a device with Play services would,
 * for use before each test.
 */
package com.syrano.testing

import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import org.robolectric.RuntimeEnvironment
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import com.google.firebase.provider.FirebaseInitProvider

/** What a phone has at process start here: Play services installed, Firebase set up by its init provider. */
object PlayServices {
    fun install() {
        val app = RuntimeEnvironment.getApplication()
        // Registers the Play services package with a version code and its permission granted, so
        // the app's checks for Play services find it.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.google.android.gms"
            longVersionCode = 220_000_000
            requestedPermissions = arrayOf("com.google.android.c2dm.permission.SEND")
            requestedPermissionsFlags = intArrayOf(PackageInfo.REQUESTED_PERMISSION_GRANTED)
            applicationInfo = ApplicationInfo().apply { packageName = "com.google.android.gms" }
        })
        // Cleared on every install, so each test starts with it empty.
        ShadowPlayServicesRpc.topics.clear()
        // Creating the provider runs its onCreate, which initializes the default FirebaseApp under
        // this authority.
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "${app.packageName}.firebaseinitprovider")
    }
}
