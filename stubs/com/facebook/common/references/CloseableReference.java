// Stand-in for Fresco (com.facebook.common.references.CloseableReference): a reference to a Closeable, which
// close() releases.
package com.facebook.common.references;

import java.io.Closeable;
import java.io.IOException;

public class CloseableReference<T extends Closeable> implements Closeable {
    private T value;

    private CloseableReference(T value) {
        this.value = value;
    }

    public static <T extends Closeable> CloseableReference<T> of(T value) {
        return value == null ? null : new CloseableReference<>(value);
    }

    public synchronized T get() {
        if (value == null) {
            throw new IllegalStateException("CloseableReference has been closed");
        }
        return value;
    }

    @Override
    public synchronized void close() {
        if (value != null) {
            try {
                value.close();
            } catch (IOException ignored) {
                // a released image has nothing left to report
            }
            value = null;
        }
    }
}
