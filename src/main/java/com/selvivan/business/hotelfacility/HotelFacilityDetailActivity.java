/*
 * Shows the React Native component "FacilityDetail" for one facility type, taken from the
 * launching intent's "facility_type" extra, along with the result string of a sticky
 * HotelFacilityDetailEvent. The React instance manager and root view come from the base class. The
 * activity relays resume, pause, destroy, back and menu-key events to the manager, and skips each
 * one when the manager is null.
 */
package com.selvivan.business.hotelfacility;

import android.os.Bundle;
import android.view.KeyEvent;

import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.selvivan.framework.base.BaseActivity;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * react native 设施子页面
 */
public class HotelFacilityDetailActivity extends BaseActivity implements DefaultHardwareBackBtnHandler {

    @Override
    public void initData() {
        super.initData();

    }

    @Override
    public void initEvent() {
        super.initEvent();
    }

    /**
     * Sticky delivery hands over an event posted before registration. initToolbar reads the stored
     * event with no null check, so it has to be present by then.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void handleEvent(HotelFacilityDetailEvent event) {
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
        // React gets the press first and falls back to invokeDefaultOnBackPressed, which calls the
        // Activity default directly so this override is not re-entered.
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
        // The menu key opens React Native's developer options dialog and is consumed. Other keys,
        // and any key before the manager exists, get the default handling.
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
        //获取设施子页面类型
        String facilityType = getIntent().getStringExtra("facility_type");
        Bundle bundle = createBaseBundle();
        // The type is wrapped as JSON with the key "detailType" and passed as a string under
        // "param". A null extra leaves the key out, because JSONObject.put with a null value
        // removes the mapping.
        JSONObject json = new JSONObject();
        try {
            json.put("detailType", facilityType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        //参数
        bundle.putSerializable("param", json.toString());
        //数据
        bundle.putSerializable("result", event.getResult());
        initReactNative();
        reactRootView.startReactApplication(reactInstanceManager, "FacilityDetail", bundle);
        setContentView(reactRootView);
    }

}
