/*
 * Exposes bookmarked queues as a paged LiveData list, built from the repository's bookmark data
 * source with the shared paging settings. The boundary callback is attached to that list and holds
 * the same repository and the view model's coroutine scope.
 */
package com.syrano.ui.bookmark

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import com.syrano.adapter.queue.BookmarkBoundaryCallback
import com.syrano.data.model.Queue
import com.syrano.data.repository.QueueRepository
import com.syrano.utils.PagingDefaults

class BookmarkViewModel(application: Application) : AndroidViewModel(application) {
    val repository = QueueRepository(application)
    /**
     * Coroutines launched in viewModelScope are cancelled when this view model is cleared.
     */
    val boundaryCallback = BookmarkBoundaryCallback(application.applicationContext, repository, viewModelScope)

    val bookmarkPagedList: LiveData<PagedList<Queue>> = LivePagedListBuilder(
            repository.bookmarkedQueues,
            PagingDefaults.config)
            .setBoundaryCallback(boundaryCallback)
            .build()

}
