/*
 * Notification storage contract: one suspending insert and a factory that pages stored
 * notifications.
 */
package com.syrano.data.dao

import androidx.paging.DataSource
import com.syrano.data.model.Notification

/** Access to the notifications table; implemented by NotificationDaoImpl. */
interface NotificationDao {
    suspend fun insert(notification: Notification)

    fun pagingNotifications(): DataSource.Factory<Int, Notification>
}
