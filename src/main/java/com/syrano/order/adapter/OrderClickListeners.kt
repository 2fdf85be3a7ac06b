/*
 * Click handlers for order rows. Both row listeners keep their Order and forward it to
 * OrderListener.onToShowOrder, so the two row kinds open an order the same way. The two picture
 * listeners are stateless singletons that ignore taps.
 */
package com.syrano.order.adapter

import android.view.View
import com.syrano.data.model.Order
import com.syrano.utils.listener.OrderListener

/** Row tap on an order without products: opens the order. */
class PlainOrderClickListener(private val order: Order, private val listener: OrderListener) : View.OnClickListener {
    override fun onClick(v: View) = listener.onToShowOrder(order)
}

/** Row tap on an order with products: opens the order. */
class ProductOrderClickListener(private val order: Order, private val listener: OrderListener) : View.OnClickListener {
    override fun onClick(v: View) = listener.onToShowOrder(order)
}

/** The plain order's picture: does nothing. */
object NoOpClickListener : View.OnClickListener {
    /**
     * One shared instance serves every row, since it holds no state.
     */
    override fun onClick(v: View) {}
}

/** The product order's picture: holds no order, so it does nothing. */
object ProductImageClickListener : View.OnClickListener {
    override fun onClick(v: View) {}
}
