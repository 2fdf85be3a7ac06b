package com.syrano.data.model

import com.squareup.moshi.JsonClass

/**
 * A feed page of every channel; lastUpdate as in Request.
 */
@JsonClass(generateAdapter = true)
data class RequestWithOutChannel(val lastUpdate: String)
