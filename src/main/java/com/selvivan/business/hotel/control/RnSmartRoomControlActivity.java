/*
 * Hosts the React Native screen "RoomControl" behind the route /business/RoomControl. initToolbar
 * injects the four routed values and serializes them into a JSON string stored under "param" in
 * the launch bundle. It then starts the React app in reactRootView. The lifecycle and key
 * overrides forward to reactInstanceManager whenever it is non-null and otherwise fall back to the
 * default activity behavior.
 */
package com.selvivan.business.hotel.control;

import android.os.Bundle;
import android.view.KeyEvent;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.selvivan.framework.base.BaseActivity;
import com.selvivan.framework.util.JsonUtils;

import java.util.HashMap;
import java.util.Map;

import com.alibaba.android.arouter.launcher.ARouter;

@Route(path = "/business/RoomControl")
public class RnSmartRoomControlActivity extends BaseActivity implements DefaultHardwareBackBtnHandler {
    @Override
    public boolean isRestoreFinishEnabled() {
        return true;
    }

    @Autowired(name = "roomNo")
    public String roomNo;
    @Autowired(name = "confirmationNo")
    public String confirmationNo;
    @Autowired(name = "hotelCode")
    public String hotelCode;
    @Autowired(name = "orderId")
    public String orderId;
    @Override
    public void onBackPressed() {
        // Back goes to React Native first. If JavaScript does not handle it, React Native calls
        // invokeDefaultOnBackPressed.
        if (reactInstanceManager != null) {
            reactInstanceManager.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (reactInstanceManager != null) {
            reactInstanceManager.onHostDestroy();
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The menu key opens the React Native developer menu and consumes the event by returning
        // true.
        if (keyCode == KeyEvent.KEYCODE_MENU && reactInstanceManager != null) {
            reactInstanceManager.showDevOptionsDialog();
            return true;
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
            // Passes this activity both as the host and as the back handler React Native falls
            // back to.
            reactInstanceManager.onHostResume(this, this);
        }
    }
    @Override
    public void initToolbar() {
        // Injection runs first so the map below is built from the intent extras rather than from
        // unset fields.
        ARouter.getInstance().inject(this);
        Bundle bundle = createBaseBundle();
        Map<String, String> map = new HashMap<>();
        map.put("roomNo", roomNo);
        map.put("confirmationNo", confirmationNo);
        map.put("hotelCode", hotelCode);
        map.put("orderId", orderId);
        // The four values travel as a single JSON string, for example
        // {"roomNo":"801","hotelCode":"H1",...}, rather than as separate bundle entries.
        bundle.putSerializable("param", JsonUtils.gson().toJson(map));
        initReactNative();
        reactRootView.startReactApplication(reactInstanceManager, "RoomControl", bundle);
        setContentView(reactRootView);
    }

    /**
     * Calls super.onBackPressed directly, because calling this.onBackPressed would forward the
     * press back to React Native again.
     */
    @Override
    public void invokeDefaultOnBackPressed() {
        super.onBackPressed();
    }


    @Override
    public void initData() {
        super.initData();

    }

    @Override
    public void initEvent() {
        super.initEvent();
    }

    @Override
    public void initView() {
        super.initView();
    }
}
