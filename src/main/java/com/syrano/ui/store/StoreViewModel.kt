/*
 * Holds the store screen's state. The category list is fetched with Retrofit. The selected
 * category and the search text are merged into one query, and that query switches the product list
 * between a Room search and the category mapper's list. The exclusive flag starts from preferences
 * and is updated by ProductBoundaryCallback. Cart changes run in the view model's coroutine scope,
 * and adding applies the exclusive price.
 */
package com.syrano.ui.store

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.viewModelScope
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import com.syrano.data.model.Cart
import com.syrano.data.model.Category
import com.syrano.data.model.ResponseCategories
import com.syrano.data.model.Store
import com.syrano.data.repository.CartRepository
import com.syrano.utils.PagingDefaults
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import timber.log.Timber

/**
 * The store: categories from the server, the product list of the chosen category or of the search
 * text (filled from the server by ProductBoundaryCallback), exclusive pricing, and cart changes.
 */
class StoreViewModel(application: Application) : AndroidViewModel(application) {
    val repository = CartRepository(application)
    /** Whether the user gets exclusive prices, as the last products answer said (kept in AppPreference). */
    internal val exclusiveUser = MutableLiveData(
        application.getSharedPreferences("AppPreference", Context.MODE_PRIVATE).getBoolean("exclusive", false)
    )
    private val categoryList = MutableLiveData<List<Category>>()
    /**
     * Starts at "0", so the list shows category "0" before any choice is made.
     */
    private val categoryId = MutableLiveData("0")
    private val searchText = MutableLiveData<String>()
    private val productBoundaryCallback = ProductBoundaryCallback(this)

    /** The list follows the latest input: a chosen category, or a search text. */
    private val query = MediatorLiveData<Pair<Boolean, String>>().apply {
        // A category emits (false, id) and a search emits (true, text), and whichever changed last
        // wins. For example, choosing category "5" after typing "rice" shows category 5.
        addSource(categoryId) { value = false to it }
        addSource(searchText) { value = true to it }
    }
    private val mapper = ProductsByCategoryMapper(this)

    /**
     * The cast relies on the mapper returning a LiveData of PagedList of Store. switchMap stops
     * following the previous list whenever query changes.
     */
    @Suppress("UNCHECKED_CAST")
    private val storeList = Transformations.switchMap(query) { (search, text) ->
        if (search) LivePagedListBuilder(repository.searchStores(text), PagingDefaults.config).build()
        else mapper.apply(text) as LiveData<PagedList<Store>>
    }

    fun getExclusive(): LiveData<Boolean> = exclusiveUser
    /**
     * Returns false when the value is null as well as when it is false.
     */
    fun isExclusive() = exclusiveUser.value == true
    fun getStores(): LiveData<PagedList<Store>> = storeList
    fun getCategories(): LiveData<List<Category>> = categoryList
    fun getCategoryId(): MutableLiveData<String> = categoryId
    fun getSearchText(): MutableLiveData<String> = searchText
    fun getProductBoundaryCallback(): PagedList.BoundaryCallback<Store> = productBoundaryCallback

    fun loadProductCategories() {
        repository.apiService.fetchCategories().enqueue(object : Callback<ResponseCategories> {
            override fun onResponse(call: Call<ResponseCategories>, response: Response<ResponseCategories>) {
                // A body without data leaves the last category list in place.
                response.body()?.data?.value?.let { categoryList.postValue(it) }
            }

            override fun onFailure(call: Call<ResponseCategories>, t: Throwable) {
                Timber.e(t)
            }
        })
    }

    fun addToCart(store: Store) {
        // For example, an exclusive user pays exclusive_price when the product has one and price
        // when it does not. The cart row stores the chosen price, then "1", then the regular
        // price.
        val price = if (isExclusive()) store.exclusive_price ?: store.price else store.price
        viewModelScope.launch {
            repository.addCart(Cart(store.productId, store.name, store.measurement, store.unit, price, store.images, "1", store.price))
        }
    }

    fun removeStoreFromCart(store: Store) {
        viewModelScope.launch { repository.deleteCart(Cart(productId = store.productId)) }
    }

    /**
     * Suspends, so callers must be in a coroutine.
     */
    suspend fun updateCart(cart: Cart) = repository.updateCart(cart)
}
