package com.syrano.utils.listener;

import android.view.View;

import com.syrano.data.model.Store;

/**
 * Every method is abstract, so implementers must supply all four, even unused ones.
 */
public interface StoreListener {
    
    void onStoreSelected(Store store);
    
    void onStoreMenuOpened(View v, Store store);
    
    void onStoreFavorited(Store store);
    
    void onStoreNoted(Store store, String note);
    
}
