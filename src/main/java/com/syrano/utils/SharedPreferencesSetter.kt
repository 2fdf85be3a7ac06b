/*
 * Picks the typed SharedPreferences setter from the value's runtime type and writes it through a
 * new editor.
 */
package com.syrano.utils

import android.content.SharedPreferences

/**
 * Writes a single preference value of a supported type.
 */
object SharedPreferencesSetter {

    fun putPreference(preferences: SharedPreferences, key: String, value: Any?){
        var editor: SharedPreferences.Editor
        when (value) {
            // A null value is passed to putString as a null string.
            null -> {
                editor = preferences.edit()
                editor.putString(key, value)
            }
            is String -> {
                editor = preferences.edit()
                editor.putString(key, value)
            }
            is Int -> {
                editor = preferences.edit()
                editor.putInt(key, value)
            }
            is Boolean -> {
                editor = preferences.edit()
                editor.putBoolean(key, value)
            }
            is Float -> {
                editor = preferences.edit()
                editor.putFloat(key, value)
            }
            is Long -> {
                editor = preferences.edit()
                editor.putLong(key, value)
            }
            else -> {
                // Any other type, such as Double or Set, throws before an editor is created, so
                // nothing is written.
                throw UnsupportedOperationException("Not yet implemented")
            }
        }
        // apply writes to memory at once and saves to disk in the background, so this method does
        // not wait for the disk write.
        editor.apply()
    }
}
