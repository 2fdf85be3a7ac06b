/*
 * Exercises MainActivity's screens through real views, each test on its own AppRun. Covered are
 * the paged feed and its post types, sharing by chooser, bookmarks, single-post screens, paging at
 * list ends offline and online, ordering, shared files and images, the YouTube card and the
 * emergency buttons. Private helpers on MainActivity find the current nav destination, its list
 * and a post's card by id. Each one waits with AppRun.waitFor because Room and the server answer
 * on other threads.
 */
package com.syrano.ui

import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.findNavController
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.room.paging.LimitOffsetDataSource
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayerBridge
import com.syrano.adapter.queue.QueueAdapter
import com.syrano.data.model.Queue
import com.syrano.filltechsolutions.R
import com.syrano.ui.bookmark.BookmarkFragment
import com.syrano.ui.bookmark.BookmarkViewModel
import com.syrano.ui.home.HomeViewModel
import com.syrano.ui.queue.QueueFragment
import com.syrano.ui.queue.QueueViewModel
import com.syrano.ui.ytfullscreen.YTPlayerActivity
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast
import java.net.URL
import java.time.Duration
import java.util.concurrent.Callable
import java.util.concurrent.ForkJoinPool

/** The main screen against the server stand-in: feed, single post, bookmarks, share. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class MainScreenTest {
    private val run = AppRun(signedIn = true)

    @After
    fun stop() = run.stop()

    /**
     * setup() creates, starts and resumes the activity. A queueId extra makes it open that single
     * post.
     */
    private fun start(queueId: String? = null) = Robolectric.buildActivity(MainActivity::class.java,
        Intent(run.app, MainActivity::class.java).apply { queueId?.let { putExtra("queueId", it) } }).setup().get()

    /**
     * The NavHostFragment's first child fragment is the destination on screen.
     */
    private fun MainActivity.screen(): Fragment =
        (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).childFragmentManager.fragments[0]

    private fun MainActivity.list() = screen().requireView().findViewById<RecyclerView>(R.id.recyclerView)

    /**
     * The paged list can hold null placeholders, hence the safe calls. The assertion fails with
     * the id if the post never loads. Scrolling and then waiting ensure the row is bound before
     * its view is returned.
     */
    private fun MainActivity.card(id: String): View {
        val list = list()
        val adapter = list.adapter as QueueAdapter
        assertTrue(id, run.waitFor { adapter.currentList?.any { it?._id == id } == true })
        val position = adapter.currentList!!.indexOfFirst { it?._id == id }
        list.scrollToPosition(position)
        run.waitFor { list.findViewHolderForAdapterPosition(position) != null }
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** The intent the next started activity (a chooser) sends, once the app has started it. */
    private fun MainActivity.nextShare(): Intent {
        var chooser: Intent? = null
        // nextStartedActivity removes the recorded start, so it is read once inside the wait and
        // kept in chooser.
        assertTrue(run.waitFor { shadowOf(this).nextStartedActivity?.also { chooser = it } != null })
        assertEquals(Intent.ACTION_CHOOSER, chooser!!.action)
        return chooser!!.getParcelableExtra(Intent.EXTRA_INTENT)!!
    }

    private fun MainActivity.streamOf(send: Intent) =
        contentResolver.openInputStream(send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!)!!.use { it.readBytes() }

    /** One run, as a user would go: the feed, share, bookmark, the bookmarks screen, a post by id. */
    @Test
    fun feedShareBookmarksAndPostById() {
        val activity = start()
        val adapter = activity.list().adapter as QueueAdapter
        // Waits for all seven posts, which takes the first page plus the next one that paging
        // requests.
        assertTrue("items: ${adapter.itemCount}", run.waitFor { adapter.itemCount == 7 })
        // text, colour, link, images, document, YouTube
        assertEquals(setOf(0, 1, 2, 3, 5, 6), (0 until 7).map { adapter.getItemViewType(it) }.toSet())

        activity.card("p-text").findViewById<View>(R.id.imageViewShare).performClick()
        // A text share starts the chooser right away, so it is read without waiting.
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!.startsWith("Water supply will be off on Sunday morning."))

        activity.card("p-colour").findViewById<View>(R.id.imageViewBookmark).performClick()
        // Tapping the bottom menu's bookmark item switches the nav host to BookmarkFragment, which
        // must list exactly the one saved post.
        shadowOf(activity).clickMenuItem(R.id.bookmarkFragment)
        assertTrue(run.waitFor { activity.screen() is BookmarkFragment && activity.list().adapter!!.itemCount == 1 })
        assertEquals("p-colour", (activity.list().adapter as QueueAdapter).currentList!![0]!!._id)
        // Unbookmarking on the bookmarks screen must empty that list.
        activity.card("p-colour").findViewById<View>(R.id.imageViewBookmark).performClick()
        assertTrue(run.waitFor { activity.list().adapter!!.itemCount == 0 })

        // A second MainActivity, started with a queueId, shows QueueFragment holding only that
        // post.
        val post = start("p-document")
        assertTrue(post.screen() is QueueFragment)
        assertTrue(run.waitFor { post.list().adapter!!.itemCount == 1 })
        assertEquals("p-document", (post.list().adapter as QueueAdapter).currentList!![0]!!._id)

        // For this id the load must end with an empty list and the spinner hidden.
        val unknown = start("no-such-post")
        val model = ViewModelProvider(unknown.screen()).get(QueueViewModel::class.java)
        assertTrue(run.waitFor { model.boundaryCallback.loadingState.value == false })
        assertEquals(0, unknown.list().adapter!!.itemCount)
        assertEquals(View.GONE, unknown.screen().requireView().findViewById<View>(R.id.progress_circular).visibility)
    }

    /** A post screen rebinds its card in place: saved, then unsaved, the label reads Save again. */
    @Test
    fun unbookmarkedCardsReadSaveAgain() {
        // Each post type is tried on its own post screen.
        for (id in listOf("p-text", "p-colour", "p-link", "p-images", "p-document", "p-youtube")) {
            val post = start(id)
            // A lambda, so each read finds the card as it is currently bound.
            val label = { post.card(id).findViewById<TextView>(R.id.textViewSave).text.toString() }
            for (shown in listOf("Saved", "Save")) {
                post.card(id).findViewById<View>(R.id.imageViewBookmark).performClick()
                // The first click must give bookmarked true and the label Saved, the second false
                // and Save. Both the data and the shown label are checked.
                assertTrue("$id: $shown", run.waitFor { (post.list().adapter as QueueAdapter).currentList!![0]!!.bookmarked == (shown == "Saved") && label() == shown })
            }
        }
    }

    /** Offline, the feed's, the bookmarks' and a post's loads end at once; back online the same list end asks for the next page. */
    @Test
    fun theListsEndReachedOfflineLoadsTheNextPageOnceOnline() {
        // The view model is used with no screen, and its boundary callback is driven by hand as
        // paging would drive it.
        val model = HomeViewModel(run.app)
        val saved = { model.savedFeed() }
        model.boundaryCallback.onZeroItemsLoaded()
        // The first page leaves five posts in Room.
        assertTrue(run.waitFor { model.boundaryCallback.loadingState.value == false && saved().size == 5 })
        val cm = run.app.getSystemService(ConnectivityManager::class.java)
        val wifi = cm.getNetworkCapabilities(cm.activeNetwork)
        // Empty capabilities mean no transport and no internet, so the app sees itself offline.
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance())
        // p-document is the fifth post, the end of the first page.
        model.boundaryCallback.onItemAtEndLoaded(Queue(_id = "p-document"))
        val bookmarks = BookmarkViewModel(run.app).boundaryCallback.apply { onZeroItemsLoaded() }
        val post = QueueViewModel(run.app).boundaryCallback.apply { queueId.value = "p-text"; onZeroItemsLoaded() }
        // Read at once, without waiting: offline, each of the three loads must already have ended.
        assertEquals(listOf(false, false, false), listOf(model.boundaryCallback.loadingState.value, bookmarks.loading.value, post.loading.value))
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, wifi)
        model.boundaryCallback.onItemAtEndLoaded(Queue(_id = "p-document"))
        // Back on Wi-Fi the same end call fetches the second page, so Room holds 5 + 2 = 7 posts.
        assertTrue(run.waitFor { saved().size == 7 })
    }

    /** The ids of the feed's posts in Room, read off the main thread as paging does. */
    private fun HomeViewModel.savedFeed() =
        ForkJoinPool.commonPool().submit(Callable { (getFeedLoader().queues.create() as LimitOffsetDataSource<Queue>).loadRange(0, 20).map { it._id } }).get()

    /** Paging reaches the first page's end while that page is still loading: the next page follows it. */
    @Test
    fun theNextPageAskedForDuringALoadIsRequestedOnceItEnds() {
        val model = HomeViewModel(run.app)
        model.boundaryCallback.onZeroItemsLoaded()
        // Called right after the first load starts, while it is still in flight.
        model.boundaryCallback.onItemAtEndLoaded(Queue(_id = "p-document"))
        val saved = { model.savedFeed() }
        assertTrue(run.waitFor { model.boundaryCallback.loadingState.value == false && saved().size == 7 })
        // The five posts of the first page come first, then the two of the next page.
        assertEquals(listOf("p-text", "p-colour", "p-link", "p-images", "p-document", "p-youtube", "p-text2"), saved())
    }

    @Test
    fun orderOnAHomeCardOpensTheFormWithThePostsPriceAndListsTheOrder() {
        val activity = start()
        // The order button on the images post opens the place-order destination with that post's
        // price as an argument.
        activity.card("p-images").findViewById<View>(R.id.btnOrder).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val nav = activity.findNavController(R.id.nav_host_fragment)
        assertEquals(R.id.navigation_place_order, nav.currentDestination?.id)
        assertEquals("120", nav.currentBackStackEntry!!.arguments!!.getString("price"))
        mapOf(R.id.edtName to "Meera", R.id.edtNumber to "+919000000002", R.id.edtAddress to "5 Lake Road")
            .forEach { (id, text) -> activity.findViewById<EditText>(id).setText(text) }
        activity.findViewById<View>(R.id.btnPlaceOrder).performClick()
        // Placing the order must lead to the orders list, where a row shows the name given and the
        // price as ₹120.
        assertTrue(run.waitFor {
            activity.findViewById<RecyclerView>(R.id.recyclerViewOrders)?.children.orEmpty().any { row ->
                row.findViewById<TextView>(R.id.txtName).text == "Meera" && row.findViewById<TextView>(R.id.txtAmount).text == "₹120"
            }
        })
    }

    /** The chooser's stream holds the very bytes the server serves for the post's attachment. */
    @Test
    fun imageAndDocumentPostsShareTheServersFile() {
        val activity = start()
        for ((id, link) in listOf("p-images" to "/posts/mango1.jpg", "p-document" to "/docs/schedule.pdf")) {
            activity.card(id).findViewById<View>(R.id.imageViewShare).performClick()
            // The same file is fetched straight from the local server under its media path, for a
            // byte-for-byte comparison with the shared stream.
            val served = URL("http://localhost:${run.port}/media.example/files$link").readBytes()
            assertArrayEquals(id, served, activity.streamOf(activity.nextShare()))
        }
    }

    /**
     * Native graphics, so the shared card is really drawn and its pixels can be read.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun colourCardSharesAPhoneSizedJpegOfTheCard() {
        val activity = start()
        activity.card("p-colour").findViewById<View>(R.id.imageViewShare).performClick()
        val jpeg = activity.streamOf(activity.nextShare())
        val card = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.size)
        // The image is 360 dp wide in pixels. At a density of 2.0, for example, that is 720.
        assertEquals((360 * activity.resources.displayMetrics.density).toInt(), card.width)
        assertTrue("height ${card.height}", card.height in card.width / 2..card.width * 2)
        // the 240dp block in the post's colour (#FF5722), with the white text of the post in it
        val block = (0 until card.height).filter { y -> Color.red(card.getPixel(2, y)) > 230 && Color.green(card.getPixel(2, y)) in 70..100 }
        assertTrue("block ${block.size}", block.size > 200)
        // In the block's middle row, some pixel must be strongly blue, which the orange is not but
        // white text is.
        assertTrue((0 until card.width).any { x -> Color.blue(card.getPixel(x, block[block.size / 2])) > 200 })
    }

    @Test
    fun youtubeCardsFullScreenButtonOpensThePlayerOnce() {
        val activity = start("p-youtube")
        // The player view is taken from the first binding and kept for the full-screen tap below.
        val player = activity.card("p-youtube").findViewById<ViewGroup>(R.id.youtube_player_view)
        // the phone's sticky connectivity broadcast starts the player's page, whose script then reports it ready
        activity.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        shadowOf(Looper.getMainLooper()).idle()
        // A breadth-first walk: each step replaces a level of views with all their children and
        // stops at an empty level. Exactly one WebView must be inside the player.
        val page = generateSequence(listOf<View>(player)) { views -> views.flatMap { (it as? ViewGroup)?.children.orEmpty() }.ifEmpty { null } }
            .flatten().filterIsInstance<WebView>().single()
        (shadowOf(page).getJavascriptInterface("YouTubePlayerBridge") as YouTubePlayerBridge).apply { sendYouTubeIFrameAPIReady(); sendReady() }
        shadowOf(Looper.getMainLooper()).idle()
        // saved, then unsaved: the card is bound three times
        for (shown in listOf("Saved", "Save")) {
            activity.card("p-youtube").findViewById<View>(R.id.imageViewBookmark).performClick()
            assertTrue(run.waitFor { activity.card("p-youtube").findViewById<TextView>(R.id.textViewSave).text == shown })
        }
        player.findViewById<View>(com.pierfrancescosoffritti.androidyoutubeplayer.R.id.fullscreen_button).performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(YTPlayerActivity::class.java.name, started.component!!.className)
        assertEquals("3PmVJQUCm4E", started.getStringExtra("videoId"))
        // After three bindings, one tap must start exactly one player activity. A second start
        // would show up here.
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    /** A real tap at a point of the screen, as the finger gives it. */
    private fun MainActivity.tap(x: Float, y: Float) {
        // Down and up share one timestamp and point and go to the decor view. Hit-testing
        // therefore picks whatever view is on top there, unlike performClick on a chosen view.
        val time = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP))
            window.decorView.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, y, 0))
        // Half a second of main-looper time lets the posted click and any animation run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
    }

    @Test
    fun foldedEmergencyOptionsTakeNoTaps() {
        // Written before start, so the home screen reads it when it is created.
        run.app.getSharedPreferences("AppPreference", Context.MODE_PRIVATE).edit().putBoolean("show_emergency_fab", true).commit()
        val activity = start()
        val home = activity.screen().requireView()
        val call = home.findViewById<View>(R.id.fabCall)
        home.findViewById<View>(R.id.emergencyFAB).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        // The Call button's centre in window coordinates, measured while it is unfolded.
        val where = IntArray(2).also { call.getLocationInWindow(it) }.let { floatArrayOf(it[0] + call.width / 2f, it[1] + call.height / 2f) }
        home.findViewById<View>(R.id.emergencyFAB).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertEquals(listOf(View.GONE, View.GONE), listOf(call, home.findViewById<View>(R.id.fabWhatsapp)).map { it.visibility })
        activity.tap(where[0], where[1]) // reaches the feed beneath, not Call or WhatsApp
        assertNotEquals(Intent.ACTION_DIAL, shadowOf(activity).nextStartedActivity?.action)
        assertNull(ShadowToast.getLatestToast())
        // unfolded again, Call opens the dialer
        home.findViewById<View>(R.id.emergencyFAB).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        // The same point as before now lands on Call, which must start the dialer.
        activity.tap(where[0], where[1])
        assertEquals(Intent.ACTION_DIAL, shadowOf(activity).nextStartedActivity.action)
    }
}
