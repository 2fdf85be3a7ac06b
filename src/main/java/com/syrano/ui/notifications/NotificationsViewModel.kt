/*
 * Exposes the repository's notifications as a paged LiveData list, combining its data source with
 * the shared PagingDefaults configuration.
 */
package com.syrano.ui.notifications

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import com.syrano.data.model.Notification
import com.syrano.data.repository.NotificationRepository
import com.syrano.utils.PagingDefaults

class NotificationsViewModel(application: Application) : AndroidViewModel(application) {
    private val repository = NotificationRepository(application)

    /**
     * Built once at construction, so observers share one paged list across configuration changes.
     */
    val pagedList: LiveData<PagedList<Notification>> =
        LivePagedListBuilder(
            repository.notifications,
            PagingDefaults.config
        ).build()
}
