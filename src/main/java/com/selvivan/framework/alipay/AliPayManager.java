/*
 * Exposes payment and authorization calls to React Native under the name "PayManager" and reports
 * outcomes back to JS as device events. openPayWithUrl either runs the SDK PayTask on a background
 * thread, whose result reaches the main thread through mHandler, or opens PayWebViewActivity,
 * whose result arrives in mActivityEventListener. WeChat pay and auth results come through local
 * broadcasts, with each receiver registered on its first call. Payment outcomes are emitted as
 * "PayResultNotiName" through emitJsModule, and auth outcomes as "wechatAuthResult". onHostDestroy
 * unregisters both receivers.
 */
package com.selvivan.framework.alipay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alipay.sdk.app.PayTask;
import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.BaseActivityEventListener;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.selvivan.MyApplication;

import java.util.Map;

import alipayresult.AlipayChinaResult;
import alipayresult.AlipayGlobalResult;
import wechat.WeChatPayHelper;

public class AliPayManager extends ReactContextBaseJavaModule implements LifecycleEventListener {

    /**
     * payType values matched against the string sent from JS.
     */
    private static final String ALIPAY_CHINA_APP = "ALIPAY_CHINA_APP";
    private static final String ALIPAY_GLOBAL_APP = "ALIPAY_GLOBAL_APP";
    private static final String INGENICO_ALIPAY_APP = "INGENICO_ALIPAY";
    private static final String INGENICO_UNIONPAY_APP = "INGENICO_UNIONPAY";
    private static final String INGENICO_APP = "INGENICO";

    /**
     * Message.what codes telling mHandler whether msg.obj is a Map or a String.
     */
    private static final int SDK_PAY_FLAG_CHINA = 0;
    private static final int SDK_PAY_FLAG_GLOBAL = 1;

    private ReactApplicationContext mReactContext;

    /**
     * Request code that lets onActivityResult pick out the result of PayWebViewActivity.
     */
    private static final int REQUEST_WEBVIEW_CODE = 1110;


    public AliPayManager(ReactApplicationContext reactContext) {
        super(reactContext);
        mReactContext = reactContext;
        // mActivityEventListener is declared below, but field initializers run before this body,
        // so it is already non-null here.
        mReactContext.addActivityEventListener(mActivityEventListener);
        mReactContext.addLifecycleEventListener(this);
    }

    @Override
    public String getName() {
        // Name by which JS looks up this module.
        return "PayManager";
    }

