/*
 * Turns a category id into a paged LiveData of stores from the view model's repository, and
 * attaches the view model's product boundary callback to either list.
 */
package com.syrano.ui.store

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.paging.LivePagedListBuilder
import com.syrano.utils.PagingDefaults

internal class ProductsByCategoryMapper(private val viewModel: StoreViewModel) :
    Function<Any?, LiveData<*>> {
    override fun apply(input: Any?): LiveData<*> {
        val categoryId = input as String
        // Id "0" selects the unfiltered store source, and any other id queries stores by that
        // category.
        if (categoryId == "0") return LivePagedListBuilder(
            viewModel.repository.stores,
            PagingDefaults.config
        ).setBoundaryCallback(viewModel.getProductBoundaryCallback()).build()
        return LivePagedListBuilder(
            viewModel.repository
                .getStoresByCategory(categoryId),
            PagingDefaults.config
        )
            .setBoundaryCallback(viewModel.getProductBoundaryCallback())
            .build()
    }

}
