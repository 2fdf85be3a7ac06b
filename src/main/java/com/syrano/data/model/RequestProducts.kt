package com.syrano.data.model

import com.squareup.moshi.JsonClass

/**
 * A page of store products; lastUpdate is the productId of the last product held, "0" for the first page.
 */
@JsonClass(generateAdapter = true)
data class RequestProducts(val lastUpdate: String)
