/*
 * Pages the saved orders from Room and places new orders on the server. placeOrder fills in the
 * products and sends the order. It then saves the answer, clears the cart when needed, and only
 * after that sets placedOrder, which PlaceOrderFragment watches.
 */
package com.syrano.ui.order

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.LivePagedListBuilder
import com.syrano.data.model.Order
import com.syrano.data.model.order.Product
import com.syrano.data.repository.CartRepository
import com.syrano.data.repository.OrderRepository
import com.syrano.utils.PagingDefaults
import kotlinx.coroutines.launch
import retrofit2.await
import timber.log.Timber

/** My orders from Room, and placing an order (the cart's products, or a post). */
class OrderViewModel(application: Application) : AndroidViewModel(application) {
    val orderRepository = OrderRepository(application)
    private val cartRepository = CartRepository(application)
    val orderList = LivePagedListBuilder(orderRepository.orders, PagingDefaults.config).build()
    val placedOrder = MutableLiveData<Order>()

    /**
     * An order without a post takes the cart's products. The server's answer is saved, and after a
     * cart order the cart is emptied.
     */
    fun placeOrder(order: Order) {
        viewModelScope.launch {
            try {
                // A null postId is what marks a cart order.
                val fromCart = order.postId == null
                val products = if (fromCart) cartRepository.getCartList()
                    .map { Product(it.priceUnit ?: "0", it.quantity ?: "0", it.images.orEmpty()) } else emptyList()
                val placed = orderRepository.apiService.placeOrder(order.copy(products = products.toMutableList()))
                    .await().data?.value ?: return@launch
                orderRepository.saveOrder(placed)
                if (fromCart) EmptyCartCoroutine(this@OrderViewModel).invokeSuspend()
                // Set last, so observers hear only of an order that is already saved.
                placedOrder.value = placed
            } catch (e: Exception) {
                // Any failure, network failures included, is only logged, and the user stays on
                // the form.
                Timber.e(e)
            }
        }
    }
}
