/*
 * Wraps the cart and store DAOs of EkartDatabase, plus an ApiService instance, so callers can add,
 * update, delete and list carts and save, clear, search or filter stores. Each method is a single
 * DAO call with no added logic, and the suspend methods must be called from a coroutine.
 */
package com.syrano.data.repository

import android.content.Context
import com.syrano.data.EkartDatabase
import com.syrano.data.model.Cart
import com.syrano.data.model.Store
import com.syrano.network.ApiClient
import com.syrano.network.ApiService

class CartRepository(private var appContext: Context) {
    /**
     * Carts live in EkartDatabase. OrderRepository.clearCart and
     * ProfileRepository.getCartPagedList use this same DAO type.
     */
    private val cartDao = EkartDatabase.getInstance(appContext).cartDao()
    /**
     * Comes from EkartDatabase, like cartDao, so stores and carts are read and written through the
     * same database class.
     */
    private val storeDao = EkartDatabase.getInstance(appContext).storeDao()
    val apiService = ApiClient(appContext).createService(ApiService::class.java)

    suspend fun deleteAllCarts() { cartDao.deleteAllCarts() }

    suspend fun clearStores() { storeDao.deleteAll() }

    suspend fun saveStores(list: List<Store>) { storeDao.insertAll(list) }

    fun searchStores(input: String) = storeDao.getStoresByName(input)

    fun getStoresByCategory(category: String) = storeDao.getStoresByCategory(category)

    suspend fun addCart(item: Cart) { cartDao.insertCart(item) }

    suspend fun updateCart(item: Cart) { cartDao.updateCart(item) }

    suspend fun deleteCart(item: Cart) { cartDao.deleteCart(item) }

    suspend fun getCartList(): List<Cart> { return cartDao.getAllCarts() }

    /**
     * Property initializers run in declaration order, so this line must stay below storeDao. The
     * source is made once per repository and shared by every caller.
     */
    val stores = storeDao.getAllStores()

    val carts = cartDao.getCartsPaged()

}
