/*
 * Moshi response wrapping one Queue in data.value; both levels nullable.
 */
package com.syrano.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ResponseQueue(val data: ValueData<Queue>? = null)
