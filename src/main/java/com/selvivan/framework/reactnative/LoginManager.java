/*
 * React Native module that opens LoginActivity from JS. loginWithSouce keeps the promise and
 * starts the screen for a result under request code 1003. The activity-event listener registered
 * in the constructor then resolves that promise with the returned "message" extra.
 * loginWithSouceAndParam starts the same screen without a result, copying the JS map into extras,
 * and popToLogin finishes the registration activities. The lifecycle callbacks and
 * goLoginWithSource are empty.
 */
package com.selvivan.framework.reactnative;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.BaseActivityEventListener;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.selvivan.business.account.login.LoginActivity;
import com.selvivan.business.account.nativeregister.enrolment.RegisterGCActivity;
import com.selvivan.business.account.nativeregister.verify.RegisterVerifyActivity;
import com.selvivan.business.account.regist.RnRegisterActivity;
import com.selvivan.framework.util.AppActivityManager;

public class LoginManager extends ReactContextBaseJavaModule implements LifecycleEventListener {
    public static final String PROMISE_MESSAGE = "message";
    /**
     * Links the startActivityForResult call to the check in onActivityResult; both must use this
     * value.
     */
    private static final int REQUEST_LOGIN = 1003;

    public LoginManager(ReactApplicationContext reactContext) {
        super(reactContext);
        reactContext.addActivityEventListener(mActivityEventListener);
    }

    @Override
    public String getName() {
        return "LoginManager";
    }

    @Override
    public void onHostResume() {

    }

    @Override
    public void onHostPause() {

    }

    @Override
    public void onHostDestroy() {

    }

    private Promise mPickerPromise;

    private final ActivityEventListener mActivityEventListener = new BaseActivityEventListener() {

        @Override
        public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {
            if (requestCode == REQUEST_LOGIN) {
                if (resultCode == Activity.RESULT_OK) {
                    // Only an OK result with a non-null intent settles the promise, with null when
                    // the message extra is absent. A cancel or any other code leaves it pending
                    // until the next loginWithSouce call replaces it.
                    if (intent != null && mPickerPromise != null) {
                        mPickerPromise.resolve(intent.getStringExtra(PROMISE_MESSAGE));
                        mPickerPromise = null;
                    }
                }
            }
        }
    };


    @ReactMethod
    public void loginWithSouce(String source, Promise promise) {
        // Stored before the activity check, then cleared on failure so the listener cannot resolve
        // a rejected promise.
        mPickerPromise = promise;
        Activity currentActivity = getCurrentActivity();
        if (currentActivity == null) {
            mPickerPromise = null;
            promise.reject(new IllegalStateException("Activity doesn't exist"));
            return;
        }
        Intent intent = new Intent(currentActivity, LoginActivity.class);
        // hide_register is true only when source equals "Booking" ignoring case: "booking" gives
        // true, while "Hotel" or a null source gives false. The source itself travels as skip2fa.
        intent.putExtra("hide_register", "Booking".equalsIgnoreCase(source));
        intent.putExtra("skip2fa", source);
        currentActivity.startActivityForResult(intent, REQUEST_LOGIN);//登录成功后即使回传登录成功
    }

    @ReactMethod
    public void goLoginWithSource (String skip2faSource, String member) {
    }

    @ReactMethod
    public void loginWithSouceAndParam(String source, ReadableMap params) {
        Activity currentActivity = getCurrentActivity();
        // With no current activity the call returns silently, since there is no promise to reject.
        if (currentActivity == null) return;
        Intent intent = new Intent(currentActivity, LoginActivity.class);
        intent.putExtra("skip2fa", source);
        Bundle bundle = Arguments.toBundle(params);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        currentActivity.startActivity(intent);
    }

    //重置登录栈
    @ReactMethod
    public void popToLogin() {
        // Asks AppActivityManager to finish activities of three registration classes; nothing new
        // is started here.
        AppActivityManager.getInstance().finishActivitiesOfClass(RnRegisterActivity.class);
        AppActivityManager.getInstance().finishActivitiesOfClass(RegisterVerifyActivity.class);
        AppActivityManager.getInstance().finishActivitiesOfClass(RegisterGCActivity.class);
    }

}
