package com.syrano.richlink;

import android.view.View;

import com.syrano.richlink.data.model.MetaData;

/**
 * Puts the given metadata into the supplied rich link view.
 */
public interface MetaDataDisplayer {
    void showMetaData(View richView, MetaData metaData);
}
