/*
 * Fills a queue card for a document post: a description with links handled by the app, an optional
 * order price, the time since posting, the document thumbnail and name, share, more and bookmark
 * controls, and a horizontal row of tags. Every tap goes through the nested ActionClickListener,
 * which carries an action code and two values. bindQueue wires codes 0 to 7, and onClick casts the
 * values by code, then either opens the document or forwards to QueueListener. The holder's
 * activity opens custom tabs, checks for a document viewer and starts it.
 */
package com.syrano.queue.ui

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.text.util.Linkify
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatButton
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.syrano.channels.ui.ChannelTagsAdapter
import com.syrano.data.model.Attachments
import com.syrano.data.model.Queue
import com.syrano.filltechsolutions.R
import com.syrano.utils.ExpandableTextView
import com.syrano.utils.MessageType
import com.syrano.utils.image.ImageLoader
import com.syrano.utils.listener.QueueListener
import com.syrano.utils.task.ActivityUtils
import com.syrano.utils.DateUtils
import me.saket.bettermovementmethod.BetterLinkMovementMethod

/**
 * Binds a Queue with document attachments. Every bind builds new click listeners that hold this
 * queue, so a recycled view always acts on the queue it was bound to last.
 */
class DocumentViewHolder(private val activity: Activity, val queueClickListener: QueueListener, itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * Both outcomes of every visibility choice are set on each bind, because a recycled view keeps
     * whatever the previous queue left there.
     */
    fun bindQueue(queue: Queue) {
        // Links in the description open through the app instead of the default handler
        BetterLinkMovementMethod.linkify(Linkify.ALL, itemView.findViewById<ExpandableTextView>(R.id.textViewPostDescription)).setOnLinkClickListener(object : BetterLinkMovementMethod.OnLinkClickListener {
            override fun onClick(view: TextView, url: String): Boolean {
                ActivityUtils.openInCustomTab(activity, url)
                // Returning true marks the click as consumed, so BetterLinkMovementMethod does no
                // further handling of the link.
                return true
            }
        })

        // An empty description hides the view, so no blank gap is left in the card.
        itemView.findViewById<ExpandableTextView>(R.id.textViewPostDescription).visibility = if (queue.post_desc.isEmpty()) View.GONE else View.VISIBLE

        // A null actionButton counts as false, which hides the order group.
        if (queue.actionButton ?: false) {
            itemView.findViewById<Group>(R.id.groupOrder).visibility = View.VISIBLE
            // When several attachments have type "price", the last one sets the label. For
            // example, name "250" shows "Rs.250".
            for (attachment in queue.attachments) {
                if (attachment.type == "price") {
                    // With actionButton true but no "price" attachment, txtorder keeps the text
                    // the layout or a previous bind left.
                    itemView.findViewById<TextView>(R.id.txtorder).text = "Rs." + attachment.name
                }
            }
        } else {
            itemView.findViewById<Group>(R.id.groupOrder).visibility = View.GONE
        }

        itemView.findViewById<ExpandableTextView>(R.id.textViewPostDescription).text = queue.post_desc
        // The relative time is computed at bind time, so it changes only when the row is bound
        // again.
        itemView.findViewById<TextView>(R.id.textViewTimeStamp).text = DateUtils.timeAgo(DateUtils.parseIsoDate(queue.post_time))

        // Each "doc" attachment overwrites the thumbnail, the name and the tap target, so only the
        // last document shows and opens. The thumbnail path is appended to the fixed base.
        for (attachment in queue.attachments) {
            // A queue with no "doc" attachment leaves the thumbnail, the name and the frame's
            // click from the previous bind untouched.
            if (attachment.type == "doc") {
                ImageLoader.loadImage(itemView.findViewById<ImageView>(R.id.imageViewDocumentThumbnail), "https://media.example/files" + attachment.thumbnail)
                itemView.findViewById<TextView>(R.id.textViewDocumentName).text = attachment.name
                // This is the only action where first is the attachment and second is the holder.
                // The other actions take the holder first and the queue second.
                itemView.findViewById<FrameLayout>(R.id.frameLayoutPost).setOnClickListener(ActionClickListener(0, attachment, this))
            }
        }

        // The share icon (2) and the share label (3) do the same thing: both send the queue as
        // DOCUMENT.
        itemView.findViewById<ImageView>(R.id.imageViewShare).setOnClickListener(ActionClickListener(2, this, queue))
        itemView.findViewById<TextView>(R.id.textViewShare).setOnClickListener(ActionClickListener(3, this, queue))
        // More (4) sends the queue with DOCUMENT, the card (5) sends only the _id, and the order
        // button (6) also sends the card view.
        itemView.findViewById<ImageView>(R.id.imageViewMore).setOnClickListener(ActionClickListener(4, this, queue))
        itemView.findViewById<CardView>(R.id.cardView).setOnClickListener(ActionClickListener(5, this, queue))
        itemView.findViewById<AppCompatButton>(R.id.btnOrder).setOnClickListener(ActionClickListener(6, this, queue))

            // The icon always shows the current bookmarked state. The "Saved" text is set only
            // when the queue is bookmarked.
            if (queue.bookmarked) {
                itemView.findViewById<TextView>(R.id.textViewSave).text = "Saved"
                itemView.findViewById<ImageView>(R.id.imageViewBookmark).setImageResource(R.drawable.ic_bookmark_black_24dp)
            } else {
                // The unsaved label comes from a string resource, while "Saved" is literal text.
                itemView.findViewById<TextView>(R.id.textViewSave).setText(R.string.save)
                itemView.findViewById<ImageView>(R.id.imageViewBookmark).setImageResource(R.drawable.ic_bookmark_border_black_24dp)
            }
            // The icon (7) and the label (1) both report the id with the bookmarked value taken at
            // bind time.
            itemView.findViewById<ImageView>(R.id.imageViewBookmark).setOnClickListener(ActionClickListener(7, this, queue))
            itemView.findViewById<TextView>(R.id.textViewSave).setOnClickListener(ActionClickListener(1, this, queue))

        val context = itemView.context
        // A new horizontal layout manager is made on each bind; setting it replaces the one the
        // recycled RecyclerView had.
        val layoutManager = LinearLayoutManager(context)
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL)
        // Each bind makes a new adapter from this queue's tags.
        val adapter = ChannelTagsAdapter(queue.tags)
        itemView.findViewById<RecyclerView>(R.id.recyclerViewChannels).setLayoutManager(layoutManager)
        // setAdapter swaps out the previous adapter, so tags from the last queue disappear.
        itemView.findViewById<RecyclerView>(R.id.recyclerViewChannels).setAdapter(adapter)
    }

    // Handles all clicks of the holder; the meaning of first and second depends on the action code
    class ActionClickListener(val action: Int, val first: Any, val second: Any) : View.OnClickListener {

        /**
         * The casts depend on the action code. If a listener is built with the wrong pair for its
         * code, it throws ClassCastException on tap.
         */
        override fun onClick(view: View?) {
            // Codes outside 0 to 7 match no branch, and the tap does nothing.
            when (action) {
                0 -> {
                    // The document link is appended to the same fixed base as the thumbnail.
                    val browseIntent = Intent(Intent.ACTION_VIEW, Uri.parse("https://media.example/files" + (first as Attachments).link))
                    // The viewer is started as a new task instead of on top of this activity's
                    // task.
                    browseIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    // Checking for a handler first avoids ActivityNotFoundException when no
                    // installed app can view the document. The user gets a toast instead.
                    if ((second as DocumentViewHolder).activity.packageManager.queryIntentActivities(browseIntent, 0).size > 0) {
                        second.activity.startActivity(browseIntent)
                    } else {
                        Toast.makeText(second.activity, "No Document Viewer Found !", Toast.LENGTH_LONG).show()
                    }
                }
                // Codes 1 and 7 make the same call, so the bookmark label and icon behave the
                // same.
                1 -> {
                    (first as DocumentViewHolder).queueClickListener.onQueueBookmarkClicked((second as Queue)._id, second.bookmarked)
                }
                2 -> {
                    (first as DocumentViewHolder).queueClickListener.onQueueShareClicked((second as Queue), MessageType.DOCUMENT)
                }
                3 -> {
                    (first as DocumentViewHolder).queueClickListener.onQueueShareClicked((second as Queue), MessageType.DOCUMENT)
                }
                4 -> {
                    (first as DocumentViewHolder).queueClickListener.onQueueMoreClicked((second as Queue), MessageType.DOCUMENT)
                }
                5 -> {
                    (first as DocumentViewHolder).queueClickListener.onQueueClicked((second as Queue)._id)
                }
                // The order button passes the whole card view along with the queue.
                6 -> {
                    (first as DocumentViewHolder).queueClickListener.onQueueOrderClicked(first.itemView, (second as Queue))
                }
                7 -> {
                    (first as DocumentViewHolder).queueClickListener.onQueueBookmarkClicked((second as Queue)._id, second.bookmarked)
                }
            }
        }
    }
}
