/*
 * Shows the paged post feed from HomeViewModel and turns the taps that QueueListener reports into
 * navigation, sharing, bottom sheets, bookmark updates and analytics events. The list observes
 * feeds, while the boundary callback drives the refresh spinner and the new-items state that
 * shouldShowHint reads. The hint and the emergency buttons share one click listener class, told
 * apart by an int code. Each logged event carries the post id and a content type made by
 * contentType.
 */
package com.syrano.ui.home

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.firebase.analytics.FirebaseAnalytics
import com.syrano.adapter.queue.QueueAdapter
import com.syrano.data.model.Queue
import com.syrano.filltechsolutions.R
import com.syrano.ui.bottomsheet.PostShareSheet
import com.syrano.ui.bottomsheet.QueueSheet
import com.syrano.ui.order.PlaceOrderFragment
import com.syrano.ui.ytfullscreen.YTPlayerActivity
import com.syrano.utils.MessageType
import com.syrano.utils.listener.QueueListener
import com.syrano.utils.task.shareExternal
import com.syrano.utils.task.shareExternalDocument
import com.syrano.utils.task.shareExternalImage

/**
 * The home feed: post cards paged from the server, pull to refresh, the new-posts hint and the
 * emergency button (shown by the "show_emergency_fab" setting).
 */
class HomeFragment : Fragment(), QueueListener {
    lateinit var feedViewModel: HomeViewModel
    /**
     * Inflated detached each time the view is made; this class does not add it to the layout.
     */
    lateinit var noFeedsView: View
    var hintView: View? = null
    /**
     * Only read here, by hideEmergencyOptions.
     */
    var isFabExpanded = false
    var analytics: FirebaseAnalytics? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // Scoped to this fragment, so the feed and its boundary callback outlive view recreations.
        feedViewModel = ViewModelProvider(this).get(HomeViewModel::class.java)
        analytics = FirebaseAnalytics.getInstance(requireContext())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_home, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        noFeedsView = View.inflate(activity, R.layout.layout_no_feeds, null)
        hintView = view.findViewById<View>(R.id.layoutHint).apply {
            setOnClickListener(EmergencyFabClickListener(0, this@HomeFragment))
        }
        val manager = LinearLayoutManager(activity)
        val adapter = QueueAdapter(requireActivity(), this)
        view.findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = manager
            this.adapter = adapter
        }
        // Tied to viewLifecycleOwner, so the observer is dropped with the view and a new one is
        // added when the view is made again.
        feedViewModel.feeds.observe(viewLifecycleOwner, FeedListObserver<Queue>(adapter, this, manager))

        val swipeRefreshLayout = view.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
        // A pull asks the boundary callback to refresh. The spinner follows loadingState, not the
        // pull itself.
        swipeRefreshLayout.setOnRefreshListener { feedViewModel.boundaryCallback.refresh() }
        // A null state counts as not loading, so the spinner stops.
        feedViewModel.boundaryCallback.loadingState.observe(viewLifecycleOwner) { loading ->
            swipeRefreshLayout.isRefreshing = loading == true
        }

        // Defaults to false, so the emergency button stays hidden while the setting is absent. The
        // setting is read once per view.
        val showFab = requireContext().getSharedPreferences("AppPreference", Context.MODE_PRIVATE)
            .getBoolean("show_emergency_fab", false)
        view.findViewById<View>(R.id.emergencyFAB).apply {
            visibility = if (showFab) View.VISIBLE else View.GONE
            setOnClickListener(EmergencyFabClickListener(4, this@HomeFragment))
        }
        view.findViewById<View>(R.id.viewFab).setOnClickListener(EmergencyFabClickListener(3, this))
        view.findViewById<View>(R.id.fabWhatsapp).setOnClickListener(EmergencyFabClickListener(1, this))
        view.findViewById<View>(R.id.fabCall).setOnClickListener(EmergencyFabClickListener(2, this))
    }

    /** The hint tells of posts that arrived on top of those seen before. */
    fun shouldShowHint() = feedViewModel.boundaryCallback.hasNewItems

    fun hideEmergencyOptions() {
        // Runs the listener with the code the viewFab button uses, passing no view. It does so
        // only when isFabExpanded is set, so a closed menu is left alone.
        if (isFabExpanded) EmergencyFabClickListener(3, this).onClick(null)
    }

    /**
     * The four types named here get fixed labels. Any other type uses its enum name in lower case;
     * for example, IMAGE gives "image" and DOCUMENT gives "document".
     */
    private fun contentType(postType: MessageType) = when (postType) {
        MessageType.COLOR_TEXT -> "colored_text"
        MessageType.TEXT_ONLY -> "text"
        MessageType.RICH_LINK -> "link"
        MessageType.YOUTUBE_VIDEO -> "youtube"
        else -> postType.name.lowercase()
    }

    /**
     * Does nothing when analytics is null.
     */
    private fun log(event: String, queue: Queue, postType: MessageType) = analytics?.logEvent(
        event, bundleOf(FirebaseAnalytics.Param.ITEM_ID to queue._id, FirebaseAnalytics.Param.CONTENT_TYPE to contentType(postType))
    )

    override fun onQueueShareClicked(queue: Queue, postType: MessageType) {
        // Logged before sharing, so the event counts taps whatever the share then does.
        log("queue_share", queue, postType)
        when (postType) {
            MessageType.IMAGE -> shareExternalImage(requireActivity(), queue)
            MessageType.DOCUMENT -> shareExternalDocument(requireActivity(), queue)
            // Colored text gets its own share sheet in the child fragment manager, so the sheet
            // goes away with this fragment. Every type not listed uses the generic share.
            MessageType.COLOR_TEXT -> PostShareSheet().newInstance(queue).show(childFragmentManager, "share_bottom_fragment")
            else -> shareExternal(requireActivity(), queue)
        }
    }

    override fun onQueueMoreClicked(queue: Queue, postType: MessageType) {
        log("queue_more_button", queue, postType)
        QueueSheet().newInstance(queue).show(childFragmentManager, "queue_dialog_fragment")
    }

    override fun onQueueClicked(queueId: String) {
        findNavController().navigate(HomeFragmentDirections.actionNavigationHomeToQueueFragment(queueId))
    }

    override fun onQueueImagesClicked(images: Array<String>) {
        // The home feed passes an empty title.
        findNavController().navigate(HomeFragmentDirections.actionNavigationHomeToImageFragment("", images))
    }

    override fun onQueueVideoFullScreen(videoId: String) {
        startActivity(Intent(activity, YTPlayerActivity::class.java).putExtra("videoId", videoId))
    }

    override fun onQueueBookmarkClicked(queueId: String, isBookmarked: Boolean) {
        // Only the id is passed on; isBookmarked is not read here.
        feedViewModel.bookmarkQueue(queueId)
    }

    override fun onQueueOrderClicked(view: View, queue: Queue) {
        // The arguments come from PlaceOrderFragment.argumentsFor, so the order form knows this
        // post.
        findNavController().navigate(R.id.navigation_place_order, PlaceOrderFragment.argumentsFor(queue))
    }
}
