/*
 * Callback that receives either fetched MetaData on success or an exception.
 */
package com.syrano.richlink;

import com.syrano.richlink.data.model.MetaData;

public interface MetaDataCallback {
    void onSuccess(MetaData metadata);

    void onError(Exception e);
}
