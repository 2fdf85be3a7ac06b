/*
 * Shares a post's text, or its first image or document, through the system share sheet.
 * Attachments are downloaded on one background thread into the cache folder and exposed through
 * the app's FileProvider. The intent is then started back on the UI thread. A post without a
 * matching attachment falls back to sharing its text alone.
 */
package com.syrano.utils.task

import android.app.Activity
import android.content.Intent
import androidx.core.content.FileProvider
import com.syrano.data.model.Attachments
import com.syrano.data.model.Queue
import com.syrano.filltechsolutions.R
import com.syrano.network.ApiClient
import okhttp3.Request
import timber.log.Timber
import java.io.File
import java.io.IOException
import java.util.concurrent.Executors

/** The activity a share runs from; the starters read it as a field. */
class ShareContext(@JvmField val activity: Activity)

/**
 * There is one thread for all downloads, so shares run one after another and never in parallel.
 */
private val downloads = Executors.newSingleThreadExecutor()

private fun shareText(activity: Activity, queue: Queue) =
    "${queue.post_desc}\n\n${activity.getString(R.string.content_share)}"

/** Shares the post's text through the system chooser. */
fun shareExternal(activity: Activity, queue: Queue) {
    val intent = Intent(Intent.ACTION_SEND)
        .setType("text/plain")
        .putExtra(Intent.EXTRA_TEXT, shareText(activity, queue))
    activity.runOnUiThread(ShareIntentStarter(ShareContext(activity), intent))
}

/** Downloads the post's first image and shares it with the post's text. */
fun shareExternalImage(activity: Activity, queue: Queue) =
    shareAttachment(activity, queue, "https://s3.amazonaws.com/media.example/files", "image/*") { it.type == "image" }

/** Downloads the post's document and shares it. */
fun shareExternalDocument(activity: Activity, queue: Queue) =
    shareAttachment(activity, queue, "https://media.example/files", "application/*") { it.type == "doc" || it.type == "pdf" }

private fun shareAttachment(activity: Activity, queue: Queue, base: String, mime: String, pick: (Attachments) -> Boolean) {
    // For example, a post whose only attachment is a pdf, shared as an image, gets shareExternal
    // instead.
    val attachment = queue.attachments.firstOrNull(pick) ?: return shareExternal(activity, queue)
    downloads.submit(InvokeCallable {
        try {
            // The file is named after the link's last path segment, and a link ending in a slash
            // gets "attachment". A later share with the same name overwrites the file.
            val file = File(activity.cacheDir, attachment.link.substringAfterLast('/').ifEmpty { "attachment" })
            // through ApiClient's client, which sends it to the app's server as every other request
            ApiClient(activity).client().newCall(Request.Builder().url(base + attachment.link).build()).execute().use { response ->
                if (!response.isSuccessful) throw IOException("${response.code} for ${attachment.link}")
                // Only reached for a success response; an error code was thrown as IOException,
                // which is only logged.
                file.outputStream().use { response.body!!.byteStream().copyTo(it) }
            }
            // The authority is the package name plus ".fileprovider", and it has to match the
            // provider declared in the manifest.
            val uri = FileProvider.getUriForFile(activity, activity.packageName + ".fileprovider", file)
            val intent = Intent(Intent.ACTION_SEND)
                .setType(mime)
                .putExtra(Intent.EXTRA_STREAM, uri)
                .putExtra(Intent.EXTRA_TEXT, shareText(activity, queue))
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            // Runs back on the UI thread. The read-grant flag lets the receiving app open the
            // content URI.
            activity.runOnUiThread(ChooserStarter(intent, file, ShareContext(activity), attachment))
        } catch (e: IOException) {
            Timber.e(e)
        }
    })
}
