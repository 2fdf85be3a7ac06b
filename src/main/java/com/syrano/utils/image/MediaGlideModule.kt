/*
 * Registers with Glide an OkHttp loader built on ApiClient's client, so every Glide URL load goes
 * through that client and its settings. No builder options are changed.
 */
package com.syrano.utils.image

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.Registry
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.module.GlideModule
import com.syrano.network.ApiClient
import java.io.InputStream

/**
 * Glide (declared in the manifest) loads the app's media, photos the code names by their files URL, from
 * the app's server as ApiClient sends every request there.
 */
@Suppress("DEPRECATION")
class MediaGlideModule : GlideModule {
    override fun applyOptions(context: Context, builder: GlideBuilder) {}

    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        // replace drops Glide's default loaders for GlideUrl to InputStream, so no URL image load
        // bypasses this client.
        registry.replace(GlideUrl::class.java, InputStream::class.java, OkHttpUrlLoader.Factory(ApiClient(context).client()))
    }
}
