/*
 * Fetches bookmarked queue entries from the API whenever a paged list of Queue items is empty or
 * reaches its last item, and saves them through QueueRepository.bookmarkAll. Control runs from a
 * boundary callback to a connectivity check, then a coroutine that reads the queue ids, a Retrofit
 * request, and a second coroutine that saves the result. Three shared fields steer this path:
 * loadingStatus blocks overlapping loads, endReached stops loading after an empty response, and
 * lastItemId drops repeated end callbacks for the same item.
 */
package com.syrano.adapter.queue

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import androidx.lifecycle.MutableLiveData
import androidx.paging.PagedList
import com.syrano.data.model.BookmarkResponseData
import com.syrano.data.model.Queue
import com.syrano.data.model.RequestBookmark
import com.syrano.data.repository.QueueRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import timber.log.Timber

class BookmarkBoundaryCallback(
    private val context: Context,
    val queueRepository: QueueRepository,
    private val scope: CoroutineScope
) : PagedList.BoundaryCallback<Queue>() {
    /**
     * "0" means no end item is recorded yet, so the next end callback always triggers a load.
     */
    private var lastItemId: String? = "0"

    private val loadingStatus = MutableLiveData<Boolean>()
    /**
     * The same object as loadingStatus, so observers see every change made here.
     */
    val loading: MutableLiveData<Boolean> = loadingStatus

    /**
     * Set only by an empty response and cleared only in onZeroItemsLoaded, so once set, end
     * callbacks do nothing until a refresh.
     */
    internal var endReached = false

    // Loads the next bookmarks only when no load is running, the end is not reached and a network is available
    private fun requestAndSaveData() {
        if (loadingStatus.value != true && !endReached) {
            // Set before the connectivity check so any call made meanwhile sees a running load and
            // returns at once.
            loadingStatus.value = true

            val connectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // Below API 23 the active network's type is checked; from API 23 its transports are
            // checked. Only Wi-Fi, cellular and Ethernet count as connected, and having no active
            // network counts as offline.
            val connected = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                connectivityManager.activeNetworkInfo?.type?.let {
                    it == ConnectivityManager.TYPE_WIFI || it == ConnectivityManager.TYPE_MOBILE ||
                            it == ConnectivityManager.TYPE_ETHERNET
                } ?: false
            } else {
                val network = connectivityManager.activeNetwork
                val capabilities = network?.let { connectivityManager.getNetworkCapabilities(it) }
                capabilities?.let {
                    it.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                            it.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                            it.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                } ?: false
            }
            if (connected) {
                scope.launch {
                    val queueIds = queueRepository.getQueueIds()
                    // With no ids nothing is sent, and loading is simply cleared.
                    if (queueIds.isNotEmpty()) {
                        val requestBookmark = RequestBookmark(
                            ids = queueIds
                        )

                        queueRepository.apiService.getBookmarks(requestBookmark).enqueue(object :
                            Callback<BookmarkResponseData> {
                            override fun onResponse(
                                call: Call<BookmarkResponseData>,
                                response: Response<BookmarkResponseData>
                            ) {
                                if (response.isSuccessful) {
                                    val job = scope.launch {
                                        // A null body or null value list changes nothing, so
                                        // endReached stays false and a later end callback tries
                                        // again.
                                        val queues = response.body()?.data?.value

                                        if (queues != null) {
                                            if (queues.isNotEmpty()) {
                                                queueRepository.bookmarkAll(queues)
                                            } else {
                                                endReached = true
                                            }
                                        }
                                    }

                                    // Loading is cleared only when the launched job ends, whether
                                    // it completes, fails or is cancelled, so no new request
                                    // starts while bookmarkAll is still running.
                                    job.invokeOnCompletion {
                                        loadingStatus.value = false
                                        Timber.e(it)
                                    }
                                } else {
                                    // postValue may be called from any thread; endReached is left
                                    // unchanged, so a failed response can be retried.
                                    loadingStatus.postValue(false)
                                }
                            }

                            override fun onFailure(call: Call<BookmarkResponseData>, t: Throwable) {
                                loadingStatus.postValue(false)
                                Timber.e("error ${t.localizedMessage}")
                            }
                        })
                    } else {
                        loadingStatus.value = false
                    }
                }
            } else {
                loadingStatus.value = false
                // No request went out: the next end callback asks again.
                lastItemId = "0"
            }
        }
    }

    /**
     * Resets every guard, so the request goes out even while a previous load is still marked as
     * running.
     */
    override fun onZeroItemsLoaded() {
        lastItemId = "0"
        loadingStatus.value = false
        endReached = false
        requestAndSaveData()
    }

    override fun onItemAtEndLoaded(itemAtEnd: Queue) {
        val itemId = itemAtEnd._id
        // For example, two end callbacks for item "a" start one load, while a later callback for
        // item "b" starts another.
        if (lastItemId == "0" || lastItemId != itemId) {
            lastItemId = itemId
            requestAndSaveData()
        }
    }

    /**
     * Front loads are ignored; data is only ever appended at the end.
     */
    override fun onItemAtFrontLoaded(itemAtFront: Queue) {
    }

    /** Pull to refresh: fetches the bookmarked posts again. */
    fun refresh() = onZeroItemsLoaded()
}
