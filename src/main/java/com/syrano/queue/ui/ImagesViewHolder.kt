/*
 * Fills an image post's row: the linkified description, the relative time, an optional order
 * price, an image slider built from the image attachments, and a horizontal strip of channel tags.
 * Every tappable view gets an ImagePostClickListener with its own action code, and that listener
 * forwards the tap to the shared clickListener. No view state is kept between binds. Each
 * bindQueue call looks the views up again and replaces their listeners and adapters, so a recycled
 * holder shows only the post bound last.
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
import com.github.islamkhsh.CardSliderIndicator
import com.github.islamkhsh.CardSliderViewPager
import com.syrano.data.model.Queue
import com.syrano.channels.ui.ChannelTagsAdapter
import com.syrano.gallery.ImagePagerAdapter
import com.syrano.filltechsolutions.R
import com.syrano.utils.DateUtils
import com.syrano.utils.ExpandableTextView
import com.syrano.utils.listener.QueueListener
import com.syrano.utils.task.ActivityUtils
import me.saket.bettermovementmethod.BetterLinkMovementMethod

/**
 * The activity opens tapped links in a custom tab and builds the slider's ImagePagerAdapter.
 */
class ImagesViewHolder internal constructor(private val activity: Activity, queueClickListener: QueueListener, itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * Exposed so ImagePostClickListener can reach the callbacks through the holder.
     */
    val clickListener: QueueListener = queueClickListener
    fun bindQueue(queue: Queue) {
        itemView.findViewById<ExpandableTextView>(R.id.textViewPostDescription).apply {
            // Tapped links open in a custom tab
            BetterLinkMovementMethod.linkify(Linkify.ALL, this)
                    .setOnLinkClickListener { _, url ->
                        ActivityUtils.openInCustomTab(activity, url)
                        // Returning true marks the link tap as handled by this listener.
                        true
                    }
        }
        // GONE rather than INVISIBLE, so an empty description takes up no space in the row.
        itemView.findViewById<ExpandableTextView>(R.id.textViewPostDescription).visibility = if (queue.post_desc.isEmpty()) View.GONE else View.VISIBLE
        itemView.findViewById<ExpandableTextView>(R.id.textViewPostDescription).text = queue.post_desc
        // post_time is parsed as an ISO date, then shown relative to now.
        itemView.findViewById<TextView>(R.id.textViewTimeStamp).text = DateUtils.timeAgo(DateUtils.parseIsoDate(queue.post_time))
        // Comparing with true hides the order group for both false and null.
        if (queue.actionButton == true) {
            itemView.findViewById<Group>(R.id.groupOrder).visibility = View.VISIBLE
            // If several price attachments exist, the last one's text is shown. If there are none,
            // txtorder keeps whatever text it already had.
            for (attachment in queue.attachments) {
                if (attachment.type == "price") {
                    // For example, a price attachment named "250" shows as "Rs.250".
                    itemView.findViewById<TextView>(R.id.txtorder).text = "Rs." + attachment.name
                }
            }
        } else {
            itemView.findViewById<Group>(R.id.groupOrder).visibility = View.GONE
        }
        val mediaAttachments: MutableList<String> = ArrayList()
        for (attachment in queue.attachments) {
            if (attachment.type == "image") {
                // Each link is appended to the fixed base as is, so a link "/a.jpg" yields the
                // base followed by "/a.jpg". Attachment order becomes slide order.
                mediaAttachments.add("https://s3.amazonaws.com/media.example/files" + attachment.link)
            }
        }
        itemView.findViewById<CardSliderViewPager>(R.id.viewPager).setPadding(0, 0, 0, 0)
        // A fresh adapter is built on every bind, and clickListener is passed so that image taps
        // reach the same QueueListener.
        itemView.findViewById<CardSliderViewPager>(R.id.viewPager).setAdapter(ImagePagerAdapter(activity, mediaAttachments.toTypedArray(), clickListener))
        // The indicator is hidden only for exactly one image; with zero or several images it stays
        // visible.
        itemView.findViewById<CardSliderIndicator>(R.id.indicator).visibility = if (mediaAttachments.size == 1) View.GONE else View.VISIBLE
        // Codes 1 and 2 both share, so the share icon and its label behave the same.
        itemView.findViewById<ImageView>(R.id.imageViewShare).setOnClickListener(ImagePostClickListener(1, this, queue))
        itemView.findViewById<TextView>(R.id.textViewShare).setOnClickListener(ImagePostClickListener(2, this, queue))
        itemView.findViewById<ImageView>(R.id.imageViewMore).setOnClickListener(ImagePostClickListener(3, this, queue))
        itemView.findViewById<CardView>(R.id.cardView).setOnClickListener(ImagePostClickListener(4, this, queue))
        itemView.findViewById<AppCompatButton>(R.id.btnOrder).setOnClickListener(ImagePostClickListener(5, this, queue))
        // Both branches set the label and icon, so a recycled row never keeps the previous post's
        // bookmark state.
        if (queue.bookmarked) {
            itemView.findViewById<TextView>(R.id.textViewSave).text = "Saved"
            itemView.findViewById<ImageView>(R.id.imageViewBookmark).setImageResource(R.drawable.ic_bookmark_black_24dp)
        } else {
            itemView.findViewById<TextView>(R.id.textViewSave).setText(R.string.save)
            itemView.findViewById<ImageView>(R.id.imageViewBookmark).setImageResource(R.drawable.ic_bookmark_border_black_24dp)
        }
        // Codes 6 and 0 both bookmark, so the icon and the "Saved" label behave the same.
        itemView.findViewById<ImageView>(R.id.imageViewBookmark).setOnClickListener(ImagePostClickListener(6, this, queue))
        itemView.findViewById<TextView>(R.id.textViewSave).setOnClickListener(ImagePostClickListener(0, this, queue))
        // A new horizontal layout manager and tag adapter replace the previous ones on each bind.
        val layoutManager = LinearLayoutManager(itemView.context)
        layoutManager.setOrientation(RecyclerView.HORIZONTAL)
        val channelsAdapter = ChannelTagsAdapter(queue.tags)
        itemView.findViewById<RecyclerView>(R.id.recyclerViewChannels).apply {
            setLayoutManager(layoutManager)
            setAdapter(channelsAdapter)
        }
    }
}
