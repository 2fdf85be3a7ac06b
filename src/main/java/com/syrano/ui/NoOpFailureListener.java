package com.syrano.ui;

/**
 * One shared stateless instance that ignores every reported exception.
 */
final class NoOpFailureListener implements f.b.a.d.a.g.b {
    public static final NoOpFailureListener INSTANCE = new NoOpFailureListener();

    NoOpFailureListener() {
    }

    @Override
    public final void a(Exception exc) {
    }
}
