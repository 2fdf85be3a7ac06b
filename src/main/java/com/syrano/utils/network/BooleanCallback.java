/*
 * Single-method callback that passes a true or false result back to its caller.
 */
package com.syrano.utils.network;

public interface BooleanCallback {
    
    void onResult(boolean result);
}
