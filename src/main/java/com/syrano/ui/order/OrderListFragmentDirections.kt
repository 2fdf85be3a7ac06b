/*
 * Builds the action to one order's detail, with the order put into the Bundle as a Serializable
 * under the key that OrderDetailFragment reads.
 */
package com.syrano.ui.order

import android.os.Bundle
import androidx.navigation.NavDirections
import com.syrano.data.model.Order
import com.syrano.filltechsolutions.R

/** From My orders to one order's detail (argument "order"). */
object OrderListFragmentDirections {
    fun actionNavigationShowOrder(order: Order): NavDirections = object : NavDirections {
        override fun getActionId() = R.id.action_navigation_show_order
        // A new Bundle is made on each call.
        override fun getArguments() = Bundle().apply { putSerializable("order", order) }
    }
}
