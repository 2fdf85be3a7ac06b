/*
 * Handles the single-queue response: a successful body is saved through the owner's repository
 * inside the owner's scope. The owner's loading flag is cleared on success, HTTP error and failure
 * alike.
 */
package com.syrano.adapter.queue

import com.syrano.data.model.ResponseQueue

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import kotlinx.coroutines.launch
import timber.log.Timber

class SingleQueueResponseCallback(
    private val owner: SingleQueueBoundaryCallback
) :
    Callback<ResponseQueue> {

    override fun onResponse(call: Call<ResponseQueue>, response: Response<ResponseQueue>) {
        if (response.isSuccessful) {
            owner.scope.launch {

                response.body()?.data?.value?.let {
                    owner.queueRepository.saveQueue(it)

                }


            }
        }
        // Runs without waiting for the launched save.
        owner.loading.postValue(false)
    }

    override fun onFailure(call: Call<ResponseQueue>, t: Throwable) {
        owner.loading.postValue(false)
        Timber.e("error " + t.getLocalizedMessage())

    }


}
