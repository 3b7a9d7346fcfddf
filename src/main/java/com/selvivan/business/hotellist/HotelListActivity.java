/*
 * Hosts the React Native component "List" at the router path "/business/HotelList", passing it the
 * param and result strings of a sticky HotelListEvent when one was received. The React instance
 * manager and root view belong to the base class. Lifecycle, back and menu-key events go to the
 * manager when it exists, and on destroy the React app is also unmounted. Every finish reports
 * RESULT_OK to the caller.
 */
package com.selvivan.business.hotellist;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.selvivan.framework.base.BaseActivity;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

/**
 * react native酒店列表页
 */
@Route(path = "/business/HotelList")
public class HotelListActivity extends BaseActivity implements DefaultHardwareBackBtnHandler {


    /**
     * Runs on every way of closing, including back through the default path. A caller that started
     * this page for a result therefore always gets RESULT_OK with an empty intent.
     */
    @Override
    public void finish() {
        //设置返回结果
        setResult(Activity.RESULT_OK, new Intent());
        super.finish();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void handleEvent(HotelListEvent event) {
        this.event = event;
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
        // Unmounts the React component from the root view after the host is destroyed. The check
        // matters because the view may not exist if initToolbar never ran.
        if (reactRootView != null) {
            reactRootView.unmountReactApplication();
        }
    }

    //使用dev菜单
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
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
        // Without an event, the bundle holds only the base fields and the page gets neither
        // "param" nor "result".
        if (event != null) {
            bundle.putSerializable("param", event.getParam());
            bundle.putSerializable("result", event.getResult());
        }

        initReactNative();
        reactRootView.startReactApplication(reactInstanceManager, "List", bundle);
        setContentView(reactRootView);
    }


}
