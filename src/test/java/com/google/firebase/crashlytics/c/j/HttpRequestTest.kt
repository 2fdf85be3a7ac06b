/*
 * Exercises HttpRequest against a MockWebServer. Each test queues one canned response, sends one
 * request, and then checks both what the server received and what execute() returned. The GET test
 * covers query encoding, header overrides and a default Cache-Control header. The POST test covers
 * multipart text and file parts and charset-aware body decoding.
 */
package com.google.firebase.crashlytics.c.j

import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder

class HttpRequestTest {
    @get:Rule
    val folder = TemporaryFolder()
    private val server = MockWebServer()

    @After
    fun stop() = server.shutdown()

    @Test
    fun getSendsQueryParametersAndHeaders() {
        server.enqueue(MockResponse().setResponseCode(202).setBody("pong").addHeader("X-Reply", "yes"))
        // The second X-Token value, set through the Map.Entry overload, replaces the first instead
        // of adding another header.
        val response = HttpRequest(HttpMethod.GET, server.url("/ping").toString(), mapOf("q" to "a b", "n" to "1"))
            .header("X-Token", "first").header(mapOf("X-Token" to "second").entries.single()).execute()
        val sent = server.takeRequest()
        // Parameters keep the map's order, and a space is encoded as %20, not +.
        assertEquals("GET /ping?q=a%20b&n=1", "${sent.method} ${sent.path}")
        assertEquals("second", sent.getHeader("X-Token"))
        // The test never sets this header; HttpRequest adds it on its own.
        assertEquals("no-cache", sent.getHeader("Cache-Control"))
        assertEquals(202, response.code)
        assertEquals("pong", response.body)
        assertEquals("yes", response.headers["X-Reply"])
    }

    @Test
    fun postSendsMultipartFieldAndFileAndReadsTheBodyInItsCharset() {
        val file = folder.newFile("note.txt").apply { writeText("file text") }
        // The body is encoded in ISO-8859-1, so decoding it as UTF-8 would not give back the
        // accented text. The check below passes only if the charset from Content-Type is used.
        server.enqueue(MockResponse().setHeader("Content-Type", "text/plain; charset=ISO-8859-1")
            .setBody(Buffer().writeString("café", Charsets.ISO_8859_1)))
        val response = HttpRequest(HttpMethod.POST, server.url("/upload").toString(), emptyMap())
            .part("title", "Hello").part("doc", "note.txt", "text/plain", file).execute()
        val sent = server.takeRequest()
        val body = sent.body.readUtf8()
        assertEquals("POST", sent.method)
        assertTrue(sent.getHeader("Content-Type")!!.startsWith("multipart/form-data; boundary="))
        // Each part's Content-Length counts its bytes: 5 for Hello and 9 for the file's text.
        assertTrue(body.contains("form-data; name=\"title\"\r\nContent-Length: 5\r\n\r\nHello\r\n"))
        assertTrue(body.contains("form-data; name=\"doc\"; filename=\"note.txt\"\r\nContent-Type: text/plain\r\nContent-Length: 9\r\n\r\nfile text\r\n"))
        assertEquals("café", response.body)
        assertEquals(200, response.code)
    }
}
