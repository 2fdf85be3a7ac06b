/*
 * Shows a preview card for a URL. loadUrl records the requested URL and signals loading. Then, on
 * a shared pool of two threads, it looks the URL up through the Room DAO; on a miss it downloads
 * the page, reads its meta tags with regular expressions, stores the result and trims the table.
 * Results come back through activity.runOnUiThread and are applied only if the URL is still the
 * latest one requested. show keeps the metadata that later taps pass to the click listener.
 */
package com.syrano.richlink

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.syrano.filltechsolutions.R
import com.syrano.richlink.data.database.MetaDatabase
import com.syrano.richlink.data.model.MetaData
import com.syrano.utils.image.ImageLoader
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.Executors

/**
 * A link preview (image, title, description, site): read from the MetaData.db cache, otherwise
 * fetched from the page's og: tags and cached (the newest 100 stay). A tap hands the preview to the
 * click listener.
 */
class RichLinkViewSyrano @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private var clickListener: RichLinkClickListener? = null
    private var metaData: MetaData? = null
    private var loadingUrl: String? = null

    init {
        View.inflate(context, R.layout.layout_rich_link, this)
        // Taps before any metadata has been shown do nothing.
        setOnClickListener { v -> metaData?.let { clickListener?.onClicked(v, it) } }
    }

    fun setShowForeground(show: Boolean) {
        // This only removes the foreground; passing true does not restore one removed earlier.
        if (!show) foreground = null
    }

    fun setClickListener(listener: RichLinkClickListener) {
        clickListener = listener
    }

    fun loadUrl(url: String, activity: Activity, listener: LoadStateListener) {
        // The latest call wins: loading A and then B drops A's result, because both callbacks
        // compare against this field on the UI thread.
        loadingUrl = url
        listener.onLoading(true)
        val dao = MetaDatabase.getDatabaseInstance(context)!!.metaDataDao()
        loader.execute {
            val callback = object : MetaDataCallback {
                override fun onSuccess(metadata: MetaData) = activity.runOnUiThread {
                    // A stale result neither shows nor ends the loading state, since the newer
                    // load has already reported onLoading(true) itself.
                    if (loadingUrl != url) return@runOnUiThread
                    show(metadata)
                    listener.onLoading(false)
                }

                override fun onError(e: Exception) = activity.runOnUiThread {
                    // Errors for an outdated URL are dropped; on error the listener gets only
                    // onError, never onLoading(false).
                    if (loadingUrl == url) listener.onError(e)
                }
            }
            try {
                val cached = dao.findByUrl(url)
                // A cache hit skips the network entirely, so a cached preview is never refreshed
                // here.
                if (cached != null) return@execute callback.onSuccess(cached)
                val fetched = fetch(url)
                // A failure in fetch, insert or trim all go to onError, and then nothing is shown,
                // even if the page was read.
                dao.insert(fetched)
                dao.trimOldEntries()
                callback.onSuccess(fetched)
            } catch (e: Exception) {
                callback.onError(e)
            }
        }
    }

    private fun show(data: MetaData) {
        metaData = data
        findViewById<TextView>(R.id.rich_link_title).text = data.title
        findViewById<TextView>(R.id.rich_link_desp).text = data.description
        findViewById<TextView>(R.id.rich_link_url).text = data.site
        // Image visibility is set on every show, because the same view may show links with and
        // without an image.
        findViewById<ImageView>(R.id.rich_link_image).visibility = if (data.image.isEmpty()) GONE else VISIBLE
        if (data.image.isNotEmpty()) ImageLoader.loadImage(findViewById(R.id.rich_link_image), data.image)
        if (data.favicon.isNotEmpty()) ImageLoader.loadImage(findViewById(R.id.rich_link_favicon), data.favicon)
    }

    companion object {
        /**
         * Shared by all instances; at most two lookups or downloads run at once, and the rest wait
         * in the queue.
         */
        private val loader = Executors.newFixedThreadPool(2)
        /**
         * Matches each whole <meta ...> tag, ignoring case; attribute then picks single values out
         * of the tag text.
         */
        private val metaTag = Regex("<meta\\s[^>]*>", RegexOption.IGNORE_CASE)
        private fun attribute(tag: String, name: String) =
            Regex("$name\\s*=\\s*[\"']([^\"']*)[\"']", RegexOption.IGNORE_CASE).find(tag)?.groupValues?.get(1)

        /** Reads the page and its og: (or plain) title, description, image, site name and type. */
        private fun fetch(url: String): MetaData {
            val connection = URL(url).openConnection() as HttpURLConnection
            connection.connectTimeout = 10_000
            connection.readTimeout = 10_000
            // Reading responseCode sends the request; any status outside 200 to 299 throws before
            // the body is read.
            if (connection.responseCode !in 200..299) throw IOException("HTTP ${connection.responseCode} for $url")
            // Kotlin's bufferedReader decodes the page as UTF-8 when no charset is given, and use
            // closes the stream.
            val html = connection.inputStream.bufferedReader().use { it.readText() }
            val tags = metaTag.findAll(html).mapNotNull { m ->
                val key = attribute(m.value, "property") ?: attribute(m.value, "name")
                key?.let { it.lowercase() to (attribute(m.value, "content") ?: "") }
            }.toMap()
            val host = Uri.parse(url).host ?: ""
            // og:title wins; otherwise the trimmed <title> text is used, which may span lines
            // thanks to DOT_MATCHES_ALL; otherwise the title is empty.
            val title = tags["og:title"] ?: Regex("<title[^>]*>(.*?)</title>", setOf(RegexOption.IGNORE_CASE, RegexOption.DOT_MATCHES_ALL))
                .find(html)?.groupValues?.get(1)?.trim() ?: ""
            return MetaData(
                url = url, title = title,
                description = tags["og:description"] ?: tags["description"] ?: "",
                image = tags["og:image"] ?: "", site = tags["og:site_name"] ?: host,
                mediaType = tags["og:type"] ?: "", favicon = if (host.isEmpty()) "" else "${Uri.parse(url).scheme}://$host/favicon.ico"
            )
        }
    }
}
