package com.selvivan.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.selvivan.R;
import com.selvivan.StartApp;
import com.selvivan.framework.alipay.AliPayManager;
import com.selvivan.framework.util.ConfigManager;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** WeChat hands its answers to the app's callback screens, which pass them on to the screens waiting for them. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class WeChatCallbackTest {

    @Rule
    public final StartApp.Backend backend = new StartApp.Backend();

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<Intent> received = new ArrayList<>();

    /** Listens, as the waiting screens do, for these local broadcasts. */
    private void listen(String... actions) {
        IntentFilter filter = new IntentFilter();
        for (String action : actions) {
            filter.addAction(action);
        }
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add(intent);
            }
        }, filter);
    }

    /**
     * WeChat answers the callback screen as its channel does (the SDK's message intent, marked with WeChat's token),
     * and the screen then closes.
     */
    private void weChatAnswers(Class<? extends Activity> callback, BaseResp resp) {
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = callback.getName();
        args.bundle = new Bundle();
        resp.toBundle(args.bundle);
        MMessageActV2.send(app, args);
        Intent intent = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(callback.getName(), intent.getComponent().getClassName());
        intent.putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        Activity screen = Robolectric.buildActivity(callback, intent).setup().get();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void anAuthCodeGoesToSignInOrToBindingAndARefusalAsksAgain() {
        listen("action_login_wechat", "account_setting_bind_wechat", "action_broadcast_payAuth");
        SendAuth.Resp signIn = new SendAuth.Resp();
        signIn.code = "code-1";
        signIn.state = "s1login";
        weChatAnswers(WXEntryActivity.class, signIn);
        ConfigManager.getInstance().putString("wx_unbind", "bind-42");
        SendAuth.Resp bind = new SendAuth.Resp();
        bind.code = "code-2";
        bind.state = "bind-42";
        weChatAnswers(WXEntryActivity.class, bind);

        assertEquals(4, received.size());
        assertEquals("code-1", received.get(0).getStringExtra("code"));
        assertEquals("action_login_wechat", received.get(1).getAction());
        assertEquals("code-1", received.get(1).getStringExtra("login_wechat_code"));
        assertEquals("account_setting_bind_wechat", received.get(3).getAction());
        assertEquals("code-2", received.get(3).getStringExtra("code"));

        SendAuth.Resp refused = new SendAuth.Resp();
        refused.errCode = BaseResp.ErrCode.ERR_AUTH_DENIED;
        weChatAnswers(WXEntryActivity.class, refused);
        assertEquals(5, received.size());
        assertEquals(BaseResp.ErrCode.ERR_AUTH_DENIED, received.get(4).getIntExtra("errCode", 0));
        assertEquals(app.getString(R.string.please_authorize), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theMiniProgramsAnswerIsKeptAndPassedToCheckIn() {
        listen("action_broadcast_wxmini");
        WXLaunchMiniProgram.Resp eid = new WXLaunchMiniProgram.Resp();
        eid.extMsg = "{\"eidToken\":\"t-1\"}";
        weChatAnswers(WXEntryActivity.class, eid);

        assertEquals(1, received.size());
        assertEquals(eid.extMsg, received.get(0).getStringExtra("key_wxmini_extra"));
        assertEquals(eid.extMsg, ConfigManager.getInstance().getString("eid_extra_data"));
    }

    @Test
    public void aPayResultReachesTheWaitingPaymentAsUnpaid() {
        AliPayManager payments = new AliPayManager(new ReactApplicationContext(app));
        Bundle order = new Bundle();
        order.putString("prepayid", "wx-prepay-1");
        payments.openPayWithWeChat(Arguments.fromBundle(order));
        assertEquals(app.getString(R.string.no_wechat_hint), ShadowToast.getTextOfLatestToast());

        ShadowLog.clear();
        PayResp cancelled = new PayResp();
        cancelled.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        weChatAnswers(WXPayEntryActivity.class, cancelled);
        String emitted = ShadowLog.getLogsForTag("ReactContext").get(0).msg;
        assertTrue(emitted, emitted.contains("PayResultNotiName") && emitted.contains("\"errCode\":\"-2\""));
    }
}
