/*
 * Launch screen that prepares the app and then hands off to the guide screen or the main screen.
 * onCreate runs app initialization, reads install data while the "guide_ui" preference is still
 * true, queues an account verification check, and checks location permission after 200 ms. Whether
 * the permission is granted or denied, the flow reaches startMainFlow, which initializes app info,
 * the user environment, the push alias and analytics, then posts message 1001 after another 200
 * ms. The 1001 handler starts the next screen only on an unrooted device whose signature matches a
 * string resource; otherwise it shows a dialog that finishes the activity.
 */
package com.selvivan.business.main;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import cn.jpush.android.api.JPushInterface;

import com.fm.openinstall.OpenInstall;
import com.fm.openinstall.model.AppData;
import com.selvivan.R;
import com.selvivan.business.account.AccountBean;
import com.selvivan.business.guide.GuideUI;
import com.selvivan.framework.util.AppUtils;
import com.selvivan.framework.util.FileIOUtils;

import app.callback.BaseResultCallback;
import app.callback.NonEmptyResultCallback;
import pub.devrel.easypermissions.AfterPermissionGranted;
import app.core.AccountManager;
import app.core.AppInfoProvider;
import device.DeviceIdUtils;
import executor.TaskExecutor;
import com.selvivan.framework.util.ConfirmDialog;
import com.selvivan.framework.util.LocaleUtils;
import com.selvivan.framework.util.LogUtils;
import startup.StartupInitializer;
import com.selvivan.framework.util.PreferenceUtils;
import com.selvivan.framework.util.StringUtils;
import app.core2.AppHelper;
import app.config.AppInitializer;
import app.analytics2.AnalyticsTracker;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * @Description 开屏页
 */

public class Splash extends AppCompatActivity implements EasyPermissions.PermissionCallbacks {

  /**
   * 第一次展示弹窗，还是系统的弹窗
   */
  public boolean permissionRequestFirst = true;

  /**
   * Reads the cached account object stored under "account_info" and returns when none is cached.
   * The user is logged out when neither phone nor email status is exactly "VERIFIED" and either
   * the reminder flag is set with a skip remainder below 1, or strong MFA checking is on. Example:
   * phone "PENDING", email null, reminder true and remainder 0 gives logout; the same account with
   * remainder 2 and MFA off stays logged in.
   */
  private void checkAccountVerification() {

    AccountBean.GcInfo acountInfo = (AccountBean.GcInfo) FileIOUtils.getObject(
        this, "account_info");
    if (acountInfo == null) {
      return;
    }
    String phoneStatus = acountInfo.getPhoneVerifyStatus();
    String emailStatus = acountInfo.getEmailVerifyStatus();
    boolean phoneVerify = "VERIFIED".equals(phoneStatus);
    boolean emailVerify = "VERIFIED".equals(emailStatus);
    boolean notVerify = !phoneVerify && !emailVerify;
    boolean reminderStatus = acountInfo.isShowNotVerifyMessage();
    boolean verifySkipRemainder = acountInfo.getVerifySkipRemainder() < 1;
    boolean notReminder = reminderStatus && verifySkipRemainder && notVerify;
    boolean mfaStrongCheck = acountInfo.isMfaStrongCheck() && notVerify;
    if (notReminder || mfaStrongCheck) {
      AccountManager.getInstance().logout();
    }
  }

  /**
   * EasyPermissions calls this method again once request 123 is fully granted, so a granted
   * request reaches startMainFlow through here; a denial goes through onPermissionsDenied instead.
   */
  @AfterPermissionGranted(123)
  private void setPhoneStatePermission() {
    String[] perms = new String[]{
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION
    };
    boolean hasPermission = EasyPermissions.hasPermissions(this, perms);
    if (hasPermission) {
      startMainFlow();
    } else {
      if (permissionRequestFirst) {
        ActivityCompat.requestPermissions(this, perms, 123);
        permissionRequestFirst = false;
      } else {
        ActivityCompat.requestPermissions(this, perms, 123);
      }
    }
  }

  /**
   * Hands the verification check to TaskExecutor so onCreate does not wait while the cached
   * account object is read.
   */
  public final void scheduleAccountCheck() {
    TaskExecutor.getInstance().execute(() -> {
        checkAccountVerification();
    });
  }

  /**
   * Runs only on the guide path from onCreate. A non-empty install channel is saved under
   * "key_openinstall_channel", and an empty one leaves any saved value unchanged; wake-up data
   * from the launching intent goes to installListener.
   */
  public final void initOpenInstall() {
    OpenInstall.getInstall(new BaseResultCallback() {
      @Override
      public void handleResult(AppData appData) {
        String channel = appData.getChannel();
        //获取渠道数据
        if (!StringUtils.isEmpty(channel)) {
          PreferenceUtils.getInstance().putString("key_openinstall_channel", channel);
        }
        String data = appData.getData();  //获取自定义数据
      }
    });
    OpenInstall.getWakeUp(getIntent(), installListener);
  }

