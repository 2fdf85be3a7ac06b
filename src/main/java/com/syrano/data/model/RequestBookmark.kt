package com.syrano.data.model

import com.squareup.moshi.JsonClass

/**
 * The ids of the bookmarked posts whose current state is asked for.
 */
@JsonClass(generateAdapter = true)
data class RequestBookmark(val ids: List<String>)
