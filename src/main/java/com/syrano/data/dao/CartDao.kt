/*
 * Storage contract for the cart: suspending writes and full reads, plus paging factories for the
 * rows and for the quantity total.
 */
package com.syrano.data.dao

import androidx.paging.DataSource
import com.syrano.data.model.Cart

/** Access to the cart table; implemented by CartDaoImpl. */
interface CartDao {
    suspend fun insertCart(cart: Cart)

    suspend fun deleteCart(cart: Cart)

    suspend fun updateCart(cart: Cart)

    suspend fun deleteAllCarts()

    suspend fun getAllCarts(): List<Cart>

    /** One row: the sum of the quantities, null for an empty cart. */
    fun getCartQuantitySum(): DataSource.Factory<Int, Int>

    fun getCartsPaged(): DataSource.Factory<Int, Cart>
}
