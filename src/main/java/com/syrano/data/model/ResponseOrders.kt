/*
 * Both wrappers use ValueData: ResponseOrders parses a list of orders, and ResponseOrder parses a
 * single order object.
 */
package com.syrano.data.model

import com.squareup.moshi.JsonClass

/**
 * The signed-in user's orders (list), or the order just placed (one).
 */
@JsonClass(generateAdapter = true)
data class ResponseOrders(val data: ValueData<List<Order>>? = null)

@JsonClass(generateAdapter = true)
data class ResponseOrder(val data: ValueData<Order>? = null)
