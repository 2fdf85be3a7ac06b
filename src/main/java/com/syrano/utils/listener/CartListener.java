/*
 * Callbacks for removing a cart, changing its quantity as a string, and having none added.
 */
package com.syrano.utils.listener;

import com.syrano.data.model.Cart;

public interface CartListener {
    
    void onRemoveFromCart(Cart cart);
    
    void onCartQuantityChanged(Cart cart, String quantity);
    
    void onNoCartAdded();
}
