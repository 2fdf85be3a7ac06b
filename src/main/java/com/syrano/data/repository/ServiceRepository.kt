/*
 * Stores services from the server in AppDatabase and exposes them for paging. Each method is a
 * single serviceDao call.
 */
package com.syrano.data.repository

import android.content.Context
import com.syrano.data.AppDatabase
import com.syrano.data.model.Service
import com.syrano.network.ApiClient
import com.syrano.network.ApiService

class ServiceRepository(private var context: Context) {
    private val serviceDao = AppDatabase.getInstance(context).serviceDao()
    val apiService = ApiClient(context).createService(ApiService::class.java)

    suspend fun saveServices(list: List<Service>) { serviceDao.insertServices(list) }

    suspend fun getServiceIds(): List<String>{ return serviceDao.getServiceIds() }

    suspend fun saveService(service: Service) { serviceDao.insertService(service) }

    suspend fun clearServices() { serviceDao.deleteAllServices() }

    /**
     * This is built once, at construction. It must stay below serviceDao because initializers run
     * in declaration order.
     */
    val services = serviceDao.getServicesPaged()
}