    /**
     * 监听安卓返回
     */
    private final ActivityEventListener mActivityEventListener = new BaseActivityEventListener() {
        @Override
        public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
            // Only RESULT_OK with a bundle under "ingenico_pay_success" is emitted; any other
            // outcome sends no event to JS.
            if (requestCode == REQUEST_WEBVIEW_CODE) {
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        Bundle resultBundle = data.getBundleExtra("ingenico_pay_success");
                        if (resultBundle != null) {
                            emitJsModule(resultBundle);
                        }
                    }
                }
            }
        }
    };

    @Override
    public void onHostResume() {

    }

    @Override
    public void onHostPause() {

    }

    @Override
    public void onHostDestroy() {
        // Nulled after unregistering so a later openPayWithWeChat or openWeChatAuth call registers
        // a fresh receiver.
        if (mBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(MyApplication.getAppContext()).unregisterReceiver(mBroadcastReceiver);
            mBroadcastReceiver = null;
        }
        if (mAuthBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(MyApplication.getAppContext()).unregisterReceiver(mAuthBroadcastReceiver);
            mAuthBroadcastReceiver = null;
        }
    }

    /**
     * 支付
     *
     * @param payUrl：支付链接
     * @param payType：ingenico, 进入webview，其他的调用的三方支付
     */
    @ReactMethod
    public void openPayWithUrl(String payUrl, String payType) {
        // Empty input returns without an event, so JS gets no result for such a call.
        if (TextUtils.isEmpty(payUrl)) return;
        if (TextUtils.isEmpty(payType)) return;
        // Prefix match collapses variants before the switch, e.g. "INGENICO_UNIONPAY" becomes
        // "INGENICO"; a payType that matches no case does nothing.
        if (payType.startsWith(INGENICO_APP)) {
            payType = INGENICO_APP;
        }
        switch (payType) {
            case ALIPAY_CHINA_APP:
            case ALIPAY_GLOBAL_APP:
                openNewAlipay(payUrl, payType);
                break;
            case INGENICO_ALIPAY_APP:
            case INGENICO_UNIONPAY_APP:
            case INGENICO_APP:
                // The URL travels as the "url" extra, which PayWebViewActivity loads; its result
                // comes back to mActivityEventListener under REQUEST_WEBVIEW_CODE.
                Intent intent = new Intent(getCurrentActivity(), PayWebViewActivity.class);
                intent.putExtra("url", payUrl);
                getCurrentActivity().startActivityForResult(intent, REQUEST_WEBVIEW_CODE);
                break;
        }
    }

    /**
     * Created on the first WeChat pay call and shared by later ones.
     */
    private BroadcastReceiver mBroadcastReceiver;

    /**
     * 微信支付
     */
    @ReactMethod
    public void openPayWithWeChat(ReadableMap map) {
        // Null input returns with no event.
        if (map == null) return;
        Bundle bundle = Arguments.toBundle(map);
        if (bundle == null) return;
        // Registered only once, so repeated pay calls do not stack receivers; each broadcast's
        // extras go out as a "PayResultNotiName" event.
        if (mBroadcastReceiver == null) {
            mBroadcastReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (intent == null) return;
                    emitJsModule(intent.getExtras());
                }
            };
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("action_broadcast_wxpay");
            LocalBroadcastManager.getInstance(MyApplication.getAppContext()).registerReceiver(mBroadcastReceiver, intentFilter);
        }
        // Started after registration so a result broadcast cannot arrive before a receiver exists.
        WeChatPayHelper.startPay(bundle);
    }

    private BroadcastReceiver mAuthBroadcastReceiver;

    /**
     * 微信授权
     */
    @ReactMethod
    public void openWeChatAuth() {
        // Separate receiver and action from payment, so auth results go to JS under their own
        // event name.
        if (mAuthBroadcastReceiver == null) {
            mAuthBroadcastReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (intent == null) return;
                    WritableMap writableMap = Arguments.fromBundle(intent.getExtras());
                    if (mReactContext != null) {
                        mReactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                                .emit("wechatAuthResult", writableMap);
                    }
                }
            };
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("action_broadcast_payAuth");
            LocalBroadcastManager.getInstance(MyApplication.getAppContext()).registerReceiver(mAuthBroadcastReceiver, intentFilter);
        }
        WeChatPayHelper.startAuth();
    }

    /**
     * 支付宝支付业务
     */
    private void openNewAlipay(final String payUrl, final String payType) {
        // PayTask calls block until the user leaves the payment flow, so they run on a new thread
        // instead of the caller's.
        Runnable alipayRunnable = new Runnable() {
            @Override
            public void run() {
                // The current activity is read when the thread runs, not when openNewAlipay was
                // called.
                PayTask alipay = new PayTask(getCurrentActivity());
                //生成结果
                Message msg = new Message();

                switch (payType) {
                    case ALIPAY_CHINA_APP:// 支付宝中国
                        Map<String, String> chinaResult = alipay.payV2(payUrl, true);
                        msg.what = SDK_PAY_FLAG_CHINA;
                        msg.obj = chinaResult;
                        break;
                    case ALIPAY_GLOBAL_APP:// 支付宝国际版
                        String globalResult = alipay.pay(payUrl, true);
                        msg.what = SDK_PAY_FLAG_GLOBAL;
                        msg.obj = globalResult;
                        break;
                }
                // Hands the result to the main thread, where mHandler emits it.
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(alipayRunnable);
        payThread.start();
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG_CHINA: //支付宝中国
                    @SuppressWarnings("unchecked")
                    Map<String, String> resultChina = (Map<String, String>) msg.obj;
                    disposeAlipayChina(resultChina);
                    break;
                case SDK_PAY_FLAG_GLOBAL: // 支付宝国际
                    String resultGlobal = (String) msg.obj;
                    disposeAlipayGlobal(resultGlobal);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 支付宝中国版回调参数处理
     */
    private void disposeAlipayChina(Map<String, String> resultMap) {
        if (resultMap == null) return;

        new AlipayChinaResult(resultMap);
        // Each key of the result map is copied as a string, so JS receives the same keys the SDK
        // returned.
        Bundle bundle = new Bundle();
        for (Map.Entry<String, String> entry : resultMap.entrySet()) {
            bundle.putString(entry.getKey(), entry.getValue());
        }
        emitJsModule(bundle);
    }

    /**
     * 支付宝国际版回调参数处理
     */
    private void disposeAlipayGlobal(String result) {
        if (TextUtils.isEmpty(result)) return;
        // The single result string is split into resultStatus, result and memo before being sent.
        AlipayGlobalResult alipayResult = new AlipayGlobalResult(result);
        Bundle bundle = new Bundle();
        bundle.putString("resultStatus", alipayResult.getResultStatus());
        bundle.putString("result", alipayResult.getResult());
        bundle.putString("memo", alipayResult.getMemo());

        emitJsModule(bundle);
    }

    /**
     * js接收参数
     */
    private void emitJsModule(Bundle rs) {
        // The bundle becomes a JS map; if the context is null the event is dropped.
        WritableMap writableMap = Arguments.fromBundle(rs);
        if (mReactContext != null) {
            mReactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit("PayResultNotiName", writableMap);
        }
    }

}
