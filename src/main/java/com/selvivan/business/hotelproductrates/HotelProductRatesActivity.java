/*
 * Shows a React Native screen registered as "PriceDetail" and keeps its React instance in step
 * with this activity. A sticky event delivered on the main thread is stored in event, and
 * initToolbar reads event.getData() into the launch bundle, so the event must be in place before
 * initToolbar runs. Lifecycle callbacks, back presses and the menu key go to reactInstanceManager
 * when it exists and fall back to the normal activity behaviour when it is null.
 */
package com.selvivan.business.hotelproductrates;

import android.os.Bundle;
import android.view.KeyEvent;

import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.selvivan.framework.base.BaseActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HotelProductRatesActivity extends BaseActivity implements DefaultHardwareBackBtnHandler {

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void initEvent() {
        super.initEvent();

    }

    /**
     * Sticky, so an event posted before this activity subscribed is still delivered; it is only
     * stored here for initToolbar.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void handleEvent(HotelProductRatesEvent event) {
        this.event = event;

    }

    @Override
    public void initView() {
        super.initView();

    }

    /**
     * React Native calls this when the JavaScript side leaves a back press unhandled; it calls
     * super.onBackPressed because this class's override would hand the press to
     * reactInstanceManager again.
     */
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
    }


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

    /**
     * The bundle carries an empty "param" and the stored event's data as "result"; initReactNative
     * is called ahead of the uses of reactInstanceManager and reactRootView below.
     */
    @Override
    public void initToolbar() {
        Bundle bundle = createBaseBundle();
        bundle.putSerializable("param", "");
        bundle.putSerializable("result", event.getData());
        initReactNative();
        reactRootView.startReactApplication(reactInstanceManager, "PriceDetail", bundle);
        setContentView(reactRootView);
    }
}
