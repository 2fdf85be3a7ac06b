/*
 * Builds a dark horizontal bar in code: a message that takes the free width and a borderless
 * action button at its end, hidden until show is called. show fills both texts, wires the button
 * through a SnackBarClickListener made from this bar and the caller's listener, then makes the bar
 * visible. dismissThen hides a bar and then runs a follow-up step.
 */
package com.syrano.gallery.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A bar at the bottom of the picker with a message and one action; the action first hides the bar.
 */
public class SnackBarView extends LinearLayout {
    private final TextView messageView;
    private final Button actionView;

    public SnackBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(0xFF323232);
        // Converts 12 dp into pixels for the side padding; at density 2.0 this gives 24 px, and
        // the cast drops any fraction.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, 0, padding, 0);
        messageView = new TextView(context);
        messageView.setTextColor(0xFFFFFFFF);
        // Width 0 with weight 1 gives the message all the width the button leaves, so long text
        // wraps instead of pushing the button off the bar.
        addView(messageView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        actionView = new Button(context, null, android.R.attr.borderlessButtonStyle);
        actionView.setTextColor(0xFFFFB74D);
        addView(actionView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Starts hidden, so the bar takes no space until show is called.
        setVisibility(GONE);
    }

    public void show(String message, String action, View.OnClickListener listener) {
        messageView.setText(message);
        actionView.setText(action);
        // Each show replaces the button's previous listener, so only the latest caller's listener
        // stays wired.
        actionView.setOnClickListener(new SnackBarClickListener(this, listener));
        setVisibility(VISIBLE);
    }

    /**
     * The bar is already gone when then runs; a null then throws only after the bar has been
     * hidden.
     */
    static void dismissThen(SnackBarView snackBarView, Runnable then) {
        snackBarView.setVisibility(GONE);
        then.run();
    }
}
