package com.syrano.data.model

import com.squareup.moshi.JsonClass

/**
 * status 200 means done; userId is the user the server stored the request under.
 */
@JsonClass(generateAdapter = true)
data class SimpleResponse(val status: Int, val userId: String? = null, val message: String? = null)
