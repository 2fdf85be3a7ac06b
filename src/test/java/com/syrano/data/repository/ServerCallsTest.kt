/*
 * Calls the repositories' HTTP services against the local server that AppRun starts, and checks
 * the answers. AppRun is created with each test instance and stopped after the test, and the
 * ApiService is built lazily on first use. Tests that need a signed-in user first write
 * user_id_logged into the AppPreference file. Several tests chain calls, so later assertions
 * depend on state the earlier calls left on the server.
 */
package com.syrano.data.repository

import android.content.Context
import com.syrano.data.model.Order
import com.syrano.data.model.Request
import com.syrano.data.model.RequestBookmark
import com.syrano.data.model.RequestChannels
import com.syrano.data.model.RequestCheckPhoneNumber
import com.syrano.data.model.RequestCheckUserExist
import com.syrano.data.model.RequestProducts
import com.syrano.data.model.RequestQueue
import com.syrano.data.model.RequestSetUser
import com.syrano.data.model.RequestSignUp
import com.syrano.data.model.RequestWithOutChannel
import com.syrano.data.model.order.Product
import com.syrano.network.ApiService
import com.syrano.ui.AppRun
import com.syrano.ui.waitFor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The server calls of the repositories, against the server stand-in on a free local port. */
@RunWith(RobolectricTestRunner::class)
class ServerCallsTest {
    private val app = RuntimeEnvironment.getApplication()
    private val prefs = app.getSharedPreferences("AppPreference", Context.MODE_PRIVATE)
    private val run = AppRun(signedIn = false)
    private val port = run.port
    /**
     * Built lazily, so the repository is created only when a test first uses the API, after AppRun
     * has been set up in the field above.
     */
    private val api: ApiService by lazy { QueueRepository(app).apiService }

    @After
    fun stop() = run.stop()

    /**
     * commit writes synchronously, so the next request already sees the signed-in user id.
     */
    private fun signIn() = prefs.edit().putString("user_id_logged", "u1").commit()

    /**
     * Returns the check's data for a number. The tests expect code 2 with the user id for a
     * registered number, and 1 or 0 for the other numbers.
     */
    private fun step(mobile: String) = api.checkUserExist(RequestCheckUserExist(mobile, "IN")).execute().body()!!.data!!

    @Test
    fun signUpStepsZeroOneTwo() {
        val phone = api.checkPhoneNumber(RequestCheckPhoneNumber("98765 43210", "IN"),
            "https://apinew.appservice.example/phoneNumberCheck").execute().body()!!.data
        // The spaced national number comes back in international format with the +91 prefix.
        assertEquals("+919876543210", phone.internationalFormat)
        assertEquals(2 to "u1", step(phone.internationalFormat).let { it.code to it.value!!.id })
        assertEquals(1, step("+919123456780").code)
        assertEquals(0, step("+919000000001").code)
        // Signing up the unknown number and then setting its user turns its check result from 0
        // into 2.
        val id = api.signUp(RequestSignUp("Ravi", "+919000000001", "", "IN")).execute().body()!!.data!!.value!!.id
        val set = api.setUser(RequestSetUser(id, "5aedd5c9b907cb072efc2beb", "Ravi", "+919000000001", ""),
            "https://web.appservice.example/app_set_user").execute().body()!!
        assertEquals(200 to id, set.status to set.userId)
        assertEquals(2, step("+919000000001").code)
    }

    @Test
    fun wrongInputGetsTheErrorAnswers() {
        // A number that is too short, or one that contains a letter, gets no body at all.
        for (number in listOf("98765", "98765x3210")) {
            assertNull(api.checkPhoneNumber(RequestCheckPhoneNumber(number, "IN"), "https://a.example/phoneNumberCheck").execute().body())
        }
        // An unknown post id gives an unsuccessful response with no value.
        val missing = api.fetchQueue(RequestQueue("no-such-post")).execute()
        assertFalse(missing.isSuccessful)
        assertNull(missing.body()?.data?.value)
        assertNull(api.setUser(RequestSetUser("nobody", "a", "n", "m", ""), "https://w.example/app_set_user").execute().body())
    }

