/*
 * Collects the form's fields into an Order and hands it to OrderViewModel, then waits for
 * placedOrder before moving on. Post orders carry arguments built by argumentsFor. Without those
 * arguments the order has no postId, so it is taken from the cart.
 */
package com.syrano.ui.order

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.syrano.data.model.Order
import com.syrano.data.model.Queue
import com.syrano.filltechsolutions.R

/**
 * Name, number, address and details for an order of the cart's products, or of a post (arguments
 * postId, snapshot and price); once the server has it, My orders opens.
 */
class PlaceOrderFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_place_order, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Scoped to this fragment, so placedOrder reports only orders placed from this screen.
        val viewModel = ViewModelProvider(this).get(OrderViewModel::class.java)
        fun text(id: Int) = view.findViewById<EditText>(id).text.toString()
        view.findViewById<View>(R.id.btnPlaceOrder).setOnClickListener {
            // With no arguments, postId is null, and snapshot and price are empty strings.
            val args = arguments
            viewModel.placeOrder(
                Order(
                    postId = args?.getString("postId"), snapshot = args?.getString("snapshot") ?: "",
                    name = text(R.id.edtName), number = text(R.id.edtNumber), address = text(R.id.edtAddress),
                    details = text(R.id.edtDetails), price = args?.getString("price") ?: ""
                )
            )
        }
        viewModel.placedOrder.observe(viewLifecycleOwner) {
            findNavController().navigate(R.id.action_navigation_place_order_to_navigation_myorder)
        }
    }

    companion object {
        /** A post's order: its id, its first picture as the snapshot, and the price it names. */
        fun argumentsFor(queue: Queue) = bundleOf(
            "postId" to queue._id,
            "snapshot" to queue.attachments.firstOrNull { it.type == "image" }?.link,
            "price" to queue.attachments.lastOrNull { it.type == "price" }?.name
        )
    }
}
