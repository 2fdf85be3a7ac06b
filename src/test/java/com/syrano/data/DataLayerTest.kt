/*
 * Exercises the Room layer under Robolectric: the DAOs of the app, store and rich-link databases,
 * plus the file migration from schema version 6 to 10. Each test gets fresh in-memory databases.
 * Paged queries are read synchronously by turning their DataSource factories into one bounded
 * range load. Later assertions in a test depend on earlier writes, so the order of steps inside a
 * test matters.
 */
package com.syrano.data

import android.database.sqlite.SQLiteDatabase
import android.os.Looper
import androidx.paging.DataSource
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.paging.LimitOffsetDataSource
import androidx.sqlite.db.SupportSQLiteDatabase
import com.squareup.moshi.Moshi
import com.syrano.data.model.Attachments
import com.syrano.data.model.Bookmark
import com.syrano.data.model.Cart
import com.syrano.data.model.Notification
import com.syrano.data.model.Order
import com.syrano.data.model.Profile
import com.syrano.data.model.QChannels
import com.syrano.data.model.Queue
import com.syrano.data.model.Service
import com.syrano.data.model.Store
import com.syrano.data.model.order.ImgVarAdapter
import com.syrano.data.model.order.Product
import com.syrano.richlink.data.database.MetaDatabase
import com.syrano.richlink.data.model.MetaData
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DataLayerTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * allowMainThreadQueries is needed because the tests call blocking DAO methods on the
     * Robolectric main thread, which Room otherwise rejects.
     */
    private val db = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).allowMainThreadQueries().build()
    private val ekart = Room.inMemoryDatabaseBuilder(context, EkartDatabase::class.java).allowMainThreadQueries().build()

    @After
    fun close() { db.close(); ekart.close() }

    /**
     * Room's paging factories create a LimitOffsetDataSource. loadRange(0, 1000) runs the query at
     * once and returns at most 1000 rows, which is enough for these tests.
     */
    private fun <T> DataSource.Factory<Int, T>.all(): List<T> = (create() as LimitOffsetDataSource<T>).loadRange(0, 1000)

    /**
     * Each queue gets one image attachment whose link is files/<id>.png, which the feed test reads
     * back.
     */
    private fun queue(id: String, time: String, channels: List<String>? = null) = Queue(
        _id = id, post_desc = "post $id", post_time = time, channelList = channels,
        attachments = listOf(Attachments("files/$id.png", "$id.png", "12", "image")))

    @Test
    fun version6FileMigratesTo10KeepingARowOfEachMigratedTable() {
        // Building and opening the database at its current version creates the file with the
        // current schema. The steps below cut it back to the version-6 shape.
        Room.databaseBuilder(context, AppDatabase::class.java, "storefront.db").allowMainThreadQueries().build()
            .apply { openHelper.writableDatabase; close() }
        SQLiteDatabase.openDatabase(context.getDatabasePath("storefront.db").path, null, 0).apply {
            // Tables and columns that came after version 6 are removed, so the migrations have to
            // create them again.
            listOf("queues", "bookmark", "pin_queues", "notifications").forEach { execSQL("DROP TABLE $it") }
            listOf("price", "description", "token").forEach { execSQL("ALTER TABLE orders DROP COLUMN $it") }
            execSQL("INSERT INTO profile VALUES ('p1','Ann','ann','555','+91','all','pic','about','1',1,1,'t','loc',0,1,0,0,1)")
            execSQL("INSERT INTO services VALUES ('s1','Plumbing','555','Road 1','tap','open')")
            execSQL("INSERT INTO channels VALUES ('c1','News','daily','2020',1)")
            execSQL("INSERT INTO orders VALUES ('o1',NULL,'snap','Ann','555','Road 1','d',0,'P','ok','t1','home','2020','[]','new')")
            // Setting user_version to 6 makes the next open run every migration from 6 to 10 over
            // these rows.
            version = 6
            close()
        }
        // getInstance has to open this same storefront.db file for the inserted rows to be seen.
        val migrated = AppDatabase.getInstance(context)
        runBlocking {
            assertEquals(10, migrated.openHelper.readableDatabase.version)
            assertEquals(listOf("s1"), migrated.serviceDao().getServiceIds())
            assertEquals("News", migrated.queueDao().fetchChannels(listOf("c1")).single().name)
            val order = migrated.orderDao().orders.all().single()
            // The columns the migration adds come back as 0 and empty strings for a row that
            // existed before them.
            assertEquals(listOf("o1", "0", "", ""), listOf(order.orderId, order.price, order.description, order.token))
            var profile: Profile? = null
            migrated.profileDao().observeProfile().observeForever { profile = it }
            // Room computes the LiveData value off the main thread and posts it to the main
            // thread, so the main looper is idled until the observer fires.
            while (profile == null) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
            assertEquals("Ann", profile!!.name)
        }
        migrated.close()
    }

    @Test
    fun feedPagesNewestFirstKeepsBookmarksAndNamesTags() = runBlocking {
        val dao = db.queueDao()
        // Channel names supply each queue's tags: q1 belongs to c2, so its tags should read Sport.
        db.channelsDao().replaceAll(listOf(QChannels("c1", "News"), QChannels("c2", "Sport")), true, false)
        // A bookmark stored before its queue exists still marks that queue once the queue is
        // saved.
        dao.insertBookmark(Bookmark(queue_id = "q1"))
        dao.saveQueues(listOf(queue("q1", "2021-01-01", listOf("c2")), queue("q2", "2021-02-01")), true)
        val page = dao.pagedQueues().all()
        // Newest post_time comes first, so 2021-02-01 comes before 2021-01-01.
        assertEquals(listOf("q2", "q1"), page.map { it._id })
        assertEquals(listOf(false, true), page.map { it.bookmarked })
        assertEquals(listOf("Sport"), page[1].tags)
        assertEquals("files/q1.png", page[1].attachments.single().link)
        // Passing true replaces the whole feed, so q1 and q2 leave the page. q1's bookmark row
        // survives, as getQueueIds shows.
        dao.saveQueues(listOf(queue("q3", "2021-03-01")), true)
        assertEquals(listOf("q3"), dao.pagedQueues().all().map { it._id })
        assertEquals(listOf("q1"), dao.getQueueIds())
        dao.removeQueue("q3")
        assertEquals(emptyList<Queue>(), dao.pagedQueues().all())
    }

    @Test
    fun bookmarksToggleAndSyncWithTheServerList() = runBlocking {
        val dao = db.queueDao()
        dao.saveQueues(listOf(queue("q1", "1"), queue("q2", "2")), true)
        // toggleBookmark flips the flag, and getQueueIds follows it: on after the first call, off
        // after the second, on again after the third.
        dao.toggleBookmark("q1")
        assertEquals(listOf("q1"), dao.pagedBookmarks(true).all().map { it._id })
        assertEquals(listOf("q1"), dao.getQueueIds())
        dao.toggleBookmark("q1")
        assertEquals(emptyList<String>(), dao.getQueueIds() + dao.pagedBookmarks(true).all().map { it._id })
        dao.toggleBookmark("q1")
        // bookmarkAll sets the bookmarks to exactly the given queues, so q1, bookmarked just
        // before, is dropped.
        dao.bookmarkAll(listOf(queue("q2", "2")))
        assertEquals(listOf("q2"), dao.pagedBookmarks(true).all().map { it._id })
        assertEquals(listOf("q2"), dao.getQueueIds())
        assertEquals("q2", dao.pagedQueuesForChannel("q2").all().single()._id)
        // a later page with q1 again leaves it unflagged, as the server's list has it
        dao.saveQueues(listOf(queue("q1", "1")), false)
        assertEquals(listOf("q2"), dao.pagedBookmarks(true).all().map { it._id })
    }

    @Test
    fun channelsReplaceOrAppendAndProfileIsReplaced() = runBlocking {
        val channels = db.channelsDao()
        // With true the stored channels are replaced, so the second call leaves only c3. With
        // false the list is appended, adding c4, whose isEnabled defaults to false.
        channels.replaceAll(listOf(QChannels("c1", "News"), QChannels("c2", "Sport")), true, false)
        channels.replaceAll(listOf(QChannels("c3", "Art", isEnabled = true)), true, false)
        channels.replaceAll(listOf(QChannels("c4", "Food")), false, false)
        assertEquals(setOf("c3" to true, "c4" to false), channels.pagingChannels().all().map { it._id to it.isEnabled }.toSet())
        // replaceProfile keeps a single row: the second profile takes the place of the first even
        // with a different _id. The boolean is stored as 0 or 1.
        db.profileDao().replaceProfile(Profile(_id = "a", name = "A"))
        db.profileDao().replaceProfile(Profile(_id = "b", name = "B", isPremium = true))
        val rows = db.query("SELECT _id, isPremium FROM profile", null)
        assertEquals(1, rows.count)
        rows.moveToFirst()
        assertEquals("b" to 1, rows.getString(0) to rows.getInt(1))
        rows.close()
    }

    @Test
    fun ordersServicesAndNotificationsRoundTrip() = runBlocking {
        val orders = db.orderDao()
        // The product's image list is stored inside the order row and read back as a list.
        orders.insertAll(listOf(Order("o1", name = "Ann", products = mutableListOf(Product("120", "2", listOf("a.png"))))))
        orders.insert(Order("o2", isDelivered = true))
        assertEquals(listOf("o1", "o2"), orders.getOrderIds().sorted())
        val first = orders.orders.all().first { it.orderId == "o1" }
        assertEquals(listOf("a.png"), first.products.single().images)
        // ImgVarAdapter also accepts images as a bare string and wraps it in a one-element list.
        assertEquals(listOf("b.png"), Moshi.Builder().add(ImgVarAdapter()).build().adapter(Product::class.java)
            .fromJson("""{"price":"1","quantity":"1","images":"b.png"}""")!!.images)
        orders.deleteAll()
        assertEquals(emptyList<String>(), orders.getOrderIds())

        val services = db.serviceDao()
        services.insertServices(listOf(Service("s1", "Plumbing"), Service("s2", "Paint")))
        services.insertService(Service("s3", "Wiring"))
        // Paged services come back as s3, s2, s1, which is both the reverse of insertion order and
        // descending id order.
        assertEquals(listOf("s3", "s2", "s1"), services.getServicesPaged().all().map { it.serviceId })
        services.deleteAllServices()
        assertEquals(emptyList<String>(), services.getServiceIds())

        val notifications = db.notificationDao()
        notifications.insert(Notification(1, "old", "m", "t", dateTime = 100))
        notifications.insert(Notification(2, "new", "m", "t", dateTime = 200))
        // Notifications page with the later dateTime first: 200 before 100.
        assertEquals(listOf("new", "old"), notifications.pagingNotifications().all().map { it.title })
    }

    @Test
    fun cartSumsQuantitiesAndStoreShowsCartStateInSearches() = runBlocking {
        val cart = ekart.cartDao()
        val store = ekart.storeDao()
        store.insertAll(listOf(Store("p1", name = "Apple", categoryId = "fruit", images = listOf("a.png", "b.png")),
            Store("p2", name = "Bread", categoryId = "bakery")))
        cart.insertCart(Cart("p1", "Apple", quantity = "2", images = listOf("a.png")))
        cart.insertCart(Cart("p2", "Bread", quantity = "1"))
        // updateCart replaces the row with the same productId, so the quantities sum to 2 + 4 = 6
        // in a single row.
        cart.updateCart(Cart("p2", "Bread", quantity = "4"))
        assertEquals(listOf(6), cart.getCartQuantitySum().all())
        // Deletion matches on productId only; the other Cart fields are left at their defaults.
        cart.deleteCart(Cart("p2"))
        assertEquals(listOf("p1"), cart.getAllCarts().map { it.productId })
        // SQLite LIKE ignores ASCII case, so %app% matches Apple. isInCart holds the product id
        // and quantity comes from the cart. images comes from the store row rather than the cart's
        // single image.
        val apple = store.getStoresByName("%app%").all().single()
        assertEquals(listOf("p1", "2", "a.png,b.png"), listOf(apple.isInCart, apple.quantity, apple.images.joinToString(",")))
        // A product that is not in the cart has isInCart null.
        assertNull(store.getStoresByCategory("bakery").all().single().isInCart)
        assertEquals(2, store.getAllStores().all().size)
        cart.deleteAllCarts()
        // SUM over an empty cart yields one row holding null, not an empty list.
        assertEquals(listOf(null), cart.getCartQuantitySum().all())
        assertEquals(emptyList<Cart>(), cart.getCartsPaged().all())
    }

    @Test
    fun richLinkCacheKeepsTheLast100AndCallbacksAreTold() {
        val events = ArrayList<String>()
        val meta = Room.inMemoryDatabaseBuilder(context, MetaDatabase::class.java).allowMainThreadQueries()
            .addCallback(object : RoomDatabase.Callback() {
                override fun onCreate(db: SupportSQLiteDatabase) { events.add("create") }
                override fun onOpen(db: SupportSQLiteDatabase) { events.add("open") }
            }).build()
        val dao = meta.metaDataDao()
        (1..105).forEach { dao.insert(MetaData(url = "u$it", title = "t$it")) }
        dao.trimOldEntries()
        assertNull(dao.findByUrl("u5"))
        assertEquals("t6", dao.findByUrl("u6")!!.title)
        // The in-memory database reports onCreate once and then onOpen, in that order.
        assertEquals(listOf("create", "open"), events)
        meta.close()
    }
}
