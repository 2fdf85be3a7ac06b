/*
 * Binds one Queue post into a card row: a description with tappable links, a relative timestamp,
 * an optional order price, a background colour, the bookmark state and a horizontal strip of tags.
 * Each user action goes to the QueueListener passed in, along with the bound queue or its _id, and
 * share and More events are tagged MessageType.COLOR_TEXT. The holder keeps no state of its own
 * between binds. bindQueue must run on every bind, because each call overwrites the views and
 * replaces every click listener so that they point at the current queue.
 */
package com.syrano.queue.ui

import android.app.Activity
import android.graphics.Color
import android.text.util.Linkify
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.syrano.data.model.Queue
import com.syrano.filltechsolutions.R
import com.syrano.channels.ui.ChannelTagsAdapter
import com.syrano.utils.DateUtils
import com.syrano.utils.MessageType
import com.syrano.utils.listener.QueueListener
import com.syrano.utils.task.ActivityUtils

import me.saket.bettermovementmethod.BetterLinkMovementMethod

class QueueViewHolder(val activity: Activity, val queueClickListener: QueueListener, itemView: View) : RecyclerView.ViewHolder(
    itemView
) {
    fun bindQueue(queue: Queue) {
        // Links in the description open in a custom tab
        BetterLinkMovementMethod.linkify(Linkify.ALL, itemView.findViewById<TextView>(R.id.textViewPostDescription))
            .setOnLinkClickListener { _, url ->
                ActivityUtils.openInCustomTab(activity, url)
                // Returning true tells BetterLinkMovementMethod the click is handled, so the
                // custom tab is the only thing that opens.
                true
            }
        itemView.findViewById<TextView>(R.id.textViewPostDescription).text = queue.post_desc
        itemView.findViewById<TextView>(R.id.textViewTimeStamp).text =
            DateUtils.timeAgo(DateUtils.parseIsoDate(queue.post_time))

        // actionButton is nullable, and null counts as false, which hides the order group.
        if (queue.actionButton ?: false){
            itemView.findViewById<Group>(R.id.groupOrder).visibility = View.VISIBLE
            // Each attachment of type "price" writes txtorder, so the last one wins; for example,
            // a name of "250" shows "Rs.250". With no price attachment, the label keeps whatever
            // text it already had.
            queue.attachments.map {
                if (it.type.equals("price")) {
                    itemView.findViewById<TextView>(R.id.txtorder).text =
                        "Rs." + it.name
                }
            }
        }else{
            itemView.findViewById<Group>(R.id.groupOrder).visibility = View.GONE
        }

        // An empty bg_colour leaves the background untouched. Otherwise the string must be one
        // Color.parseColor accepts, such as "#RRGGBB", or the call throws
        // IllegalArgumentException.
        if (queue.bg_colour.isNotEmpty()){
            itemView.findViewById<RelativeLayout>(R.id.relativeLayoutBackground).setBackgroundColor(Color.parseColor(queue.bg_colour))
        }
        // The share icon and the share label send the same event.
        itemView.findViewById<ImageView>(R.id.imageViewShare).setOnClickListener {
            queueClickListener.onQueueShareClicked(
                queue,
                MessageType.COLOR_TEXT
            )
        }
        itemView.findViewById<TextView>(R.id.textViewShare).setOnClickListener {
            queueClickListener.onQueueShareClicked(
                queue,
                MessageType.COLOR_TEXT
            )
        }
        itemView.findViewById<ImageView>(R.id.imageViewMore).setOnClickListener {
            queueClickListener.onQueueMoreClicked(
                queue,
                MessageType.COLOR_TEXT
            )
        }
        itemView.findViewById<androidx.cardview.widget.CardView>(R.id.cardView).setOnClickListener {
            queueClickListener.onQueueClicked(
                queue._id
            )
        }
        itemView.findViewById<AppCompatButton>(R.id.btnOrder).setOnClickListener {
            queueClickListener.onQueueOrderClicked(
                itemView,queue
            )
        }

        // The label text and the icon both follow queue.bookmarked, so they always agree after a
        // bind.
        if (queue.bookmarked){
            itemView.findViewById<TextView>(R.id.textViewSave).text = "Saved"
            itemView.findViewById<ImageView>(R.id.imageViewBookmark).setImageResource(R.drawable.ic_bookmark_black_24dp)
        }else{
            itemView.findViewById<TextView>(R.id.textViewSave).setText(R.string.save)
            itemView.findViewById<ImageView>(R.id.imageViewBookmark).setImageResource(R.drawable.ic_bookmark_border_black_24dp)
        }
        // The listener gets the bookmarked value captured at bind time, which is the state before
        // the tap. The icon and label only change when the row is bound again.
        itemView.findViewById<ImageView>(R.id.imageViewBookmark).setOnClickListener {
            queueClickListener.onQueueBookmarkClicked(
                queue._id,queue.bookmarked
            )
        }
        itemView.findViewById<TextView>(R.id.textViewSave).setOnClickListener {
            queueClickListener.onQueueBookmarkClicked(
                queue._id,queue.bookmarked
            )
        }

        val context = itemView.context
        // A new horizontal LinearLayoutManager and a new ChannelTagsAdapter are built on every
        // bind and replace the ones left from the previous queue.
        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL

        val channelTagsAdapter =
            ChannelTagsAdapter(queue.tags)
        itemView.findViewById<RecyclerView>(R.id.recyclerViewChannels)
            .apply {
                setLayoutManager(layoutManager)
                setAdapter(channelTagsAdapter)
            }
    }
}
