/*
 * Builds the settings ("more") screen: notification and recommendation switches, cache size and
 * clearing, language and currency rows, and links to web pages. The link URLs come from the H5 URL
 * dictionary, read in initData and picked by the current language into htmlConfig. A tap on either
 * switch puts the switch back to its old value and locks it, then sends the choice through a
 * UserPreferenceService callback. Only a response with status 0 flips the switch and saves the
 * value in ConfigManager. Cache size is read on a background pool and handed to uiHandler, which
 * runs on the main looper and is the only code that updates tvCacheSize. The location flow checks
 * the location service, then permissions, then calls onLocationReady; results come back through
 * request codes 3111 and BLUETOOTH_REQUEST_CODE.
 */
package com.selvivan.business.more;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.selvivan.R;
import com.selvivan.business.about.AboutUI;
import com.selvivan.business.more.currency.CurrencyActivity;
import com.selvivan.business.more.language.LanguageActivity;
import com.selvivan.business.more.permisssion.RnPermissionListActivity;
import com.selvivan.framework.dsbridge.JavascriptLauncher;
import com.selvivan.framework.dsbridge.H5UrlManager;
import com.selvivan.framework.mvp.BaseModel;
import com.selvivan.framework.mvp.BaseMvpActivity;
import com.selvivan.framework.mvp.IPresenter;
import com.selvivan.framework.util.CacheManager;
import com.selvivan.framework.util.ConfigManager;
import com.selvivan.framework.util.DateUtils;
import com.selvivan.framework.util.EventBusUtils;
import com.selvivan.framework.util.JsonUtils;
import com.selvivan.framework.util.LocaleUtils;
import com.selvivan.framework.util.LocationUtils;
import com.selvivan.framework.util.MessageDialog;
import com.selvivan.framework.util.NotificationUtils;
import com.selvivan.framework.util.StringUtils;
import com.selvivan.framework.util.ToastUtils;
import com.selvivan.framework.view.BGATitleBar;

import app.core.ThreadPoolManager;
import app.core.AccountManager;

import app.core2.AppHelper;

import app.flag.FlagHolder;
import app.route2.RouteNavigator;
import feedback.FeedbackLauncher;
import preference.UserPreferenceService;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 更多页面
 */
@Route(path = "/business/More")
public class MorePageActivity extends BaseMvpActivity implements CompoundButton.OnCheckedChangeListener, EasyPermissions.PermissionCallbacks {
    //更多设置的html配置数据
    public MoreHtmlBean htmlConfig;
    //    弹框
    public BottomSheetDialog bottomSheet = null;
    //    消息开关打开返回接口回调
    public UserPreferenceService notificationCallback;
    //    推荐开关打开返回接口回调
    public UserPreferenceService recommendCallback;
    //    清除缓存的消息标识
    public final int clearCacheMsgWhat = 1002;
    //    设置Cache数据的消息标识
    public final int cacheSizeMsgWhat = 1003;
    //缓存大小
    public String cacheSize;
    //弹框
    public MessageDialog clearCacheDialog, locationDialog;
    //缓存大小视图
    @BindView(R.id.tvCacheSize)
    TextView tvCacheSize;
    //    投屏
    @BindView(R.id.btnScreenCast)
    RelativeLayout screenCast;
    //    标题栏
    @BindView(R.id.titleBar)
    BGATitleBar mTitleBar;
    //    通知栏
    @BindView(R.id.btn_notification)
    RelativeLayout mNotification;
    //    通知开关
    @BindView(R.id.switch_notification)
    SwitchCompat mNotificationSwitch;
    //推荐开关
    @BindView(R.id.switch_recommend)
    SwitchCompat mSwitchRecommend;
    //    关于
    @BindView(R.id.about)
    RelativeLayout mAbout;
    //    联系方式
    @BindView(R.id.contact)
    RelativeLayout mContact;
    //    法律法条
    @BindView(R.id.btn_terms)
    RelativeLayout mTerms;
    //    隐私条款
    @BindView(R.id.btn_privacy)
    RelativeLayout mPrivacy;
    //语言
    @BindView(R.id.btn_language)
    RelativeLayout mLanguage;
    //货币
    @BindView(R.id.btn_currency)
    RelativeLayout mCurrency;
    //    清理缓存
    @BindView(R.id.btn_clean_cache)
    RelativeLayout mCleanCache;
    //    反馈
    @BindView(R.id.btn_feedback)
    RelativeLayout mFeedBack;
    //当前语言
    @BindView(R.id.tvMoreLanguage)
    TextView mTvMoreLanguage;
    //    当前货币
    @BindView(R.id.tvMoreCurrency)
    TextView mTvMoreCurrency;

