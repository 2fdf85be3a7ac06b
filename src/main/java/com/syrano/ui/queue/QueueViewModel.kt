/*
 * Turns a post id into a live paged list of that post's rows from Room. Setting queryInput swaps
 * in a new list, and a boundary callback shared by every list fetches from the server when Room
 * has nothing. bookmarkQueue runs the repository update in the view model's coroutine scope.
 */
package com.syrano.ui.queue

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.viewModelScope
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import com.syrano.adapter.queue.SingleQueueBoundaryCallback
import com.syrano.data.model.Queue
import com.syrano.data.repository.QueueRepository
import com.syrano.utils.PagingDefaults
import kotlinx.coroutines.launch

/**
 * The single post whose id is put into queryInput: read from Room, fetched from the server when
 * it is not cached.
 */
class QueueViewModel(application: Application) : AndroidViewModel(application) {
    private val repository = QueueRepository(application)
    val boundaryCallback = SingleQueueBoundaryCallback(application.applicationContext, repository, viewModelScope)
    val queryInput = MutableLiveData<String>()

    val queues: LiveData<PagedList<Queue>> = Transformations.switchMap(queryInput) { queueId ->
        boundaryCallback.queueId.value = queueId
        LivePagedListBuilder(repository.getQueueItems(queueId), PagingDefaults.config)
            .setBoundaryCallback(boundaryCallback)
            .build()
    }

    fun bookmarkQueue(queueId: String) {
        viewModelScope.launch { repository.updateBookmarkStatus(queueId) }
    }
}
