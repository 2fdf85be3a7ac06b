/*
 * Room DAO for cached store products. insertAll and deleteAll are suspending writes. The three
 * reads return paged DataSource factories: unfiltered, filtered by name, or filtered by category.
 */
package com.syrano.data.dao

import androidx.paging.DataSource
import com.syrano.data.model.Store

/** Access to the store table; the reads join cart. Implemented by StoreDaoImpl. */
interface StoreDao {
    suspend fun insertAll(stores: List<Store>)

    suspend fun deleteAll()

    fun getAllStores(): DataSource.Factory<Int, Store>

    /** name is matched with LIKE, so the caller adds any % wildcards. */
    fun getStoresByName(name: String): DataSource.Factory<Int, Store>

    fun getStoresByCategory(category: String): DataSource.Factory<Int, Store>
}