    @Test
    fun feedPagesWithAndWithoutChannel() {
        // Each page is requested with the id of the previous page's last post as lastUpdate; "0"
        // starts from the beginning.
        fun ids(lastUpdate: String) = api.fetchFeedsWithOutChannel(RequestWithOutChannel(lastUpdate)).execute().body()!!.data!!.value!!.feeds.map { it._id }
        // Pages hold at most five posts: five, then the remaining two, then none after the last
        // id.
        assertEquals(listOf("p-text", "p-colour", "p-link", "p-images", "p-document"), ids("0"))
        assertEquals(listOf("p-youtube", "p-text2"), ids("p-document"))
        assertEquals(emptyList<String>(), ids("p-text2"))
        signIn()
        // Once signed in, the channel query returns only that channel's posts, together with the
        // signed-in user's details.
        val health = api.fetchFeeds(Request(listOf("ch-health"), lastUpdate = "0")).execute().body()!!.data!!.value!!
        assertEquals(listOf("p-link", "p-document", "p-youtube"), health.feeds.map { it._id })
        assertEquals("Asha Rao", health.userDetails.name)
    }

    @Test
    fun singlePostAndBookmarksByIds() {
        assertEquals("doc", api.fetchQueue(RequestQueue("p-document")).execute().body()!!.data!!.value!!.attachments[0].type)
        val marked = api.getBookmarks(RequestBookmark(listOf("p-youtube", "p-link", "gone"))).execute().body()!!.data!!.value!!
        // The unknown id is skipped, and the result follows the server's post order, not the order
        // of the request.
        assertEquals(listOf("p-link", "p-youtube"), marked.map { it._id })
        assertEquals(true, api.fetchQueue(RequestQueue("p-link")).execute().body()!!.data!!.value!!.bookmarked)
    }

    @Test(timeout = 20000)
    fun pushTokenIsRegisteredUnderATemporaryUser() {
        val repository = ProfileRepository(app)
        // The first call creates a temporary user id and stores the token. The second call only
        // replaces the token and keeps the same id.
        repository.sendNotificationUpdate(prefs, "token-1")
        // the answers come on the main thread
        waitFor { prefs.getString("temp_uid", null) != null }
        val uid = prefs.getString("temp_uid", null)
        assertEquals("token-1", prefs.getString("firebase_instance_id", null))
        repository.sendNotificationUpdate(prefs, "token-2")
        waitFor { prefs.getString("firebase_instance_id", null) == "token-2" }
        assertEquals(uid, prefs.getString("temp_uid", null))
    }

    @Test
    fun channels() {
        val channels = ChannelRepository(app).apiService.fetchChannels(RequestChannels()).execute().body()!!.data!!.value!!
        assertEquals(listOf("News", "Health", "Market"), channels.map { it.name })
    }

    @Test
    fun uploadReturnsAPathThatReadsBack() {
        // The -1 byte checks that the upload keeps binary data intact rather than treating it as
        // text.
        val bytes = byteArrayOf(1, 2, 3, -1)
        val part = MultipartBody.Part.createFormData("file", "me.jpg", bytes.toRequestBody("image/jpeg".toMediaType()))
        val path = UploadRepository(app).uploadFile(part, "post".toRequestBody(MultipartBody.FORM), "".toRequestBody(MultipartBody.FORM))
            .execute().body()!!.data!!.value!!
        // The returned path is relative to the server, so it is read back with a plain OkHttp call
        // on the same port.
        val back = OkHttpClient().newCall(okhttp3.Request.Builder().url("http://localhost:$port$path").build()).execute()
        assertArrayEquals(bytes, back.body!!.bytes())
    }

    @Test
    fun storeOrdersAndServices() {
        signIn()
        val store = CartRepository(app).apiService
        val products = store.fetchProducts(RequestProducts("0")).execute().body()!!.data!!
        assertEquals(5 to 500, products.value!!.size to products.minimumOrder)
        assertEquals(3, store.fetchCategories().execute().body()!!.data!!.value!!.size)
        val order = Order(name = "Asha", products = mutableListOf(Product("120", "2"), Product("40", "1")))
        val orders = OrderRepository(app).apiService
        val placed = orders.placeOrder(order).execute().body()!!.data!!.value!!
        // The server prices the order from its products, 120 × 2 + 40 × 1 = 280, and a new order
        // has status N.
        assertEquals("280" to "N", placed.price to placed.status)
        // The newly placed order is listed first, before the existing o-1.
        assertEquals(listOf(placed.orderId, "o-1"), orders.fetchOrders().execute().body()!!.data!!.value!!.map { it.orderId })
        assertEquals(2, ServiceRepository(app).apiService.fetchServices().execute().body()!!.data!!.value!!.size)
    }
}
