/*
 * Builds the feed's PagedList from the repository's Room query and hands page-end events to
 * QueueBoundaryCallback, which gets the repository and viewModelScope. The same callback is
 * exposed so the fragment can refresh and watch loading. The settings and the repository are
 * handed out through getters.
 */
package com.syrano.ui.home

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import com.syrano.adapter.queue.QueueBoundaryCallback
import com.syrano.data.model.Queue
import com.syrano.data.repository.QueueRepository
import com.syrano.utils.PagingDefaults
import kotlinx.coroutines.launch

/**
 * The home feed: posts paged from Room, pages fetched from the server at the list's ends.
 */
class HomeViewModel(application: Application) : AndroidViewModel(application) {
    private val repository = QueueRepository(application)
    val boundaryCallback = QueueBoundaryCallback(application.applicationContext, repository, viewModelScope)
    private val settings = FeedSettings(application)

    val feeds: LiveData<PagedList<Queue>> = LivePagedListBuilder(repository.queues, PagingDefaults.config)
        .setBoundaryCallback(boundaryCallback)
        .build()

    fun getSettings() = settings

    fun getFeedLoader() = repository

    fun bookmarkQueue(queueId: String) {
        viewModelScope.launch { repository.updateBookmarkStatus(queueId) }
    }

    /**
     * The feed's settings: "animation_mode" ("0" turns list animations off) and whether the feed
     * has not been shown yet in this screen's life.
     */
    class FeedSettings(context: Context) {
        private val preferences = context.getSharedPreferences("AppPreference", Context.MODE_PRIVATE)
        /**
         * Held in memory only, so it is true again for each new view model.
         */
        private var firstLoad = true

        /**
         * A missing or null value counts as "1", which leaves animations on.
         */
        fun getAnimationMode(): String = preferences.getString("animation_mode", "1") ?: "1"

        fun isFirstLoad() = firstLoad

        fun setFirstLoad(firstLoad: Boolean) {
            this.firstLoad = firstLoad
        }
    }
}
