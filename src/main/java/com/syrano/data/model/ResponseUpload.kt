package com.syrano.data.model

import com.squareup.moshi.JsonClass

/**
 * Upload answer: data.value is the stored file's path on the server.
 */
@JsonClass(generateAdapter = true)
data class ResponseUpload(val data: ValueData<String>? = null)
