package com.syrano.ui.store;

import com.syrano.data.model.Store;

// Marker type for the package-level constructor of ActionBottomNavStoreToNavigationShowProduct.
class StoreFragmentDirections {
    static ActionBottomNavStoreToNavigationShowProduct actionBottomNavStoreToNavigationShowProduct(Store store) {
        return new ActionBottomNavStoreToNavigationShowProduct(store, null);
    }
}
