package com.tencent.xcast;

/**
 * A Java object with a peer in the native engine: the peer's address, which the engine's native methods set.
 */
public abstract class NativeObject {
    protected long mNativeObj;

    public long getNative() {
        return mNativeObj;
    }
}
