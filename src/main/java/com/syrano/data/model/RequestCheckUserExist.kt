/*
 * Moshi request body carrying a mobile number and its country code.
 */
package com.syrano.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RequestCheckUserExist(val mobile: String, val countryCode: String)
