package com.tencent.wecast;

import com.tencent.wecast.jni.CallCodec;
import com.tencent.wecast.jni.JniBridge;

/**
 * Native code closes the screen, on the main thread.
 */
class FinishFunc implements JniBridge.JavaFunction {
    private final WeCastBaseActivity activity;

    FinishFunc(WeCastBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public CallCodec.CallResponse invoke(CallCodec.CallRequest request) {
        activity.finish();
        return null;
    }

    @Override
    public boolean runOnMainThread() {
        return true;
    }
}
