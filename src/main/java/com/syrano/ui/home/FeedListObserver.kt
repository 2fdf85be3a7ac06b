/*
 * Reacts to each new paged list of queue items by updating the HomeFragment's views. It picks the
 * item animator from settings and shows either the no-feeds placeholder or the list. On a
 * non-empty list it wakes threads waiting on the feed loader's lock, then hands the list to the
 * adapter. On the first load recorded in settings it clears that flag and either shows the hint
 * with a five-second countdown that clicks it away, or clicks the hint at once.
 */
package com.syrano.ui.home

import android.os.CountDownTimer
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syrano.adapter.queue.QueueAdapter
import com.syrano.filltechsolutions.R
import androidx.paging.PagedList
import com.syrano.data.model.Queue

/**
 * The fragment's view must exist whenever onChanged runs, because every requireView call throws
 * otherwise.
 */
class FeedListObserver<T> (
    val adapter: QueueAdapter,
    val fragment: HomeFragment,
    linearLayoutManager: LinearLayoutManager
) :
    Observer<PagedList<Queue>> {

    override fun onChanged(t: PagedList<Queue>) {
        val recyclerView = fragment.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // Animation mode "0" passes null; any other value passes a new DefaultItemAnimator.
        recyclerView.setItemAnimator(if (fragment.feedViewModel.getSettings().getAnimationMode() == "0") {
            null
        } else {
            androidx.recyclerview.widget.DefaultItemAnimator()
        })
        if (t.isEmpty()) {
            // indexOfChild returns -1 only while the placeholder is detached. Repeated empty lists
            // therefore never add it twice, which would throw because a view can have only one
            // parent.
            if (fragment.requireView().findViewById<FrameLayout>(R.id.frameNoFeeds)
                    .indexOfChild(fragment.noFeedsView) == -1
            ) fragment.requireView().findViewById<FrameLayout>(R.id.frameNoFeeds)
                .addView(fragment.noFeedsView)
            fragment.requireView().findViewById<RecyclerView>(R.id.recyclerView).visibility =
                View.GONE
            fragment.requireView().findViewById<ProgressBar>(R.id.progress_circular).visibility =
                View.GONE

        } else {
            // removeView does nothing when the placeholder was never added, so a first non-empty
            // list is handled too.
            fragment.requireView().findViewById<FrameLayout>(R.id.frameNoFeeds)
                .removeView(fragment.noFeedsView)
            fragment.requireView().findViewById<ProgressBar>(R.id.progress_circular).visibility =
                View.GONE
            fragment.requireView().findViewById<RecyclerView>(R.id.recyclerView).visibility =
                View.VISIBLE
            // notifyAll needs the monitor of that same lock, hence the synchronized block. The
            // cast to Object exposes Java's wait and notify methods, which Kotlin's Any lacks.
            synchronized(fragment.feedViewModel.getFeedLoader().lock) {
                (fragment.feedViewModel.getFeedLoader().lock as Object).notifyAll()
            }
            adapter.submitList(t)
        }

        if (fragment.feedViewModel.getSettings().isFirstLoad()) {
            // The flag is cleared first, so later emissions skip this block even while the
            // countdown is still running.
            fragment.feedViewModel.getSettings().setFirstLoad(false)
            if (fragment.shouldShowHint()) {
                fragment.hintView?.visibility = View.VISIBLE
                // Dismiss the hint on its own once the timer runs out
                object : CountDownTimer(5 * 1000L, 1000) {
                    override fun onTick(millisUntilFinished: Long) {
                        // Leaving the home screen destroys its view: the timer ends with it.
                        if (fragment.view == null) return cancel()
                        // The label shows whole seconds left; for example, 4300 remaining
                        // milliseconds shows "00 : 4".
                        fragment.requireView().findViewById<TextView>(R.id.txtTimer).text = "00 : ${millisUntilFinished / 1000}"
                    }
                    override fun onFinish() {
                        if (fragment.view == null) return
                        // performClick runs whatever listener the hint has, the same path as a
                        // user tap.
                        fragment.hintView?.performClick()
                    }
                }.start()
            } else {
                // When the hint is not wanted, the same click runs at once.
                fragment.hintView?.performClick()
            }
        }
    }
}
