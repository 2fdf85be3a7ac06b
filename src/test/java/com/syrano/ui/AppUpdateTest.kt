/*
 * Drives the app's update check by hand on Play Core's FakeAppUpdateManager. With no update it
 * must show nothing, and once version code 2 is available it must open the immediate update flow.
 */
package com.syrano.ui

import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import com.syrano.SyranoApplication
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The update check MainActivity runs, on the app's update manager (Play Core's fake here). */
@RunWith(RobolectricTestRunner::class)
class AppUpdateTest {
    private val updates = (RuntimeEnvironment.getApplication() as SyranoApplication).appUpdateManager as FakeAppUpdateManager
    /**
     * Built but never created. It only serves as the listener's activity.
     */
    private val activity = Robolectric.buildActivity(MainActivity::class.java).get()

    private fun check() = updates.appUpdateInfo
        .addOnSuccessListener(AppUpdateCheckListener<Any>(activity, updates))
        .addOnFailureListener(NoOpFailureListener.INSTANCE)

    @Test
    fun availableUpdateStartsTheUpdateFlowAndNoUpdateStartsNothing() {
        check()
        // One idle pass so the first check's listeners run before the assertion.
        waitFor { true }
        assertFalse(updates.isImmediateFlowVisible || updates.isConfirmationDialogVisible)
        updates.setUpdateAvailable(2)
        check()
        // Throws AssertionError if the immediate flow is not shown within the wait.
        waitFor { updates.isImmediateFlowVisible }
    }
}
