/*
 * When the paged list reports that it has no items, this code checks for a Wi-Fi, cellular or
 * Ethernet connection. If one is found, it requests channels from the repository's API service and
 * hands the reply to ChannelsResponseCallback along with the page key. loadingState acts as a busy
 * flag: it is set to true before the request and set back to false by the response callback, or at
 * once when there is no connection. fetchBlocked is set by that callback when the server returns
 * an empty list, and it stops this instance from fetching again. Only onZeroItemsLoaded starts a
 * request.
 */
package com.syrano.channels.ui

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import androidx.lifecycle.MutableLiveData
import androidx.paging.PagedList
import com.syrano.data.model.QChannels
import com.syrano.data.model.RequestChannels
import com.syrano.data.repository.ChannelRepository
import kotlinx.coroutines.CoroutineScope

class ChannelBoundaryCallback
internal constructor(
    private val context: Context,
    internal val channelRepository: ChannelRepository,
    internal val scope: CoroutineScope
) : PagedList.BoundaryCallback<QChannels>() {
    // Page key passed to the response callback, where "0" means the result replaces the stored
    // data as a first page.
    private var lastPageKey = "0"
    val loadingState = MutableLiveData<Boolean>()
    // Points to the same LiveData object as loadingState, so observers of either one see identical
    // values.
    val loading: MutableLiveData<Boolean> = loadingState
    // Nothing in this class clears this flag, so once it is true every later onZeroItemsLoaded
    // call is ignored.
    var fetchBlocked = false

    init {
        // Gives observers a defined false value before any fetch starts.
        loadingState.setValue(false)
    }

    override fun onZeroItemsLoaded() {
        lastPageKey = "0"
        // Proceeds only when loadingState.value is not true and no earlier empty response has set
        // fetchBlocked.
        if (loadingState.value != true && !fetchBlocked) {
            // Set before the connectivity check, so a repeated onZeroItemsLoaded call during the
            // request is skipped by the guard above.
            loadingState.setValue(true)
            val connectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            var result = false
            // On API 23 and later the active network's transports are inspected; older versions
            // fall back to the legacy network type. Any other transport leaves result false.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val network = connectivityManager.activeNetwork
                if (network != null) {
                    val capabilities = connectivityManager.getNetworkCapabilities(network)
                    // If capabilities is null, the elvis operator turns the result into false.
                    result = capabilities?.run {
                        when {
                            hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> true
                            hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> true
                            hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> true
                            else -> false
                        }
                    } ?: false
                }
            } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                connectivityManager.activeNetworkInfo?.run {
                    when (type) {
                        ConnectivityManager.TYPE_WIFI -> result = true
                        ConnectivityManager.TYPE_MOBILE -> result = true
                        ConnectivityManager.TYPE_ETHERNET -> result = true
                        else -> result = false
                    }
                }

            }
            // With Wi-Fi up, the request is sent and loadingState stays true until the callback
            // clears it. With no network, loadingState returns to false and nothing retries until
            // the paged list calls this method again.
            if (result) {
                channelRepository.apiService.fetchChannels(RequestChannels())
                    .enqueue(ChannelsResponseCallback(this, lastPageKey))
            } else {
                loadingState.setValue(false)
            }
        }
    }

    override fun onItemAtEndLoaded(itemAtEnd: QChannels) {

    }

    override fun onItemAtFrontLoaded(itemAtFront: QChannels) {

    }
}
