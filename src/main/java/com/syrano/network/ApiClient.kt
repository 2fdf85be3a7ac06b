/*
 * Makes OkHttp and Retrofit clients whose server is looked up again each time it is needed, so a
 * changed "server_url" preference applies to the next request without rebuilding anything.
 * client() adds an interceptor that swaps every request's scheme, host and port for the server's
 * and attaches the user header. createService builds a Retrofit instance on top of a fresh client.
 */
package com.syrano.network

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.squareup.moshi.Moshi
import com.syrano.filltechsolutions.R
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * Builds Retrofit services that talk to the app's server: the string resource server_url, or the
 * preference "server_url" in AppPreference when set. Every request goes there with its own path,
 * also those given a full URL; the signed-in user (user_id_logged) goes along as header user_id.
 */
class ApiClient(private val context: Context) {
    private val preferences = context.getSharedPreferences("AppPreference", Context.MODE_PRIVATE)

    /**
     * A stored preference wins over the resource; toHttpUrl throws IllegalArgumentException when
     * the chosen string is not a valid http or https URL.
     */
    private fun serverUrl() =
        (preferences.getString("server_url", null) ?: context.getString(R.string.server_url)).toHttpUrl()

    /** The HTTP client that sends every request to the server (Glide loads the app's media with it too). */
    fun client(): OkHttpClient = OkHttpClient.Builder().addInterceptor { chain ->
        val server = serverUrl()
        val request = chain.request()
        // Only scheme, host and port are replaced, so a full URL keeps its own path and query; a
        // path in the configured server URL matters only for relative endpoints, which Retrofit
        // resolves against baseUrl.
        val url = request.url.newBuilder().scheme(server.scheme).host(server.host).port(server.port).build()
        val builder = request.newBuilder().url(url)
        // With no signed-in user the header is left out, not sent empty; header() replaces any
        // user_id the request already had.
        preferences.getString("user_id_logged", null)?.let { builder.header("user_id", it) }
        chain.proceed(builder.build())
    }.build()

    /**
     * Every call builds a new Retrofit and OkHttpClient; the base URL is fixed at this moment,
     * while the interceptor still reads the preference on each request.
     */
    fun <S> createService(serviceClass: Class<S>): S {
        // Answers come on the main thread, as Retrofit does on a device (on a plain JVM it would use OkHttp's).
        return Retrofit.Builder().baseUrl(serverUrl()).client(client()).callbackExecutor { Handler(Looper.getMainLooper()).post(it) }
            .addConverterFactory(MoshiConverterFactory.create(Moshi.Builder().build()))
            .build().create(serviceClass)
    }
}
