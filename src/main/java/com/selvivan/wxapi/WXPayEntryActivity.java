/*
 * Receives WeChat payment results from the SDK and passes them on as a local broadcast. onCreate
 * and onNewIntent hand the intent to handleIntent, which calls back onResp. onResp broadcasts only
 * payment responses, under action_broadcast_wxpay, and then always closes the activity.
 */
package com.selvivan.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.selvivan.MyApplication;
import com.selvivan.R;
import com.selvivan.framework.util.LogUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    public IWXAPI wxApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ga_wxpay_no_transparent);

        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        // Unlike the login entry, nothing catches an exception here, so a failure inside
        // handleIntent propagates out of onCreate.
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    // 微信发来的请求，此处不处理
    @Override
    public void onReq(BaseReq baseReq) {
    }

    // 微信支付结果回调，通过广播通知支付结果
    @Override
    public void onResp(BaseResp baseResp) {
        LogUtils.log("================wx onPayFinish, errCode = " + baseResp.errCode);
        // Other response types send no broadcast but still close the screen. errCode is sent as
        // text, so 0 arrives as "0" and receivers must read it as a String.
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            Intent intent = new Intent();
            intent.setAction("action_broadcast_wxpay");
            intent.putExtra("errCode", String.valueOf(baseResp.errCode));
            LocalBroadcastManager.getInstance(MyApplication.getAppContext()).sendBroadcast(intent);
        }
        finish();
    }
}
