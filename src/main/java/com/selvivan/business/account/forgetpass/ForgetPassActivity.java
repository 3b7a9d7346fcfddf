/*
 * Shows the forgot-password flow as a React Native screen named "ForgetPassword" hosted inside a
 * BaseActivity. initContentView reads the login details from the launching Intent, packs them into
 * one JSON string and starts the React app with it as initial properties, then makes the React
 * root view the content view. The lifecycle overrides forward pause, resume, destroy, back and
 * menu-key events to reactInstanceManager whenever it is non-null.
 */
package com.selvivan.business.account.forgetpass;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.selvivan.framework.base.BaseActivity;
import com.selvivan.framework.util.StringUtils;

import org.json.JSONObject;

/**
 * 找回密码页面
 */
public class ForgetPassActivity extends BaseActivity implements DefaultHardwareBackBtnHandler{
    @Override
    public void initEvent() {
        super.initEvent();
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void initViews() {
        super.initViews();
    }

    /**
     * Missing extras are passed through StringUtils.emptyIfNull, and isPhoneLogin defaults to
     * false, so the JSON always has all four keys.
     */
    @Override
    public void initContentView() {
        Intent intent = getIntent();
        String memberId = intent.getStringExtra("username");
        String areaCode = intent.getStringExtra("areaCode");
        String mobilePhone = intent.getStringExtra("mobilePhone");
        boolean isPhoneLogin = intent.getBooleanExtra("isPhoneLogin", false);
        Bundle initialProperties = createBaseBundle();
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("memberId", StringUtils.emptyIfNull(memberId));
            jsonObject.put("areaCode", StringUtils.emptyIfNull(areaCode));
            jsonObject.put("mobilePhone", StringUtils.emptyIfNull(mobilePhone));
            jsonObject.put("isPhoneLogin", isPhoneLogin);
            // The JSON goes in as a single string under "result" rather than as separate Bundle
            // entries. If building it throws, the trace is printed and the screen starts without
            // "result".
            initialProperties.putSerializable("result", jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The React app is started on reactRootView before that view becomes the content view, and
        // both steps use the fields read right after initReactNative.
        initReactNative();
        reactInstanceManager.startReactApplication(reactRootView, "ForgetPassword", initialProperties);
        setContentView(reactRootView);

    }

    /**
     * React Native calls this when the JS side does not handle back, so it falls through to the
     * normal activity back behavior.
     */
    @Override
    public void invokeDefaultOnBackPressed() {
        super.onBackPressed();
    }

    /**
     * Back goes to React first so the JS screen can handle it. Without a manager, the activity
     * closes as usual.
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

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // With a manager present, the menu key opens React Native's developer options dialog and
        // consumes the event.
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
            // The activity is passed both as host and as back-button handler, which is how
            // invokeDefaultOnBackPressed gets called.
            reactInstanceManager.onHostResume(this, this);
        }
    }
}
