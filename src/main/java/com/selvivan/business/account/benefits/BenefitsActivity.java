/*
 * Hosts the React Native screen registered as Benefits and passes the data of a BenefitsEvent from
 * EventBus as "result" in the launch bundle. handleEvent stores the event in the event field that
 * initToolbar reads, and isEventBusEnabled opts the activity in to the bus. Back, menu-key and
 * lifecycle calls go to reactInstanceManager when it exists. invokeDefaultOnBackPressed is React's
 * fallback to the normal back behaviour.
 */
package com.selvivan.business.account.benefits;

import android.os.Bundle;
import android.view.KeyEvent;

import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.selvivan.framework.base.BaseActivity;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

public class BenefitsActivity extends BaseActivity implements DefaultHardwareBackBtnHandler {

    @Override
    public void initToolbar() {
        Bundle bundle = createBaseBundle();
        // Reads the event field that handleEvent fills. Because the subscription is sticky, an
        // event posted before this activity subscribed is still delivered.
        bundle.putSerializable("result", event.getData());
        initReactNative();
        reactRootView.startReactApplication(reactInstanceManager, "Benefits", bundle);
        setContentView(reactRootView);
    }

    @Override
    public void onBackPressed() {
        // React gets the back press first and calls invokeDefaultOnBackPressed if JavaScript does
        // not consume it.
        if (reactInstanceManager != null) {
            reactInstanceManager.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(reactInstanceManager != null) {
            reactInstanceManager.onHostDestroy();
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_MENU && reactInstanceManager != null) {
            reactInstanceManager.showDevOptionsDialog();
            return true;
        }
        else {
            return super.onKeyUp(keyCode, event);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if(reactInstanceManager != null) {
            reactInstanceManager.onHostPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if(reactInstanceManager != null) {
            // Registers this activity both as the host and as the back handler that React falls
            // back to.
            reactInstanceManager.onHostResume(this, this);
        }
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        // Goes to super so the press is not routed back into React.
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
    public void initData() {
        super.initData();
    }

    @Override
    public void initView() {
        super.initView();
    }

    @Override
    public void initEvent() {
        super.initEvent();
    }

    /**
     * Delivered on the main thread, the same thread Android runs activity callbacks on.
     */
    @Subscribe(
            sticky = true,
            threadMode = ThreadMode.MAIN
    )
    public void handleEvent(BenefitsEvent event) {
        this.event = event;
    }
}
