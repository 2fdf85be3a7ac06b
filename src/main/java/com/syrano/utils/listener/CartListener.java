package com.syrano.utils.listener;

import com.syrano.data.model.Cart;

/**
 * All three methods are abstract, so implementers must define each one, even if unused.
 */
public interface CartListener {
    
    void onCartChanged(Cart myCart);
    
    void onCartNoteChanged(Cart cart, String note);
    
    void onNoCartAdded();
}
