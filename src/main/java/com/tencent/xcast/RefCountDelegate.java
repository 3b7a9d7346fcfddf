/*
 * Keeps an atomic reference count that starts at one for the creator; retain and release return
 * the count after the change, and SurfaceTextureHolder frees its resources once release returns
 * zero or less.
 */
package com.tencent.xcast;

import androidx.annotation.AnyThread;

import java.util.concurrent.atomic.AtomicInteger;

public class RefCountDelegate implements RefCounted {
    private final AtomicInteger mRefCount = new AtomicInteger(1 /* Start with 1 ref from the creator */);

    @AnyThread @Override
    public int retain() {
        return mRefCount.incrementAndGet();
    }

    @AnyThread @Override
    public int release() {
        return mRefCount.decrementAndGet();
    }
}