    /**
     * Returns no presenter, so all of this screen's logic lives in the activity itself.
     */
    @Override
    public IPresenter createPresenter() {
        return null;
    }


    @Override
    public void initToolbar() {
        setContentView(R.layout.activity_page_more);
    }

    @Override
    public void initData() {
        super.initData();
//获取配置的网页地址
        String localHtml = H5UrlManager.getInstance().getUrlDict().get("h5UrlDict");
        if (StringUtils.isBlank(localHtml)) {
            localHtml = H5UrlManager.getInstance().reloadUrlDict().get("h5UrlDict");
        }
        try {
            // If the string does not parse, the JSONException is caught and htmlConfig stays null;
            // every link click checks for null and then does nothing.
            JSONObject localHtmlObj = new JSONObject(localHtml);
            // The dictionary is keyed by language name, and its value for the current language is
            // a JSON string mapped to MoreHtmlBean; optString gives an empty string when that
            // language has no key.
            MoreHtmlBean moreHtmlBean = JsonUtils.fromJson(localHtmlObj.optString(LocaleUtils.getCurrentLanguageName()), MoreHtmlBean.class);
            htmlConfig = moreHtmlBean;
        } catch (JSONException e) {
            e.printStackTrace();
        }
//加载缓存信息
        loadCacheSize();
    }

    @Override
    public void initView() {
        // When system notifications are off, the stored "allow" flag is forced to false, so the
        // switch starts unchecked whatever the user chose before.
        if (!NotificationUtils.isNotificationEnabled(this)) {
            ConfigManager.getInstance().putBooleanAsync("allow", false);
        }
        mNotificationSwitch.setSplitTrack(false);
        boolean isAllow = ConfigManager.getInstance().getBoolean("allow", true);
        mNotificationSwitch.setChecked(isAllow);
        // The listener is attached after setChecked, so setting the initial state does not start a
        // commit.
        mNotificationSwitch.setOnCheckedChangeListener(this);
        boolean isAllowRecommend = ConfigManager.getInstance().getBoolean("allow_recommend", true);
        mSwitchRecommend.setChecked(isAllowRecommend);
        mSwitchRecommend.setOnCheckedChangeListener((buttonView, isChecked) -> onRecommendCheckedChanged(buttonView, isChecked));
    }

