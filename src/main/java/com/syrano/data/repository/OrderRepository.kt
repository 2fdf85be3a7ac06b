package com.syrano.data.repository

import android.content.Context
import com.syrano.data.AppDatabase
import com.syrano.data.EkartDatabase
import com.syrano.data.model.Order
import com.syrano.network.ApiClient
import com.syrano.network.ApiService

class OrderRepository(private var context: Context) {
    val viewModel = ApiClient(context).createService(ApiService::class.java)
    private val orderDao = AppDatabase.getInstance(context).orderDao()
    /**
     * History comes from EkartDatabase's cart DAO, not from the order tables in AppDatabase.
     */
    private val historyDao = EkartDatabase.getInstance(context).cartDao()

    suspend fun deleteAllOrders() { orderDao.deleteAll() }

    /**
     * This empties the carts in EkartDatabase and leaves the stored orders untouched.
     */
    suspend fun clearHistory() { historyDao.deleteAllCarts() }

    suspend fun saveOrders(list: List<Order>) { orderDao.insertAll(list)}

    suspend fun saveOrder(order: Order) { orderDao.insert(order) }

    suspend fun getOrderIds(): List<String> { return orderDao.getOrderIds() }

    /**
     * Created once, when the repository is built.
     */
    val orders = orderDao.orders

    // notified by the order list when a new page is shown
    val lock = Any()

}
