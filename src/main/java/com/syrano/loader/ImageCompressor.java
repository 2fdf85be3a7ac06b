/*
 * Shrinks each given picture into a JPEG in the cache folder "compressed" and returns the new
 * files in input order. The public compress wraps the work in a deferred Flowable built from a
 * LoadTask that holds this compressor and the list. The static compress does the work itself: it
 * reads only the image bounds, picks a power-of-two sample size, decodes, scales down whatever is
 * still too large, and writes the JPEG.
 */
package com.syrano.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

import io.reactivex.Flowable;

/**
 * Makes upload-sized JPEG copies of pictures in the cache: at most MAX_SIDE pixels on the longer side,
 * quality QUALITY. The work runs when the Flowable is subscribed to.
 */
public class ImageCompressor {
    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 80;
    private final Context context;

    public ImageCompressor(Context context) {
        this.context = context;
    }

    @SuppressWarnings("unchecked")
    public Flowable<ArrayList<File>> compress(ArrayList<File> images) {
        return Flowable.defer(new LoadTask<ArrayList<File>>(this, images));
    }

    static ArrayList<File> compress(ImageCompressor compressor, ArrayList<File> images) throws IOException {
        ArrayList<File> result = new ArrayList<>();
        File folder = new File(compressor.context.getCacheDir(), "compressed");
        // The folder is created once and reused; if it cannot be made, the whole batch fails with
        // an IOException before any picture is read.
        if (!folder.isDirectory() && !folder.mkdirs()) {
            throw new IOException("Cannot create " + folder);
        }
        for (File image : images) {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            // With inJustDecodeBounds only outWidth and outHeight are filled, so the size is known
            // without loading any pixels.
            BitmapFactory.decodeFile(image.getPath(), bounds);
            int sample = 1;
            // Doubles the sample while halving again still leaves at least MAX_SIDE; for a 4000 px
            // side, 4000/2 = 2000 gives sample 2, and 4000/4 = 1000 stops the loop.
            while (Math.max(bounds.outWidth, bounds.outHeight) / (sample * 2) >= MAX_SIDE) {
                sample *= 2;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            Bitmap bitmap = BitmapFactory.decodeFile(image.getPath(), options);
            if (bitmap == null) {
                throw new IOException("Not a picture: " + image.getName());
            }
            int longer = Math.max(bitmap.getWidth(), bitmap.getHeight());
            // Keeps the aspect ratio with integer math; a decoded 2000x1500 becomes 2000*1280/2000
            // = 1280 by 1500*1280/2000 = 960.
            if (longer > MAX_SIDE) {
                Bitmap scaled = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() * MAX_SIDE / longer,
                        bitmap.getHeight() * MAX_SIDE / longer, true);
                // The unscaled bitmap is freed as soon as the scaled copy exists, so two full-size
                // bitmaps are not held at once.
                bitmap.recycle();
                bitmap = scaled;
            }
            String name = image.getName();
            int dot = name.lastIndexOf('.');
            // Keeps the base name and swaps the extension, e.g. "photo.png" becomes "photo.jpg";
            // inputs with the same base name write the same file, and the later one overwrites it.
            File out = new File(folder, (dot > 0 ? name.substring(0, dot) : name) + ".jpg");
            // try-with-resources closes the stream even when compress throws.
            try (OutputStream stream = new FileOutputStream(out)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, stream);
            }
            bitmap.recycle();
            result.add(out);
        }
        return result;
    }
}
