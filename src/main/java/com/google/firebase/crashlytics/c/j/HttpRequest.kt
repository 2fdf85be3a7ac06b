/*
 * Builds one HTTP request step by step and runs it synchronously through a single OkHttp client
 * shared by all instances. The constructor fixes the method, URL and query pairs. The header and
 * part calls gather headers in a map and form fields in a lazily made multipart builder, and each
 * returns this so calls chain. execute reads that state as it stands, sends the request with
 * caching disabled and reads the whole reply into an HttpResponse. A POST needs at least one part
 * and a GET none, since OkHttp's Request.Builder.method rejects a POST without a body and a GET
 * with one.
 */
package com.google.firebase.crashlytics.c.j

import java.io.File
import java.util.concurrent.TimeUnit
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.internal.readBomAsCharset

class HttpRequest constructor(
    private val method: HttpMethod,
    private val url: String,
    private val queryParams: Map<String, String>) {

    /**
     * Holds one value per name. HashMap keeps no order, so headers go out in whatever order the
     * map iterates.
     */
    private val headers = HashMap<String, String>()
    /**
     * Stays null until the first part call, and execute sends no body while it is null.
     */
    private var bodyBuilder: MultipartBody.Builder? = null

    /**
     * Creates the multipart builder on first use and caches it in bodyBuilder, so every field added
     * by either part lands in one body.
     */
    private fun getOrCreateBodyBuilder(): MultipartBody.Builder {
        return bodyBuilder ?: MultipartBody.Builder().apply {
            setType(MultipartBody.FORM)
            bodyBuilder = this
        }
    }

    /**
     * Shares the header map with header(name, value); a later call with the same name replaces the
     * earlier value.
     */
    fun header(header: Map.Entry<String, String>): HttpRequest {
        headers[header.key] = header.value
        return this
    }

    /**
     * The text part gets no content type and no file name, so only its field name and value are
     * sent.
     */
    fun part(fieldName: String, fieldValue: String): HttpRequest {
        bodyBuilder = getOrCreateBodyBuilder().apply {
            addPart(MultipartBody.Part.createFormData(fieldName, null, fieldValue.toRequestBody(null)))
        }
        return this
    }

    fun part(
        fieldName: String,
        fileName: String,
        mime: String,
        file: File): HttpRequest {
        // An unparseable mime gives a null media type, so the part goes without a Content-Type.
        // The file is read only when execute writes the body, so it must still exist then.
        val fileRequestBody = file.asRequestBody(mime.toMediaTypeOrNull())
        bodyBuilder = getOrCreateBodyBuilder().apply {
            addPart(MultipartBody.Part.createFormData(fieldName, fileName, fileRequestBody))
        }
        return this
    }

    fun header(name: String, value: String): HttpRequest {
        headers[name] = value
        return this
    }

    fun execute(): HttpResponse {
        val builder: Request.Builder = Request.Builder()
        val cacheControl = okhttp3.CacheControl.Builder().apply {
            // Adds a no-cache Cache-Control header, which asks any cache along the way to check
            // with the server first.
            noCache()
        }
        builder.cacheControl(cacheControl.build())
        // A malformed URL parses to null
        val parsedUrl = try {
            url.toHttpUrl()
        } catch (ignored: IllegalArgumentException) {
            null
        }
        // A malformed URL reaches this line as null, so it fails here with NullPointerException
        // instead of IllegalArgumentException.
        val httpUrl = parsedUrl!!.newBuilder()
        // Pairs follow any query already in url and are percent-encoded; a url ending in ?a=1 with
        // the pair c to d ends in ?a=1&c=d.
        queryParams.forEach {
            httpUrl.addQueryParameter(it.key, it.value)
        }
        builder.url(httpUrl.build())
        headers.forEach {
            builder.header(it.key, it.value)
        }
        // Null when part was never called.
        val body = bodyBuilder?.build()
        builder.method(this.method.name, body)
        val request = builder.build()
        // Blocks the calling thread until the reply arrives or the client's call timeout runs out.
        // A network failure or a timeout throws IOException, while a 4xx or 5xx status returns
        // normally as a code.
        val response = CLIENT.newCall(request).execute()
        var bodyString: String? = null
        val responseBody = response.body
        if (responseBody != null) {
            // use closes the source even when reading throws; bodyString stays null when the
            // response has no body.
            bodyString = responseBody.source().use { source ->
                val charset = responseBody.contentType()?.charset(Charsets.UTF_8) ?: Charsets.UTF_8
                source.readString(source.readBomAsCharset(charset))
            }
        }
        return HttpResponse(
            response.code,
            bodyString,
            response.headers
        )
    }

    /**
     * Returns the enum name, for example "POST".
     */
    fun method() = this.method.name

    companion object {
        /**
         * One instance shared by every HttpRequest.
         */
        private val CLIENT = OkHttpClient().newBuilder().apply {
            // callTimeout bounds the whole call, from connecting to reading the end of the body. A
            // call that passes 10000 ms, which is 10 seconds, is cancelled with an
            // InterruptedIOException.
            callTimeout(10000L, TimeUnit.MILLISECONDS)
        }.build()
    }
}
