/*
 * Hosts a React Native screen on top of BaseActivity, forwarding resume, pause, destroy, back and
 * menu-key events to the inherited reactInstanceManager whenever it is non-null. Back presses go
 * to React first; if JS does not consume one, React calls invokeDefaultOnBackPressed, which runs
 * the platform default. Permission results are routed through EasyPermissions to the activity
 * itself and, when set, to one extra callbacks object, which lets a native module such as the
 * audio recognizer receive them.
 */
package com.selvivan.framework.base;

import android.view.KeyEvent;

import androidx.annotation.NonNull;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class BaseReactActivity extends BaseActivity implements
        DefaultHardwareBackBtnHandler, EasyPermissions.PermissionCallbacks {

    /**
     * Extra receiver for permission results; stays null until a module calls
     * setPermissionCallbacks, and each call replaces the previous receiver.
     */
    public EasyPermissions.PermissionCallbacks permissionCallbacks;

    /**
     * Subclasses return false to keep the React host alive after this activity is destroyed.
     */
    public boolean isDestroyHostOnExit() {
        return true;
    }

    public void setPermissionCallbacks(EasyPermissions.PermissionCallbacks permissionCallbacks) {
        this.permissionCallbacks = permissionCallbacks;
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        // Calls the superclass directly, not this.onBackPressed, so a back press that React
        // declined does not loop back into React.
        super.onBackPressed();
    }

    @Override
    public boolean isRestoreFinishEnabled() {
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

        if (isDestroyHostOnExit() && reactInstanceManager != null) {
            reactInstanceManager.onHostDestroy();
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The menu key opens React Native's developer options dialog instead of the normal menu.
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
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // Both permission outcomes only reapply the AppCompat day/night mode; any other handling
        // is left to permissionCallbacks.
        getDelegate().applyDayNight();
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        getDelegate().applyDayNight();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        getDelegate().applyDayNight();
        // With no extra receiver only this activity is notified; otherwise EasyPermissions
        // dispatches grant and denial callbacks to both receivers.
        if (permissionCallbacks == null) {
            EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
        } else {
            EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this, permissionCallbacks);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (reactInstanceManager != null) {
            // Passing this as the back-button handler is what lets React call
            // invokeDefaultOnBackPressed later.
            reactInstanceManager.onHostResume(this, this);
        }
    }
}
