/*
 * Room DAO for queues, their bookmarks and channel lookups. Paged queries feed DataSource
 * factories for list screens, and the channel query orders its rows by reputation, highest first.
 * saveQueues marks each incoming queue as bookmarked when a bookmark row exists for it and fills
 * its tags from matching channel names before writing it. Bookmark state is kept in two places, as
 * a row in bookmark_table and as the queue's bookmarked flag, and bookmarkAll and toggleBookmark
 * change both inside one transaction.
 */
package com.syrano.data.dao

import androidx.paging.DataSource
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.syrano.data.model.Bookmark
import com.syrano.data.model.QChannels
import com.syrano.data.model.Queue
import timber.log.Timber

/**
 * Data Access Object for the queues table.
 */
@Dao
interface QueueDao {

    @Transaction
    @Query("select * from queue_table")
    fun pagedQueues() : DataSource.Factory<Int, Queue>

    /**
     * Matches any queue whose channels text contains the channel as a substring, so "art" also
     * matches a stored "smart".
     */
    @Transaction
    @Query("select * from queue_table where channels like '%' || :channel || '%' order by reputation DESC")
    fun pagedQueuesForChannel(channel: String): DataSource.Factory<Int, Queue>

    @Transaction
    @Query("select * from queue_table Where _id = :id")
    fun findQueue(id: String): Queue

    @Update(onConflict = OnConflictStrategy.REPLACE)
    suspend fun updateQueue(queue: Queue)

    @Query("select _id from queue_table")
    suspend fun getQueueIds() : List<String>

    @Transaction
    @Query("select * from queue_table where bookmarked like :bookmarked")
    fun pagedBookmarks(bookmarked: Boolean = true): DataSource.Factory<Int, Queue>

    @Transaction
    @Query("select * from bookmark_table where queue_id like :queueId")
    suspend fun getBookmark(queueId: String): Bookmark?

    @Transaction
    @Query("select * from channels where name in (:channels) order by reputation DESC")
    suspend fun fetchChannels(channels: List<String>): List<QChannels>

    @Transaction
    @Query("delete from queue_table")
    fun clearQueues()

    @Query("delete from queues where queue_id = :id")
    suspend fun removeQueue(id: String)

    /**
     * When clear is set, queue_table is emptied before any writes, within the same transaction.
     */
    @Transaction
    suspend fun saveQueues(queues: List<Queue>, clear: Boolean, includeChannels: Boolean = false){

        if(clear) clearQueues()

        queues.forEach {
            getBookmark(it._id)?.let { bookmark ->
                it.bookmarked = true
            }

            val channelList = it.channelList
            // Tags hold only the names that have a row in channels, ordered by reputation, highest
            // first.
            if(channelList != null && channelList.isNotEmpty()) {
               val channels = fetchChannels(channelList)
                val tags = ArrayList<String>()
                channels.forEach { ch ->
                    tags.add(ch.name)
                }
                it.tags = tags
                updateQueue(it)
            } else
                updateQueue(it)
        }
    }

    @Transaction
    @Query("Update queue_table Set bookmarked = 0")
    suspend fun resetBookmarks()

    /**
     * Every stored flag is cleared first, then each given queue gets a bookmark row and is written
     * with its flag set; existing bookmark rows are left in place.
     */
    @Transaction
    suspend fun bookmarkAll(queues: List<Queue>){
        resetBookmarks()
        val bookmarkedQueues = ArrayList<Queue>()
        queues.forEach {
            insertBookmark(Bookmark(queue_id = it._id))
            it.bookmarked = true
            bookmarkedQueues.add(it)
        }
        saveQueues(bookmarkedQueues, false)
    }

    @Transaction
    suspend fun toggleBookmark(queueId: String) {
        val queue = findQueue(queueId)

        Timber.d("Value ${!queue.bookmarked}")
        // Flips the flag, then inserts or deletes the bookmark row to match, and saveQueue writes
        // the queue back with REPLACE.
        queue.bookmarked = !(queue.bookmarked)

        if (queue.bookmarked)
            insertBookmark(Bookmark(queue_id = queueId))
        else
            deleteBookmark(queueId)

        saveQueue(queue)
    }


    @Transaction
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun saveQueue(queue: Queue)

    @Transaction
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertBookmark(bookmark: Bookmark)

    @Transaction
    @Query("delete from bookmark_table where queue_id like :queueId")
    suspend fun deleteBookmark(queueId: String)


}
