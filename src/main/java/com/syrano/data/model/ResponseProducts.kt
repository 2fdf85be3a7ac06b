/*
 * Moshi product-page response. When the server omits fields, ProductsData leaves value null,
 * minimumOrder 0 and exclusive false.
 */
package com.syrano.data.model

import com.squareup.moshi.JsonClass

/**
 * A page of products, with the minimum order value and whether the user gets exclusive prices.
 */
@JsonClass(generateAdapter = true)
data class ResponseProducts(val data: ProductsData? = null)

@JsonClass(generateAdapter = true)
data class ProductsData(val value: List<Store>? = null, val minimumOrder: Int = 0, val exclusive: Boolean = false)
