/*
 * Moshi-mapped pair of a numeric id and queue_id string, with defaults when a key is missing.
 */
package com.syrano.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Bookmark(
    @Json(name = "id")
    val id: Int = 0,
    @Json(name = "queue_id")
    val queue_id: String = ""
) {
}
