/*
 * Moshi feed response. Feed has no defaults, so both feeds and userDetails must be present.
 */
package com.syrano.data.model

import com.squareup.moshi.JsonClass

/**
 * A feed page: data.value.feeds newest first, with the signed-in user's profile.
 */
@JsonClass(generateAdapter = true)
data class ResponseData(val data: ValueData<Feed>? = null)

@JsonClass(generateAdapter = true)
data class Feed(val feeds: List<Queue>, val userDetails: Profile)
