package com.syrano.ui.store;

// Marker type for the package-level constructor of ActionBottomNavStoreToNavigationShowProduct.
class StoreFragmentDirections {
}
