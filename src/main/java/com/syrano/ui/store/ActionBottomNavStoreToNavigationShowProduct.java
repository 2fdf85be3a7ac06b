/*
 * Carries the Store chosen in the store list to the product screen as a navigation action. The
 * package-level constructor requires a non-null store and is the only code that writes the map, so
 * the key is always present. getArguments puts the store into a Bundle as a Parcelable or a
 * Serializable, depending on how Store is declared.
 */
package com.syrano.ui.store;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavDirections;

import com.syrano.data.model.Store;
import com.syrano.filltechsolutions.R;

import java.io.Serializable;
import java.util.HashMap;

public class ActionBottomNavStoreToNavigationShowProduct implements NavDirections {
    /**
     * The directions parameter is not used. A null store throws IllegalArgumentException, and no
     * instance is created.
     */
    ActionBottomNavStoreToNavigationShowProduct(Store store, StoreFragmentDirections directions) {
        if (store != null) {
            arguments.put("store", store);
            return;
        }
        throw new IllegalArgumentException("Argument \"store\" is marked as non-null but was passed a null value.");
    }

    @Override
    public Bundle getArguments() {
        Bundle bundle = new Bundle();
        if (arguments.containsKey("store")) {
            Store store = (Store) arguments.get("store");
            // Parcelable is tried first. The test checks the Store class, not the instance, so
            // every call takes the same branch, and Serializable is used only when Store is not
            // Parcelable.
            if (Parcelable.class.isAssignableFrom(Store.class) || store == null) {
                bundle.putParcelable("store", (Parcelable) Parcelable.class.cast(store));
            } else if (Serializable.class.isAssignableFrom(Store.class)) {
                bundle.putSerializable("store", (Serializable) Serializable.class.cast(store));
            } else {
                throw new UnsupportedOperationException(Store.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        return bundle;
    }

    @Override
    public int getActionId() {
        return R.id.action_bottom_nav_store_to_navigation_show_product;
    }

    public Store getStore() {
        return (Store) arguments.get("store");
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null && getClass() == obj.getClass()) {
            ActionBottomNavStoreToNavigationShowProduct actionBottomNavStoreToNavigationShowProduct = (ActionBottomNavStoreToNavigationShowProduct) obj;
            if (arguments.containsKey("store") != actionBottomNavStoreToNavigationShowProduct.arguments.containsKey("store")) {
                return false;
            }
            // Equal only when both instances agree on holding the store key and their stores match
            // by Store.equals.
            return getStore() != null ? getStore().equals(actionBottomNavStoreToNavigationShowProduct.getStore()) : actionBottomNavStoreToNavigationShowProduct.getStore() == null;
        }
        return false;
    }

    public int hashCode() {
        // Example: a store that hashes to h gives (31 + h) * 31 plus the action id, with int
        // wrap-around.
        return ((31 + (getStore() != null ? getStore().hashCode() : 0)) * 31) + R.id.action_bottom_nav_store_to_navigation_show_product;
    }

    public String toString() {
        return "ActionBottomNavStoreToNavigationShowProduct(actionId=" + R.id.action_bottom_nav_store_to_navigation_show_product + "){store=" + getStore() + "}";
    }

    private final HashMap arguments = new HashMap<>();
}
