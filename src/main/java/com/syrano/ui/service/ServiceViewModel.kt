/*
 * Keeps the services as a paged list backed by Room and refreshes them from the server in the view
 * model's coroutine scope. refreshing is true while the fetch runs.
 */
package com.syrano.ui.service

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import com.syrano.data.model.Service
import com.syrano.data.repository.ServiceRepository
import com.syrano.utils.PagingDefaults
import kotlinx.coroutines.launch
import retrofit2.awaitResponse
import timber.log.Timber
import java.io.IOException

/** The services list paged from Room; refresh() replaces it with the server's list. */
class ServiceViewModel(application: Application) : AndroidViewModel(application) {
    private val repository = ServiceRepository(application)

    val services: LiveData<PagedList<Service>> =
        LivePagedListBuilder(repository.services, PagingDefaults.config).build()

    val refreshing = MutableLiveData(false)

    fun refresh() {
        refreshing.value = true
        viewModelScope.launch {
            try {
                // The cache is cleared only when the answer carries a list, so an error body or
                // missing data keeps the old rows.
                repository.apiService.fetchServices().awaitResponse().body()?.data?.value?.let {
                    repository.clearServices()
                    repository.saveServices(it)
                }
            } catch (e: IOException) {
                Timber.e(e)
            }
            // Reached after a success or after a caught network error, so the spinner stops in
            // both cases.
            refreshing.value = false
        }
    }
}
