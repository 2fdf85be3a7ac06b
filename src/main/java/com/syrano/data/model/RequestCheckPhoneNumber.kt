package com.syrano.data.model

import com.squareup.moshi.JsonClass

/**
 * phone is the local number as typed, countryCode the ISO region (e.g. "IN").
 */
@JsonClass(generateAdapter = true)
data class RequestCheckPhoneNumber(val phone: String, val countryCode: String)
