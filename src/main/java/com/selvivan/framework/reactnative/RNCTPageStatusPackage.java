/*
 * React Native module that pushes page and login state to JS as device events. Host resume, pause
 * and destroy send ControllerStatusChange with willAppear, willDisappear or willUnmount. EventBus
 * login and logout events send LoginInfoChange maps, and feSchemePush forwards a Bundle as
 * feschemePush. The context constructor registers on EventBus and for lifecycle callbacks, and
 * onCatalystInstanceDestroy undoes both.
 */
package com.selvivan.framework.reactnative;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.selvivan.framework.util.EventBusUtils;

import app.core.AccountManager;

import login.Flag;

import logout.LogoutEvent;

import org.greenrobot.eventbus.Subscribe;

/**
 * 提供到Android的页面状态获取
 */
public class RNCTPageStatusPackage extends ReactContextBaseJavaModule implements LifecycleEventListener {
    private static final String PACKAGE_NAME = "ControllerStatusManager";
    private static final String KEY_PAGE_STATUS = "ControllerStatusChange";
    private static final String KEY_LOGIN_INFO = "LoginInfoChange";
    private static final String KEY_FE_SCHEME_PUSH = "feschemePush";
    private DeviceEventManagerModule.RCTDeviceEventEmitter mEmitter;

    /**
     * This constructor registers nothing, so no lifecycle or EventBus events reach an instance
     * built with it.
     */
    public RNCTPageStatusPackage() {
    }

    private void emitData(String action, Object data) {
        // Looked up lazily and cached; a null lookup drops the event and is retried on the next
        // emit.
        if (mEmitter == null) {
            mEmitter = getReactApplicationContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class);
        }
        if (mEmitter != null) {
            mEmitter.emit(action, data);
        }
    }

    public RNCTPageStatusPackage(@Nullable ReactApplicationContext reactContext) {
        super(reactContext);
        EventBusUtils.register(this);
        if (reactContext != null) {
            reactContext.addLifecycleEventListener(this);
        }
    }

    @Override
    @NonNull
    public String getName() {
        return PACKAGE_NAME;
    }

    @Override
    public void onCatalystInstanceDestroy() {
        super.onCatalystInstanceDestroy();
        EventBusUtils.cancelEvent(this);
        getReactApplicationContext().removeLifecycleEventListener(this);
        // Dropping the cached emitter makes any later emit look it up again from the context.
        mEmitter = null;
    }

    @Override
    public void onHostResume() {
        emitData(KEY_PAGE_STATUS, "willAppear");
    }

    @Override
    public void onHostPause() {
        emitData(KEY_PAGE_STATUS, "willDisappear");
    }

    @Override
    public void onHostDestroy() {
        emitData(KEY_PAGE_STATUS, "willUnmount");
    }

    @Subscribe
    public void onEvent(Flag state) {
        // Events that are null or not enabled are ignored. An enabled login sends loginStatus true
        // plus the gcMember id from AccountManager's user env.
        if (state != null && state.getEnabled()) {
            WritableMap map = Arguments.createMap();
            map.putBoolean("loginStatus", true);
            map.putString("gcMember", AccountManager.getInstance().getUserEnv().getGcMemberId());//添加卡号
            emitData(KEY_LOGIN_INFO, map);
        }
    }

    @Subscribe
    public void onEvent(LogoutEvent state) {
        // Same filter as for login; the logout map carries only loginStatus false, with no
        // gcMember key.
        if (state != null && state.isEnabled()) {
            WritableMap map = Arguments.createMap();
            map.putBoolean("loginStatus", false);
            emitData(KEY_LOGIN_INFO, map);
        }
    }

    public void feSchemePush(Bundle bundle) {
        emitData(KEY_FE_SCHEME_PUSH, Arguments.fromBundle(bundle));
    }

}
