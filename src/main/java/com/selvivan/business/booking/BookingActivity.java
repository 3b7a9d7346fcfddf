/*
 * Hosts a React Native screen named "Booking" inside a routed BaseActivity. A sticky BookingEvent
 * received over EventBus supplies param and result values that are added to the launch bundle when
 * initToolbar starts the React application. Pause, resume and destroy, the back key and the menu
 * key are forwarded to reactInstanceManager whenever it is non-null. The event values are only
 * passed on if the event has arrived before initToolbar builds the bundle.
 */
package com.selvivan.business.booking;

import android.os.Bundle;
import android.view.KeyEvent;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.selvivan.framework.base.BaseActivity;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/business/HotelBook")
public class BookingActivity extends BaseActivity implements DefaultHardwareBackBtnHandler {

    /**
     * Set by handleEvent and read once, when the launch bundle is built; stays null if no event
     * was delivered.
     */
    public BookingEvent bookingEvent;

    @Override
    public void initView() {
        super.initView();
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
    public boolean isEventBusEnabled() {
        return true;
    }

    @Override
    public boolean isRestoreFinishEnabled() {
        return true;
    }


    @Override
    public void invokeDefaultOnBackPressed() {
        super.onBackPressed();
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

        //设置屏幕安全
        enableSecureScreen();

        Bundle param = createBaseBundle();
        // Without a received event the screen still starts, just without the param and result
        // entries.
        if (bookingEvent != null) {
            param.putSerializable("param", bookingEvent.getParam());
            param.putSerializable("result", bookingEvent.getResult());
        }

        // Runs before startReactApplication, which uses reactRootView and reactInstanceManager.
        initReactNative();
        reactRootView.startReactApplication(reactInstanceManager, "Booking", param);
        setContentView(reactRootView);

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (reactInstanceManager != null) {
            reactInstanceManager.onHostDestroy();
        }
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
    public boolean onKeyUp(int keyCode, KeyEvent event) {

        // The menu key opens the React developer options and is consumed by returning true; any
        // other key, or no manager, falls through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_MENU && reactInstanceManager != null) {
            reactInstanceManager.showDevOptionsDialog();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Sticky delivery hands over an event posted before this activity subscribed; MAIN mode runs
     * the handler on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void handleEvent(BookingEvent event) {
        this.bookingEvent = event;
    }

    @Override
    public void finish() {
        // Every way of closing the screen reports RESULT_OK to the caller.
        setResult(RESULT_OK);
        super.finish();
    }

}
