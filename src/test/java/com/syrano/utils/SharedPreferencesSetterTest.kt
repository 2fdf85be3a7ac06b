/*
 * Calls SharedPreferencesSetter.putPreference on the app's "AppPreference" file once with each
 * accepted type, reads every value back through the matching getter, and checks that null removes
 * the key while a Double throws.
 */
package com.syrano.utils

import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SharedPreferencesSetterTest {
    private val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("AppPreference", Context.MODE_PRIVATE)

    @Test
    fun storesEachSupportedTypeAndRemovesOnNull() {
        SharedPreferencesSetter.putPreference(prefs, "s", "text")
        SharedPreferencesSetter.putPreference(prefs, "i", 3)
        SharedPreferencesSetter.putPreference(prefs, "b", true)
        SharedPreferencesSetter.putPreference(prefs, "f", 1.5f)
        SharedPreferencesSetter.putPreference(prefs, "l", 7L)
        assertEquals("text", prefs.getString("s", null))
        assertEquals(3, prefs.getInt("i", 0))
        assertEquals(true, prefs.getBoolean("b", false))
        // Floats are compared exactly, which holds here because 1.5 is exact in binary.
        assertEquals(1.5f, prefs.getFloat("f", 0f))
        assertEquals(7L, prefs.getLong("l", 0))
        // Null removes the key rather than storing anything.
        SharedPreferencesSetter.putPreference(prefs, "s", null)
        assertFalse(prefs.contains("s"))
    }

    @Test(expected = UnsupportedOperationException::class)
    fun rejectsOtherTypes() {
        // A Double is rejected even though a Float is accepted.
        SharedPreferencesSetter.putPreference(prefs, "d", 2.0)
    }
}
