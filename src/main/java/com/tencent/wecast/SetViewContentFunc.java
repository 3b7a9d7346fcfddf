package com.tencent.wecast;

import com.tencent.wecast.jni.CallCodec;
import com.tencent.wecast.jni.JniBridge;

/**
 * Native code shows, hides or sets the text of a bound view: view key, invisible, text; on the main thread.
 */
class SetViewContentFunc implements JniBridge.JavaFunction {
    private final WeCastBaseActivity activity;

    SetViewContentFunc(WeCastBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public CallCodec.CallResponse invoke(CallCodec.CallRequest request) {
        activity.setViewContent(request.getString(0), request.getBoolean(1), request.getString(2));
        return null;
    }

    @Override
    public boolean runOnMainThread() {
        return true;
    }
}
