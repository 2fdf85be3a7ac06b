/*
 * Shows an order, passed as a Serializable argument, as one text block with a line per field.
 */
package com.syrano.ui.order

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.syrano.data.model.Order
import com.syrano.filltechsolutions.R

/** One order's fields as text (argument "order"). */
class OrderDetailFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_order_detail, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Throws if the argument is missing or is of another type.
        val order = requireArguments().getSerializable("order") as Order
        // Each product adds a line; for example, quantity 2 at price 40 gives "2 × ₹40". The token
        // gets a "#" and the price a "₹".
        view.findViewById<TextView>(R.id.txtOrderDetail).text = listOf(
            "#${order.token}", order.name, order.number, order.address, order.details, "₹${order.price}",
            order.datetime, order.status
        ).plus(order.products.map { "${it.quantity} × ₹${it.price}" }).joinToString("\n")
    }
}
