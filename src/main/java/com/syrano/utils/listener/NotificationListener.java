/*
 * Single callback that receives the notification that was clicked.
 */
package com.syrano.utils.listener;

import com.syrano.data.model.Notification;

public interface NotificationListener {
    
    void onNotificationClicked(Notification notification);
}
