/*
 * Service storage contract implemented by ServiceDaoImpl: suspending writes and an id lookup, with
 * getServicesPaged returning a factory for paged reading.
 */
package com.syrano.data.dao

import androidx.paging.DataSource
import com.syrano.data.model.Service

/** Access to the services table; implemented by ServiceDaoImpl. */
interface ServiceDao {
    suspend fun insertService(service: Service)

    suspend fun insertServices(services: List<Service>)

    suspend fun deleteAllServices()

    suspend fun getServiceIds(): List<String>

    fun getServicesPaged(): DataSource.Factory<Int, Service>
}
