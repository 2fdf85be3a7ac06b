package com.syrano.ui

import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.syrano.adapter.queue.QueueAdapter
import com.syrano.filltechsolutions.R
import com.syrano.ui.bookmark.BookmarkFragment
import com.syrano.ui.queue.QueueFragment
import com.syrano.ui.queue.QueueViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The main screen against the server stand-in: feed, single post, bookmarks, share. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class MainScreenTest {
    private val run = AppRun(signedIn = true)

    @After
    fun stop() = run.stop()

    private fun start(queueId: String? = null) = Robolectric.buildActivity(MainActivity::class.java,
        Intent(run.app, MainActivity::class.java).apply { queueId?.let { putExtra("queueId", it) } }).setup().get()

    private fun MainActivity.screen(): Fragment =
        (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).childFragmentManager.fragments[0]

    private fun MainActivity.list() = screen().requireView().findViewById<RecyclerView>(R.id.recyclerView)

    private fun MainActivity.card(id: String): View {
        val list = list()
        val adapter = list.adapter as QueueAdapter
        val position = adapter.currentList!!.indexOfFirst { it?._id == id }
        list.scrollToPosition(position)
        run.waitFor { list.findViewHolderForAdapterPosition(position) != null }
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** One run, as a user would go: the feed, share, bookmark, the bookmarks screen, a post by id. */
    @Test
    fun feedShareBookmarksAndPostById() {
        val activity = start()
        val adapter = activity.list().adapter as QueueAdapter
        assertTrue("items: ${adapter.itemCount}", run.waitFor { adapter.itemCount == 7 })
        // text, colour, link, images, document, YouTube
        assertEquals(setOf(0, 1, 2, 3, 5, 6), (0 until 7).map { adapter.getItemViewType(it) }.toSet())

        activity.card("p-text").findViewById<View>(R.id.imageViewShare).performClick()
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!.startsWith("Water supply will be off on Sunday morning."))

        activity.card("p-colour").findViewById<View>(R.id.imageViewBookmark).performClick()
        shadowOf(activity).clickMenuItem(R.id.bookmarkFragment)
        assertTrue(run.waitFor { activity.screen() is BookmarkFragment && activity.list().adapter!!.itemCount == 1 })
        assertEquals("p-colour", (activity.list().adapter as QueueAdapter).currentList!![0]!!._id)
        activity.card("p-colour").findViewById<View>(R.id.imageViewBookmark).performClick()
        assertTrue(run.waitFor { activity.list().adapter!!.itemCount == 0 })

        val post = start("p-document")
        assertTrue(post.screen() is QueueFragment)
        assertTrue(run.waitFor { post.list().adapter!!.itemCount == 1 })
        assertEquals("p-document", (post.list().adapter as QueueAdapter).currentList!![0]!!._id)

        val unknown = start("no-such-post")
        val model = ViewModelProvider(unknown.screen()).get(QueueViewModel::class.java)
        assertTrue(run.waitFor { model.boundaryCallback.loadingState.value == false })
        assertEquals(0, unknown.list().adapter!!.itemCount)
        assertEquals(View.VISIBLE, unknown.screen().requireView().findViewById<View>(R.id.progress_circular).visibility)
    }
}
