/*
 * Shows a paged list of Queue posts in a RecyclerView, choosing a separate row layout for each
 * kind of post. getItemViewType turns each item's background colour, the URLs in post_desc and its
 * attachment types into a number. onCreateViewHolder builds the holder and layout for that number,
 * and onBindViewHolder casts the holder back by the same number, so all three must use the same
 * numbers. DIFF_CALLBACK lets paging match rows across list updates, and every holder gets the
 * same activity and listener.
 */
package com.syrano.adapter.queue

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.syrano.queue.ui.ImagesViewHolder
import com.syrano.queue.ui.QueueViewHolder
import com.syrano.queue.ui.DocumentViewHolder
import com.syrano.queue.ui.RichLinkViewHolder
import com.syrano.queue.ui.TextQueueViewHolder
import com.syrano.queue.ui.YoutubeViewHolder
import com.syrano.data.model.Queue
import com.syrano.filltechsolutions.R
import com.syrano.ui2.extractVideoId
import com.syrano.utils.listener.QueueListener
import java.util.regex.Pattern

class QueueAdapter(private val activity: Activity,
                    private val listener: QueueListener) :
    PagedListAdapter<Queue, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    /**
     * Returns every match in text order, so index 0 is the first URL; null text gives an empty
     * list. The pattern is compiled again on each call, and getItemViewType can call this several
     * times for one item.
     */
    private fun findUrls(text: String?): List<String> {
        val links: MutableList<String> = ArrayList()
        val pattern = Pattern.compile(
            "((https?|ftp|gopher|telnet|file):((//)|(\\\\))+[\\w\\d:#@%/;$()~_?\\+-=\\\\\\.&]*)",
            Pattern.CASE_INSENSITIVE
        )
        if (text != null) {
            val matcher = pattern.matcher(text)
            while (matcher.find()) {
                links.add(text.substring(matcher.start(0), matcher.end(0)))
            }
        }

        return links
    }

    // View types: 0 text only, 1 text on background, 2 rich link, 3 images,
    // 5 document, 6 YouTube, 100 anything else
    override fun getItemViewType(position: Int): Int {
        val queue = getItem(position)

        // The checks run in order and the first match wins, so a post with a background colour is
        // type 1 even if it has attachments or links.
        if (queue != null && queue.bg_colour.isNotEmpty()) {
            return 1
        } else if (findUrls(queue?.post_desc).isNotEmpty() &&
            queue != null && queue.post_desc != null && !queue.post_desc!!.contains("youtu") && queue.attachments.isEmpty()
            && queue.bg_colour.isEmpty()
        ) {
            // A post with a non-YouTube URL in its description and no attachments lands here, e.g.
            // text with one http link and nothing attached.
            return 2
        } else if (queue != null && queue.attachments.isNotEmpty() && queue.bg_colour.isEmpty() && queue.attachments.filter { it.type == "pdf" || it.type == "doc" }
                .none() && queue.attachments.filter { it.type == "image" }.any()
        ) {
            // Images only count when no attachment is a pdf or doc; one image plus one pdf falls
            // through to type 5 instead.
            return 3
        } else if (queue != null && queue.attachments.isNotEmpty() && queue.bg_colour.isEmpty() && queue.attachments.filter { it.type == "pdf" || it.type == "doc" }
                .any()) {
            return 5
        }
        else if (queue != null && queue.attachments.isEmpty() && queue.bg_colour.isEmpty() && queue.post_loc.isEmpty() && findUrls(queue.post_desc).isEmpty()){
            // Plain text needs no attachments, colour, location or URL at all; a location alone
            // pushes the post past this branch.
            return 0
        }
        else if (findUrls(queue?.post_desc).isNotEmpty() &&
            queue != null && queue.post_desc != null && queue.post_desc!!.contains("youtu") && (findUrls(queue.post_desc)[0].extractVideoId().isNotEmpty()
             )){
            // Needs "youtu" in the text and an id from the first URL found, not from any later
            // one; a YouTube link without an id falls through.
            return 6
        }
        else if ((queue?.attachments?.any { it.type == "pdf" || it.type == "doc" || it.type == "image" } ?: true) ||
            !queue?.bg_colour.isNullOrEmpty() || !queue?.post_loc.isNullOrEmpty() || findUrls(queue?.post_desc).isNotEmpty()){
            // A null item reaches here through the `?: true` default, as does a text post with a
            // location.
            return 100
        }

        // Reached when the attachments are all of other types and there is no colour, location or
        // URL, so such posts are bound as text rows.
        return 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val queue = getItem(position)
        // Null items, which paging can return as placeholders, are left unbound, so the row keeps
        // whatever it showed before.
        if (queue != null) {
            // Each cast holds only because onCreateViewHolder made this holder type for the same
            // number; changing a number in one place without the other causes a
            // ClassCastException.
            when (holder.itemViewType) {
                0 -> {
                    val mholder = holder as TextQueueViewHolder
                    mholder.bindQueue(queue)

                }
                1 -> {
                    val mholder = holder as QueueViewHolder
                    mholder.bindQueue(queue)
                }
                2 -> {
                    val mholder = holder as RichLinkViewHolder
                    mholder.bindRichLinkQueue(queue)
                }
                3 -> {
                    val mholder = holder as ImagesViewHolder
                    mholder.bindQueue(queue)
                }
                5 -> {
                    val mholder = holder as DocumentViewHolder
                    mholder.bindQueue(queue)
                }
                6 -> {
                    val mholder = holder as YoutubeViewHolder
                    mholder.bindQueue(queue)
                }
                else -> {
                    val mholder = holder as DocumentViewHolder
                    mholder.bindQueue(queue)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Each type is inflated without attaching to parent, so RecyclerView adds the view itself.
        return when (viewType) {
            0 -> TextQueueViewHolder(
                activity,listener,
                LayoutInflater.from(activity)
                    .inflate(R.layout.layout_recyclerview_text_only, parent, false)
            )
            1 -> QueueViewHolder(
                activity,listener,
                LayoutInflater.from(activity)
                    .inflate(R.layout.layout_recyclerview_text_background, parent, false)
            )
            2 -> RichLinkViewHolder(
                activity,listener,
                LayoutInflater.from(activity)
                    .inflate(R.layout.layout_recyclerview_rich_link, parent, false)
            )
            3 -> ImagesViewHolder(
                activity,listener,
                LayoutInflater.from(activity)
                    .inflate(R.layout.layout_recyclerview_images, parent, false)
            )
            5 -> DocumentViewHolder(
                activity,listener,
                LayoutInflater.from(activity)
                    .inflate(R.layout.layout_recyclerview_document, parent, false)
            )
            6 -> YoutubeViewHolder(
                activity,listener,
                LayoutInflater.from(activity)
                    .inflate(R.layout.layout_recyclerview_youtube, parent, false)
            )
            else -> DocumentViewHolder(
                activity,listener,
                LayoutInflater.from(activity)
                    .inflate(R.layout.layout_recyclerview_unknown, parent, false)
            )
        }
    }

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<Queue>() {
            override fun areItemsTheSame(oldItem: Queue, newItem: Queue): Boolean {
                // Rows are matched by _id, so an edited post with the same _id is updated in place
                // rather than removed and re-inserted.
                return oldItem._id == newItem._id
            }

            override fun areContentsTheSame(oldItem: Queue, newItem: Queue): Boolean {
                // Relies on Queue's equals; when it reports a difference, DiffUtil rebinds that
                // row.
                return oldItem == newItem
            }
        }
    }
}
