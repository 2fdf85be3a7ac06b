/*
 * Moshi response whose data.value holds the category list; both levels nullable.
 */
package com.syrano.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ResponseCategories(val data: ValueData<List<Category>>? = null)
