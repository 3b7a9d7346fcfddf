/*
 * Receives WeChat SDK callbacks for this app and passes them on inside the process as local
 * broadcasts. onCreate and onNewIntent both hand the current Intent to IWXAPI.handleIntent, which
 * calls back onReq or onResp on this activity. onResp forwards mini-program launch results and
 * login authorization results. For a successful authorization, it compares the returned state with
 * the stored "wx_unbind" value to choose between a bind broadcast and a login broadcast. Both
 * callbacks end in finish(), so the screen lasts for one exchange.
 */
package com.selvivan.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.selvivan.MyApplication;
import com.selvivan.R;
import com.selvivan.framework.util.ConfigManager;
import com.selvivan.framework.util.LogUtils;
import com.selvivan.framework.util.ToastUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * Created in onCreate; onNewIntent relies on it being set already, because Android delivers
     * new intents only to an existing instance.
     */
    public IWXAPI wxApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ga_wxpay_no_transparent);

        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);

        // A failure while reading the launch intent is only printed, and the activity then stays
        // open, since finish() runs only from the callbacks.
        try {
            Intent intent = getIntent();
            wxApi.handleIntent(intent, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent() calls return this intent instead of the one that first
        // created the activity.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    // 微信终端向第三方程序发起的请求，此处只记录日志并关闭页面
    @Override
    public void onReq(BaseReq baseReq) {
        LogUtils.log("==================onreq");
        finish();
    }

    // 当第三方程序调用sendReq后，微信会发送处理结果到第三方程序，第三方程序通过onResp得到数据
    @Override
    public void onResp(BaseResp baseResp) {
        // For a mini-program launch, extMsg holds the data sent back. It is saved asynchronously
        // under "eid_extra_data" and also broadcast, so listeners need not wait for the store.
        if (baseResp.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM){
            WXLaunchMiniProgram.Resp launchMiniProResp = (WXLaunchMiniProgram.Resp) baseResp;
            String extraData =launchMiniProResp.extMsg;

            //发送广播通知
            LogUtils.log("================wx extraData : "+extraData);
            ConfigManager.getInstance().putStringAsync("eid_extra_data", extraData);

            Intent intent = new Intent();
            intent.setAction("action_broadcast_wxmini");
            intent.putExtra("key_wxmini_extra", extraData);
            LocalBroadcastManager.getInstance(MyApplication.getAppContext()).sendBroadcast(intent);
        }

        // Every authorization result is first broadcast with its raw code and errCode, whatever
        // the outcome, and then handled by errCode below.
        if (baseResp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            SendAuth.Resp sendAuthResp = (SendAuth.Resp) baseResp;
            Intent intent = new Intent();
            intent.setAction("action_broadcast_payAuth");
            intent.putExtra("code", sendAuthResp.code);
            intent.putExtra("errCode", sendAuthResp.errCode);
            LocalBroadcastManager.getInstance(MyApplication.getAppContext()).sendBroadcast(intent);
            switch (baseResp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    String code = sendAuthResp.code;
                    String state = sendAuthResp.state;
                    String wx_unbind = ConfigManager.getInstance().getString("wx_unbind", "");
                    Intent loginIntent = new Intent();
                    // The state echoed back from the auth request picks the target. For example,
                    // with a stored "x" and a returned "x", the code goes out as "code" on
                    // account_setting_bind_wechat; any other state sends it as "login_wechat_code"
                    // on action_login_wechat.
                    if(wx_unbind.equals(state)){
                        loginIntent.setAction("account_setting_bind_wechat");
                        loginIntent.putExtra("code", code);
                    }else {
                        loginIntent.setAction("action_login_wechat");
                        loginIntent.putExtra("login_wechat_code", code);
                    }
                    LocalBroadcastManager.getInstance(MyApplication.getAppContext()).sendBroadcast(loginIntent);
                    break;
                // Cancel and denial show the same please-authorize message, and any other non-OK
                // code shows the auth-failed message.
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    // 取消
                    ToastUtils.showShortRes(R.string.please_authorize);
                    break;
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    // 拒绝
                    ToastUtils.showShortRes(R.string.please_authorize);
                    break;
                default:
                    ToastUtils.showShortRes(R.string.auth_failed);
                    break;
            }
        }
        // Runs for every response type, including types that neither branch handles, so the
        // activity always closes after a response.
        finish();
    }

}
