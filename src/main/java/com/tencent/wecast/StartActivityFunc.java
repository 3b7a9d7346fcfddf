package com.tencent.wecast;

import com.tencent.wecast.jni.CallCodec;
import com.tencent.wecast.jni.JniBridge;

/**
 * Native code opens a screen by its class name, on the main thread.
 */
class StartActivityFunc implements JniBridge.JavaFunction {
    private final WeCastBaseActivity activity;

    StartActivityFunc(WeCastBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public CallCodec.CallResponse invoke(CallCodec.CallRequest request) {
        activity.startActivity(request.getString(0));
        return null;
    }

    @Override
    public boolean runOnMainThread() {
        return true;
    }
}
