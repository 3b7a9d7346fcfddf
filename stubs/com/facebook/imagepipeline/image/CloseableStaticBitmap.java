// Stand-in for Fresco (com.facebook.imagepipeline.image.CloseableStaticBitmap): a decoded still image (a Bitmap).
package com.facebook.imagepipeline.image;

import android.graphics.Bitmap;

public class CloseableStaticBitmap extends CloseableImage {
    private Bitmap bitmap;

    public CloseableStaticBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getUnderlyingBitmap() {
        return bitmap;
    }

    /** Drops the reference; the Bitmap itself stays usable by whoever took it. */
    @Override
    public void close() {
        bitmap = null;
    }
}
