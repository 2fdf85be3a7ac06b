/*
 * Exposes the channels stored in AppDatabase as one paging source, and writes a new channel list
 * through the DAO.
 */
package com.syrano.data.repository

import android.content.Context
import com.syrano.data.AppDatabase
import com.syrano.data.model.QChannels
import com.syrano.network.ApiClient
import com.syrano.network.ApiService

class ChannelRepository(private var context: Context) {
    val apiService = ApiClient(context).createService(ApiService::class.java)
    private val channelDao = AppDatabase.getInstance(context).channelsDao()

    suspend fun updateChannels(list: List<QChannels>, replace: Boolean) {
        // The third argument is always false here. How replace and that flag change the stored
        // rows is decided inside replaceAll.
        channelDao.replaceAll(list, replace, false)
    }

    val channels = channelDao.pagingChannels()

}
