/*
 * Callbacks for cart changes on a store item and for clicks, passing the tapped view.
 */
package com.syrano.utils.listener;

import android.view.View;

import com.syrano.data.model.Store;

public interface StoreListener {
    
    void onAddedToCart(Store store);
    
    void onClickItem(View v, Store store);
    
    void onRemoveFromCart(Store store);
    
    void onQuantityChange(Store store, String quantity);
    
}
