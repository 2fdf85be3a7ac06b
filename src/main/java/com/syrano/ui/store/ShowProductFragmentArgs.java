/*
 * Rebuilds the product screen's arguments from its Bundle. Unlike the other argument classes here,
 * store has no default, so fromBundle throws when it is absent or null. Every instance therefore
 * holds a non-null Store, which equals, hashCode and toString read.
 */
package com.syrano.ui.store;

import android.os.Bundle;
import android.os.Parcelable;

import com.syrano.data.model.Store;

import java.io.Serializable;
import java.util.HashMap;

public class ShowProductFragmentArgs implements androidx.navigation.NavArgs {

    private ShowProductFragmentArgs() {
    }

    public static ShowProductFragmentArgs fromBundle(Bundle bundle) {
        ShowProductFragmentArgs showProductFragmentArgs = new ShowProductFragmentArgs();
        bundle.setClassLoader(ShowProductFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("store")) {
            Store store;
            // The class-level check decides only whether a Store can be read from a Bundle at all.
            // The value itself is fetched untyped with get and then cast to Store.
            if (Parcelable.class.isAssignableFrom(Store.class) || Serializable.class.isAssignableFrom(Store.class)) {
                store = (Store) bundle.get("store");
            } else {
                throw new UnsupportedOperationException(Store.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
            if (store == null) {
                throw new IllegalArgumentException("Argument \"store\" is marked as non-null but was passed a null value.");
            } else {
                showProductFragmentArgs.arguments.put("store", store);
            }
        } else {
            // An absent store is an error rather than a default, so the sending side must always
            // pass a store when it opens this screen.
            throw new IllegalArgumentException("Required argument \"store\" is missing and does not have an android:defaultValue");
        }
        return showProductFragmentArgs;
    }

    public Store getStore() {
        return (Store) arguments.get("store");
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null && getClass() == obj.getClass()) {
            ShowProductFragmentArgs showProductFragmentArgs = (ShowProductFragmentArgs) obj;
            if (arguments.containsKey("store") != showProductFragmentArgs.arguments.containsKey("store")) {
                return false;
            }
            return getStore() != null ? getStore().equals(showProductFragmentArgs.getStore()) : showProductFragmentArgs.getStore() == null;
        }
        return false;
    }

    public int hashCode() {
        // Gives 31 plus the store's hash. The null branch is never taken for an instance built by
        // fromBundle.
        return 31 + (getStore() != null ? getStore().hashCode() : 0);
    }

    public String toString() {
        return "ShowProductFragmentArgs{store=" + getStore() + "}";
    }

    private final HashMap arguments = new HashMap<>();
}
