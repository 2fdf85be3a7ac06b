/*
 * Callback interface that reports loading state changes and errors as exceptions.
 */
package com.syrano.richlink;

public interface LoadStateListener {
    void onError(Exception exc);

    void onLoading(boolean isLoading);
}
