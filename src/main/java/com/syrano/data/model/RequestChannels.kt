package com.syrano.data.model

import com.squareup.moshi.JsonClass

/**
 * Asks for every channel; it carries no fields.
 */
@JsonClass(generateAdapter = true)
class RequestChannels
