/*
 * Feeds a paged list of notifications into a RecyclerView and shows one placeholder row while the
 * list is null or empty. The view type is worked out from the size of the whole list, not from the
 * position: every row is type 1 when the list is empty and type 0 otherwise. onCreateViewHolder
 * inflates a layout for that type, and onBindViewHolder fills it in. onCurrentListChanged forces a
 * full redraw when items first arrive after an empty list.
 */
package com.syrano.notifications

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.DiffUtil
import com.google.android.material.button.MaterialButton
import com.syrano.data.model.Notification
import com.syrano.filltechsolutions.R
import com.syrano.utils.DateUtils
import com.syrano.utils.ExpandableTextView
import com.syrano.utils.listener.NotificationListener
import androidx.paging.PagedList
import androidx.paging.PagedListAdapter
import java.util.Calendar

/**
 * The same listener is handed to every row's click listener.
 */
class NotificationAdapter(
    private val listener: NotificationListener
) : PagedListAdapter<Notification, RecyclerView.ViewHolder>(diffCallback) {

    companion object {
        /**
         * Kept in the companion so it can be passed to the supertype constructor. Contents compare whole
         * objects with ==; items compare only notificationId.
         */
        private val diffCallback = object : DiffUtil.ItemCallback<Notification>() {
            override fun areContentsTheSame(oldItem: Notification, newItem: Notification): Boolean {
                return oldItem == newItem
            }

            override fun areItemsTheSame(oldItem: Notification, newItem: Notification): Boolean {
                return oldItem.notificationId == newItem.notificationId
            }
        }
    }

    class NotificationViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    class EmptyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * Because the result depends on the whole list, the placeholder and real rows never appear
     * together.
     */
    override fun getItemViewType(position: Int): Int {
        val isEmpty = (currentList?.size ?: 0) == 0
        return if (isEmpty)
            1
        else
            0
    }

    /**
     * A null or empty list counts as one row, the placeholder; for example, size 0 gives 1 row and
     * size 5 gives 5 rows. The trailing ?: 1 is reached only if currentList reads null on the
     * second access.
     */
    override fun getItemCount(): Int {
        val isEmpty = (currentList?.size ?: 0) == 0

        return if (isEmpty)
            1
        else
            currentList?.size ?: 1
    }

    /**
     * The opposite move, from non-empty to empty, makes no extra call here.
     */
    override fun onCurrentListChanged(previousList: PagedList<Notification>?, currentList: PagedList<Notification>?) {
        val isCurrentEmpty = (currentList?.size ?: 0) == 0
        val isPreviousEmpty = (previousList?.size ?: 0) == 0
        // Only the move from empty or null to non-empty redraws all rows: the differ has just
        // reported the new rows as inserted, but the placeholder row they replace is gone.
        if (!isCurrentEmpty && isPreviousEmpty)
            notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // v is assigned in every branch before it is used, so the lateinit access cannot fail.
        lateinit var v: View

        // Only type 0 builds a notification row; any other type value builds the placeholder
        // layout.
        return when (viewType) {
            0 -> {
                v = LayoutInflater.from(parent.context).inflate(
                    R.layout.layout_item_recyclerview_notification,
                    parent,
                    false
                )
                NotificationViewHolder(v)
            }
            else -> {
                v = LayoutInflater.from(parent.context).inflate(
                    R.layout.layout_item_empty_recyclerview,
                    parent,
                    false
                )
                EmptyViewHolder(v)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            // Type 0 means the list is non-empty; !! throws if getItem returns null for this position.
            0 -> bindNotification(holder as NotificationViewHolder, getItem(position)!!, listener)
            else -> bindEmpty(holder as EmptyViewHolder)
        }
    }

    private fun bindNotification(holder: NotificationViewHolder, notification: Notification, listener: NotificationListener) {

        with (holder.itemView) {
            findViewById<ExpandableTextView>(R.id.txtMessage).text = notification.message
            findViewById<TextView>(R.id.txtTitle).text = notification.title
            // dateTime is read as epoch milliseconds and turned into a Date through Calendar,
            // because DateUtils.timeAgo takes a Date.
            val calendarWithDate = Calendar.getInstance()
            calendarWithDate.timeInMillis = notification.dateTime

            findViewById<TextView>(R.id.txtDate).text = DateUtils.timeAgo(
                calendarWithDate.time
            )
        }

        // A new click listener is created on each bind, so a recycled row always points at the
        // notification it currently shows.
        holder.itemView.setOnClickListener(
            NotificationItemClickListener(
                listener,
                notification
            )
        )
    }

    /**
     * The placeholder reuses a layout that holds emptyCart text and a btnAddProducts button. The
     * text is set to a fixed message and the button is hidden on every bind.
     */
    private fun bindEmpty(holder: EmptyViewHolder) {
        with (holder.itemView) {
            findViewById<TextView>(R.id.emptyCart).visibility = View.VISIBLE
            findViewById<TextView>(R.id.emptyCart).text = "No Notifications"
            findViewById<MaterialButton>(R.id.btnAddProducts).visibility = View.GONE
        }
    }
}
