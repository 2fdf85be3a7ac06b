/*
 * Shows the user's bookmarked queues in a paged list, with swipe-to-refresh and a placeholder view
 * when the list is empty. BookmarkViewModel supplies the paged list, a boundary callback with a
 * refresh action and a loading flag, and a repository. onCreate gets the view model and starts a
 * refresh, and onViewCreated wires the RecyclerView, the list observer and the spinner. As
 * QueueAdapter's listener, the fragment handles row actions by logging analytics, opening sheets,
 * navigating or starting a share or full-screen video.
 */
package com.syrano.ui.bookmark

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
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
import com.syrano.utils.listener.QueueListener
import com.syrano.utils.task.shareExternal
import com.syrano.utils.task.shareExternalDocument
import com.syrano.utils.task.shareExternalImage
import androidx.paging.PagedList
import kotlinx.coroutines.launch

class BookmarkFragment : Fragment(), QueueListener {

    /**
     * Assigned only in onQueueShareClicked from the current activity. Until then it stays null,
     * and the safe-call logEvent in onQueueMoreClicked sends nothing.
     */
    private var firebaseAnalytics: FirebaseAnalytics? = null
    /**
     * Inflated in onViewCreated with no parent, so BookmarkListObserver can attach it to
     * frameLayoutBookmark when the list is empty and detach it when rows arrive.
     */
    private lateinit var  noBookmarksFound: View

    private lateinit var bookmarkViewModel: BookmarkViewModel

