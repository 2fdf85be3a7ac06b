/*
 * Moshi-mapped result of a phone-number check: international format, region code, and mobile and
 * validity flags.
 */
package com.syrano.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MobileValidate(

    @Json(name = "international format")
    var internationalFormat: String,
    @Json(name = "getRegionCode")
    var regionCode: String,
    @Json(name = "isMobile")
    var isMobile: Boolean,
    @Json(name = "isValid")
    var isValid: Boolean
) {
}
