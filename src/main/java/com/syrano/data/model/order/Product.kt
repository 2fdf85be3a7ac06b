package com.syrano.data.model.order

import com.squareup.moshi.JsonClass
import java.io.Serializable

/** One product line of an order; images may arrive as one string or a list (see ImgVarAdapter). */
@JsonClass(generateAdapter = true)
data class Product(
    val price: String = "0",
    val quantity: String = "0",
    val images: List<String> = emptyList()
) : Serializable
