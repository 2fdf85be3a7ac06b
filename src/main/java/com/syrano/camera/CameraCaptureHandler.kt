/*
 * Builds a camera capture intent that writes its photo into a new temporary JPEG file, then
 * reports that photo as a single Image once the media scanner has indexed it. createIntent must
 * run before launch, because launch reads the photoPath that createIntent stores. When no file
 * could be made, photoPath is null and launch hands the listener null. Because the class is
 * Serializable, the stored path stays with the handler when it is serialized.
 */
package com.syrano.camera

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import androidx.core.content.FileProvider
import com.syrano.ui.model.CaptureConfig
import com.syrano.ui.model.Image
import java.io.File
import java.io.IOException
import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class CameraCaptureHandler : ActivityNavigator, Serializable {
    /**
     * Absolute path of the file the camera is told to write into; it is null until createIntent
     * succeeds, and null again after a failed attempt.
     */
    private var photoPath: String? = null
    override fun createIntent(context: Context, captureConfig: CaptureConfig?): Intent {
        val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        var photoFile: File? = null
        // Both captureConfig and its storagePath must be non-null, or the double-bang throws. A
        // relative path is resolved under the public Snapvault directory, and an absolute one is
        // used as it is.
        val storagePath = captureConfig!!.storagePath!!
        val savePath = storagePath.path
        val folder = if (storagePath.isAbsolute) File(savePath) else File(
            Environment.getExternalStoragePublicDirectory(
                "Snapvault"
            ), savePath
        )
        if (!folder.exists() && !folder.mkdirs()) {
            Log.d("a", "Oops! Failed create $savePath")
        } else {
            val timestamp: String = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
            val imageFileName = "IMG_$timestamp"
            try {
                // createTempFile inserts extra characters between the IMG_ timestamp prefix and
                // .jpg, so two captures in the same second still get distinct files.
                photoFile = File.createTempFile(imageFileName, ".jpg", folder)
            } catch (e: IOException) {
                Log.d("a", "Oops! Failed create " + imageFileName + " file")
            }
        }
        // With no file to write to, the camera is asked without one, and launch reports nothing.
        val file = photoFile ?: return cameraIntent.also { photoPath = null }
        val application = context.applicationContext
        // The authority is the app's package name with .fileprovider appended, and FileProvider
        // resolves the file against the provider registered under that authority.
        val authorities =
            String.format(Locale.ENGLISH, "%s%s", application.packageName, ".fileprovider")
        val photoURI = FileProvider.getUriForFile(application, authorities, file)
        photoPath = file.absolutePath
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
        val resInfoList = context.packageManager
            .queryIntentActivities(cameraIntent, PackageManager.MATCH_DEFAULT_ONLY)
        // Each activity that can handle the capture intent gets read and write access to the
        // content URI, so the camera app can write the photo through it.
        for (resolveInfo in resInfoList) context.grantUriPermission(
            resolveInfo.activityInfo.packageName,
            photoURI,
            Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION
        )
        return cameraIntent
    }

    override fun launch(context: Context?, intent: Intent, listener: ResultListener) {
        if (photoPath == null) {
            listener.onResult(null)
            return
        }
        val file = File(photoPath)
        val uri = Uri.parse(file.toString())
        if (uri != null) {
            MediaScannerConnection.scanFile(
                context!!.applicationContext, arrayOf(
                    uri.path
                ), null
            ) { path: String?, _: Uri? ->
                // Fall back to the stored photo path when the scanner reports none
                val photoPath =
                    if (path == null) getPhotoPath()!!
                    else path
                // Keeps only the part after the last separator, so /x/y/IMG_1.jpg becomes
                // IMG_1.jpg.
                val imageName =
                    if (photoPath.contains(File.separator))  //Get image name only
                        photoPath.substring(photoPath.lastIndexOf(File.separator) + 1)
                    else
                        photoPath
                val singleImage = ArrayList<Image>()
                singleImage.add(Image(0L, imageName, photoPath, false))
                listener.onResult(singleImage)
                context.revokeUriPermission(
                    uri,
                    Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION
                )
            }
        }
    }

    protected fun getPhotoPath(): String? {
        return photoPath
    }
}