    /**
     * Records a queue_more_button analytics event carrying the queue id and a content type derived
     * from postType. It then opens QueueSheet for that queue under the tag queue_dialog_fragment.
     */
    override fun onQueueMoreClicked(queue: Queue, postType: MessageType) {

        val params = Bundle()
        params.putString(FirebaseAnalytics.Param.ITEM_ID, queue._id)

        // Each listed MessageType maps to a fixed label, for example IMAGE to image and MAP_ONLY
        // to map_only. Any other value falls to else and is logged as unknown.
        when (postType) {
            MessageType.TEXT_ONLY -> {
                params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "text")
            }
            MessageType.IMAGE -> {
                params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "image")

            }
            MessageType.DOCUMENT -> {
                params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "document")

            }
            MessageType.YOUTUBE_VIDEO -> {
                params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "youtube")

            }
            MessageType.RICH_LINK -> {
                params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "link")

            }
            MessageType.AUDIO -> {
                params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "audio")

            }
            MessageType.COLOR_TEXT -> {
                params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "colored_text")

            }
            MessageType.MAP_ONLY -> {
                params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "map_only")

            }
            else -> {
                params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "unknown")

            }
        }

        firebaseAnalytics?.logEvent("queue_more_button", params)
        QueueSheet().newInstance(
            queue
        ).show(
            parentFragmentManager,
            "queue_dialog_fragment"
        )
    }

    /**
     * Hides the home views on the activity first, then navigates to the queue screen with the id
     * passed through the generated Directions argument.
     */
    override fun onQueueClicked(queueId: String) {
        (activity as MainActivity).showHomeViews(false)
        val action =
            BookmarkFragmentDirections.actionBookmarkFragmentToQueueFragment(
                queueId
            )

        findNavController().navigate(action)
    }

    /**
     * Opens YTPlayerActivity with the video id under the string extra key videoId.
     */
    override fun onQueueVideoFullScreen(videoId: String) {
        val intent = Intent(activity, YTPlayerActivity::class.java)
        intent.putExtra("videoId", videoId)
        activity?.startActivity(intent)
    }

    override fun onQueueOrderClicked(view: View, queue: Queue) {
        findNavController().navigate(R.id.navigation_place_order, com.syrano.ui.order.PlaceOrderFragment.argumentsFor(queue))
    }

    override fun onQueueImagesClicked(images: Array<String>) {
        val action =
            BookmarkFragmentDirections.actionBookmarkFragmentToImageFragment(
                "", images
            )

        findNavController().navigate(action)
    }

    /**
     * Only the queue id reaches the repository. The update runs in viewModelScope, so it is
     * cancelled when the view model is cleared, not when this view is destroyed.
     */
    override fun onQueueBookmarkClicked(queueId: String, isBookmarked: Boolean) {
        bookmarkViewModel.viewModelScope.launch {
            bookmarkViewModel.repository.updateBookmarkStatus(
                queueId
            )
        }
    }

    /**
     * Runs once per fragment instance, unlike onViewCreated, so the home views and the bottom
     * navigation are hidden and the first refresh starts only here. Returning from the back stack
     * recreates the view without refreshing again.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        (activity as MainActivity).showHomeViews(false)
        (activity as MainActivity).navView.setVisibility(View.GONE)
        bookmarkViewModel =
            ViewModelProvider(this)[BookmarkViewModel::class.java]
        bookmarkViewModel.boundaryCallback.refresh()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_bookmark, container, false)
    }

    /**
     * Fetches the analytics instance again from the current activity and logs queue_share with the
     * same content type labels as onQueueMoreClicked. It then shares by type: IMAGE and DOCUMENT
     * use their own helpers, COLOR_TEXT opens PostShareSheet, and every other type goes through
     * shareExternal.
     */
    override fun onQueueShareClicked(queue: Queue, postType: MessageType) {
        // A detached fragment yields null here, and every logEvent below is then skipped by its
        // safe call.
        firebaseAnalytics = activity?.let { FirebaseAnalytics.getInstance(it) }
        val params = Bundle()
        params.putString(FirebaseAnalytics.Param.ITEM_ID, queue._id)
        when (postType) {
            MessageType.TEXT_ONLY -> {
                params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "text")
                firebaseAnalytics?.logEvent(
                    "queue_share", params
                )
                activity?.let {
                    shareExternal(
                        it,
                        queue
                    )
                }
            }
            MessageType.IMAGE -> {
                params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "image")
                firebaseAnalytics?.logEvent(
                    "queue_share", params
                )
                activity?.let {
                    shareExternalImage(
                        it,
                        queue
                    )
                }
            }
            MessageType.DOCUMENT -> {
                params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "document")
                firebaseAnalytics?.logEvent(
                    "queue_share", params
                )
                // The snackbar appears only while the fragment has a view, and it is shown before
                // shareExternalDocument is called.
                view?.let { Snackbar.make(it, "Downloading document for sharing", Snackbar.LENGTH_LONG).show() }
                activity?.let {
                    shareExternalDocument(
                        it,
                        queue
                    )
                }
            }
            MessageType.YOUTUBE_VIDEO -> {
                params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "youtube")
                firebaseAnalytics?.logEvent(
                    "queue_share", params
                )
                activity?.let {
                    shareExternal(
                        it,
                        queue
                    )
                }
            }
            MessageType.RICH_LINK -> {
                params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "link")
                firebaseAnalytics?.logEvent(
                    "queue_share", params
                )
                activity?.let {
                    shareExternal(
                        it,
                        queue
                    )
                }
            }
            MessageType.AUDIO -> {
                params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "audio")
                firebaseAnalytics?.logEvent(
                    "queue_share", params
                )
                activity?.let {
                    shareExternal(
                        it,
                        queue
                    )
                }
            }
            // Coloured text goes through the bottom sheet instead of shareExternal, so it still
            // opens when activity is null.
            MessageType.COLOR_TEXT -> {
                params.putString(
                    FirebaseAnalytics.Param.CONTENT_TYPE,
                    "colored_text"
                )
                firebaseAnalytics?.logEvent(
                    "queue_share",
                    params
                )

                PostShareSheet().newInstance(
                    queue
                ).show(
                    parentFragmentManager,
                    "share_bottom_fragment"
                )
            }
            MessageType.MAP_ONLY -> {
                params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "map_only")
                firebaseAnalytics?.logEvent(
                    "queue_share", params
                )
                activity?.let {
                    shareExternal(
                        it,
                        queue
                    )
                }
            }
            else -> {
                // Reached by any MessageType without its own branch. It is logged as unknown but
                // is still shared through shareExternal.
                params.putString(
                    FirebaseAnalytics.Param.CONTENT_TYPE,
                    "unknown"
                )
                firebaseAnalytics?.logEvent(
                    "queue_share",
                    params
                )
                activity?.let {
                    shareExternal(
                        it,
                        queue
                    )
                }
            }
        }


    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {


        val recyclerView: RecyclerView =
            requireView().findViewById(R.id.recyclerView)
        // The divider and llm below are each created once and handed both to the RecyclerView and
        // to BookmarkListObserver.
        val dividerItemDecoration: DividerItemDecoration = DividerItemDecoration(
            recyclerView.context,
            DividerItemDecoration.VERTICAL
        )

        val llm = LinearLayoutManager(activity)

        //initialize no queues found view;
        noBookmarksFound = View.inflate(activity, R.layout.layout_no_bookmarks, null)

        // The adapter and the list observer are set up only when an activity is attached. With
        // none, no data is observed and the list stays empty.
        activity?.let {
            val recyclerAdapter: QueueAdapter =
                com.syrano.adapter.queue.QueueAdapter(
                    it,
                    this
                )

            requireView().findViewById<RecyclerView>(
                R.id.recyclerView
            ).layoutManager = llm
            requireView().findViewById<RecyclerView>(
                R.id.recyclerView
            ).addItemDecoration(dividerItemDecoration)
            requireView().findViewById<RecyclerView>(
                R.id.recyclerView
            ).adapter = recyclerAdapter

            // With no item animator, updates from submitList are applied at once instead of
            // animating added, removed or changed rows.
            requireView().findViewById<RecyclerView>(
                R.id.recyclerView
            ).setItemAnimator(null)

            // Observed with viewLifecycleOwner, so the observer is removed when the view is
            // destroyed and a fresh one is added on the next onViewCreated, never two at once.
            bookmarkViewModel.bookmarkPagedList.observe(
                viewLifecycleOwner, BookmarkListObserver(
                    recyclerAdapter,
                    this,
                    llm,
                    dividerItemDecoration
                )
            )
        }

        // Set the refresh layout and listener
        requireView().findViewById<SwipeRefreshLayout>(
            R.id.swipeRefreshLayout
        ).setOnRefreshListener { bookmarkViewModel.boundaryCallback.refresh() }


        // Mirrors the boundary callback's loading flag onto the swipe spinner, which also stops a
        // spinner started by a user swipe once loading reports false. A null value would throw at
        // the non-null assertion.
        bookmarkViewModel.boundaryCallback.loading.observe(
            viewLifecycleOwner,
            object : Observer<Boolean?> {
                override fun onChanged(t: Boolean?) {
                    val progress: SwipeRefreshLayout =
                        requireView().findViewById(
                            R.id.swipeRefreshLayout
                        )
                    progress.isRefreshing = t!!
                }
            }
        )
    }

    /**
     * Nested rather than inner, so it reaches the fragment and its private fields only through the
     * fragment reference passed in.
     */
    private class BookmarkListObserver(
        private val adapter: QueueAdapter,
        private val fragment: BookmarkFragment,
        llm: LinearLayoutManager,
        dividerItemDecoration: DividerItemDecoration
    ) :
        Observer<PagedList<Queue>?> {
        /**
         * Shows or hides the placeholder, hands the list to the adapter, then wakes every thread
         * waiting on the repository lock. notifyAll sits inside synchronized because it needs that
         * lock's monitor and throws IllegalMonitorStateException otherwise.
         */
        override fun onChanged(t: PagedList<Queue>?) {
            // A null list throws at the assertion, while an empty one, of size zero, shows the
            // placeholder.
            if (t!!.isEmpty()) {
                // The indexOfChild check keeps repeated empty lists from adding the placeholder
                // twice, which would throw because a view that already has a parent cannot be
                // added again.
                if (fragment.requireView().findViewById<FrameLayout>(
                        R.id.frameLayoutBookmark
                    ).indexOfChild(fragment.noBookmarksFound) == -1
                ) {
                    fragment.requireView().findViewById<FrameLayout>(
                        R.id.frameLayoutBookmark
                    ).addView(fragment.noBookmarksFound)}
            } else {
                // removeView does nothing if the placeholder is not attached, so this is safe on
                // the first non-empty list.
                fragment.requireView().findViewById<FrameLayout>(
                    R.id.frameLayoutBookmark
                ).removeView(fragment.noBookmarksFound)
            }
            // The list is submitted in both branches, so an empty list also clears any rows the
            // adapter was showing.
            adapter.submitList(t)

            // wake up whoever waits on the repository's lock
            synchronized(fragment.bookmarkViewModel.repository.lock) {
                (fragment.bookmarkViewModel.repository.lock as java.lang.Object)
                    .notifyAll()
            }
        }
    }
}
