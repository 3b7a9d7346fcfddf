/*
 * Hosts the React Native component "Facility" as the whole content of an activity, passing it the
 * base bundle plus the result string of a sticky HotelFacilityEvent when one has arrived. The base
 * class owns the React instance manager and root view. This class forwards resume, pause, destroy,
 * the back key and the menu key to the manager, and skips each of them while the manager is null.
 */
package com.selvivan.business.hotelfacility;

import android.os.Bundle;
import android.view.KeyEvent;

import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.selvivan.framework.base.BaseActivity;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

/**
 * react native 酒店设施页
 */
public class HotelFacilityActivity extends BaseActivity implements DefaultHardwareBackBtnHandler {

    @Override
    public void initData() {
        super.initData();

    }

    @Override
    public void initEvent() {
        super.initEvent();
    }

    /**
     * Sticky, so an event posted before this activity subscribes is still delivered once it
     * registers. It runs on the main thread and only stores the event for initToolbar.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void handleEvent(HotelFacilityEvent event) {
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

    /**
     * While React is running, the press goes to JavaScript first; if the script does not handle
     * it, React calls invokeDefaultOnBackPressed, which uses the plain Activity behaviour instead
     * of entering this override again.
     */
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
        // Without an event the page gets no "result" key, only the base bundle fields.
        if (event != null) {
            bundle.putSerializable("result", event.getResult());
        }
        initReactNative();
        reactRootView.startReactApplication(reactInstanceManager, "Facility", bundle);
        setContentView(reactRootView);
    }


}
