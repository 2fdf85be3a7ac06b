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

class b constructor(
    private val a: a,
    private val b: String,
    private val c: Map<String, String>) {

    private val d = HashMap<String, String>()
    private var e: MultipartBody.Builder? = null

    /**
     * Creates the multipart builder on first use and caches it in e, so every field added by f and
     * g lands in one body.
     */
    private fun b(): MultipartBody.Builder {
        return e ?: MultipartBody.Builder().apply {
            setType(MultipartBody.FORM)
            e = this
        }
    }

    /**
     * Shares the header map with c(); a later call with the same name replaces the earlier value.
     */
    fun d(header: Map.Entry<String, String>): b {
        d[header.key] = header.value
        return this
    }

    fun f(fieldName: String, fieldValue: String): b {
        e = b().apply {
            addPart(MultipartBody.Part.createFormData(fieldName, null, fieldValue.toRequestBody(null)))
        }
        return this
    }

    fun g(
        fieldName: String,
        fileName: String,
        mime: String,
        file: File): b {
        val fileRequestBody = file.asRequestBody(mime.toMediaTypeOrNull())
        e = b().apply {
            addPart(MultipartBody.Part.createFormData(fieldName, fileName, fileRequestBody))
        }
        return this
    }

    fun c(name: String, value: String): b {
        d[name] = value
        return this
    }

    fun a(): d {
        val builder: Request.Builder = Request.Builder()
        val cacheControl = okhttp3.CacheControl.Builder().apply {
            noCache()
        }
        builder.cacheControl(cacheControl.build())
        // A malformed URL parses to null
        val queryParamsExists = try {
            b.toHttpUrl()
        } catch (ignored: IllegalArgumentException) {
            null
        }
        // A malformed URL reaches this line as null, so it fails here with NullPointerException
        // instead of IllegalArgumentException.
        val httpUrl = queryParamsExists!!.newBuilder()
        c.forEach {
            httpUrl.addQueryParameter(it.key, it.value)
        }
        builder.url(httpUrl.build())
        d.forEach {
            builder.header(it.key, it.value)
        }
        // Null when neither f nor g was called.
        val body = e?.build()
        builder.method(this.a.name, body)
        val request = builder.build()
        val response = (f.newCall(request) as okhttp3.internal.connection.RealCall).execute()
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
        return com.google.firebase.crashlytics.c.j.d(
            response.code,
            bodyString,
            response.headers
        )
    }

    fun e() = this.a.name

    companion object {
        /**
         * One instance shared by every b.
         */
        private val f = OkHttpClient().newBuilder().apply {
            callTimeout(10000L, TimeUnit.MILLISECONDS)
        }.build()
    }
}
