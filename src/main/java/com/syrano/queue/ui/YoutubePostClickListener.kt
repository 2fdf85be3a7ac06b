/*
 * Routes a tap on a YouTube post's row to one QueueListener callback, tagging share and more
 * events MessageType.YOUTUBE_VIDEO. The codes are shifted from the image listener's: 2 and 3
 * share, 4 opens more, 5 opens the post, 6 orders, and 0 and 1 bookmark. The two listeners' codes
 * are therefore not interchangeable.
 */
package com.syrano.queue.ui

import android.view.View
import com.syrano.data.model.Queue
import com.syrano.utils.MessageType

class YoutubePostClickListener(private val action: Int, private val holder: YoutubeViewHolder, private val queue: Queue) : View.OnClickListener {
    override fun onClick(view: View) {
        val messageType = MessageType.YOUTUBE_VIDEO
        when (action) {
            2 -> holder.clickListener.onQueueShareClicked(queue, messageType)
            3 -> holder.clickListener.onQueueShareClicked(queue, messageType)
            4 -> holder.clickListener.onQueueMoreClicked(queue, messageType)
            5 -> holder.clickListener.onQueueClicked(queue._id)
            6 -> holder.clickListener.onQueueOrderClicked(holder.itemView, queue)
            0, 1 -> holder.clickListener.onQueueBookmarkClicked(queue._id, queue.bookmarked)
            else -> throw NullPointerException()
        }
    }
}
