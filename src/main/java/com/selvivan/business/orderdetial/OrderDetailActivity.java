/*
 * Hosts a React Native screen, reached through the "/business/OrderDetail" route, that renders a
 * reservation's details from a JSON parameter string. initToolbar builds the launch bundle in one
 * of two ways. If a sticky OrderDetailEvent has already been stored by handleEvent, its param and
 * result strings are passed through. Otherwise the ARouter-injected intent extras are wrapped as
 * {"param":{...}}. The activity forwards lifecycle, back and menu-key calls to the React instance
 * manager, and each forward is guarded for a null manager.
 */
package com.selvivan.business.orderdetial;

import android.os.Bundle;
import android.view.KeyEvent;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.selvivan.framework.base.BaseActivity;
import com.selvivan.framework.util.ConfigManager;
import com.selvivan.framework.util.StringUtils;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * 订单详情
 */
@Route(path = "/business/OrderDetail")
public class OrderDetailActivity extends BaseActivity implements DefaultHardwareBackBtnHandler {

    @Override
    public void initToolbar() {
        Bundle reactNativeParam = createBaseBundle();
        // Injection must come before the JSON building below, which reads orderId and
        // requireDetail.
        ARouter.getInstance().inject(this);
        // A null event means no sticky OrderDetailEvent reached this activity before this point,
        // so the parameters come from the intent extras injected just above.
        if (event == null) {
            try {
                JSONObject threeObject = new JSONObject();
                threeObject.put("orderId", orderId);
                threeObject.put("currency", ConfigManager.getInstance().getString("default_currency"));
                // A blank or absent requireDetail falls back to "1". For example, a null value
                // gives {"param":{"orderId":...,"currency":...,"requireDetail":"1"}}.
                threeObject.put("requireDetail", StringUtils.defaultIfBlank(requireDetail, "1"));

                JSONObject twoObject = new JSONObject();
                twoObject.put("param", threeObject);
                // Stored as a String under "param". If a put above throws, the exception is only
                // printed and the bundle has no "param" key.
                reactNativeParam.putSerializable("param", twoObject.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            reactNativeParam.putSerializable("param", event.getParam());
            if (!StringUtils.isBlank(event.getResult())) {
                JSONObject fourObject = new JSONObject();
                try {
                    // A non-blank result must be valid JSON object text; it is parsed and nested
                    // under "detailInfo", so {"a":1} becomes {"detailInfo":{"a":1}}. A parse
                    // failure is rethrown as an unchecked exception.
                    fourObject.put("detailInfo", new JSONObject(event.getResult()));
                    reactNativeParam.putSerializable("result", fourObject.toString());
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
            } else {
                // A blank result is passed through unchanged, so "result" may hold an empty or
                // blank string or null.
                reactNativeParam.putSerializable("result", event.getResult());
            }
        }
        // initReactNative has to run before the next line, which uses reactRootView and
        // reactInstanceManager. The "ReservationDetails" component then gets the bundle as its
        // launch options, and only after that does the root view become the content.
        initReactNative();
        reactRootView.startReactApplication(reactInstanceManager, "ReservationDetails", reactNativeParam);
        setContentView(reactRootView);
    }

    /**
     * Sticky delivery lets an event posted before this activity registers still be handed over. It
     * only changes the launch bundle if it arrives before initToolbar reads the field.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void handleEvent(OrderDetailEvent param) {
        this.event = param;
    }

    @Override
    public void initEvent() {
        super.initEvent();
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void initView() {
        super.initView();
    }

    /**
     * React Native calls this when JavaScript does not handle back; it goes straight to the base
     * activity's back so it does not loop through the override below.
     */
    @Override
    public void invokeDefaultOnBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean isEventBusEnabled() {
        return true;
    }

    @Override
    public boolean isRestoreFinishEnabled() {
        return true;
    }

    /**
     * 处理返回按钮
     */
    @Override
    public void onBackPressed() {
        // Back goes to React Native first, which falls back to invokeDefaultOnBackPressed when
        // JavaScript does not consume it.
        if (reactInstanceManager != null) {
            reactInstanceManager.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The base teardown runs first, then React Native is told its host is destroyed.
        if (reactInstanceManager != null) {
            reactInstanceManager.onHostDestroy();
        }
    }

    /**
     * 处理按键事件
     *
     * @param keyCode 事件code
     * @param event   按键事件
     * @return 是否响应事件
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The menu key opens React Native's developer menu and is consumed. Other keys, or a null
        // manager, fall through to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_MENU)) {
            if (reactInstanceManager != null) {
                reactInstanceManager.showDevOptionsDialog();    //打开ReactNative的开发者选项
                return true;
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (reactInstanceManager != null) {
            reactInstanceManager.onHostPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (reactInstanceManager != null) {
            // Passing this activity as the back handler is what lets React Native call
            // invokeDefaultOnBackPressed.
            reactInstanceManager.onHostResume(this, this);
        }
    }

    /**
     * 发起RN加载参数
     */
    @Autowired(name = "orderId")
    public String orderId;

    /**
     * Bound to the same "orderId" key as orderId, so both fields hold the same value after
     * injection.
     */
    @Autowired(name = "orderId")
    public String orderRef;

    @Autowired(name = "requireDetail")
    public String requireDetail;
}
