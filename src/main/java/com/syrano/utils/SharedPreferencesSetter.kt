package com.syrano.utils

import android.content.SharedPreferences

/**
 * Writes a single preference value of a supported type.
 */
object SharedPreferencesSetter {

    /**
     * Null stores a null string, which SharedPreferences treats as removing the key. Double, Set
     * and other types throw UnsupportedOperationException before any edit is opened.
     */
    fun putPreference(preferences: SharedPreferences, key: String, value: Any?){
        var editor: SharedPreferences.Editor
        when (value) {
            null -> {
                editor = preferences.edit()
                editor.putString(key, value as String?)
            }
            is String -> {
                editor = preferences.edit()
                editor.putString(key, value as String?)
            }
            is Int -> {
                editor = preferences.edit()
                editor.putInt(key, value as Int)
            }
            is Boolean -> {
                editor = preferences.edit()
                editor.putBoolean(key, value as Boolean)
            }
            is Float -> {
                editor = preferences.edit()
                editor.putFloat(key, value as Float)
            }
            is Long -> {
                editor = preferences.edit()
                editor.putLong(key, value as Long)
            }
            else -> {
                throw UnsupportedOperationException("Not yet implemented")
            }
        }
        // apply updates memory at once but writes to disk asynchronously.
        editor.apply()
    }
}
