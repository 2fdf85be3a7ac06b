/*
 * Wraps a click listener: a click calls SnackBarView.dismissThen with this snack bar and a
 * Runnable that forwards the clicked view to the wrapped listener.
 */
package com.syrano.gallery.widget;

import android.view.View;

final class SnackBarClickListener implements View.OnClickListener {

    final SnackBarView snackBarView;
    final View.OnClickListener listener;

    SnackBarClickListener(SnackBarView snackBarView, View.OnClickListener onClickListener) {
        this.snackBarView = snackBarView;
        this.listener = onClickListener;
    }

    @Override
    public final void onClick(final View view) {
        SnackBarView.dismissThen(this.snackBarView, new Runnable() {
            @Override
            public final void run() {
                SnackBarClickListener.this.listener.onClick(view);
            }
        });
    }
}
