/*
 * Binds one text-only queue post into a RecyclerView row, showing its description with tappable
 * links, a relative timestamp, an optional order price, its bookmark state and a horizontal tag
 * strip. bindQueue gives each tappable view a new TextActionClickListener that holds an integer
 * action code, this holder and the queue. onClick casts the holder and queue back and calls the
 * matching method on the holder's QueueListener. Listeners are replaced on every bind, so a
 * recycled row reports the queue it was last bound to.
 */
package com.syrano.queue.ui

import android.app.Activity
import android.text.util.Linkify
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.syrano.channels.ui.ChannelTagsAdapter
import com.syrano.data.model.Queue
import com.syrano.filltechsolutions.R
import com.syrano.utils.ExpandableTextView
import com.syrano.utils.MessageType
import com.syrano.utils.listener.QueueListener
import com.syrano.utils.task.ActivityUtils
import com.syrano.utils.DateUtils
import me.saket.bettermovementmethod.BetterLinkMovementMethod

/**
 * Uses the same view ids as DocumentViewHolder but has no document section. Every click reports
 * MessageType.TEXT_ONLY, and the action codes are numbered differently from DocumentViewHolder.
 */
class TextQueueViewHolder(val activity: Activity, val queueClickListener: QueueListener, itemView: View) : RecyclerView.ViewHolder(itemView) {

    fun bindQueue(queue: Queue) {
        // Links in the description open through the app instead of the default handler
        BetterLinkMovementMethod.linkify(Linkify.ALL, itemView.findViewById<ExpandableTextView>(R.id.textViewPostDescription)).setOnLinkClickListener(object : BetterLinkMovementMethod.OnLinkClickListener {
            override fun onClick(view: TextView, url: String): Boolean {
                // The URL goes to a custom tab opened from the holder's activity.
                ActivityUtils.openInCustomTab(activity, url)
                // Returning true tells BetterLinkMovementMethod the click is handled, so it does
                // not run its own link handling as well.
                return true
            }
        })

        itemView.findViewById<ExpandableTextView>(R.id.textViewPostDescription).text = queue.post_desc
        // post_time is parsed as an ISO date, then turned into relative text such as time elapsed
        // since posting.
        itemView.findViewById<TextView>(R.id.textViewTimeStamp).text = DateUtils.timeAgo(DateUtils.parseIsoDate(queue.post_time))

        // actionButton is nullable, and null is treated as false, so the order group is hidden.
        if (queue.actionButton ?: false) {
            itemView.findViewById<Group>(R.id.groupOrder).visibility = View.VISIBLE
            // Every "price" attachment writes the same view, so if there are several, the last
            // one's name is shown.
            for (attachment in queue.attachments) {
                if (attachment.type == "price") {
                    // For example, an attachment named "250" shows "Rs.250".
                    itemView.findViewById<TextView>(R.id.txtorder).text = "Rs." + attachment.name
                }
            }
        } else {
            itemView.findViewById<Group>(R.id.groupOrder).visibility = View.GONE
        }

        // Codes 0 to 6 select the branches in TextActionClickListener.onClick; icon and label
        // pairs such as share (0 and 1) lead to the same callback.
        itemView.findViewById<ImageView>(R.id.imageViewShare).setOnClickListener(TextActionClickListener(0, this, queue))
        itemView.findViewById<TextView>(R.id.textViewShare).setOnClickListener(TextActionClickListener(1, this, queue))
        itemView.findViewById<ImageView>(R.id.imageViewMore).setOnClickListener(TextActionClickListener(2, this, queue))
        itemView.findViewById<CardView>(R.id.cardView).setOnClickListener(TextActionClickListener(3, this, queue))

        // Both branches set the label and the icon, so a recycled row never keeps the previous
        // post's bookmark look.
        if (queue.bookmarked) {
            itemView.findViewById<TextView>(R.id.textViewSave).text = "Saved"
            itemView.findViewById<ImageView>(R.id.imageViewBookmark).setImageResource(R.drawable.ic_bookmark_black_24dp)
        } else {
            itemView.findViewById<TextView>(R.id.textViewSave).setText(R.string.save)
            itemView.findViewById<ImageView>(R.id.imageViewBookmark).setImageResource(R.drawable.ic_bookmark_border_black_24dp)
        }
        // The listener reads queue.bookmarked when tapped, so the callee gets the flag as stored
        // on that Queue object at click time.
        itemView.findViewById<ImageView>(R.id.imageViewBookmark).setOnClickListener(TextActionClickListener(4, this, queue))
        itemView.findViewById<TextView>(R.id.textViewSave).setOnClickListener(TextActionClickListener(5, this, queue))
        itemView.findViewById<AppCompatButton>(R.id.btnOrder).setOnClickListener(TextActionClickListener(6, this, queue))

        // A new layout manager and tags adapter are built on each bind, bound to this queue's
        // tags.
        val context = itemView.context
        val layoutManager = LinearLayoutManager(context)
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL)
        val adapter = ChannelTagsAdapter(queue.tags)
        itemView.findViewById<RecyclerView>(R.id.recyclerViewChannels).setLayoutManager(layoutManager)
        itemView.findViewById<RecyclerView>(R.id.recyclerViewChannels).setAdapter(adapter)
    }

    // Handles all clicks of the holder; first is the holder, second the bound queue
    class TextActionClickListener(val action: Int, val first: Any, val second: Any) : View.OnClickListener {

        /**
         * Any code outside 0 to 6 falls through the when and does nothing.
         */
        override fun onClick(view: View?) {
            when (action) {
                0 -> {
                    (first as TextQueueViewHolder).queueClickListener.onQueueShareClicked((second as Queue), MessageType.TEXT_ONLY)
                }
                1 -> {
                    (first as TextQueueViewHolder).queueClickListener.onQueueShareClicked((second as Queue), MessageType.TEXT_ONLY)
                }
                2 -> {
                    (first as TextQueueViewHolder).queueClickListener.onQueueMoreClicked((second as Queue), MessageType.TEXT_ONLY)
                }
                // Tapping the whole card passes only the queue's _id, not the Queue object.
                3 -> {
                    (first as TextQueueViewHolder).queueClickListener.onQueueClicked((second as Queue)._id)
                }
                // After the cast on _id, second is smart-cast to Queue, which lets bookmarked be
                // read directly.
                4 -> {
                    (first as TextQueueViewHolder).queueClickListener.onQueueBookmarkClicked((second as Queue)._id, second.bookmarked)
                }
                5 -> {
                    (first as TextQueueViewHolder).queueClickListener.onQueueBookmarkClicked((second as Queue)._id, second.bookmarked)
                }
                // Only the order action also hands over the row's itemView, taken from the holder.
                6 -> {
                    (first as TextQueueViewHolder).queueClickListener.onQueueOrderClicked(first.itemView, (second as Queue))
                }
            }
        }
    }
}
