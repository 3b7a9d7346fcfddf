package com.tencent.wecast.jni;

/**
 * Runs a native call's Java function on the main thread (its answer cannot reach the native caller).
 */
class CallTask implements Runnable {
    private final JniBridge.JavaFunction callback;
    private final CallCodec.CallRequest request;

    CallTask(JniBridge.JavaFunction callback, CallCodec.CallRequest request) {
        this.callback = callback;
        this.request = request;
    }

    @Override
    public void run() {
        callback.invoke(request);
    }
}
