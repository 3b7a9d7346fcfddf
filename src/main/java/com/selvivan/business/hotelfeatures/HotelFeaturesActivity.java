/*
 * Renders the React Native component "HouseLayout", reachable through the router path
 * "/business/roomInfoDetail", with an empty "param" and the result string of a sticky
 * HotelFeaturesEvent. The base class supplies the bundle, the React instance manager and the root
 * view. This class forwards lifecycle callbacks, the back key and the menu key to the manager
 * whenever it exists.
 */
package com.selvivan.business.hotelfeatures;

import android.os.Bundle;
import android.view.KeyEvent;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.selvivan.framework.base.BaseActivity;
import com.selvivan.framework.mvp.BaseEvent;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

/**
 * react native RoomInfo
 */
@Route(path = "/business/roomInfoDetail")
public class HotelFeaturesActivity extends BaseActivity implements DefaultHardwareBackBtnHandler {

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void initEvent() {
        super.initEvent();
    }

    /**
     * Takes the room's HotelFeaturesEvent, which the room list posts sticky before opening this
     * page. initToolbar reads it unguarded, so it must arrive first.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void handleEvent(HotelFeaturesEvent event) {
        this.event = event;
    }


    @Override
    public void initView() {
        super.initView();
    }


    @Override
    public void invokeDefaultOnBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean isRestoreFinishEnabled() {
        return true;
    }

    @Override
    public boolean isEventBusEnabled() {
        return true;
    }

    @Override
    public void onBackPressed() {
        // React handles back first; if it declines, invokeDefaultOnBackPressed runs the Activity
        // default without coming back through here.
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

    //使用dev菜单
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Opens React Native's developer options on the menu key and consumes it; everything else
        // goes to the default key handling.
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
            reactInstanceManager.onHostResume(this, this);
        }
    }

    @Override
    public void initToolbar() {
        Bundle bundle = createBaseBundle();
        // The page receives an empty string rather than a missing key for "param".
        bundle.putSerializable("param", "");
        bundle.putSerializable("result", event.getResult());
        // initReactNative is called before the manager and root view are used to start
        // "HouseLayout"; the root view then replaces the whole content view.
        initReactNative();
        reactRootView.startReactApplication(reactInstanceManager, "HouseLayout", bundle);
        setContentView(reactRootView);
    }

}
