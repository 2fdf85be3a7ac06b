/*
 * Fills a post row whose description carries a YouTube link. It sets the same description, time,
 * order, bookmark and tag views as the image row, plus an embedded player. The player gets the
 * library's default controls once, in init. Each bind registers the player with MainActivity's
 * lifecycle, swaps in a full-screen listener and adds a listener that cues the video. Entering
 * full screen is redirected: the holder reports the video id through onQueueVideoFullScreen and
 * leaves the player's own full screen at once.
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
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerCallback
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerFullScreenListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
import com.pierfrancescosoffritti.androidyoutubeplayer.core.ui.DefaultPlayerUiController
import com.syrano.data.model.Queue
import com.syrano.channels.ui.ChannelTagsAdapter
import com.syrano.filltechsolutions.R
import com.syrano.ui.MainActivity
import com.syrano.ui2.extractVideoId
import com.syrano.utils.DateUtils
import com.syrano.utils.ExpandableTextView
import com.syrano.utils.listener.QueueListener
import com.syrano.utils.task.ActivityUtils
import me.saket.bettermovementmethod.BetterLinkMovementMethod
import java.util.regex.Pattern

/**
 * The activity must be a MainActivity, because bindQueue casts it to one to reach its lifecycle.
 */
class YoutubeViewHolder internal constructor(val activity: Activity, queueClickListener: QueueListener, itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * Exposed so YoutubePostClickListener can reach the callbacks through the holder.
     */
    val clickListener: QueueListener = queueClickListener
    /** The full-screen listener of the post bound last: a new bind replaces it. */
    private var fullScreenListener: YouTubePlayerFullScreenListener? = null

    /**
     * Runs once per holder, so the custom controls are set a single time and stay in place across
     * rebinds.
     */
    init {
        // YouTube's web controls have no full-screen button: once the player is ready it gets the
        // library's own controls, whose button enters full screen (the listener added on bind).
        itemView.findViewById<YouTubePlayerView>(R.id.youtube_player_view).let { playerView ->
            playerView.getYouTubePlayerWhenReady(object : YouTubePlayerCallback {
                override fun onYouTubePlayer(youTubePlayer: YouTubePlayer) {
                    // The controller's root view replaces the player's default UI.
                    playerView.setCustomPlayerUi(DefaultPlayerUiController(playerView, youTubePlayer).rootView)
                }
            })
        }
    }

    /**
     * Requires post_desc to contain at least one URL that the pattern matches, because urlList[0]
     * is read without a check.
     */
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
        // Unlike the image row, the description stays visible even when it is empty.
        itemView.findViewById<ExpandableTextView>(R.id.textViewPostDescription).text = queue.post_desc
        itemView.findViewById<TextView>(R.id.textViewTimeStamp).text = DateUtils.timeAgo(DateUtils.parseIsoDate(queue.post_time))
        if (queue.actionButton == true) {
            itemView.findViewById<Group>(R.id.groupOrder).visibility = View.VISIBLE
            for (attachment in queue.attachments) {
                if (attachment.type == "price") {
                    itemView.findViewById<TextView>(R.id.txtorder).text = "Rs." + attachment.name
                }
            }
        } else {
            itemView.findViewById<Group>(R.id.groupOrder).visibility = View.GONE
        }
        // Collect the URLs in the description; the first one is taken as the video link
        val urlString = queue.post_desc
        val urlList: MutableList<String> = ArrayList()
        val pattern = Pattern.compile("((https?|ftp|gopher|telnet|file):((//)|(\\\\))+[\\w\\d:#@%/;\$()~_?\\+-=\\\\\\.&]*)", Pattern.CASE_INSENSITIVE)
        // A null description leaves urlList empty.
        if (urlString != null) {
            val m = pattern.matcher(urlString)
            while (m.find()) {
                // The slice from start to end is the whole match, so URLs are collected in the
                // order they appear.
                val url = urlString.substring(m.start(0), m.end(0))
                urlList.add(url)
            }
        }
        // The same videoId feeds both the video listener and the fullscreenClickListener callback below.
        val videoId: String = urlList[0].extractVideoId()
        // A non-MainActivity activity makes this cast throw ClassCastException.
        val lifecycle: Lifecycle = (activity as MainActivity).lifecycle
        // The player view observes the activity's lifecycle. Binding the same view again passes
        // the same observer, which the registry keeps only once.
        lifecycle.addObserver(itemView.findViewById<YouTubePlayerView>(R.id.youtube_player_view))
        // The callback captures videoId, so it must be attached after the id is computed; exiting is
        // deliberately empty.
        fullScreenListener?.let { itemView.findViewById<YouTubePlayerView>(R.id.youtube_player_view).removeFullScreenListener(it) }
        itemView.findViewById<YouTubePlayerView>(R.id.youtube_player_view).addFullScreenListener(object : YouTubePlayerFullScreenListener {
            override fun onYouTubePlayerExitFullScreen() {}
            // Entering full screen only forwards the id; the actual full-screen display is left to
            // the QueueListener.
            override fun onYouTubePlayerEnterFullScreen() {
                clickListener.onQueueVideoFullScreen(videoId)
                // Leaving at once keeps the player inline. Because the exit callback is empty,
                // this causes no further calls.
                itemView.findViewById<YouTubePlayerView>(R.id.youtube_player_view).exitFullScreen()
            }
        }.also { fullScreenListener = it })
        // The cue listener waits for the player's ready callback before cueing videoId.
        itemView.findViewById<YouTubePlayerView>(R.id.youtube_player_view).addYouTubePlayerListener(YoutubeVideoListener(videoId))
        // Here codes 2 and 3 share, whereas the image listener uses 1 and 2.
        itemView.findViewById<ImageView>(R.id.imageViewShare).setOnClickListener(YoutubePostClickListener(2, this, queue))
        itemView.findViewById<TextView>(R.id.textViewShare).setOnClickListener(YoutubePostClickListener(3, this, queue))
        itemView.findViewById<ImageView>(R.id.imageViewMore).setOnClickListener(YoutubePostClickListener(4, this, queue))
        itemView.findViewById<CardView>(R.id.cardView).setOnClickListener(YoutubePostClickListener(5, this, queue))
        itemView.findViewById<AppCompatButton>(R.id.btnOrder).setOnClickListener(YoutubePostClickListener(6, this, queue))
        // Both branches set the label and icon, so a recycled row never keeps the previous post's
        // bookmark state.
        if (queue.bookmarked) {
            itemView.findViewById<TextView>(R.id.textViewSave).text = "Saved"
            itemView.findViewById<ImageView>(R.id.imageViewBookmark).setImageResource(R.drawable.ic_bookmark_black_24dp)
        } else {
            itemView.findViewById<TextView>(R.id.textViewSave).setText(R.string.save)
            itemView.findViewById<ImageView>(R.id.imageViewBookmark).setImageResource(R.drawable.ic_bookmark_border_black_24dp)
        }
        // Codes 0 and 1 both bookmark, so the icon and the "Saved" label behave the same.
        itemView.findViewById<ImageView>(R.id.imageViewBookmark).setOnClickListener(YoutubePostClickListener(0, this, queue))
        itemView.findViewById<TextView>(R.id.textViewSave).setOnClickListener(YoutubePostClickListener(1, this, queue))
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
