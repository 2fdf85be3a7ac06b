/*
 * Holds the stored profile, registers a notification id with the server, and builds a paged
 * cart-quantity list. sendNotificationUpdate reads two preference keys and skips the request when
 * the id is already stored with a real uid. Otherwise it enqueues a request whose callback writes
 * both keys on success. refreshCartDao must run before getCartPagedList.
 */
package com.syrano.data.repository

import android.content.Context
import android.content.SharedPreferences
import androidx.arch.core.executor.ArchTaskExecutor
import androidx.lifecycle.LiveData
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import com.syrano.data.AppDatabase
import com.syrano.data.EkartDatabase
import com.syrano.data.dao.CartDao
import com.syrano.data.model.RequestUpdateNotification
import com.syrano.data.model.SimpleResponse
import com.syrano.network.ApiClient
import com.syrano.network.ApiService
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ProfileRepository(private var context: Context) {
    // assigned by refreshCartDao()
    private lateinit var cartDao: CartDao
    private val apiService = ApiClient(context).createService(ApiService::class.java)
    private val profileDao = AppDatabase.getInstance(context).profileDao()

    val profile = profileDao.observeProfile()

    fun sendNotificationUpdate(preferences: SharedPreferences, notificationid: String) {
        with(preferences) {
            val storedInstanceId = getString("firebase_instance_id", "0")
            // The request is skipped only when the stored id equals notificationid and temp_uid is
            // not the default "0". For example, a matching id with temp_uid "0" still sends the
            // request.
            if (storedInstanceId.equals(notificationid)) {
                //already done for user so return
                if (!getString("temp_uid", "0").equals("0")) return
            }
            // If temp_uid was never stored, "0" is sent as the uid.
            val request = RequestUpdateNotification(
                getString("temp_uid", "0")?:"0", notificationid)
            apiService.updateNotification("https://web.example/update_notification", request).enqueue(
                UpdateNotificationCallback(this, notificationid)
            )
        }
    }

    fun refreshCartDao() {
        cartDao = EkartDatabase.getInstance(context).cartDao()
    }

    class UpdateNotificationCallback(private val mSharePrefs: SharedPreferences,
                                     private val notificationid: String) : Callback<SimpleResponse> {
        override fun onFailure(call: Call<SimpleResponse>, t: Throwable) {
            timber.log.Timber.e(t.localizedMessage)
        }

        override fun onResponse(call: Call<SimpleResponse>,
                                response: Response<SimpleResponse>
        ) {
            // Both keys are written only for a successful response with a non-null userId. A
            // failure or empty body leaves them unchanged, so the next call sends again.
            if (response.isSuccessful) {
                val uid = response.body()?.userId
                if (uid != null) {
                    mSharePrefs.edit().putString("firebase_instance_id", notificationid).apply()
                    mSharePrefs.edit().putString("temp_uid", uid).apply()
                }
            }
        }

    }

    /**
     * cartDao is lateinit, so calling this before refreshCartDao throws
     * UninitializedPropertyAccessException.
     */
    fun getCartPagedList(): LiveData<PagedList<Int>> {
        // Pages hold one item each, with placeholders, an initial hint of 3 and a prefetch
        // distance of 1. The list size is effectively unbounded.
        val config = PagedList.Config.Builder().setEnablePlaceholders(true).setPageSize(1)
            .setInitialLoadSizeHint(3).setPrefetchDistance(1).setMaxSize(Integer.MAX_VALUE).build()
        // Queries run on the shared IO executor, not on the main thread.
        return LivePagedListBuilder(cartDao.getCartQuantitySum(), config)
            .setFetchExecutor(ArchTaskExecutor.getIOThreadExecutor()).build()
    }
}
