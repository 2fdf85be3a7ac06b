/*
 * Reacts to the login flag. Once it is true, a first-time user goes to ChannelActivity and the
 * sign-up screen ends; anyone else gets MainActivity in a fresh task.
 */
package com.syrano.ui.signup

import android.content.Intent

import androidx.lifecycle.Observer

import com.syrano.ui.MainActivity
import com.syrano.ui.channel.ChannelActivity

class SignupFinishObserver(private val parent: SignupStepObserver): Observer<Any?> {
    override fun onChanged(o: Any?) {
        // The starting false value, which arrives when the observer attaches, does nothing.
        if (o as Boolean) {
            if (SignupActivity.isFirstTime(parent.activity)) {
                val intent = Intent(parent.activity, ChannelActivity::class.java)
                intent.putExtra("isFirstTime", true)
                parent.activity.startActivity(intent)
                parent.activity.finish()
            } else {
                val intent = Intent(parent.activity, MainActivity::class.java)
                // Clearing the task removes the sign-up screens from the back stack.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                parent.activity.startActivity(intent)
            }
        }
    }
}
