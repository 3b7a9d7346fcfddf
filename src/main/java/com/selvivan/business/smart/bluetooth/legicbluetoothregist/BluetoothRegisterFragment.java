/*
 * Lets a guest get a Bluetooth room key for an order: it shows the hotel and room of the first
 * order, requires the terms checkbox, then starts registration through the shared
 * DeviceRegisterPresenter. When the order supports Eid, registration first checks location
 * permissions and waits for a location fix, bounded by a 30-second timer; otherwise it starts at
 * once. The presenter reports each failed step through the BluetoothView callbacks, which show an
 * error dialog that retries that step or, from the second failure on, dials the hotel. On success
 * the host TelmerexBluetoothActivity is told to show the activation fragment, and onDestroy
 * releases the loading dialog, timer and location helper.
 */
package com.selvivan.business.smart.bluetooth.legicbluetoothregist;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.selvivan.R;
import com.selvivan.business.more.MoreHtmlBean;
import com.selvivan.business.smart.bluetooth.bean.TelmerexBluetoothBean;
import com.selvivan.business.smart.bluetooth.legicbluetooth.TelmerexBluetoothActivity;
import com.selvivan.framework.dsbridge.H5UrlManager;
import com.selvivan.framework.dsbridge.JavascriptLauncher;
import com.selvivan.framework.mvp.BaseMvpFragment;
import com.selvivan.framework.mvp.IPresenter;
import com.selvivan.framework.util.CollectionUtils;
import com.selvivan.framework.util.IntentUtils;
import com.selvivan.framework.util.LogUtils;
import com.selvivan.framework.util.PreferenceUtils;
import com.selvivan.framework.util.ScreenUtils;
import com.selvivan.framework.util.StringUtils;
import com.selvivan.framework.view.BGATitleBar;
import com.selvivan.framework.view.observablescrollview.ColorUtils;