  /**
   * App info and the user environment are loaded before the navigation message is queued, so both
   * are ready when the next screen starts.
   */
  public final void startMainFlow() {
    AppInfoProvider.getInstance().initAppInfo();
    AccountManager.getInstance().loadUserEnv();
    // The sequence argument is the low 32 bits of System.nanoTime passed through Math.abs; the
    // device ID is the alias.
    JPushInterface.setAlias(Splash.this, Math.abs(new Long(System.nanoTime()).intValue()), DeviceIdUtils.getDeviceId());
    AnalyticsTracker.initSdk(Splash.this);
    uiHandler.sendEmptyMessageDelayed(1001, 200);
  }

  /**
   * Returns early when the activity is finishing or destroyed, because a dialog cannot be shown on
   * a dead window. The dialog ignores outside touches and back, so the user leaves through a
   * button, and both buttons finish the activity.
   */
  public final void showExitDialog(String msg) {
    if (isFinishing() || isDestroyed()) {
      return;
    }
    ConfirmDialog dialog = new ConfirmDialog(
        this, "", getString(R.string.setting), "", msg);
    dialog.setCanceledOnTouchOutside(false);
    dialog.setCancelable(false);
    dialog.setOnButtonClickListener(new ConfirmDialog.OnButtonClickListener() {

      @Override
      public void onCancel() {
        finish();
      }

      @Override
      public void onConfirm() {
        finish();
      }
    });
    dialog.show();
  }

  public NonEmptyResultCallback installListener = new NonEmptyResultCallback() {
    @Override
    public void handleResult(AppData appData) {
      String channel = appData.getChannel();    //获取渠道数据
      String data = appData.getData();          //获取自定义数据
    }
  };

  public Handler uiHandler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      switch (msg.what) {
        case 1001:
          Intent intent;
          /*如果有引导页，则先显示引导页*/
          if (PreferenceUtils.getInstance().getBoolean("guide_ui", true)) {
            intent = new Intent(Splash.this, GuideUI.class);
          } else {
            intent = new Intent(Splash.this, MainActivity.class);
          }
          intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          // Forwards the launch URI so deep-link data reaches the next screen.
          intent.setData(getIntent().getData());

          boolean isJailbroken = StartupInitializer.isDeviceRooted();
          LogUtils.debug("手机是否被root====" + isJailbroken);
          boolean signValid = false;
          String realSign = AppUtils.getSignature();
          String localSign = getString(R.string.app_sign);
          // A null or empty runtime signature counts as invalid, and so does any mismatch with
          // R.string.app_sign.
          if (!StringUtils.isEmpty(realSign) && realSign.equals(localSign)) {
            signValid = true;
          }
          // The two checks run independently, so a rooted device with a bad signature tracks two
          // events and opens two exit dialogs.
          if (!isJailbroken && signValid) {
            startActivity(intent);
            finish();
          } else {
            if (isJailbroken) {
              AppHelper.getInstance().trackEvent(Splash.this, "Popup_JailbrokenOrRoot_1");
              showExitDialog(getString(R.string.detect_xposed_Framework));
            }
            if (!signValid) {
              AppHelper.getInstance().trackEvent(Splash.this, "Popup_SignatureInvalid_1");
              showExitDialog(getString(R.string.detect_signature_invalid));
            }
          }
          break;
        default:
          break;
      }
    }
  };

  @Override
  public void attachBaseContext(Context newBase) {
    // Wrapping the base context with the cached language makes every resource lookup, including
    // the layout set in onCreate, use the chosen locale.
    super.attachBaseContext(LocaleUtils.wrapContextWithCachedLanguage(newBase));
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_splash);
    AppInitializer.initialize();
    if (PreferenceUtils.getInstance().getBoolean("guide_ui", true)) {
      initOpenInstall();
    }

    uiHandler.postDelayed(new Runnable() {
      @Override
      public void run() {
        setPhoneStatePermission();
      }
    }, 200);
    scheduleAccountCheck();
  }

  @Override
  public void onPermissionsGranted(int requestCode, List<String> perms) {
  }

  /**
   * Continues into startMainFlow even after a denial, so the user can leave the splash without
   * granting location access.
   */
  @Override
  public void onPermissionsDenied(int requestCode, List<String> perms) {
    EasyPermissions.somePermissionPermanentlyDenied(Splash.this, perms);
    startMainFlow();
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, Splash.this);
  }


  /**
   * A reused activity receives new intents here, so wake-up data is read from the new intent.
   */
  @Override
  public void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    OpenInstall.getWakeUp(intent, installListener);
  }

  @Override
  public void onDestroy() {
    installListener = null;
    // Removing all callbacks drops a pending 1001 message and the delayed permission check, so no
    // navigation starts after destroy.
    uiHandler.removeCallbacksAndMessages(null);
    super.onDestroy();
  }

  @Override
  public void onStart() {
    super.onStart();
  }

  @Override
  public void onStop() {
    super.onStop();
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  @Override
  public void onPause() {
    super.onPause();
  }

}
