/*
 * Adapts a Kotlin Function0 to a Java Callable, so an executor can run it and receive its return
 * value.
 */
package com.syrano.utils.task;

import java.util.concurrent.Callable;

/**
 * Callable to invoke given function.
 */
final class InvokeCallable implements Callable {
    
    private final kotlin.jvm.functions.Function0 action;

    InvokeCallable(kotlin.jvm.functions.Function0 _action) {
        super();
        this.action = _action;
    }

    @Override public final Object call() {
        return this.action.invoke();
    }
    
}
