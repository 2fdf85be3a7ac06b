/*
 * Hides the soft keyboard from an activity, from a wrapper Java can call, or from a fragment. The
 * fragment version does nothing once it is detached.
 */
package com.syrano.ui2

import android.app.Activity
import android.content.Context
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment

/** Hides the soft keyboard from whatever view of the activity holds it. */
fun Activity.hideSoftKeyboard() {
    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // Falls back to the decor view when nothing has focus, so a window token is always at hand.
    imm.hideSoftInputFromWindow((currentFocus ?: window.decorView).windowToken, 0)
}

@JvmName("hideSoftKeyboardOf")
fun hideSoftKeyboard(activity: Activity) = activity.hideSoftKeyboard()

/** Works through the host activity, so it may run after the fragment's view is gone (onDetach). */
fun Fragment.hideSoftKeyboard() {
    activity?.hideSoftKeyboard()
}
