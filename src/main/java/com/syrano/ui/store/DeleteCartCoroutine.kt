/*
 * Deletes the given cart row through the store view model's repository.
 */
package com.syrano.ui.store

import com.syrano.data.model.Cart

/**
 * Passes the cart to repository.deleteCart; callers must be in a coroutine.
 */
private suspend fun StoreViewModel.deleteCartCoroutine(cart: Cart) {
    repository.deleteCart(cart)
}