import app.analytics.BluetoothRoomKeyAnalytics;
import app.bluetooth.register.DeviceRegisterPresenter;
import app.core2.AppHelper;
import app.dialog2.LoadingDialog;
import app.location.LocationHelper;
import bluetooth.BluetoothView;
import dialog.ActionDialog;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class BluetoothRegisterFragment extends BaseMvpFragment implements BluetoothView {

    @BindView(R.id.title_bar_register)
    BGATitleBar mTitleBar;
    @BindView(R.id.cb_telmerex_bluetooth_check)
    CheckBox mCbTelmerexBluetoothCheck;
    @BindView(R.id.tv_telmerex_bluetooth_warn)
    TextView mTvTelmerexBluetoothWarn;
    @BindView(R.id.tv_telmerex_bluetooth_hotel)
    TextView mTvTelmerexBluetoothHotel;
    @BindView(R.id.tv_telmerex_bluetooth_roomno)
    TextView mTvTelmerexBluetoothRoomno;
    @BindView(R.id.tv_telmerex_notime_warn)
    TextView mTvTelmerexNotimeWarn;
    @BindView(R.id.btn_telmerex_bluetooth_register)
    Button mBtnTelmerexBluetoothRegister;
    @BindView(R.id.tv_telmerex_bluetooth_law)
    TextView mTvTelmerexBluetoothLaw;
    @BindView(R.id.scrollview_brf)
    NestedScrollView mScrollViewBrf;
    @BindView(R.id.v_bluetooth_bg_top)
    View mVBluetoothBgTop;
    @BindView(R.id.v_bluetooth_bg)
    View mVBluetoothBg;

    /**
     * Created on first use in prepareRequest and reused for every later attempt.
     */
    public LoadingDialog loadingDialog;
    /**
     * Shown when location fails or times out; built once and reused.
     */
    public ActionDialog issueFailureDialog;
    /**
     * Shown for failed registration steps; built once, and only its texts change on later
     * failures.
     */
    public app.dialog2.ActionDialog errorDialog;
    /**
     * Step that the error dialog buttons retry; overwritten on each failure, so a retry always
     * targets the latest failed step.
     */
    private String errorDialogStep;
    /**
     * Only incremented in the shown code, once per error dialog call; from 2 upward the dialog
     * offers calling the hotel.
     */
    public int takeKeyErrorCount;

    public MoreHtmlBean htmlBean;
    public DeviceRegisterPresenter registerPresenter;
    /**
     * Filled from the order in showDeviceData and dialed from the error dialog after repeated
     * failures.
     */
    public String hotelPhone;

    /**
     * Set from the order; true sends the register tap through the location path, and the value is
     * passed to every analytics call.
     */
    public boolean supportEid = false;

    // 定位相关
    public LocationHelper locationHelper;
    /**
     * 定位倒计时
     */
    public CountDownTimer locationTimer;
    /**
     * Last location fix, converted with toBd09 when the location reports getLocationWhere() equal
     * to 1.
     */
    public double latitude;
    public double longitude;


    @Override
    public void initData() {
        super.initData();
        activity.setFitHeightWithStatusBar(mTitleBar, 45);
        // The background height is a fixed fraction of the screen width, truncated by the cast: a
        // 1080 px wide screen gives 1065 px.
        int screenWidthCompat = (int) (ScreenUtils.getScreenWidthCompat() * 0.9868421f);
        activity.setHeightWithStatusBar(mVBluetoothBg, screenWidthCompat);
        activity.setMarginTopWithStatusBar(mVBluetoothBgTop, 27);
    }

    @Override
    public void initListener() {
        super.initListener();
        htmlBean = H5UrlManager.getInstance().loadHtmlBean();
        // law
        String law = getString(R.string.title_telmerex_bluetooth_law);
        String lawKey = getString(R.string.title_telmerex_bluetooth_law_key);
        SpannableString lawSpannable = new SpannableString(law);
        // The key text must occur inside the law text; its first occurrence gets bold, underline
        // and the text color.
        int lawKeyIndex = law.indexOf(lawKey);
        lawSpannable.setSpan(new StyleSpan(Typeface.BOLD), lawKeyIndex, lawKeyIndex + lawKey.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        lawSpannable.setSpan(new UnderlineSpan(), lawKeyIndex, lawKeyIndex + lawKey.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        lawSpannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.color_text)), lawKeyIndex, lawKeyIndex + lawKey.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvTelmerexBluetoothLaw.setText(lawSpannable);

        // Without arguments no order is shown, no SDK is initialized and no page view is
        // tracked.
        Bundle extras = getArguments();
        if (extras != null) {
            // A null order is passed on and showDeviceData returns without changes, but initSdk
            // and the analytics call still run.
            TelmerexBluetoothBean.Data orders = (TelmerexBluetoothBean.Data) extras.getSerializable("bundle_data_orders");
            showDeviceData(orders);
            // showDeviceData must run first because it sets the card type that initSdk
            // and the analytics call read.
            registerPresenter.initSdk();
            BluetoothRoomKeyAnalytics.trackGetKeyPage(orders, registerPresenter.getCardType(), activity.getIntent().getStringExtra("key_page_entry"));
        }
    }

    /**
     * Only refreshes the views, card type and Eid flag. The SDK is not initialized again.
     */
    public void reloadOrders(TelmerexBluetoothBean.Data orders) {
        showDeviceData(orders);
    }

    @Override
    public void initViewsAfter() {
        super.initViewsAfter();
        mTitleBar.setDelegate(new BGATitleBar.Delegate() {
            @Override
            public void onClickLeftCtv() {
                activity.onBackPressed();
            }
        });
        mCbTelmerexBluetoothCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Unchecking does not bring the warning back; only a register tap with the box
                // unchecked shows it.
                if (isChecked) {
                    mTvTelmerexBluetoothWarn.setVisibility(View.INVISIBLE);
                }
            }
        });
        // This dimension is the scroll distance over which the title bar fades from transparent to
        // fully opaque.
        int overscrollDistance = getResources().getDimensionPixelSize(R.dimen.space_134p);
        mScrollViewBrf.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> updateTitleAlpha(overscrollDistance, v, scrollX, scrollY, oldScrollX, oldScrollY));
    }

    /**
     * 上滑时改变 title 的颜色
     *
     * @param overscrollDistance 上滑距离
     * @param v                  scrollView
     * @param scrollX            scroll X
     * @param scrollY            scroll Y
     * @param oldScrollX         scroll old X
     * @param oldScrollY         scroll old Y
     */
    public final void updateTitleAlpha(int overscrollDistance, NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        int end = ContextCompat.getColor(activity, R.color.bg_color);
        // Opacity grows linearly with scroll and is capped at 1: with a distance of 400 px,
        // scrollY 200 gives 0.5 and scrollY 600 gives 1.
        float fraction = Math.min(1f, (float) scrollY / overscrollDistance);
        // Scroll events that arrive while the title bar is not bound change nothing.
        if (mTitleBar == null) {
            return;
        }
        mTitleBar.setBackgroundColor(ColorUtils.withAlpha(fraction, end));
        mTitleBar.setTitleText(R.string.title_telmerex_bluetooth_regist);
        // The divider appears only once the scroll is strictly past the fade distance.
        mTitleBar.setLineShow(scrollY > overscrollDistance);
    }

    @OnClick({R.id.btn_telmerex_bluetooth_register, R.id.tv_telmerex_bluetooth_law,})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_telmerex_bluetooth_law:
                // Until the HTML bean has loaded, tapping the terms link does nothing.
                if (htmlBean != null) {
                    JavascriptLauncher.openJavascriptCallPage(activity, htmlBean.getAPP_TERMS_CONDITIONS());
                }
                break;
            case R.id.btn_telmerex_bluetooth_register:
                // Registration starts only with the terms box checked; otherwise only the warning
                // is shown.
                if (mCbTelmerexBluetoothCheck.isChecked()) {
                    mTvTelmerexBluetoothWarn.setVisibility(View.INVISIBLE);
                    PreferenceUtils.getInstance().putBooleanAsync("app_issued_bluetooth_status", false); // 即将开始发卡
                    // Decides between the location path for Eid orders and starting registration
                    // directly.
                    requestLocationPermission();
                    AppHelper.getInstance().trackEvent(getContext(), "issue_mobile_key");
                    BluetoothRoomKeyAnalytics.trackGetKeyClick(supportEid, registerPresenter.getCardType());
                } else {
                    mTvTelmerexBluetoothWarn.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 支持 Eid 时先检查定位权限再定位，否则直接开始注册
     */
    public final void requestLocationPermission() {
        // Both coarse and fine location must be granted for the location path to start.
        if (supportEid) {
            String[] locationPermission = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
            if (EasyPermissions.hasPermissions(activity, locationPermission)) {
                // The loading dialog shown here is later closed by finishedRequest on a null fix,
                // or by showIssueFailureDialog on failure or timeout.
                prepareRequest(true);
                // 已经申请到了定位权限，设置定位最大时长倒计时
                startLocationCountdown();
                // The helper is built once and reused on retries, and restart is called on every
                // attempt, including the first.
                if (locationHelper == null) {
                    setupLocationListener();
                }
                locationHelper.restart();
            } else {
                // Without permission, the settings action casts the host to
                // TelmerexBluetoothActivity. This fragment must only be hosted there.
                ActionDialog actionDialog = new ActionDialog(getActivity());
                actionDialog.setOnClickListener(new ActionDialog.ClickListener() {
                    @Override
                    public void onTertiaryClick() {
                        ((TelmerexBluetoothActivity) activity).checkPermissions();
                    }
                });
                actionDialog.setContentText(getString(R.string.PermitCommons_F20));
                actionDialog.setTertiaryText(getString(R.string.dialog_setting));
                actionDialog.setSecondaryText(getString(R.string.telmerex_bluetooth_permission_location));
                actionDialog.show();
            }
        } else {
            prepareRequest(true);
            startRegistration();
        }
    }

    /**
     * Registers one callback for the lifetime of the helper; results that arrive after onDestroy
     * nulled the helper, or after detach, are ignored.
     */
    private void setupLocationListener() {
        locationHelper = new LocationHelper();
        locationHelper.setOnLocationListener(new LocationHelper.LocationCallback() {
            @Override
            public void onLocated(BDLocation bdLocation, String city, String country, String searchKey) {
                if (locationHelper == null || getActivity() == null) {
                    return;
                }
                // 定位成功，取消 定位倒计时
                if (locationTimer != null) {
                    locationTimer.cancel();
                }
                if (bdLocation != null) {
                    longitude = bdLocation.getLongitude();
                    latitude = bdLocation.getLatitude();
                    LogUtils.debug("=================\nlongitude0: " + longitude + "\nlatitude0: " + latitude);
                    // The coordinates are converted with toBd09 only for this value; otherwise the
                    // raw values are kept.
                    if (bdLocation.getLocationWhere() == 1) {
                        LatLng latLng = locationHelper.toBd09(latitude, longitude);
                        longitude = latLng.longitude;
                        latitude = latLng.latitude;
                        LogUtils.debug("=================\nlongitude1: " + longitude + "\nlatitude1: " + latitude);
                    }
                    startRegistration();
                } else {
                    // A null fix only closes the loading dialog, without an error dialog or a
                    // retry.
                    finishedRequest();
                }
            }

            @Override
            public void onLocationFailed() {
                // Shares the failure dialog with the 30-second timeout.
                showIssueFailureDialog();
            }
        });
    }

    /**
     * 清空步骤耗时记录，设置监听并开始注册
     */
    public final void startRegistration() {
        // Clears the timing record for each step, so every attempt is measured from empty.
        BluetoothRoomKeyAnalytics.getBleStepTimes().clear();
        LogUtils.debug("----------- \u8bbe\u7f6e\u76d1\u542c, \u8fd9\u662f\u6ce8\u518c\u9875\u9762\u5f00\u59cb\u6ce8\u518c\u76d1\u542c.....");
        // The presenter is a shared instance, so the view is reattached before each start to route
        // callbacks here.
        registerPresenter.setView(this);
        // 开始注册
        registerPresenter.startRegisterIfIdle();
    }

    /**
     * 定了一个最大的时长
     */
    public void startLocationCountdown() {
        // The existing timer is cancelled and reused, so each call restarts a full 30-second
        // countdown with 1-second ticks.
        if (locationTimer != null) {
            locationTimer.cancel();
        }
        if (locationTimer == null) {
            locationTimer = new CountDownTimer(30000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    LogUtils.debug("-------------\u5b9a\u4f4d\u5012\u8ba1\u65f6 : " + millisUntilFinished / 1000);
                }

                @Override
                public void onFinish() {
                    // Reaching the end without a fix shows the failure dialog, which also stops
                    // location.
                    showIssueFailureDialog();
                }
            };
        }
        locationTimer.start();
    }

    @Override
    public IPresenter createPresenter() {
        // Returns the shared presenter instance, which is why startRegistration reattaches this
        // view before each start.
        registerPresenter = DeviceRegisterPresenter.getInstance();
        return registerPresenter;
    }

    @Override
    public Context getContext() {
        return activity;
    }

    @Override
    public void finishedRequest() {
        // Does nothing when no loading dialog is showing, so callers call it unconditionally.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void prepareRequest(boolean showLoading) {
        // False shows nothing; with true, the one dialog instance is shown only if it is not
        // already showing, so repeated calls never stack dialogs.
        if (showLoading) {
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(activity);
            }

            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        }
    }

    @Override
    public View createView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_register_bluetooth, null, false);
    }

    /**
     * A failed device id and token request counts as a failed attempt at the request-code step
     * and is tracked as failed.
     */
    @Override
    public void onDeviceTokenRequestFailed() {
        BluetoothRoomKeyAnalytics.trackKeyIssueStatus(supportEid, "failed", null, registerPresenter.getCardType());
        // With no message, the error subtitle falls back to the default text.
        postStepResult(KEY_DIALOG_STEP_REQUEST_CODE, null, null);
    }

    @Override
    public void onRegisterNotAllowed() {
        // Same retry step as onDeviceTokenRequestFailed, but no failure is tracked.
        postStepResult(KEY_DIALOG_STEP_REQUEST_CODE, null, null);
    }

    @Override
    public void onRegistrationComplete() {
    }

    @Override
    public void showScanStop() {
        // Ends the host with RESULT_OK instead of switching fragments.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    @Override
    public void onDeviceIdRegisterFailed(String text) {
        BluetoothRoomKeyAnalytics.trackKeyIssueStatus(supportEid, "failed", text, registerPresenter.getCardType());
        postStepResult(KEY_DIALOG_STEP_REGISTER_DEVICE, null, text);
    }

    @Override
    public void onTokenRegisterFailed(String message) {
        BluetoothRoomKeyAnalytics.trackKeyIssueStatus(supportEid, "failed", message, registerPresenter.getCardType());
        postStepResult(KEY_DIALOG_STEP_REGISTER_TOKEN, null, message);
    }

    @Override
    public void onUnregisterFailed(String text) {
        BluetoothRoomKeyAnalytics.trackKeyIssueStatus(supportEid, "failed", text, registerPresenter.getCardType());
        // An unregister failure is retried from the request-code step, which restarts the whole
        // registration.
        postStepResult(KEY_DIALOG_STEP_REQUEST_CODE, null, text);
    }

    /**
     * 发卡成功
     */
    @Override
    public void onRegistered() {
        if (activity == null) {
            return;
        }
        // Success handling is posted to the UI thread because it touches dialogs and the host
        // activity.
        activity.runOnUiThread(this::onKeyIssueSuccess);
    }


    @Override
    public void showDeviceData(TelmerexBluetoothBean.Data data) {
        // Only the first order counts; null data, an empty list or a null first order leave the
        // views, card type and Eid flag unchanged.
        if (data == null) {
            return;
        }
        List<TelmerexBluetoothBean.Orders> orders = data.getOrders();
        if (CollectionUtils.isEmpty(orders)) {
            return;
        }
        TelmerexBluetoothBean.Orders order = orders.get(0);
        if (order == null) {
            return;
        }

        registerPresenter.setCardType(order.getSmartLockType());
        supportEid = order.getSupportEid();

        String hotelName = order.getHotelName();
        String roomNo = order.getRoomNo();
        boolean startCheckIn = order.getClickable();
        String lockButtonTips = order.getLockButtonTips();
        hotelPhone = order.getHotelPhone(); // 也要回填电话，用户可能选择拨打电话电话

        // Blank hotel or room values show a placeholder instead of an empty field.
        mTvTelmerexBluetoothHotel.setText(StringUtils.isBlank(hotelName) ? "\u2014 \u2014" : hotelName);
        mTvTelmerexBluetoothRoomno.setText(StringUtils.isBlank(roomNo) ? "\u2014 \u2014" : roomNo);
        // Card type VIN_CARD, in any letter case, always enables the button; any other type
        // follows the order's clickable flag.
        mBtnTelmerexBluetoothRegister.setEnabled("VIN_CARD".equalsIgnoreCase(registerPresenter.getCardType()) || startCheckIn);

        // INVISIBLE hides the tip but keeps its space in the layout.
        if (StringUtils.isBlank(lockButtonTips)) {
            mTvTelmerexNotimeWarn.setVisibility(View.INVISIBLE);
        } else {
            mTvTelmerexNotimeWarn.setText(lockButtonTips);
            mTvTelmerexNotimeWarn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * handleStep maps each of these keys to its retry action.
     */
    private static final String KEY_DIALOG_STEP_REQUEST_CODE = "step_request_code";
    private static final String KEY_DIALOG_STEP_REGISTER_DEVICE = "step_register_device";
    private static final String KEY_DIALOG_STEP_REGISTER_TOKEN = "step_register_token";

    public final void postStepResult(@NonNull String request, String message, String errorMsg) {
        // Failure callbacks may come from any thread, so the dialog work is posted to the UI
        // thread. The step must not be null, because handleStep switches on it and a switch on a
        // null String throws NullPointerException.
        activity.runOnUiThread(() -> showKeyErrorDialog(request, message, errorMsg));
    }

    public final void showKeyErrorDialog(final String step, String message, String errorMsg) {
        // The count is raised before the button texts are chosen. At count 1 the left button
        // retries and the right button does nothing; from count 2 the left button dials the hotel
        // and the right button retries.
        takeKeyErrorCount++;
        LogUtils.debug("------------takeKeyErrorCount : " + takeKeyErrorCount);
        finishedRequest();
        // The listener is attached only when the dialog is first built. It reads the step of the
        // latest failure, and later calls change only the texts.
        errorDialogStep = step;
        if (errorDialog == null) {
            errorDialog = new app.dialog2.ActionDialog(activity);
            errorDialog.setListener(new app.dialog2.ActionDialog.ActionListener() {
                @Override
                public void onRightClick() {
                    if (takeKeyErrorCount >= 2) {
                        handleStep(errorDialogStep);
                    }
                }

                @Override
                public void onLeftClick() {
                    // 失败两次后拨打酒店电话，否则重试
                    if (takeKeyErrorCount >= 2) {
                        startActivity(IntentUtils.getDialIntent(hotelPhone));
                    } else {
                        handleStep(errorDialogStep);
                    }
                }
            });
        }

        if (StringUtils.isBlank(message)) {
            message = getString(R.string.key_issue_error_default);
        }

        // The error code is appended in brackets: errorMsg "E12" gives "<message>[E12]"; a blank
        // errorMsg gives just the message.
        String subtitle = !StringUtils.isBlank(errorMsg) ? message + "[" + errorMsg + "]" : message;
        errorDialog.setSubtitleText(subtitle)
                .setLeftButtonText(takeKeyErrorCount >= 2 ? getString(R.string.key_issue_call_tel) : getString(R.string.key_issue_retry_button))
                .setRightButtonText(takeKeyErrorCount >= 2 ? getString(R.string.key_issue_retry_button) : getString(R.string.key_issue_call_request));
        // If the dialog is already open it updates in place instead of showing twice.
        if (!errorDialog.isShowing()) {
            errorDialog.show();
        }
        AppHelper.getInstance().trackEvent(getContext(), "issue_key_failure");
    }

    // 处理步骤逻辑
    public final void handleStep(String step) {
        // The loading dialog is shown before the step is dispatched.
        prepareRequest(true);
        switch (step) {
            case KEY_DIALOG_STEP_REQUEST_CODE:
                startRegistration();
                break;
            case KEY_DIALOG_STEP_REGISTER_DEVICE:
                registerPresenter.registerDevice();
                break;
            case KEY_DIALOG_STEP_REGISTER_TOKEN:
                registerPresenter.registerToken();
                break;
            // These two step keys take no action here.
            case "step_issued_card":
            case "step_sync_card":
                break;
            // Unknown steps restart the whole registration, like the request-code step.
            default:
                startRegistration();
                break;
        }
    }

    public final void onKeyIssueSuccess() {
        BluetoothRoomKeyAnalytics.trackKeyIssueStatus(supportEid, "success", null, registerPresenter.getCardType());
        AppHelper.getInstance().trackEvent(getContext(), "issue_key_success");
        // An error dialog left open from an earlier failure is closed before the fragment switch.
        if (errorDialog != null && errorDialog.isShowing()) {
            errorDialog.dismiss();
        }
        finishedRequest();
        // 切换 fragment
        ((TelmerexBluetoothActivity) activity).showActivateFragment();
    }

    public final void showIssueFailureDialog() {
        // Location, loading and the timer are stopped before the activity checks, so this cleanup
        // happens even when no dialog can be shown.
        if (locationHelper != null) {
            locationHelper.stop();
        }
        finishedRequest();
        if (locationTimer != null) {
            locationTimer.cancel();
        }
        if (getActivity() == null) {
            return;
        }
        if (getActivity().isDestroyed()) {
            return;
        }

        if (issueFailureDialog == null) {
            issueFailureDialog = new ActionDialog(getActivity());
            issueFailureDialog.setOnClickListener(new ActionDialog.ClickListener() {
                @Override
                public void onSecondaryClick() {
                }

                @Override
                public void onTertiaryClick() {
                    // 重试逻辑
                    requestLocationPermission();
                }
            });
            issueFailureDialog
                    .setTitleText(getString(R.string.key_issue_fail_title))
                    .setContentText(getString(R.string.key_issue_fail_subtitle))
                    .setTertiaryText(getString(R.string.dialog_confirm))
                    .setSecondaryText(getString(R.string.dialog_cancel));
        }
        if (!issueFailureDialog.isShowing()) {
            issueFailureDialog.show();
        }
        AppHelper.getInstance().trackEvent(getContext(), "issue_key_failure");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment becomes visible again the agreement box is cleared, so the user
        // must tick it again before registering.
        if (!hidden) {
            if (mCbTelmerexBluetoothCheck != null && mCbTelmerexBluetoothCheck.isChecked()) {
                mCbTelmerexBluetoothCheck.setChecked(false); // 初始化没勾选
            }
        }
    }

    @Override
    public void onDestroy() {
        // Nulling locationHelper here makes any late onLocated callback return early.
        super.onDestroy();
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }

        if (locationTimer != null) {
            locationTimer.cancel();
            locationTimer = null;
        }

        if (errorDialog != null) {
            errorDialog.cancel();
            errorDialog = null;
        }
        if (locationHelper != null) {
            locationHelper.stop();
            locationHelper.destroy();
            locationHelper = null;
        }
    }
}
