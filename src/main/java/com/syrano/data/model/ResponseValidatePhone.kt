/*
 * Moshi response whose data has no default, so it must be present.
 */
package com.syrano.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ResponseValidatePhone(val data: MobileValidate)
