/*
 * Moshi response whose data.value holds the channel list; both levels nullable.
 */
package com.syrano.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ResponseChannels(val data: ValueData<List<QChannels>>? = null)
