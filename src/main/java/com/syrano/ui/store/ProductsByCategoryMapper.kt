package com.syrano.ui.store

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.paging.LivePagedListBuilder
import com.syrano.utils.PagingDefaults

/**
 * Turns the selected category id into a paged store list; "0" returns every store.
 */
internal class ProductsByCategoryMapper(private val holder: StoreViewModel.StoreViewModelOwner) :
    Function<Any?, LiveData<*>> {
    override fun apply(input: Any?): LiveData<*> {
        // Input must be a String; anything else throws ClassCastException.
        val categoryId = input as String
        if (categoryId == "0") return LivePagedListBuilder(
            StoreViewModel.getRepository(holder.viewModel).stores,
            PagingDefaults.config
        ).setBoundaryCallback(holder.viewModel.getProductSourceFactory()).build()
        return LivePagedListBuilder(
            StoreViewModel.getRepository(holder.viewModel)
                .getStoresByCategory(categoryId),
            PagingDefaults.config
        )
            .setBoundaryCallback(holder.viewModel.getProductSourceFactory())
            .build()
    }

}
