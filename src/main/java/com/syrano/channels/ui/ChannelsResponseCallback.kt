/*
 * Receives the Retrofit reply to the channel request made by ChannelBoundaryCallback. On success,
 * a coroutine in the boundary callback's scope stores a non-empty channel list through the
 * repository, or sets fetchBlocked when the list is empty. loadingState returns to false when that
 * job completes. An HTTP error or a transport failure clears loadingState right away.
 */
package com.syrano.channels.ui

import com.syrano.data.model.ResponseChannels
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import timber.log.Timber

class ChannelsResponseCallback(
    private val boundaryCallback: ChannelBoundaryCallback,
    private val pageKey: String
) : Callback<ResponseChannels> {
    override fun onResponse(call: Call<ResponseChannels>, response: Response<ResponseChannels>) {
        if (response.isSuccessful) {
            // invokeOnCompletion runs once the job ends, whether it finishes normally, fails or is
            // cancelled, so the busy flag is always released.
            boundaryCallback.scope.launch {
                val body = response.body()
                // A missing body, data or value changes nothing, and fetchBlocked stays unset, so
                // a later onZeroItemsLoaded can retry.
                body?.data?.value?.let {
                    if (it.isNotEmpty()) {
                        val firstPage = pageKey == "0"
                        boundaryCallback.channelRepository.updateChannels(
                            it,
                            firstPage
                        )
                    } else
                        boundaryCallback.fetchBlocked = true
                }
            }.invokeOnCompletion {
                boundaryCallback.loadingState.setValue(
                    false
                )
            }
        } else {
            // A non-success status leaves fetchBlocked unchanged, so retries are still allowed.
            boundaryCallback.loadingState.setValue(false)
        }
    }

    override fun onFailure(call: Call<ResponseChannels>, t: Throwable) {
        boundaryCallback.loadingState.setValue(false)
        Timber.e("error " + t.localizedMessage)
    }

}
