/*
 * Observes a minimum order value and uses it to set the cart screen's continue button and
 * order-limit message. A value of -1 disables checkout, 0 means there is no limit, and any other
 * value is compared with the fragment's current cart total.
 */
package com.syrano.ui.cart

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.Observer
import com.syrano.filltechsolutions.R

class CartLimitObserver(private val cartFragment: CartFragment, private val continueButton: Button) : Observer<Int> {
    override fun onChanged(minOrder: Int?) {
        when (minOrder) {
            -1 -> {
                continueButton.isEnabled = false
                cartFragment.requireView().findViewById<TextView>(R.id.txtOrderLimit).visibility = View.GONE
            }
            0 -> {
                cartFragment.requireView().findViewById<TextView>(R.id.txtOrderLimit).visibility = View.GONE
                continueButton.isEnabled = true
            }
            else -> if (minOrder!! > cartFragment.cartTotal()) {
                cartFragment.requireView().findViewById<TextView>(R.id.txtOrderLimit).visibility = View.VISIBLE
                cartFragment.requireView().findViewById<TextView>(R.id.txtOrderLimit).text = "Minimum order value is \u20b9$minOrder"
                continueButton.isEnabled = false
            } else {
                cartFragment.requireView().findViewById<TextView>(R.id.txtOrderLimit).visibility = View.GONE
                continueButton.isEnabled = true
            }
        }
    }
}
