/*
 * Ties one Notification to a row's click, so each listener reports the item it was built with,
 * whichever view was tapped.
 */
package com.syrano.notifications

import android.view.View
import com.syrano.data.model.Notification
import com.syrano.utils.listener.NotificationListener

/** A notification row's tap, handed to the listener with the row's notification. */
class NotificationItemClickListener(
    private val listener: NotificationListener,
    private val notification: Notification
) : View.OnClickListener {
    override fun onClick(v: View?) {
        listener.onNotificationClicked(notification)
    }
}
