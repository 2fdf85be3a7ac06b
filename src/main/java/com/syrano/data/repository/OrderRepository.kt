package com.syrano.data.repository

import android.content.Context
import com.syrano.data.AppDatabase
import com.syrano.data.EkartDatabase
import com.syrano.data.model.Order
import com.syrano.data.model.ResponseOrders
import com.syrano.network.ApiClient
import com.syrano.network.ApiService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import timber.log.Timber

class OrderRepository(private var context: Context) {
    val apiService = ApiClient(context).createService(ApiService::class.java)
    private val orderDao = AppDatabase.getInstance(context).orderDao()
    /**
     * The cart is in EkartDatabase, not beside the order tables in AppDatabase.
     */
    private val cartDao = EkartDatabase.getInstance(context).cartDao()

    suspend fun deleteAllOrders() { orderDao.deleteAll() }

    /**
     * This empties the carts in EkartDatabase and leaves the stored orders untouched.
     */
    suspend fun clearCart() { cartDao.deleteAllCarts() }

    suspend fun saveOrders(list: List<Order>) { orderDao.insertAll(list)}

    suspend fun saveOrder(order: Order) { orderDao.insert(order) }

    suspend fun getOrderIds(): List<String> { return orderDao.getOrderIds() }

    /**
     * Created once, when the repository is built.
     */
    val orders = orderDao.orders

    // notified by the order list when a new page is shown
    val lock = Any()

    /** Pull to refresh of My orders: the stored orders are replaced by the server's list. */
    fun refreshOrders() {
        apiService.fetchOrders().enqueue(object : Callback<ResponseOrders> {
            override fun onResponse(call: Call<ResponseOrders>, response: Response<ResponseOrders>) {
                val list = response.body()?.data?.value ?: return
                CoroutineScope(Dispatchers.Main).launch {
                    deleteAllOrders()
                    saveOrders(list)
                }
            }

            override fun onFailure(call: Call<ResponseOrders>, t: Throwable) {
                Timber.e(t)
            }
        })
    }
}
