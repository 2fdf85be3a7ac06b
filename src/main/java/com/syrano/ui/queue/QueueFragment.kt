/*
 * Shows a paged list of queue posts for the query passed in the navigation arguments, and handles
 * the actions taken on each row. The query is written into the view model, and the fragment
 * observes two things: the paged list, which goes to the adapter, and the boundary callback's
 * loading state, which drives the spinner and the swipe-refresh indicator. The adapter gets the
 * fragment as its QueueListener, so row taps come back to the onQueue methods. These methods log
 * analytics, navigate, open bottom sheets or start an external share. onCreate must create the
 * view model before onViewCreated uses it.
 */
package com.syrano.ui.queue

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.paging.PagedList
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.analytics.FirebaseAnalytics
import com.syrano.adapter.queue.QueueAdapter
import com.syrano.data.model.Queue
import com.syrano.filltechsolutions.R
import com.syrano.ui.MainActivity
import com.syrano.ui.bottomsheet.PostShareSheet
import com.syrano.ui.bottomsheet.QueueSheet
import com.syrano.ui.ytfullscreen.YTPlayerActivity
import com.syrano.utils.MessageType
import com.syrano.utils.MessageType.*
import com.syrano.utils.listener.QueueListener
import com.syrano.utils.task.shareExternal
import com.syrano.utils.task.shareExternalDocument
import com.syrano.utils.task.shareExternalImage

/**
 * Both observers are tied to viewLifecycleOwner, so their requireView calls only run while the
 * view exists.
 */
class QueueFragment : Fragment(), QueueListener {
    private val args: QueueFragmentArgs by navArgs()
    /**
     * Assigned in onCreate; reading it before then throws UninitializedPropertyAccessException.
     */
    private lateinit var queueViewModel: QueueViewModel
    /**
     * Fetched again from the current activity on each more or share tap, and null while the
     * fragment is detached.
     */
    private var firebaseAnalytics: FirebaseAnalytics? = null

    /**
     * Hides the loading spinner for a non-empty page and hands each page to the adapter.
     */
    private class ItemsObserver(
        private val adapter: QueueAdapter, private val fragment: QueueFragment,
        manager: LinearLayoutManager, decoration: DividerItemDecoration
    ) :
        Observer<PagedList<Queue>> {
        override fun onChanged(items: PagedList<Queue>) {
            // Set on every page delivery, so row changes are never animated.
            fragment.requireView().findViewById<RecyclerView>(R.id.recyclerView).itemAnimator = null
            // An empty page leaves the spinner to the end of the load; every page is submitted, so
            // an empty result clears the rows shown before.
            if (!items.isEmpty()) {
                fragment.requireView().findViewById<ProgressBar>(R.id.progress_circular).visibility =
                    View.GONE
            }
            adapter.submitList(items)

        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (activity as MainActivity).supportActionBar?.title =
            getString(R.string.menu_queue)
        // The query goes into the view model before the list is observed.
        queueViewModel.queryInput.value = args.query

        val recyclerView = requireView().findViewById<RecyclerView>(R.id.recyclerView)
        val manager = LinearLayoutManager(activity)
        val decoration = DividerItemDecoration(recyclerView.context, DividerItemDecoration.VERTICAL)

        // If the fragment has no activity, no adapter is set and the list is never observed.
        activity?.let { activity ->
            activity.getSharedPreferences("AppPreference", Context.MODE_PRIVATE)
            // Passing this as the listener is what routes row taps to the onQueue callbacks below.
            val queueAdapter = QueueAdapter(activity, this)

            requireView().findViewById<RecyclerView>(R.id.recyclerView).apply {
                layoutManager = manager
                addItemDecoration(decoration)
                adapter = queueAdapter
            }
            // With viewLifecycleOwner, the observation ends when the view is destroyed, not when
            // the fragment is.
            queueViewModel.queues.observe(
                viewLifecycleOwner,
                ItemsObserver(queueAdapter, this, manager, decoration)
            )
        }

        // A load that ends with no post hides the spinner too, and the empty list shows.
        queueViewModel.boundaryCallback.loadingState.observe(viewLifecycleOwner) { loading ->
            if (loading == false) requireView().findViewById<ProgressBar>(R.id.progress_circular).visibility = View.GONE
        }
        // Copies each loading state onto the swipe indicator, so it spins while loading and stops
        // at false.
        val refreshObserver = Observer<Boolean> { status ->
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = status
        }
        // The indicator only starts following loadingState after the first pull. From then on it
        // also reflects loads that paging starts, not only pulled refreshes.
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).setOnRefreshListener {
            queueViewModel.boundaryCallback.refresh()
            // The same observer each time: observing it again adds none.
            queueViewModel.boundaryCallback.loadingState.observe(viewLifecycleOwner, refreshObserver)
        }

    }

    /**
     * Only the id reaches the view model; isBookmarked is not passed on.
     */
    override fun onQueueBookmarkClicked(queueId: String, isBookmarked: Boolean) {
        queueViewModel.bookmarkQueue(queueId)
    }

    override fun onQueueOrderClicked(view: View, queue: Queue) {
        // The order screen's arguments are built from the whole Queue by
        // PlaceOrderFragment.argumentsFor.
        findNavController().navigate(R.id.navigation_place_order, com.syrano.ui.order.PlaceOrderFragment.argumentsFor(queue))
    }

    /**
     * A tap on the row itself has no effect.
     */
    override fun onQueueClicked(queueId: String) {
    }

