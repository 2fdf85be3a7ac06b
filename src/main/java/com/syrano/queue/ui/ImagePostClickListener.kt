/*
 * Routes a tap on an image post's row to one QueueListener callback, chosen by the action code
 * fixed when the listener is created. Share and more events are tagged MessageType.IMAGE. Codes 1
 * and 2 both share, and codes 6 and 0 both bookmark.
 */
package com.syrano.queue.ui

import android.view.View
import com.syrano.data.model.Queue
import com.syrano.utils.MessageType

class ImagePostClickListener(private val action: Int, private val holder: ImagesViewHolder, private val queue: Queue) : View.OnClickListener {
    override fun onClick(view: View) {
        val messageType = MessageType.IMAGE
        when (action) {
            1 -> holder.clickListener.onQueueShareClicked(queue, messageType)
            2 -> holder.clickListener.onQueueShareClicked(queue, messageType)
            3 -> holder.clickListener.onQueueMoreClicked(queue, messageType)
            4 -> holder.clickListener.onQueueClicked(queue._id)
            5 -> holder.clickListener.onQueueOrderClicked(holder.itemView, queue)
            // The bookmarked flag is read from the bound Queue at tap time, not when the listener
            // was made.
            6, 0 -> holder.clickListener.onQueueBookmarkClicked(queue._id, queue.bookmarked)
            else -> throw NullPointerException()
        }
    }
}
