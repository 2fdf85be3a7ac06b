package com.syrano.data.model

import com.squareup.moshi.JsonClass

/**
 * The "data" object of most server answers: the result is in value.
 */
@JsonClass(generateAdapter = true)
data class ValueData<T>(val value: T? = null)
