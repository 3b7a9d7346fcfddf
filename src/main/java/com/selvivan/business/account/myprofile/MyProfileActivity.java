/*
 * Hosts the React Native component MyProfile with the same lifecycle, menu key and back forwarding
 * as the invoice title screen. initToolbar passes three URLs from RouteUrlBuilder to the component
 * as one JSON string under "param". initData records a page-view tracking event.
 */
package com.selvivan.business.account.myprofile;

import android.os.Bundle;
import android.view.KeyEvent;

import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.google.gson.JsonObject;
import com.selvivan.framework.base.BaseActivity;

import app.route.RouteUrlBuilder;

import app.analytics.AccountTracking;

public class MyProfileActivity extends BaseActivity implements DefaultHardwareBackBtnHandler {
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The menu key opens the React developer options and consumes the event only when a
        // manager exists.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            if (reactInstanceManager != null) {
                reactInstanceManager.showDevOptionsDialog();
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
            // Passing this as the back handler lets React hand unhandled back presses to
            // invokeDefaultOnBackPressed.
            reactInstanceManager.onHostResume(this, this);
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
    public void onBackPressed() {
        // React sees back first, and the activity handles it directly only when no manager exists.
        if (reactInstanceManager != null) {
            reactInstanceManager.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void initData() {
        super.initData();
        // The page view is tracked each time initData runs.
        AccountTracking.trackMyProfilePage();
    }

    @Override
    public boolean isRestoreFinishEnabled() {
        return true;
    }

    @Override
    public void initView() {
        super.initView();
    }

    @Override
    public void initEvent() {
        super.initEvent();
    }

    @Override
    public void initToolbar() {
        enableSecureScreen();
        Bundle bundle = createBaseBundle();
        // initReactNative is called before reactRootView and reactInstanceManager are used below.
        initReactNative();
        // The URLs are read each time the screen is built. A null URL is written as JSON null, so
        // its key is still present in the param.
        String welcomeAmenityUrl = RouteUrlBuilder.getWelcomeAmenityUrl();
        String btpRegisterUrl = RouteUrlBuilder.getBtpRegisterUrl();
        String btpSearchUrl = RouteUrlBuilder.getBtpSearchUrl();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("welcomeAmenity", welcomeAmenityUrl);
        jsonObject.addProperty("btpRegisterUrl", btpRegisterUrl);
        jsonObject.addProperty("btpSearchUrl", btpSearchUrl);
        // The param goes in as a plain String under "param", the key the MyProfile component
        // receives with its launch bundle.
        bundle.putString("param", jsonObject.toString());
        reactRootView.startReactApplication(reactInstanceManager, "MyProfile", bundle);
        setContentView(reactRootView);
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        // Calls super directly so the default back runs without passing through React again.
        super.onBackPressed();
    }
}
