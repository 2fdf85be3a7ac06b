/*
 * Wraps the Room cart list and one server request for the minimum order. orderLimit merges two
 * sources, so its observer runs again on every cart change. Writes go through the repository on
 * viewModelScope.
 */
package com.syrano.ui.cart

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import com.syrano.data.model.Cart
import com.syrano.data.model.RequestProducts
import com.syrano.data.model.ResponseProducts
import com.syrano.data.repository.CartRepository
import com.syrano.utils.PagingDefaults
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import timber.log.Timber

/**
 * The cart's rows and the minimum order value. The minimum comes with the server's product answer;
 * until it is known it is -1 (Continue disabled). It is sent again on each cart change, so that
 * CartLimitObserver compares it with the new total.
 */
class CartViewModel(application: Application) : AndroidViewModel(application) {
    private val repository = CartRepository(application)
    val carts: LiveData<PagedList<Cart>> = LivePagedListBuilder(repository.carts, PagingDefaults.config).build()
    private val minimumOrder = MutableLiveData(-1)
    val orderLimit: LiveData<Int> = MediatorLiveData<Int>().apply {
        addSource(minimumOrder) { value = it }
        // Example: once 500 arrives, orderLimit is 500, and a later cart change sends 500 again.
        // Before the answer, both sources send -1.
        addSource(carts) { value = minimumOrder.value }
    }

    init {
        // Sent once, when the view model is made. Only minimumOrder from the answer is used.
        repository.apiService.fetchProducts(RequestProducts("0")).enqueue(object : Callback<ResponseProducts> {
            override fun onResponse(call: Call<ResponseProducts>, response: Response<ResponseProducts>) {
                // A missing body or data leaves -1 in place. postValue works from any thread.
                response.body()?.data?.let { minimumOrder.postValue(it.minimumOrder) }
            }

            override fun onFailure(call: Call<ResponseProducts>, t: Throwable) {
                // A failure is only logged, so the minimum stays -1.
                Timber.e(t)
            }
        })
    }

    fun updateCart(cart: Cart) {
        // Launched in viewModelScope, so a write still pending is cancelled when the view model is
        // cleared.
        viewModelScope.launch { repository.updateCart(cart) }
    }

    fun deleteCart(cart: Cart) {
        viewModelScope.launch { repository.deleteCart(cart) }
    }
}
