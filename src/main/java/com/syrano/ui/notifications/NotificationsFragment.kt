/*
 * Lists saved notifications from NotificationsViewModel's paged list and, on a tap, navigates by
 * the notification's type.
 */
package com.syrano.ui.notifications

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.syrano.data.model.Notification
import com.syrano.filltechsolutions.R
import com.syrano.notifications.NotificationAdapter
import com.syrano.utils.listener.NotificationListener

/** The inbox: pushes saved by FirebaseNotificationService, newest first; a tap opens what its type names. */
class NotificationsFragment : Fragment(), NotificationListener {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_notifications, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val adapter = NotificationAdapter(this)
        view.findViewById<RecyclerView>(R.id.recyclerViewNotifications).adapter = adapter
        // Observed for the view's life, so each new view gets its own subscription.
        ViewModelProvider(this).get(NotificationsViewModel::class.java).pagedList
            .observe(viewLifecycleOwner) { adapter.submitList(it) }
    }

    /**
     * Example: type "order" opens navigation_myorder and "service" opens navigation_myservice. Any
     * other type, null included, opens home.
     */
    override fun onNotificationClicked(notification: Notification) {
        findNavController().navigate(
            when (notification.type) {
                "service" -> R.id.navigation_myservice
                "order" -> R.id.navigation_myorder
                else -> R.id.navigation_home
            }
        )
    }
}
