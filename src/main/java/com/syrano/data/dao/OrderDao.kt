/*
 * Order storage contract: suspending writes and an id lookup, with orders exposed as a paging
 * factory property rather than a list.
 */
package com.syrano.data.dao

import androidx.paging.DataSource
import com.syrano.data.model.Order

/** Access to the orders table; implemented by OrderDaoImpl. */
interface OrderDao {
    suspend fun insert(order: Order)

    suspend fun insertAll(orders: List<Order>)

    suspend fun deleteAll()

    val orders: DataSource.Factory<Int, Order>

    suspend fun getOrderIds(): List<String>
}
