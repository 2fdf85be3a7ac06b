/*
 * Covers the profile photo path end to end. A ContentProvider registered under the media authority
 * serves one picture, and the test writes a single-colour PNG for it, opens
 * ImagePickerFinalActivity from the form, taps the folder and then the picture, and hands the
 * picker's result back to the form. Each of the three picks is checked in the upload view model,
 * in the bytes the local server returns, in the image the form shows, and finally in the
 * profile_pic the server saved. NATIVE graphics mode makes bitmaps hold real pixels, so the colour
 * and size checks are meaningful.
 */
package com.syrano.ui.signup

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.syrano.filltechsolutions.R
import com.syrano.gallery.ui.imagepicker.ImagePickerFinalActivity
import com.syrano.testing.AppTestRule
import com.syrano.testing.ShadowPlayServicesRpc
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.net.URL

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [ShadowPlayServicesRpc::class], instrumentedPackages = ["com.google.android.gms.cloudmessaging"])
class ProfilePhotoTest {
    @get:Rule
    val rule = AppTestRule()

    /** The phone's media store (a system provider) with one picture (the latest taken) in the folder "Camera". */
    class PhoneMediaStore : ContentProvider() {
        // Uri, selection, arguments and sort order are all ignored: every query gets the same
        // single row, with only the requested columns, in projection order.
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?) =
            MatrixCursor(projection).apply {
                val row = mapOf(MediaStore.Images.Media._ID to 7L, MediaStore.Images.Media.DISPLAY_NAME to File(picture).name,
                    MediaStore.Images.Media.DATA to picture, MediaStore.Images.Media.BUCKET_DISPLAY_NAME to "Camera")
                // A null projection throws here, and a column missing from the map comes back as
                // null.
                addRow(projection!!.map { row[it] })
            }

        override fun onCreate() = true
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0

