/*
 * Shows the time left in the sign-in view's txtCounter on every tick, and clears the text when the
 * count ends.
 */
package com.syrano.ui.signup

import android.os.CountDownTimer
import android.widget.TextView
import com.syrano.filltechsolutions.R
import java.util.concurrent.TimeUnit

class SignInCountDownTimer(
    private val fragment: SignInFragment,
    millisInFuture: Long,
    countDownInterval: Long
) : CountDownTimer(millisInFuture, countDownInterval) {
    override fun onFinish() {
        fragment.requireView().findViewById<TextView>(R.id.txtCounter).text = ""
    }

    override fun onTick(millisUntilFinished: Long) {
        // toSeconds truncates, so 9500 ms shows "0:9". There is no zero padding.
        fragment.requireView().findViewById<TextView>(R.id.txtCounter).text =
            "0:" + TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished)
    }

}
