package com.tencent.wecast;

import com.tencent.wecast.jni.CallCodec;
import com.tencent.wecast.jni.JniBridge;

/**
 * Native code reads a bound view's text: the request names the view key; answered on the calling thread.
 */
class GetViewContentFunc implements JniBridge.JavaFunction {
    private final WeCastBaseActivity activity;

    GetViewContentFunc(WeCastBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public CallCodec.CallResponse invoke(CallCodec.CallRequest request) {
        return new CallCodec.CallResponse(activity.getViewContent(request.getString(0)));
    }

    @Override
    public boolean runOnMainThread() {
        return false;
    }
}
