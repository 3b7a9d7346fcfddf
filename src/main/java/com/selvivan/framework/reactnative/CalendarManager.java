/*
 * React Native module that adds a calendar event from a JS parameter map and answers through a
 * promise. addToCalendar stores the map, the promise and the top activity, then runs setCalendar
 * at once. setCalendar parses the map into a CalendarModel, writes the event and resolves with the
 * outcome. setCalendarPermission checks for, or requests, calendar read and write access under
 * request code 124. onRequestPermissionsResult forwards results to EasyPermissions, which calls
 * the granted or denied callbacks and, on a grant, the annotated method again.
 */
package com.selvivan.framework.reactnative;

import android.Manifest;
import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.selvivan.R;
import com.selvivan.framework.base.BaseReactModule;
import com.selvivan.framework.util.AppActivityManager;
import com.selvivan.framework.util.CalendarUtils;
import com.selvivan.framework.util.JsonUtils;

import java.util.HashMap;
import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

import pub.devrel.easypermissions.AfterPermissionGranted;

public class CalendarManager extends BaseReactModule implements EasyPermissions.PermissionCallbacks {
    @Override
    public String getModulesName() {
        return "CalendarManager";
    }

    private Activity mActivity;
    private  Promise promise;
    private   ReadableMap calendarParam;
       public  CalendarManager(ReactApplicationContext reactContext) {
            super(reactContext);
        }

        //日历
    @ReactMethod
    public void addToCalendar(ReadableMap calendarParams , Promise promise) {
        this.calendarParam = calendarParams;
        this.promise = promise;
        // The top activity is used for permission checks, requests and the settings dialog, while
        // setCalendar writes through getCurrentActivity instead.
        mActivity = AppActivityManager.getInstance().getTopActivity();
        setCalendar();
    }


    @Override
    public void onHostDestroy() {
        super.onHostDestroy();
        if (mActivity != null) {
            // Fields are cleared only once the stored activity is finishing or destroyed;
            // otherwise they survive the host destroy event.
            if (mActivity.isFinishing() || mActivity.isDestroyed()) {
                promise = null;
                calendarParam = null;
                mActivity = null;
            }
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // A settings dialog, built from three app string resources, is shown only when
        // EasyPermissions.somePermissionPermanentlyDenied(...) returns true.
        if (EasyPermissions.somePermissionPermanentlyDenied(mActivity, perms)) {
            new AppSettingsDialog.Builder(mActivity).setTitle(mActivity.getString(R.string.calendar_permission_title))
                    .setRationale(mActivity.getString(R.string.common_dialog_cancel))
                    .setPositiveButton(mActivity.getString(R.string.permission_go_settings))
                    .build().show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    public void setCalendar() {
        // With no params, or with JSON that does not parse to a CalendarModel, the promise is
        // rejected.
        if (calendarParam != null) {
            // The map's toString text is what JsonUtils.fromJson parses into the model.
            CalendarModel calendarM = JsonUtils.fromJson(calendarParam.toString(), CalendarModel.class);
            if (calendarM != null) {
                boolean state = CalendarUtils.addCalendarEvent(getCurrentActivity(), calendarM.getTitle(), calendarM.getNote(), calendarM.getLocation(),
                        calendarM.getStartDate(), calendarM.getEndDate(), calendarM.getAllDay());
                HashMap<String, Object> map = new HashMap<>();
                map.put("resultState", state);
                // The promise receives JSON text of a one-entry map whose resultState holds the
                // boolean returned by CalendarUtils.addCalendarEvent.
                promise.resolve(JsonUtils.toJsonWithNulls(map));
                return;
            }
        }
        if (promise != null) {
            promise.reject(new IllegalArgumentException("Calendar params are missing or invalid"));
        }
    }

    @AfterPermissionGranted(124)
    public void setCalendarPermission() {
        String[] perms = {Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR};
        // With both permissions already held, the event is written straight away. Otherwise the
        // request is sent and the annotated method reruns after a grant.
        if (EasyPermissions.hasPermissions(mActivity, perms)) {
            setCalendar();
        } else {
            ActivityCompat.requestPermissions(mActivity, perms, 124);
        }
    }
    /**
     * Same value as the literal 124 in the annotation and the permission request above; changing
     * one without the others breaks the rerun after a grant.
     */
    private static final int RC_WRITE_CALENDAR_PERM = 124;
}