        companion object {
            /**
             * The path is held in the companion because Robolectric creates the provider itself;
             * the test sets the path before the picker queries.
             */
            var picture = ""
        }
    }

    /** Taps the first cell of the picker's grid once it shows a folder (or a picture). */
    private fun tapFirstCell(grid: RecyclerView, folder: Boolean) {
        val shown = if (folder) View.VISIBLE else View.GONE
        // The folder name is visible at the folder level and GONE at the picture level of the same
        // grid, which tells the two levels apart.
        rule.waitFor("the grid") { grid.getChildAt(0)?.findViewById<View>(R.id.textViewFolderName)?.visibility == shown }
        grid.getChildAt(0).performClick()
    }

    /** Takes a picture of one colour, picks it on the form; returns the link its upload gives. */
    private fun pick(profile: ProfileUpdateActivity, name: String, colour: Int): String {
        PhoneMediaStore.picture = File(rule.app.filesDir, name).also { file ->
            file.outputStream().use { Bitmap.createBitmap(2000, 1500, Bitmap.Config.ARGB_8888)
                .apply { eraseColor(colour) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }.path
        // The earlier link is kept so that a repeat of the same link is not taken as a new upload.
        val before = profile.signUpViewModel.imageLink.value
        val toasts = ShadowToast.shownToastCount()
        profile.findViewById<View>(R.id.btnChangeImage).performClick()
        val pick = rule.nextIntent(profile, ImagePickerFinalActivity::class.java)
        val picker = Robolectric.buildActivity(ImagePickerFinalActivity::class.java, pick).setup().get()
        val grid = picker.findViewById<RecyclerView>(R.id.recyclerViewImages)
        tapFirstCell(grid, true)
        tapFirstCell(grid, false)
        // Robolectric does not pass results between activities, so the picker's result intent is
        // delivered to the form by hand.
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).resultIntent)
        val link = profile.signUpViewModel.imageLink
        rule.waitFor("the upload of $name") { link.value!!.startsWith("/uploads/") && link.value != before }
        assertEquals("one toast for $name", toasts + 1, ShadowToast.shownToastCount())
        return link.value!!
    }

    private fun near(pixel: Int, colour: Int) =
        listOf(Color::red, Color::green, Color::blue).sumOf { Math.abs(it(pixel) - it(colour)) } < 40

    @Test
    fun eachPickedPhotoIsUploadedShownAndSaved() {
        // The provider is registered under the authority "media", so the picker's MediaStore
        // queries reach it.
        Robolectric.setupContentProvider(PhoneMediaStore::class.java, "media")
        shadowOf(rule.app).grantPermissions("android.permission.READ_MEDIA_IMAGES")
        val profile = Robolectric.buildActivity(ProfileUpdateActivity::class.java, Intent().putExtra("mobile", "+919123400001")
            .putExtra("countryCode", "IN").putExtra("profilePic", "").putExtra("isSignUp", true).putExtra("isFirstTime", true)).setup().get()
        val photo = profile.findViewById<ImageView>(R.id.imgProfilePic)
        var link = ""
        // a new pick replaces the earlier one: its upload alone, shown on the form
        for ((name, colour) in listOf("beach.png" to Color.BLUE, "hill.png" to Color.RED, "lake.png" to Color.GREEN)) {
            link = pick(profile, name, colour)
            // postFiles holds only the latest pick, under a .jpg name.
            assertEquals(listOf(name.replace(".png", ".jpg")), profile.uploadViewModel.postFiles.map { it.file_name })
            val uploaded = URL("http://localhost:${rule.port}$link").readBytes()
            assertEquals(0xFF.toByte(), uploaded[0]) // a JPEG, 1280 px on its longer side
            val bitmap = android.graphics.BitmapFactory.decodeByteArray(uploaded, 0, uploaded.size)
            // A 2000 x 1500 picture scaled to 1280 on its longer side becomes 1280 x 960, so (640,
            // 480) is its centre.
            assertEquals(1280, bitmap.width)
            assertTrue(name, near(bitmap.getPixel(640, 480), colour))
            // The form's image is sampled at its centre once it has loaded from the server.
            rule.waitFor("$name from the server on the form") {
                (photo.drawable as? BitmapDrawable)?.bitmap?.let { near(it.getPixel(it.width / 2, it.height / 2), colour) } == true
            }
        }
        profile.findViewById<TextView>(R.id.edtName).text = "Lata Menon"
        profile.findViewById<View>(R.id.btnProceed).performClick()
        rule.nextIntent(profile, com.syrano.ui.channel.ChannelActivity::class.java)
        // The server is asked directly with the same mobile; the saved profile_pic must be the
        // link of the last pick only.
        val check = (URL("http://localhost:${rule.port}/checkUserExist").openConnection() as java.net.HttpURLConnection).apply {
            requestMethod = "POST"
            doOutput = true
            outputStream.use { it.write("{\"mobile\":\"+919123400001\"}".toByteArray()) }
        }
        val saved = check.inputStream.readBytes().decodeToString()
        assertTrue(saved, saved.contains("\"profile_pic\":\"$link\""))
    }

    /** Where no picture file can be made in the camera's folder (a file stands in its place), the camera opens without one. */
    @Test
    fun cameraOpensWhenNoPictureFileCanBeMade() {
        // A plain file now occupies the Snapvault/Camera path, so a directory cannot be created
        // there.
        File(Environment.getExternalStoragePublicDirectory("Snapvault"), "Camera").apply { deleteRecursively(); writeText("") }
        val profile = Robolectric.buildActivity(ProfileUpdateActivity::class.java, Intent().putExtra("profilePic", "")).setup().get()
        profile.findViewById<View>(R.id.btnChangeImage).performClick()
        val picker = Robolectric.buildActivity(ImagePickerFinalActivity::class.java, rule.nextIntent(profile, ImagePickerFinalActivity::class.java)).setup().get()
        shadowOf(picker).clickMenuItem(R.id.action_camera)
        val camera = shadowOf(picker).nextStartedActivityForResult.intent
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.action)
        // The capture intent carries no output URI.
        assertFalse(camera.hasExtra(MediaStore.EXTRA_OUTPUT))
    }
}
