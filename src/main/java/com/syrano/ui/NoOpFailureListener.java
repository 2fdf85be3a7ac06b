/*
 * Play Core failure listener that ignores every failure; INSTANCE is one shared instance to reuse.
 */
package com.syrano.ui;

import com.google.android.play.core.tasks.OnFailureListener;

final class NoOpFailureListener implements OnFailureListener {
    public static final NoOpFailureListener INSTANCE = new NoOpFailureListener();

    NoOpFailureListener() {
    }

    @Override
    public final void onFailure(Exception exc) {
    }
}
