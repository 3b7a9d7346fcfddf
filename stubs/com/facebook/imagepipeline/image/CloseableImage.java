// Stand-in for Fresco (com.facebook.imagepipeline.image.CloseableImage): a decoded image that is released by close().
package com.facebook.imagepipeline.image;

import java.io.Closeable;

public abstract class CloseableImage implements Closeable {
    @Override
    public abstract void close();
}
