/*
 * Gives paged access to the notifications stored in AppDatabase, with no network access.
 */
package com.syrano.data.repository

import android.content.Context
import androidx.paging.DataSource
import com.syrano.data.AppDatabase
import com.syrano.data.model.Notification

class NotificationRepository(private var context: Context) {
    private val notificationDao = AppDatabase.getInstance(context).notificationDao()

    /**
     * This is a getter, so each read calls pagingNotifications again instead of reusing one
     * factory.
     */
    val notifications: DataSource.Factory<Int, Notification>
        get() = notificationDao.pagingNotifications()

}
