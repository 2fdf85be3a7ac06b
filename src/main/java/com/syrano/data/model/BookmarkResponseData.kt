package com.syrano.data.model

import com.squareup.moshi.JsonClass

/**
 * The current state of the bookmarked posts asked for.
 */
@JsonClass(generateAdapter = true)
data class BookmarkResponseData(val data: ValueData<List<Queue>>? = null)
