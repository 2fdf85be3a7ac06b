/*
 * Channel storage contract. deleteAll is the only non-suspending call, so it runs on whichever
 * thread calls it.
 */
package com.syrano.data.dao

import androidx.paging.DataSource
import com.syrano.data.model.QChannels

/** Access to the channels table; implemented by ChannelDaoImpl. */
interface ChannelsDao {
    fun deleteAll()

    suspend fun insertAll(channels: List<QChannels>)

    fun pagingChannels(): DataSource.Factory<Int, QChannels>

    /** Inserts the channels, after deleting all rows when clearFirst is set, in one transaction. */
    suspend fun replaceAll(channels: List<QChannels>, clearFirst: Boolean, clearStale: Boolean)
}
