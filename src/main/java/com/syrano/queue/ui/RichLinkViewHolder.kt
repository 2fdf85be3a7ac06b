/*
 * Binds a Queue post whose description holds a link, showing its text, timestamp, optional order
 * price, bookmark state and tags the same way QueueViewHolder does. It also pulls URLs out of
 * post_desc with a regex and loads a preview of the first one into RichLinkViewSyrano. The holder
 * registers itself as that view's RichLinkClickListener, so a tap on the preview comes back to
 * onClicked. Action events go to QueueListener tagged MessageType.RICH_LINK. Every listener and
 * adapter is replaced on each bindRichLinkQueue call, so it must run on every bind.
 */
package com.syrano.queue.ui

import android.app.Activity
import android.net.Uri
import android.text.util.Linkify
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.browser.customtabs.CustomTabsIntent
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.syrano.data.model.Queue
import com.syrano.filltechsolutions.R
import com.syrano.richlink.LoadStateListener
import com.syrano.richlink.RichLinkClickListener
import com.syrano.richlink.RichLinkViewSyrano
import com.syrano.richlink.data.model.MetaData
import com.syrano.channels.ui.ChannelTagsAdapter
import com.syrano.utils.DateUtils
import com.syrano.utils.ExpandableTextView
import com.syrano.utils.MessageType
import com.syrano.utils.listener.QueueListener
import com.syrano.utils.task.ActivityUtils

import java.util.regex.Matcher
import java.util.regex.Pattern

import me.saket.bettermovementmethod.BetterLinkMovementMethod

class RichLinkViewHolder(
    val activity: Activity,
    val queueClickListener: QueueListener,
    itemView: View
) : RecyclerView.ViewHolder(itemView), RichLinkClickListener {

    /**
     * Opens the URL carried in the preview's MetaData in a Custom Tab built with default settings.
     */
    override fun onClicked(view: View, data: MetaData?) {
        val customTabs: CustomTabsIntent = CustomTabsIntent.Builder().build()
        customTabs.launchUrl(activity, Uri.parse(data?.url))
    }

    fun bindRichLinkQueue(queue: Queue) {
        // Links in the description open in a custom tab
        BetterLinkMovementMethod.linkify(Linkify.ALL, itemView.findViewById<ExpandableTextView>(R.id.textViewPostDescription))
            .setOnLinkClickListener { _, url ->
                ActivityUtils.openInCustomTab(activity, url)
                true
            }
        // Visibility is decided from queue.post_desc itself, so it does not matter that the text
        // is assigned further down.
        itemView.findViewById<ExpandableTextView>(R.id.textViewPostDescription).visibility =
            if (queue.post_desc.isEmpty()) View.GONE else View.VISIBLE
        // As in QueueViewHolder, a null actionButton hides the order group, and the last "price"
        // attachment sets the label to "Rs." plus its name.
        if (queue.actionButton ?: false){
            itemView.findViewById<Group>(R.id.groupOrder).visibility = View.VISIBLE
            queue.attachments.map {
                if (it.type.equals("price")) {
                    itemView.findViewById<TextView>(R.id.txtorder).text =
                        "Rs." + it.name
                }
            }
        }else{
            itemView.findViewById<Group>(R.id.groupOrder).visibility = View.GONE
        }

        itemView.findViewById<ExpandableTextView>(R.id.textViewPostDescription).text = queue.post_desc
        itemView.findViewById<TextView>(R.id.textViewTimeStamp).text =
            DateUtils.timeAgo(DateUtils.parseIsoDate(queue.post_time))

        // Collect the URLs in the description; the first one is previewed
        val input: String = queue.post_desc.toString()
        val regex =
            "((https?|ftp|gopher|telnet|file):((//)|(\\\\))+[\\w\\d:#@%/;$()~_?\\+-=\\\\\\.&]*)"
        val urls: MutableList<String> = ArrayList()
        val p: Pattern =
            Pattern.compile(regex, Pattern.CASE_INSENSITIVE)
        val m: Matcher = p.matcher(input)
        // find() scans left to right without overlapping matches, so urls keeps the links in the
        // order they appear in the text.
        while (m.find()) {
            urls.add(input.substring(m.start(0), m.end(0)))
        }


        // Requires at least one match, because urls[0] throws IndexOutOfBoundsException when the
        // description holds no URL. Later URLs are collected but not used.
        val richLinkUrl = urls[0]

        // Passing this as the click listener routes taps on the preview to onClicked.
        itemView.findViewById<RichLinkViewSyrano>(R.id.richLinkView).setShowForeground(false)
        itemView.findViewById<RichLinkViewSyrano>(R.id.richLinkView)
            .setClickListener(this)

        // The preview stays hidden while loading and is shown once loading reports false. It is
        // hidden again on any error, so a failed fetch leaves no empty box.
        itemView.findViewById<RichLinkViewSyrano>(R.id.richLinkView).loadUrl(richLinkUrl, activity,object: LoadStateListener {
            override fun onLoading(isLoading: Boolean) {
                itemView.findViewById<RichLinkViewSyrano>(R.id.richLinkView).visibility =
                    if (isLoading) View.GONE else View.VISIBLE
            }

            override fun onError(e: Exception) {
                itemView.findViewById<RichLinkViewSyrano>(R.id.richLinkView).visibility = View.GONE
            }

        })

        // Share, the share label and More send MessageType.RICH_LINK, where QueueViewHolder sends
        // COLOR_TEXT for the same actions.
        itemView.findViewById<ImageView>(R.id.imageViewShare).setOnClickListener {
            queueClickListener.onQueueShareClicked(
                queue,
                MessageType.RICH_LINK
            )
        }
        itemView.findViewById<TextView>(R.id.textViewShare).setOnClickListener {
            queueClickListener.onQueueShareClicked(
                queue,
                MessageType.RICH_LINK
            )
        }
        itemView.findViewById<ImageView>(R.id.imageViewMore).setOnClickListener {
            queueClickListener.onQueueMoreClicked(
                queue,
                MessageType.RICH_LINK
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
        // The label and icon follow queue.bookmarked. Both bookmark listeners below report the
        // pre-tap state captured at bind time.
        if (queue.bookmarked){
            itemView.findViewById<TextView>(R.id.textViewSave).text = "Saved"
            itemView.findViewById<ImageView>(R.id.imageViewBookmark).setImageResource(R.drawable.ic_bookmark_black_24dp)
        }else{
            itemView.findViewById<TextView>(R.id.textViewSave).setText(R.string.save)
            itemView.findViewById<ImageView>(R.id.imageViewBookmark).setImageResource(R.drawable.ic_bookmark_border_black_24dp)
        }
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
        // A new horizontal layout manager and ChannelTagsAdapter are attached on every bind,
        // replacing the previous queue's tags.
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
