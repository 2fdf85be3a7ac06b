/*
 * Contract for capture screens. createIntent turns an optional CaptureConfig into a launch intent,
 * and launch starts it and reports through ResultListener.
 */
package com.syrano.camera

import android.content.Context
import android.content.Intent
import com.syrano.ui.model.CaptureConfig

/** Builds the intent of a capture screen and turns its outcome into images. */
interface ActivityNavigator {
    fun createIntent(context: Context, captureConfig: CaptureConfig?): Intent

    fun launch(context: Context?, intent: Intent, listener: ResultListener)
}
