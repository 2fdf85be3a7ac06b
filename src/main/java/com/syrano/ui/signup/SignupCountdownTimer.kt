/*
 * Drives the txtCounter label of a SignupActivity from a CountDownTimer, showing the seconds left
 * on each tick and clearing it on finish.
 */
package com.syrano.ui.signup

import android.os.CountDownTimer
import android.widget.TextView

import com.syrano.filltechsolutions.R

import java.util.concurrent.TimeUnit

class SignupCountdownTimer(
    private val activity: SignupActivity,
    millisInFuture: Long,
    countDownInterval: Long
) : CountDownTimer(millisInFuture, countDownInterval) {

    override fun onTick(millisUntilFinished: Long) {
        // With 45000 ms left the label reads "0:45".
        activity.findViewById<TextView>(R.id.txtCounter).text = "0:" + TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished).toString()
    }

    override fun onFinish() {
        activity.findViewById<TextView>(R.id.txtCounter).text = ""
    }
}
