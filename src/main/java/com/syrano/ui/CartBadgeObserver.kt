/*
 * Treats the first element of an observed paged list as the cart quantity and mirrors it on the
 * bottom navigation cart badge, hiding the badge at zero.
 */
package com.syrano.ui

import androidx.lifecycle.Observer
import com.syrano.filltechsolutions.R
import androidx.paging.PagedList

class CartBadgeObserver<T>(private val activity: MainActivity) : Observer<T> {
    override fun onChanged(t: T) {
        // The cast is unchecked, and a null first element, such as a placeholder that has not
        // loaded, counts as zero.
        val cartQuantity = (t as PagedList<Int>)[0] ?: 0
        val cartBadge = activity.navView.getOrCreateBadge(R.id.bottom_nav_cart)
        if (cartQuantity == 0) {
            if (cartBadge.hasNumber()) cartBadge.clearNumber()
            cartBadge.setVisible(false,false)
        } else {
            cartBadge.setVisible(true,false)
            cartBadge.number = cartQuantity
        }
    }
}