    override fun onQueueVideoFullScreen(videoId: String) {
        // The video id is passed under the "videoId" extra key.
        val intent = Intent(activity, YTPlayerActivity::class.java)
        intent.putExtra("videoId", videoId)
        activity?.startActivity(intent)
    }

    /**
     * Logs a "queue_more_button" event tagged with the post's id and content type, then opens the
     * options sheet for that post.
     */
    override fun onQueueMoreClicked(queue: Queue, postType: MessageType) {
        val params = Bundle().apply {
            putString("item_id", queue._id)
        }
        // Uses the same type-to-tag mapping as onQueueShareClicked, e.g. COLOR_TEXT becomes
        // "colored_text" and RICH_LINK becomes "link".
        when (postType) {
            IMAGE -> {
                params.putString("content_type", "image")
            }
            AUDIO -> {
                params.putString("content_type", "audio")
            }
            TEXT_ONLY -> {
                params.putString("content_type", "text")
            }
            COLOR_TEXT -> {
                params.putString("content_type", "colored_text")
            }
            MAP_ONLY -> {
                params.putString("content_type", "map_only")
            }
            YOUTUBE_VIDEO -> {
                params.putString("content_type", "youtube")
            }
            RICH_LINK -> {
                params.putString("content_type", "link")
            }
            DOCUMENT -> {
                params.putString("content_type", "document")
            }
            UNKNOWN -> {
                params.putString("content_type", "unknown")
            }
        }
        // Fetched as a share does; nothing is logged while the fragment is detached.
        firebaseAnalytics = activity?.let { FirebaseAnalytics.getInstance(it) }
        firebaseAnalytics?.logEvent("queue_more_button", params)
        // newInstance is called on a fresh sheet, and the sheet it returns is the one shown.
        val queueSheet: QueueSheet =
            QueueSheet().newInstance(
                queue
            )
        // It is shown on the child fragment manager, so the sheet belongs to this fragment.
        queueSheet.show(childFragmentManager, "queue_dialog_fragment")
    }

    /**
     * The image screen gets an empty string as its first argument and the full image array as its
     * second.
     */
    override fun onQueueImagesClicked(images: Array<String>) {
        val action =
            QueueFragmentDirections
                .actionQueueFragmentToImageFragment(
                    "", images
                )
        findNavController().navigate(action)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // MainActivity is cast directly, so hosting this fragment in any other activity throws
        // ClassCastException. The drawer is disabled and the bottom navigation is hidden while
        // this screen is created.
        setHasOptionsMenu(true)
        (activity as MainActivity).setDrawerEnabled(false)
        (activity as MainActivity).navView.visibility = View.GONE
        // ViewModelProvider(this) scopes the view model to this fragment, so it is kept across
        // configuration changes.
        queueViewModel =
            ViewModelProvider(this).get(QueueViewModel::class.java)

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_queue, container, false)
    }

    /**
     * Each branch logs "queue_share" with its content type before sharing. IMAGE uses the image
     * share, COLOR_TEXT opens a share sheet, DOCUMENT shows a notice and then uses the document
     * share. Every other type uses the plain external share.
     */
    override fun onQueueShareClicked(queue: Queue, postType: MessageType) {
        firebaseAnalytics = activity?.let { FirebaseAnalytics.getInstance(it) }
        val params = Bundle().apply {
            putString("item_id", queue._id)
        }
        when (postType) {
            IMAGE -> {
                params.putString("content_type", "image")
                firebaseAnalytics?.logEvent("queue_share", params)
                // Nothing is shared while the fragment has no activity, but the event has already
                // been logged.
                activity?.let { shareExternalImage(it, queue) }
            }
            AUDIO -> {
                params.putString("content_type", "audio")
                firebaseAnalytics?.logEvent("queue_share", params)
                activity?.let { shareExternal(it, queue) }
            }
            TEXT_ONLY -> {
                params.putString("content_type", "text")
                firebaseAnalytics?.logEvent("queue_share", params)
                activity?.let { shareExternal(it, queue) }
            }
            COLOR_TEXT -> {
                params.putString("content_type", "colored_text")
                firebaseAnalytics?.logEvent("queue_share", params)
                // Coloured text is not shared directly; it opens a share sheet with the post
                // instead.
                val shareSheet: PostShareSheet =
                    PostShareSheet().newInstance(
                        queue
                    )
                shareSheet.show(childFragmentManager, "share_bottom_fragment")
            }
            MAP_ONLY -> {
                params.putString("content_type", "map_only")
                firebaseAnalytics?.logEvent("queue_share", params)
                activity?.let { shareExternal(it, queue) }
            }
            YOUTUBE_VIDEO -> {
                params.putString("content_type", "youtube")
                firebaseAnalytics?.logEvent("queue_share", params)
                activity?.let { shareExternal(it, queue) }
            }
            RICH_LINK -> {
                params.putString("content_type", "link")
                firebaseAnalytics?.logEvent("queue_share", params)
                activity?.let { shareExternal(it, queue) }
            }
            DOCUMENT -> {
                params.putString("content_type", "document")
                firebaseAnalytics?.logEvent("queue_share", params)
                // The snackbar needs a view, but the document share below runs whenever an
                // activity exists.
                view?.let { v ->
                    Snackbar
                        .make(
                            v,
                            "Downloading document for sharing",
                            Snackbar.LENGTH_LONG
                        )
                        .show()
                }
                activity?.let { shareExternalDocument(it, queue) }
            }
            UNKNOWN -> {
                params.putString("content_type", "unknown")
                firebaseAnalytics?.logEvent("queue_share", params)
                activity?.let { shareExternal(it, queue) }
            }
        }
    }

}
