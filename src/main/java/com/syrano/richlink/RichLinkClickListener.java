/*
 * Callback for a tap on a rich link preview; RichLinkViewSyrano calls it only after metadata has
 * been shown.
 */
package com.syrano.richlink;

import android.view.View;

import com.syrano.richlink.data.model.MetaData;

/**
 * Told when a rich link view showing the given metadata is tapped.
 */
public interface RichLinkClickListener {
    void onClicked(View richView, MetaData metaData);
}
