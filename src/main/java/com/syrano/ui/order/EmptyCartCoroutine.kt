package com.syrano.ui.order

internal class  EmptyCartCoroutine(private val viewModel: OrderViewModel)
{
    /**
     * Clears the local order history. Callable only from a coroutine or another suspend function.
     */
    suspend fun invokeSuspend() {
        viewModel.orderLocalRepository.clearHistory()
    }
}
