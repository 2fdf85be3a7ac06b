/*
 * Moshi response whose data.value holds a list of Service rows.
 */
package com.syrano.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ResponseServices(val data: ValueData<List<Service>>? = null)
