package com.syrano.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ResponseCategories(val data: CategoriesData? = null)

@JsonClass(generateAdapter = true)
data class CategoriesData(val value: List<Category>? = null)
