package com.syrano.ui.store

import com.syrano.data.model.Cart

/**
 * Passes the cart to repository.deleteCart; callers must be in a coroutine.
 */
private suspend fun StoreViewModel.updateCartCoroutine(cart: Cart) {
    repository.deleteCart(cart)
}
