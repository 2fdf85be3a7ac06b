/*
 * Empty marker interface that declares no methods to implement.
 */
package com.syrano.utils.listener;

public interface BaseListener {
}
