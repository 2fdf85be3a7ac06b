/*
 * Fetches one queue item by the id held in queueId when its paged list is empty or the user
 * refreshes. Saving the result and clearing loading are left to SingleQueueResponseCallback.
 * queueId must hold a value before the first call, since the request reads it with !!. loading
 * stays public so that callback can reach it.
 */
package com.syrano.adapter.queue

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build

import androidx.lifecycle.MutableLiveData
import androidx.paging.PagedList

import com.syrano.data.model.Queue
import com.syrano.data.model.RequestQueue
import com.syrano.data.repository.QueueRepository

import kotlinx.coroutines.CoroutineScope

class SingleQueueBoundaryCallback(private val context: Context, val queueRepository: QueueRepository, val scope: CoroutineScope) :
    PagedList.BoundaryCallback<Queue>() {

    val loading = MutableLiveData<Boolean>()
    val loadingState: MutableLiveData<Boolean>
        get() = loading

    /**
     * Read only when a request is built; an unset value makes that read throw.
     */
    var queueId = MutableLiveData<String>()

    override fun onZeroItemsLoaded() {

        // A load is skipped only while one is in flight for a non-empty id; with loading true but
        // queueId empty or unset, the request still goes ahead.
        if (!(loading.value == true && (queueId.value?.length ?: 0) > 0)) {
            loading.value = true

            // Only request when a network connection is available
            val connectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            var isConnected = false

            // An active network counts only if it carries Wi-Fi, cellular or Ethernet transport;
            // before Android M, the NetworkInfo type is checked instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val network = connectivityManager.activeNetwork
                if (network != null) {
                    val capabilities = connectivityManager.getNetworkCapabilities(network)

                    if (capabilities != null && (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET))
                    ) {
                        isConnected = true
                    }
                }
            } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                val networkInfo = connectivityManager.activeNetworkInfo
                if (networkInfo != null &&
                    (networkInfo.type == ConnectivityManager.TYPE_MOBILE || networkInfo.type == ConnectivityManager.TYPE_WIFI || networkInfo.type == ConnectivityManager.TYPE_ETHERNET)
                ) {
                    isConnected = true
                }
            }

            if (isConnected) {
                val request = RequestQueue(queueId.value!!)

                queueRepository.apiService.fetchQueue(request)
                    .enqueue(SingleQueueResponseCallback(this))
            } else loading.value = false
        }
    }

    /** Pull to refresh: fetches the post again. */
    fun refresh() = onZeroItemsLoaded()
}