    @Override
    public void initEvent() {
        mTitleBar.setDelegate(new BGATitleBar.Delegate() {
            @Override
            public void onClickLeftCtv() {
                // The title bar's back arrow goes through onBackPressed, so it also sets
                // RESULT_OK.
                onBackPressed();
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 3111 is the request code used by showLocationServiceDialog. On return, the permission
        // step runs only if location services are now on.
        if (3111 == requestCode) {
            boolean enable = LocationUtils.isLocationEnabled();
            if (enable) {
                requestLocationPermission();
            }
        }
        // 2000 is the request code used by showNotificationPermissionDialog. If the user turned
        // notifications on in system settings, "on" is sent to the server.
        if (requestCode == 2000) {
            boolean isEnable = NotificationUtils.isNotificationEnabled(this);

            if (isEnable) {
                updateNotificationSetting(true);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // RESULT_OK is set on every back press, before the activity finishes.
        setResult(Activity.RESULT_OK);
        super.onBackPressed();
    }


    //开关监听回调
    public final void onRecommendCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // isPressed screens out calls made by code, such as the revert below or the flip in the
        // commit callback, so only a real user tap sends a commit.
        if (!buttonView.isPressed()) {

            return;
        }
        // The switch goes back to its old value and is locked until the server answers. For
        // example, a tap from off to on gives isChecked true; the switch is reset to false and
        // disabled, and a status 0 reply flips it to true.
        mSwitchRecommend.setChecked(!isChecked);
        mSwitchRecommend.setEnabled(false);
        updateRecommendSetting();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (!buttonView.isPressed()) {
            return;
        }

        // The tracked event name follows the state the user asked for, even though the switch is
        // reverted just after.
        String flag = isChecked ? "More_Notification_Open" : "More_Notification_Close";
        AppHelper.getInstance().trackEvent(this, flag);
        mNotificationSwitch.setChecked(!isChecked);
        mNotificationSwitch.setEnabled(false);
        // Turning off needs confirmation. Dismissing the dialog unlocks the switch whether or not
        // the user confirms, and only confirm sends "off".
        if (!isChecked) {
            MessageDialog dialog = new MessageDialog(this, getString(R.string.warm), getString(R.string.notification_notice),
                    getString(R.string.cancel), getString(R.string.turn_off));
            dialog.setOnDismissListener(dialog1 -> {
                mNotificationSwitch.setEnabled(true);
            });
            dialog.setListener(new MessageDialog.ButtonListener() {
                @Override
                public void onConfirm() {
                    updateNotificationSetting(false);
                }
            });
            dialog.show();
        } else {
            // Turning on unlocks the switch at once. If system notifications are off, the user is
            // sent to the settings prompt instead, and the switch stays unchecked until
            // onActivityResult sends "on".
            mNotificationSwitch.setEnabled(true);
            boolean isEnable = NotificationUtils.isNotificationEnabled(this);
            if (isEnable) {
                updateNotificationSetting(true);
            } else {
                showNotificationPermissionDialog();
            }
        }
    }

    /**
     * A non-null notificationCallback means a commit is already pending, so any further call is
     * ignored until the callback sets the field back to null on result or failure.
     */
    public final void updateNotificationSetting(boolean isChecked) {
        if (notificationCallback == null) {
            notificationCallback = new UserPreferenceService() {
                @Override
                public void onCommitResult(BaseModel bm) {
                    notificationCallback = null;
                    dismissLoadingDialog();
                    if (bm != null && bm.getStatus() == 0) {
                        if (mNotificationSwitch != null) {
                            // The flip is relative to the switch's current state, which still
                            // shows the value from before the tap. The saved "allow" value is then
                            // read back from the switch.
                            mNotificationSwitch.setChecked(!mNotificationSwitch.isChecked());
                            mNotificationSwitch.setEnabled(true);
                            boolean isOpen = mNotificationSwitch.isChecked();
                            ConfigManager.getInstance().putBooleanAsync("allow", isOpen);
                            // The FlagHolder event is posted only for a logged-in user.
                            if (AccountManager.getInstance().getUserEnv().isLogin()) {
                                EventBusUtils.post(new FlagHolder(isOpen));
                            }
                        }
                    } else {
                        if (mNotificationSwitch != null) {
                            mNotificationSwitch.setEnabled(true);
                        }
                    }
                }

                @Override
                public void onCommitFailed() {
                    notificationCallback = null;
                    dismissLoadingDialog();
                    if (mNotificationSwitch != null) {
                        mNotificationSwitch.setEnabled(true);
                    }
                }

                @Override
                public String getReceivePushFlag() {
                    // The flag reflects the isChecked argument captured when the callback was
                    // built, sent as "true" or "false".
                    return String.valueOf(isChecked);
                }
            };
            notificationCallback.commitPreferences(false);
        }
    }

    public void showClearCacheDialog() {
        MessageDialog dialog = new MessageDialog(this, getString(R.string.warm), getString(R.string.cancel_uppercases), getString(R.string.cancel), getString(R.string.clear_cache_desc));
        dialog.show();
        // Confirm posts clearCacheMsgWhat to uiHandler, so the clearing, the text reset and the
        // toast all start on the main thread.
        dialog.setListener(new MessageDialog.ButtonListener() {
            @Override
            public void onConfirm() {
                uiHandler.sendEmptyMessage(clearCacheMsgWhat);
            }
        });
    }

    public final void showNotificationPermissionDialog() {
        // Confirm opens the system notification settings with request code 2000, which
        // onActivityResult handles.
        MessageDialog dialog = new MessageDialog(this, "", getString(R.string.turn_off_notice), getString(R.string.later), getString(R.string.permission_conf));
        dialog.setListener(new MessageDialog.ButtonListener() {
            @Override
            public void onConfirm() {
                NotificationUtils.openNotificationSettings(MorePageActivity.this, 2000);
            }
        });
        dialog.show();
    }

    public final void updateRecommendSetting() {
        // The callback is built once and then kept. commitPreferences runs on every call, not only
        // when the callback is first created.
        if (recommendCallback == null) {
            recommendCallback = new UserPreferenceService() {
                @Override
                public void onCommitResult(BaseModel bm) {
                    if (bm != null && bm.getStatus() == 0) {
                        if (mSwitchRecommend != null) {
                            mSwitchRecommend.setChecked(!mSwitchRecommend.isChecked());
                            mSwitchRecommend.setEnabled(true);
                        }
                        // The saved "allow_recommend" value is read from the switch after it has
                        // been flipped.
                        ConfigManager.getInstance().putBooleanAsync("allow_recommend", mSwitchRecommend.isChecked());
                    } else {
                        if (mSwitchRecommend != null) {
                            mSwitchRecommend.setEnabled(true);
                        }
                    }
                }

                @Override
                public void onCommitFailed() {
                    if (mSwitchRecommend != null) {
                        mSwitchRecommend.setEnabled(true);
                    }
                }

                @Override
                public boolean isRecommendOpen() {
                    // The switch still shows the value from before the tap while the commit is
                    // pending, so its inverse is the state the user asked for. For example, after
                    // a tap from off to on the switch is back at false, and this returns true.
                    return !mSwitchRecommend.isChecked();
                }
            };
        }
        recommendCallback.commitPreferences(false);
    }

    /**
     * 加载缓存信息
     */
    public final void loadCacheSize() {
        // Computing the cache size is kept off the main thread. The result goes in the cacheSize
        // field and is shown only when the cacheSizeMsgWhat message is handled.
        ThreadPoolManager.getSecondaryPool().execute((new Runnable() {
            @Override
            public void run() {
                cacheSize = CacheManager.getInstance().getCacheSize(MorePageActivity.this);
                if (uiHandler != null) {
                    uiHandler.sendEmptyMessage(cacheSizeMsgWhat);
                }
            }
        }));
    }

    //    主线程处理缓存消息
    public final Handler uiHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case clearCacheMsgWhat:
                    AppHelper.getInstance().trackEvent(MorePageActivity.this, "More_Clean");
                    // Clearing runs in the background, but "0 M" and the toast are shown at once,
                    // without waiting for the clear to finish.
                    ThreadPoolManager.getSecondaryPool().execute((new Runnable() {
                        @Override
                        public void run() {
                            CacheManager.getInstance().clearCache(MorePageActivity.this);
                        }
                    }));
                    tvCacheSize.setText("0 M");
                    ToastUtils.showShort(getString(R.string.cache_clear));
                    break;
                case cacheSizeMsgWhat:
                    // tvCacheSize is checked for null because the size message may arrive when the
                    // view is no longer bound.
                    if (tvCacheSize != null) {
                        tvCacheSize.setText(cacheSize);
                    }
                    break;
            }
        }
    };

    /**
     * The same code is used for the location permission request, the permission callbacks and the
     * app settings dialog.
     */
    private final static int BLUETOOTH_REQUEST_CODE = 73;

    public final void requestLocationPermission() {
        String[] perms = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        // If both location permissions are already held, control goes straight to onLocationReady.
        // Otherwise the system asks the user, and the answer returns through
        // onRequestPermissionsResult.
        if (EasyPermissions.hasPermissions(this, perms)) {

            onLocationReady();
        } else {
            ActivityCompat.requestPermissions(this, perms, BLUETOOTH_REQUEST_CODE);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        if (BLUETOOTH_REQUEST_CODE == requestCode) {
            // Both permissions are checked again, because perms may list only the ones just
            // granted. Only then does the location-service check run.
            if (EasyPermissions.hasPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                checkLocationService();
            }
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // The app settings dialog appears only when a permission has been permanently denied; an
        // ordinary denial does nothing.
        if (EasyPermissions.somePermissionPermanentlyDenied(MorePageActivity.this, perms)) {
            new AppSettingsDialog.Builder(MorePageActivity.this)
                    .setRequestCode(BLUETOOTH_REQUEST_CODE)
                    .setTitle(getString(R.string.location))
                    .setRationale(getString(R.string.warm_promt))
                    .setPositiveButton(getString(R.string.notification_notice))
                    .build()
                    .show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    public final void showLocationServiceDialog() {
        // Any dialog still showing is dismissed first, so only one location dialog is ever open.
        if (locationDialog != null && locationDialog.isShowing()) {
            locationDialog.dismiss();
        }
        locationDialog = new MessageDialog(this, getString(R.string.enable_location), getString(R.string.need_enable_location),
                getString(R.string.get_location_later),
                getString(R.string.get_location_not), true);

        locationDialog.setListener(new MessageDialog.ButtonListener() {
            @Override
            public void onConfirm() {
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                // The result comes back to onActivityResult with request code 3111.
                startActivityForResult(intent, 3111);
            }
        });
        locationDialog.show();
    }

    public void checkLocationService() {
        // Calls made while isOneSecondPassed reports false are dropped, so repeated triggers close
        // together do nothing.
        if (!DateUtils.isOneSecondPassed()) {
            return;
        }
        // On API 26 and below the location-service check is skipped and control goes straight to
        // onLocationReady.
        if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.O) {

            onLocationReady();
            return;
        }
        if (LocationUtils.isLocationEnabled()) {
            requestLocationPermission();
        } else {
            showLocationServiceDialog();
        }
    }

    /**
     * Empty hook: reaching the end of the location flow has no effect here.
     */
    public void onLocationReady() {
    }


    public void openWebPage(String url) {
        // Terms, privacy and the three data-policy rows open through this method; the contact row
        // uses RouteNavigator instead.
        JavascriptLauncher.openJavascriptCallPage(this, url);
    }

    @OnClick({R.id.btn_language, R.id.btn_currency, R.id.btn_clean_cache,
            R.id.contact, R.id.btn_feedback, R.id.btn_terms,
            R.id.btn_privacy, R.id.check_policy_status, R.id.about, R.id.btnScreenCast, R.id.btn_screencast_permission, R.id.btn_screencast_disconnect, R.id.trip, R.id.check_policy_status_4})
    public void onClick(View view) {
        // Most rows send a tracking event and then open a screen. Web rows do nothing while
        // htmlConfig is null.
        switch (view.getId()) {
            case R.id.btn_language:
                AppHelper.getInstance().trackEvent(this, "More_Language");
                startPage(LanguageActivity.class);
                break;
            case R.id.btn_currency:
                AppHelper.getInstance().trackEvent(this, "More_Currency");
                startPage(CurrencyActivity.class);
                break;
            case R.id.contact:
                AppHelper.getInstance().trackEvent(this, "More_Contact");
                if (null != htmlConfig) {
                    String url;
                    // The contact URL is a base from htmlConfig, picked by
                    // isLocaleOverrideEnabled, followed by the account level as the type
                    // parameter. For example, level 2 gives base + "?type=2".
                    int level = AccountManager.getInstance().getAccountLevel();
                    if (!LocaleUtils.isLocaleOverrideEnabled()) {
                        url = htmlConfig.getAPP_CONTACT_US() + String.format("?type=%s", level);
                    } else {
                        url = htmlConfig.getAPP_CONTACT_US_HW() + String.format("?type=%s", level);
                    }
                    RouteNavigator.openScheme(url);
                }
                break;
            case R.id.btn_terms:
                AppHelper.getInstance().trackEvent(this, "More_Terms");
                if (null != htmlConfig) {
                    openWebPage(htmlConfig.getAPP_TERMS_CONDITIONS());
                }
                break;
            case R.id.btn_privacy:
                AppHelper.getInstance().trackEvent(this, "More_Policy");
                if (null != htmlConfig) {
                    openWebPage(htmlConfig.getAPP_PRIVACY_POLICY());
                }
                break;
            case R.id.btn_clean_cache:
                showClearCacheDialog();
                break;
            case R.id.about:
                startPage(AboutUI.class);
                break;
            case R.id.btn_feedback:
                AppHelper.getInstance().trackEvent(this, "More_Feedback");
                FeedbackLauncher.launchFeedbackAsync(this);
                break;

            case R.id.btn_screencast_disconnect:
                // The disconnect dialog is built once, kept in clearCacheDialog and reused. Its
                // onCancel handler calls logout().
                if (clearCacheDialog == null) {
                    clearCacheDialog = new com.selvivan.framework.util.MessageDialog(MorePageActivity.this, null, getString(R.string.per_list_screen_cast_disconnect_title), getString(R.string.per_list_screen_cast_disconnect_content), getString(R.string.per_list_screen_cast_disconnect));
                    clearCacheDialog.setListener(new MessageDialog.ButtonListener() {
                        @Override
                        public void onCancel() {
                            logout();
                        }
                    });
                }
                // The isShowing check stops a second show call on a dialog that is already open.
                if (!clearCacheDialog.isShowing()) {
                    clearCacheDialog.show();
                }
                break;
            case R.id.btn_screencast_permission:
                startPage(RnPermissionListActivity.class);
                break;
            case R.id.trip:
                if (null != htmlConfig) {
                    openWebPage(htmlConfig.getCOLLECTEDPERSONALDATA());
                }
                break;
            case R.id.check_policy_status:
                if (null != htmlConfig) {
                    openWebPage(htmlConfig.getCOOKIES_POLICY());
                }
                break;
            case R.id.check_policy_status_4:
                if (null != htmlConfig) {
                    openWebPage(htmlConfig.getTHIRDPARTIESPERSONALDATA());
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //默认货币
        mTvMoreCurrency.setText(ConfigManager.getInstance().getString("default_currency"));
        //默认语言
        mTvMoreLanguage.setText(R.string.more_language);
    }

    @Override
    public void onDestroy() {
        // Dialogs are dismissed and their references cleared before the activity is destroyed.
        if (bottomSheet != null) {
            bottomSheet.dismiss();
            bottomSheet = null;
        }
        if (clearCacheDialog != null) {
            clearCacheDialog.dismiss();
            clearCacheDialog = null;
        }
        super.onDestroy();
    }
}
