package com.syrano.ui

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.recyclerview.widget.RecyclerView
import com.syrano.filltechsolutions.R
import org.junit.Assume.assumeTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The README's start command: starts the launcher activity as a phone would, against the server
 * stand-in, follows the activities it opens and writes a PNG of each screen to target/screens/.
 * mvn -q -B test -Dtest=Launcher -Dlaunch [-Dsigned.in]
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class Launcher {
    @Test
    fun start() {
        assumeTrue(System.getProperty("launch") != null)
        val run = AppRun(System.getProperty("signed.in") != null)
        val dir = File("target/screens").apply { mkdirs() }
        var intent: Intent? = run.app.packageManager.getLaunchIntentForPackage(run.app.packageName)
        var n = 0
        while (intent != null && n < 6) {
            // Until SplashActivity is in the build, the start opens MainActivity.
            @Suppress("UNCHECKED_CAST")
            val type = runCatching { Class.forName(intent.component!!.className) }
                .getOrDefault(MainActivity::class.java) as Class<Activity>
            val activity = Robolectric.buildActivity(type, intent).setup().get()
            run.waitFor { (activity.findViewById<RecyclerView>(R.id.recyclerView)?.childCount ?: 1) > 0 }
            val root = activity.window.decorView
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            val file = File(dir, "%02d-%s.png".format(++n, type.simpleName))
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("screen $n: ${type.name} -> $file")
            intent = shadowOf(activity).nextStartedActivity
        }
        run.stop()
    }
}
