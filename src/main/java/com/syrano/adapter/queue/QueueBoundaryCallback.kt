/*
 * Requests feed pages from the API when the paged Queue list is empty, reaches its end, or is
 * refreshed, and hands each page to QueueRepository. All three paths meet in requestAndSaveData,
 * which checks connectivity, picks an endpoint by whether channels exist, and enqueues a Retrofit
 * call whose body is saved inside the given coroutine scope. Shared state links the calls: loading
 * blocks overlapping requests, lastQueueId names the item the next page follows, and reachedEnd
 * stops paging after an empty page.
 */
package com.syrano.adapter.queue

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build

import androidx.lifecycle.MutableLiveData
import androidx.paging.PagedList

import com.syrano.data.model.Queue
import com.syrano.data.model.Request
import com.syrano.data.model.RequestWithOutChannel
import com.syrano.data.model.ResponseData
import com.syrano.data.repository.QueueRepository

import com.syrano.ui2.getChannels

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import timber.log.Timber

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Pages server data into the repository as the list reaches its ends.
 */
class QueueBoundaryCallback(private val context: Context, val queueRepository: QueueRepository, private val scope: CoroutineScope) :
    PagedList.BoundaryCallback<Queue>() {

    /**
     * Set true when a request starts and cleared on every outcome; loadingState exposes this same
     * object to observers.
     */
    private val loading = MutableLiveData<Boolean>()
    val loadingState: MutableLiveData<Boolean>
        get() = loading

    /**
     * Set only by first-page loads, when the server's first feed id differs from the current front
     * item.
     */
    var hasNewItems = false
    /**
     * "0" means the first page; otherwise it is the id of the end item the last page was asked
     * after.
     */
    var lastQueueId = "0"
        private set
    var reachedEnd = false

    var frontQueue: Queue? = null
        private set

    /**
     * Loading is forced false first, so the empty-list load is not blocked by a request still
     * marked in flight.
     */
    override fun onZeroItemsLoaded() {
        lastQueueId = "0"

        loading.value = false
        reachedEnd = false
        hasNewItems = false

        return requestAndSaveData(lastQueueId)
    }

    override fun onItemAtFrontLoaded(itemAtFront: Queue) {
        frontQueue = itemAtFront
    }

    override fun onItemAtEndLoaded(itemAtEnd: Queue) {
        // Skips repeat calls for the same end item: with lastQueueId already "q42" and an end item
        // of "q42", no second request goes out.
        if (lastQueueId.equals("0") || !lastQueueId.equals(itemAtEnd._id)) {
            lastQueueId = itemAtEnd._id
            return requestAndSaveData(lastQueueId)
        }
    }

    /**
     * Pull to refresh: asks for the first page again.
     */
    fun refresh() {
        // If a request is in flight, the guard drops this call, but that request's completion sees
        // "0" differ from its own id and asks for the first page then.
        lastQueueId = "0"
        reachedEnd = false
        requestAndSaveData(lastQueueId)
    }

    // A queueId of "0" requests the first page
    private fun requestAndSaveData(queueId: String) {
        if ((loading.value == true) || reachedEnd) return
        loading.value = true

        // Only request when a network connection is available
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        var isConnected = false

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

            var call: Call<ResponseData>
            // Requests carry the channel list when there is one; otherwise the channel-less
            // endpoint gets the same cursor.
            if (context.getChannels().isNotEmpty()) {
                call =
                    queueRepository.apiService.fetchFeeds(Request(context.getChannels(), lastUpdate = queueId))
            } else {
                call =
                    queueRepository.apiService.fetchFeedsWithOutChannel(RequestWithOutChannel(lastUpdate = queueId))
            }
            call.enqueue(object : Callback<ResponseData> {
                override fun onResponse(call: Call<ResponseData>, response: Response<ResponseData>) {
                    if (response.isSuccessful) {
                        scope.launch {
                            response.body()?.data?.value.let {

                                if (it != null) {

                                    if (!it.feeds.isEmpty()) {
                                        // A different first item means new items arrived at the top
                                        if (frontQueue != null && queueId.equals("0")) {
                                            // For example, a front item "a" and a first page
                                            // starting with "b" set hasNewItems to true.
                                            hasNewItems =
                                                !frontQueue?._id.equals(it.feeds[0]._id)
                                        }
                                        // The second argument tells the repository whether this is
                                        // the first page.
                                        queueRepository.saveQueues(it.feeds, queueId.equals("0"))

                                    } else {
                                        // An empty page marks the end; only onZeroItemsLoaded and
                                        // refresh clear reachedEnd again.
                                        reachedEnd = true
                                    }
                                    if (queueId.equals("0")) {
                                        // User details are stored only from the first page.
                                        queueRepository.saveProfile(it.userDetails)

                                    }

                                }
                            }
                        }.invokeOnCompletion {
                            // Runs whether the save finished or threw; a thrown error skips the
                            // follow-up request below.
                            loading.value = false
                            Timber.e(it)
                            // A page asked for at the list's end while this one loaded goes out now.
                            if (it == null && !queueId.equals(lastQueueId)) requestAndSaveData(lastQueueId)
                        }
                    } else {
                        // An unsuccessful HTTP status only clears loading: nothing is saved and no
                        // retry follows.
                        loading.postValue(false)
                    }

                }

                override fun onFailure(call: Call<ResponseData>, t: Throwable) {
                    loading.postValue(false)

                    Timber.e("error " + t.getLocalizedMessage())
                }

            })
        } else {
            loading.value = false
            // No request went out: the cursor goes back to "0", so the next end callback asks again.
            lastQueueId = "0"
        }


    }

}
