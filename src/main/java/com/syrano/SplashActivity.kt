/*
 * Picks the first screen after launch and then closes itself. It hides the system bars and reads a
 * boolean from private shared preferences. If the flag is set it opens MainActivity, otherwise
 * WelcomeActivity.
 */
package com.syrano

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.syrano.ui.MainActivity
import com.syrano.ui.welcome.WelcomeActivity
import com.syrano.utils.task.ActivityUtils

class SplashActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityUtils.setupOrientation(this)
        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_FULLSCREEN)
        val prefs = getSharedPreferences("AppPreference", Context.MODE_PRIVATE)
        // A missing flag reads as false, so a launch with nothing stored goes to WelcomeActivity.
        val intent = if (prefs.getBoolean("first_time", false)) {
            Intent(this, MainActivity::class.java).apply {
                // The "_id" extra is passed on as "queueId" only when the launch extras also carry
                // type "post".
                if (this@SplashActivity.intent.extras != null
                    && this@SplashActivity.intent.extras!!.containsKey("type")
                    && this@SplashActivity.intent.extras?.getString("type") == "post"
                    && this@SplashActivity.intent.extras!!.containsKey("_id")) {
                    putExtra("queueId", this@SplashActivity.intent.extras?.getString("_id"))
                }
            }
        } else {
            Intent(this, WelcomeActivity::class.java)
        }

        startActivity(intent)
        finish()
    }
}
