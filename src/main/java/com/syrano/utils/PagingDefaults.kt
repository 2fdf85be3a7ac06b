/*
 * Holds one shared paged-list configuration: pages of 10 items, a first load hint of 20,
 * prefetching 5 items ahead, and no placeholders.
 */
package com.syrano.utils

import androidx.paging.PagedList

class PagingDefaults {
    companion object PagingDefaultsCompanion {

        val config = PagedList.Config.Builder()
            .setEnablePlaceholders(false)
            .setInitialLoadSizeHint(20)
            .setPrefetchDistance(5)
            .setPageSize(10)
            .build()


    }
}
