/*
 * Wraps one compression run as a Callable: call compresses the stored image list with the stored
 * ImageCompressor and returns a Flowable emitting that result, or a Flowable that signals the
 * IOException instead of throwing it.
 */
package com.syrano.loader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.Callable;

final class LoadTask<V> implements Callable {

    final ImageCompressor compressor;
    final ArrayList images;

    LoadTask(ImageCompressor compressor, ArrayList images) {
        this.compressor = compressor;
        this.images = images;
    }

    @Override
    public Object call() {
        io.reactivex.Flowable result;
        try {
            result = io.reactivex.Flowable.just(ImageCompressor.compress(this.compressor, this.images));
        } catch (IOException e) {
            result = io.reactivex.Flowable.error(e);
        }
        return result;
    }
}
