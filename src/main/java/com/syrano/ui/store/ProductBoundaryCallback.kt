/*
 * Serves as the paging boundary callback for store lists. The paged list calls it when a list is
 * empty or has reached its end, and it sends one Retrofit request per key. Each answer posts the
 * exclusive flag to LiveData and preferences, then saves the products to Room in the view model's
 * scope, and that makes Room's list grow.
 */
package com.syrano.ui.store

import android.app.Application
import android.content.Context
import androidx.lifecycle.viewModelScope
import androidx.paging.PagedList
import com.syrano.data.model.RequestProducts
import com.syrano.data.model.ResponseProducts
import com.syrano.data.model.Store
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import timber.log.Timber

/**
 * Fills the store table from the server: the first page when a list is empty, the page after the
 * last product when its end is reached. Each page is asked for once (again only after a failure),
 * so an empty category or search does not fetch in a loop. The answer also says whether the user
 * gets exclusive prices.
 */
class ProductBoundaryCallback(private val viewModel: StoreViewModel) : PagedList.BoundaryCallback<Store>() {
    /**
     * Holds each key whose request is in flight or was answered. An answer without data, or a
     * failure, removes the key again.
     */
    private val requested = HashSet<String>()

    override fun onZeroItemsLoaded() = fetch("0")

    override fun onItemAtEndLoaded(itemAtEnd: Store) = fetch(itemAtEnd.productId)

    private fun fetch(lastUpdate: String) {
        // add returns false for a key already present, so a repeated boundary event for the same
        // end is ignored.
        if (!requested.add(lastUpdate)) return
        viewModel.repository.apiService.fetchProducts(RequestProducts(lastUpdate)).enqueue(object : Callback<ResponseProducts> {
            override fun onResponse(call: Call<ResponseProducts>, response: Response<ResponseProducts>) {
                val data = response.body()?.data
                if (data == null) {
                    requested.remove(lastUpdate)
                    return
                }
                viewModel.exclusiveUser.postValue(data.exclusive)
                viewModel.getApplication<Application>().getSharedPreferences("AppPreference", Context.MODE_PRIVATE)
                    .edit().putBoolean("exclusive", data.exclusive).apply()
                // An empty page saves nothing, so no new end is reached and no further request
                // follows.
                data.value?.takeIf { it.isNotEmpty() }?.let { viewModel.viewModelScope.launch { viewModel.repository.saveStores(it) } }
            }

            override fun onFailure(call: Call<ResponseProducts>, t: Throwable) {
                requested.remove(lastUpdate)
                Timber.e(t)
            }
        })
    }
}
