/*
 * Reads the app name string through the Robolectric application, checking that the app's resources
 * and its R class resolve in unit tests.
 */
package com.syrano

import org.robolectric.RuntimeEnvironment
import com.syrano.filltechsolutions.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ResourcesTest {
    @Test
    fun appResourcesResolve() {
        val app = RuntimeEnvironment.getApplication()
        assertEquals("Syrano", app.getString(R.string.app_name))
    }
}
