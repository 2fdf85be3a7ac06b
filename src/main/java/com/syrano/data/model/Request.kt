package com.syrano.data.model

import com.squareup.moshi.JsonClass

/**
 * A feed page of the chosen channels; lastUpdate is the _id of the last post held, "0" for the first page.
 */
@JsonClass(generateAdapter = true)
data class Request(val channels: List<String>, val lastUpdate: String)
