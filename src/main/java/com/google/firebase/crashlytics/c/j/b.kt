package com.google.firebase.crashlytics.c.j

import java.io.File
import java.util.concurrent.TimeUnit
import m.A
import m.t
import m.v
import m.w
import m.x
import m.z

class b constructor(
    private val a: a,
    private val b: String,
    private val c: Map<String, String>) {

    private val d = HashMap<String, String>()
    private var e: w.a? = null

    /**
     * Creates the multipart builder on first use and caches it in e, so every field added by f and
     * g lands in one body.
     */
    private fun b(): w.a {
        return e ?: w.a().apply {
            c(w.h)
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
            a(w.c.c.b(fieldName, null, A.a.b(fieldValue, null)))
        }
        return this
    }

    fun g(
        fieldName: String,
        fileName: String,
        mime: String,
        file: File): b {
        val fileRequestBody = A.c(v.f.b(mime), file)
        e = b().apply {
            a(w.c.c.b(fieldName, fileName, fileRequestBody))
        }
        return this
    }

    fun c(name: String, value: String): b {
        d[name] = value
        return this
    }

    fun a(): d {
        val builder: z.a = z.a()
        val cacheControl = m.d.a().apply {
            c()
        }
        builder.c(cacheControl.a())
        // A malformed URL parses to null
        val queryParamsExists = try {
            t.l.d(b)
        } catch (ignored: IllegalArgumentException) {
            null
        }
        // A malformed URL reaches this line as null, so it fails here with NullPointerException
        // instead of IllegalArgumentException.
        val httpUrl = queryParamsExists!!.i()
        c.forEach {
            httpUrl.a(it.key, it.value)
        }
        builder.j(httpUrl.c())
        d.forEach {
            builder.d(it.key, it.value)
        }
        // Null when neither f nor g was called.
        val body = e?.b()
        builder.f(this.a.name, body)
        val request = builder.b()
        val response = (f.b(request) as m.H.e.e).h()
        var bodyString: String? = null
        val responseBody = response.a()
        if (responseBody != null) {
            // use closes the source even when reading throws; bodyString stays null when the
            // response has no body.
            bodyString = responseBody.g().use { source ->
                val charset = responseBody.b()?.c(Charsets.UTF_8) ?: Charsets.UTF_8
                source.F0(m.H.b.z(source, charset))
            }
        }
        return com.google.firebase.crashlytics.c.j.d(
            response.g(),
            bodyString,
            response.k()
        )
    }

    fun e() = this.a.name

    companion object {
        /**
         * One instance shared by every b.
         */
        private val f = x(x.a(x()).apply {
            c(10000L, TimeUnit.MILLISECONDS)
        })
    }
}
