package com.tencent.xcast;

/**
 * An object shared by reference count: each holder retains it and releases it when done; both return the count.
 */
public interface RefCounted {
    int retain();

    int release();
}
