package com.syrano.ui.order

internal class  EmptyCartCoroutine(private val viewModel: OrderViewModel)
{
    /**
     * Empties the cart. Callable only from a coroutine or another suspend function.
     */
    suspend fun invokeSuspend() {
        viewModel.orderRepository.clearCart()
    }
}
