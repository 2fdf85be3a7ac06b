/*
 * Builds the paged channel list from the repository's channel data source with the shared paging
 * config and attaches a boundary callback. The callback is public so the activity can observe its
 * loading state and start refreshes.
 */
package com.syrano.ui.channel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import com.syrano.channels.ui.ChannelBoundaryCallback
import com.syrano.data.model.QChannels
import com.syrano.data.repository.ChannelRepository
import com.syrano.utils.PagingDefaults

class ChannelViewModel(application: Application) : AndroidViewModel(application) {
    private val repository = ChannelRepository(application)
    /**
     * Coroutines launched in viewModelScope are cancelled when the view model is cleared.
     */
    val boundaryCallback = ChannelBoundaryCallback(application.applicationContext, repository, viewModelScope)
    val channelPagedList: LiveData<PagedList<QChannels>> = LivePagedListBuilder(
            repository.channels,
            PagingDefaults.config)
            .setBoundaryCallback(boundaryCallback)
            .build()

    init {
        // The init block runs after the properties above are set, so the callback exists here. It
        // starts a load once at creation, whether or not the paged list has reported zero items.
        boundaryCallback.onZeroItemsLoaded()
    }


}
