/*
 * Shows the cart from CartViewModel and sends row changes back through it as the CartListener. The
 * list and the order limit are observed for the view's life. CartLimitObserver gets the fragment
 * and the Continue button. An empty cart sends the user to the store tab.
 */
package com.syrano.ui.cart

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syrano.cart.adapter.CartAdapter
import com.syrano.data.model.Cart
import com.syrano.filltechsolutions.R
import com.syrano.utils.listener.CartListener

/** The cart: its rows with +/-, the minimum order check, and Continue to placing the order. */
class CartFragment : Fragment(), CartListener {
    private lateinit var viewModel: CartViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_cart, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Scoped to this fragment, so the product request in the view model's init runs once per
        // fragment, not once per view.
        viewModel = ViewModelProvider(this).get(CartViewModel::class.java)
        val cartAdapter = CartAdapter(requireActivity(), this)
        view.findViewById<RecyclerView>(R.id.recyclerViewCart).apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = cartAdapter
        }
        viewModel.carts.observe(viewLifecycleOwner) { cartAdapter.submitList(it) }
        val continueButton = view.findViewById<Button>(R.id.btnContinue)
        viewModel.orderLimit.observe(viewLifecycleOwner, CartLimitObserver(this, continueButton))
        continueButton.setOnClickListener { findNavController().navigate(R.id.action_bottom_nav_cart_to_navigation_place_order) }
    }

    /** The amount to pay: the price paid per unit times the quantity, over the cart's rows. */
    fun cartTotal(): Int = viewModel.carts.value.orEmpty()
        .sumOf { (it.priceUnit?.toIntOrNull() ?: 0) * (it.quantity?.toIntOrNull() ?: 0) }

    override fun onRemoveFromCart(cart: Cart) = viewModel.deleteCart(cart)

    /**
     * Saves a copy with the new quantity string; the row passed in is left as it was.
     */
    override fun onCartQuantityChanged(cart: Cart, quantity: String) = viewModel.updateCart(cart.copy(quantity = quantity))

    override fun onNoCartAdded() {
        findNavController().navigate(R.id.bottom_nav_store)
    }
}
