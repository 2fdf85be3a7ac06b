/*
 * Gives paged access to queues, pinned queues and bookmarked queues in AppDatabase. It also
 * provides suspend writes for saving, removing and bookmarking queues and for replacing the stored
 * profile. Each method is one DAO call, and suspend methods need a coroutine.
 */
package com.syrano.data.repository

import android.content.Context
import com.syrano.data.AppDatabase
import com.syrano.data.model.Profile
import com.syrano.data.model.Queue
import com.syrano.network.ApiClient
import com.syrano.network.ApiService

class QueueRepository(private var context: Context) {
    private val queueDao = AppDatabase.getInstance(context).queueDao()
    private val profileDao = AppDatabase.getInstance(context).profileDao()
    private val pinQueueDao = AppDatabase.getInstance(context).pinQueueDao()

    val apiService = ApiClient(context).createService(ApiService::class.java)

    /**
     * The queue, pin-queue and bookmarked-queue sources are all created once, when the repository is
     * built.
     */
    val queues = queueDao.pagedQueues()

    val pinQueues = pinQueueDao.pagingPinQueues()

    val bookmarkedQueues = queueDao.pagedBookmarks(true)

    suspend fun deleteQueue(id: String) { queueDao.removeQueue(id)}

    /**
     * replace is handed to the DAO unchanged, which decides what happens to existing rows.
     */
    suspend fun saveQueues(list: List<Queue>, replace: Boolean) {
        queueDao.saveQueues(list, replace)
    }

    suspend fun saveQueue(queue: Queue) { queueDao.updateQueue(queue) }

    suspend fun getQueueIds(): List<String> { return queueDao.getQueueIds() }

    suspend fun bookmarkAll(queues: List<Queue>) { queueDao.bookmarkAll(queues) }

    /**
     * Only the id is passed, and the new bookmark state is decided inside toggleBookmark.
     */
    suspend fun updateBookmarkStatus(queueId: String) { queueDao.toggleBookmark(queueId) }

    // notified by the bookmark list when a new page is shown
    val lock = Any()

    /**
     * Unlike the fields above, this builds a new source on every call, one per queueId.
     */
    fun getQueueItems(queueId: String)= queueDao.pagedQueuesForChannel(queueId)

    suspend fun saveProfile(profile: Profile) { profileDao.replaceProfile(profile)}
}
