/*
 * Drives a Bluetooth room-key screen: it reads order data from the fragment arguments, shows hotel
 * and room, and then has the presenter issue a key, poll its status or sync it, depending on the
 * order's key status. Results come back through the BluetoothSyncView callbacks, which switch
 * among three panels inflated on demand from view stubs: making the card, opening the door, and
 * failure. The busy flag is true from the start of an unlock attempt until it is reset, and while
 * it is set handleResultType ignores refreshed order data. A 30-second countdown sets timedOut,
 * after which presenter messages are stored but not shown. Callbacks that touch views are posted
 * with runOnUiThread before the UI is changed.
 */
package com.selvivan.business.smart.bluetooth.legicbluetoothactivate;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.selvivan.R;
import com.selvivan.business.smart.bluetooth.bean.TelmerexBluetoothBean;
import com.selvivan.business.smart.bluetooth.bean.SyncBluetoothKeyBean;
import com.selvivan.business.smart.bluetooth.legicbluetooth.TelmerexBluetoothActivity;
import com.selvivan.framework.mvp.BaseMvpFragment;
import com.selvivan.framework.mvp.IPresenter;
import com.selvivan.framework.util.IntentUtils;
import com.selvivan.framework.util.DateUtils;
import com.selvivan.framework.util.ToastUtils;
import com.selvivan.framework.util.CollectionUtils;
import com.selvivan.framework.util.VibrationUtils;
import com.selvivan.framework.util.LogUtils;
import com.selvivan.framework.util.PreferenceUtils;
import com.selvivan.framework.util.StringFormatUtils;
import com.selvivan.framework.view.BGATitleBar;
import com.selvivan.framework.view.observablescrollview.ColorUtils;

import app.analytics.BluetoothRoomKeyAnalytics;
import app.bluetooth.sync.BluetoothSyncPresenter;
import app.bluetooth.sync.BluetoothSyncView;
import app.core2.AppHelper;
import dialog.ActionDialog;
import app.dialog2.StepDialog;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Host activities are cast to TelmerexBluetoothActivity in several places, so the fragment only
 * works inside that activity.
 */
public class BluetoothActivateFragment extends BaseMvpFragment implements BluetoothSyncView {
    @BindView(R.id.mScrollview_telmerex_bluetooth)
    NestedScrollView mScrollviewTelmerexBluetooth;
    @BindView(R.id.mTv_telmerex_bluetooth_hotel)
    TextView mTvTelmerexBluetoothHotel;
    @BindView(R.id.mTv_telmerex_bluetooth_roomno)
    TextView mTvTelmerexBluetoothRoomno;
    @BindView(R.id.mTv_telmerex_bluetooth_explain)
    TextView mTvTelmerexBluetoothExplain;

    @BindView(R.id.mVsBaMakeCard)
    ViewStub mVsBaMakeCard;
    @BindView(R.id.mVsBaOpenDoor)
    ViewStub mVsBaOpenDoor;
    @BindView(R.id.mVsBaFailed)
    ViewStub mVsBaFailed;

    @BindView(R.id.mTitle)
    BGATitleBar mTitleBar;

    public BluetoothSyncPresenter presenter;

    public TelmerexBluetoothBean.Data bluetoothData;
    public ActionDialog makeCardDialog;

    /**
     * Set by startBluetoothFlow and cleared by refreshState and the failure dialogs; while true,
     * handleResultType returns at once so a refreshed order cannot raise dialogs during an
     * attempt.
     */
    public boolean busy = false;
    public Animation rotateAnimation;
    public CountDownTimer countDownTimer;
    /**
     * Taken from the first order in applyOrderData and passed to issueKey and pollIssueStatus.
     */
    public String orderId;
    public long startTime;
    public String roomNo;
    public String checkOutDate;
    public String hotelCode;
    public String credentialId;
    public String extraInfo;
    /**
     * Taken from the order and passed as the first argument of every analytics call below.
     */
    public boolean supportEid;
    /**
     * Set once an early sync matches the order, so that later showSyncComplete and showSyncFailed
     * calls for the same sync do nothing; onKeyStatusReceived clears it.
     */
    public boolean issueCompleted;

    public View makeCardView;
    public View openDoorView;
    public View failedView;

    public View scanView;
    public View unlockedView;
    public TextView failedText;
    public Button failedButton;
    public TextView scanningText;
    public View guideView;
    public TextView successText;
    public LottieAnimationView makeCardAnimation;
    public LottieAnimationView openDoorAnimation;
    public ImageButton openDoorButton;
    /**
     * The last key list from showSyncKeys; handleResultType scans it for the order's credential
     * when the card type is VIN_CARD.
     */
    public List<SyncBluetoothKeyBean> syncedKeys;
    /**
     * Set only by the countdown's onFinish and cleared at the start of each attempt; while set,
     * showMessage, showStatus and showDialog record the message but show no dialog.
     */
    public boolean timedOut = false;
    public Handler handler = new Handler();
    /**
     * Checked by applyOrderData only, so it has to be set before the order data is applied to have
     * any effect.
     */
    public boolean autoOpenDisabled = false;
    /**
     * The latest presenter message, added in brackets to the timeout and retry dialog subtitles;
     * it is cleared at the start of each attempt.
     */
    public String statusMessage;

    /**
     * Posted 5 s after a successful unlock to bring back the open-door button; onDestroy removes
     * it so it cannot run after the fragment is gone.
     */
    public Runnable resetRunnable = new Runnable() {
        @Override
        public void run() {
            refreshState();
        }
    };

    @Override
    public View createView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_telmerex_bluetooth, null, false);
    }

    @Override
    public void initListener() {
        super.initListener();
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Without this argument nothing is applied, no panel is inflated and the presenter is
            // never started.
            TelmerexBluetoothBean.Data data = (TelmerexBluetoothBean.Data) arguments.getSerializable("bundle_data_orders");
            if (data != null) {
                applyOrderData(data);
                // Runs after applyOrderData because that call is what sets the presenter's card
                // type reported here.
                String extra = activity.getIntent().getStringExtra("key_page_entry");
                BluetoothRoomKeyAnalytics.trackBleKeyPage(data, presenter.getCardType(), extra);
            }
        }
    }

    @Override
    public void showTelmerexResult(TelmerexBluetoothBean.Data data) {
        bluetoothData = data;
        handleResultType(bluetoothData);
    }

    /**
     * Compares a refreshed order against the room number and checkout date kept from earlier, and
     * shows the rebind or make-card dialog on a change. The switch is on the result type string;
     * types other than the three below do nothing.
     */
    public final void handleResultType(TelmerexBluetoothBean.Data data) {
        if (busy) {
            return;
        }
        String resultType = data.getResultType();
        switch (resultType) {
            case "SUCCESS":

                List<TelmerexBluetoothBean.Orders> orders = data.getOrders();
                if (CollectionUtils.isEmpty(orders)) {
                    break;
                }

                TelmerexBluetoothBean.Orders orderData = orders.get(0);
                if(orderData==null){
                    break;
                }
                credentialId = orderData.getCredentialId();
                String orderRoomNo = orderData.getRoomNo();
                // Both values must be non-blank to compare, and the case is ignored. For example,
                // a stored "0805" and an order room "0806" show the rebind dialog, store "0806",
                // and break before checkOutDate is updated.
                if (!StringFormatUtils.isBlank(roomNo) && !StringFormatUtils.isBlank(orderRoomNo)) {
                    if (!roomNo.equalsIgnoreCase(orderRoomNo)) {
                        showRebindDialog();
                        roomNo = orderData.getRoomNo();
                        break;
                    }
                }

                // For VIN_CARD, the credential is checked against the synced keys; nothing happens
                // when no keys have been synced yet.
                if ("VIN_CARD".equals(presenter.getCardType())) {
                    if (!CollectionUtils.isEmpty(syncedKeys)) {
                        boolean keyFound = false;
                        for (SyncBluetoothKeyBean key : syncedKeys) {
                            if (!StringFormatUtils.isBlank(credentialId) && credentialId.equalsIgnoreCase(key.getCredentialId())) {
                                keyFound = true;
                                break;
                            }
                        }
                        // 本地钥匙中没有当前凭证, 需要重新发证
                        if (!keyFound) {
                            // Cleared so that reopening this screen for an ISSUED order goes to
                            // MAKE_CARD and the sync instead of straight to OPEN_DOOR.
                            PreferenceUtils.getInstance().putBooleanAsync("app_issued_bluetooth_status", false);
                            showMakeCardDialog();
                        }
                    }

                } else {


                    // For other card types, a changed checkout date shows the rebind dialog but
                    // does not break, so the new date is still stored below.
                    String orderCheckOutDate = orderData.getCheckOutDate();
                    if (!StringFormatUtils.isBlank(checkOutDate) && !StringFormatUtils.isBlank(orderCheckOutDate)) {
                        if (!checkOutDate.equalsIgnoreCase(orderCheckOutDate)) {
                            showRebindDialog();
                        }
                    }

                }
                // Reached by every SUCCESS path except a room change, so the next comparison uses
                // this order's date.
                checkOutDate = orderData.getCheckOutDate();
                break;
            // The host activity shows these two results; it is only called while it is not
            // destroyed.
            case "ORDER_CHECKED_OUT":
                if (activity != null && !activity.isDestroyed()) {
                    ((TelmerexBluetoothActivity) activity).showError(data.getText(),data.getPhone());
                }
                break;
            case "NO_AVAIL_ORDERS":
                if (activity != null && !activity.isDestroyed()) {
                    ((TelmerexBluetoothActivity) activity).showMessage(data.getText());
                }
                break;
        }
    }


    @Override
    public void initViewsAfter() {
        super.initViewsAfter();
        mTitleBar.setDelegate(new BGATitleBar.Delegate() {

            @Override
            public void onClickRightCtv() {
                super.onClickRightCtv();
                //查看使用教程
                startPage(BluetoothActivateHelpActivity.class);
            }

            @Override
            public void onClickLeftCtv() {
                activity.onBackPressed();
            }

        });


        // The banner height is the scroll distance over which the title bar fades in.
        int dimensionPixelSize = getResources().getDimensionPixelSize(R.dimen.banner_hight);
        mScrollviewTelmerexBluetooth.setOnScrollChangeListener(
                (NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) ->
                        onScrollChanged(dimensionPixelSize, v, scrollX, scrollY, oldScrollX, oldScrollY));
    }

    public final void onScrollChanged(int height, NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        int baseColor = ContextCompat.getColor(activity, R.color.color_ffffff);
        // The opacity grows with scroll and is capped at 1. With a height of 300 px, scrollY 150
        // gives alpha 0.5, and 450 gives 1 and also turns on the divider line, since 450 > 300.
        float alpha = Math.min(1, (float) scrollY / height);
        mTitleBar.setBackgroundColor(ColorUtils.getColorWithAlpha(alpha, baseColor));
        mTitleBar.setTitleText(R.string.telmerex_title);
        mTitleBar.setLineShow(scrollY > height);
    }

    @Override
    public void initData() {
        super.initData();
        activity.setFitHeightWithStatusBar(mTitleBar, 45);
    }

    @Override
    public IPresenter createPresenter() {
        // The presenter is kept in a field because initListener and every callback use it, so it
        // must exist before the arguments are applied.
        presenter = new BluetoothSyncPresenter(this);
        return presenter;
    }


    @Override
    public void showNoAvailableOrders(String message) {
        // Shows the failure panel, then replaces the retry action set by setFailedViewVisible so
        // that the button closes the activity instead. failedButton exists at this point because
        // showFailureMessage inflates the failure panel.
        BluetoothRoomKeyAnalytics.trackKeyIssueStatus(supportEid, "failed", null,presenter.getCardType());
        showFailureMessage(message, null);
        if (failedButton != null) {
            failedButton.setText(R.string.bluetooth_key_retry);
            failedButton.setOnClickListener(view -> {
                finishOnClick(view);
            });
        }
    }

    @Override
    public void onLockMessage(String message) {
        // Kept only to be sent as extra information with the lock-status analytics.
        extraInfo = message;
    }

    @Override
    public void onKeyStatusReceived(TelmerexBluetoothBean.Data telmerexData) {
        // A fresh key status replaces the credential used by matchesSyncedKeys and re-enables the
        // sync callbacks that issueCompleted was blocking.
        credentialId = telmerexData.getCredentialId();
        issueCompleted = false;
    }

    @Override
    public void onAlertConfirmed() {
        presenter.checkSupportOrdersQuietly();
    }

    @Override
    public void showOrderCheckedOut(String text, String url) {
        // Like showNoAvailableOrders, but the button opens the given link; a blank link makes the
        // click do nothing.
        BluetoothRoomKeyAnalytics.trackKeyIssueStatus(supportEid, "failed", null,presenter.getCardType());
        showFailureMessage(text, null);
        if (failedButton != null) {
            failedButton.setText(R.string.retry_pairing);
            failedButton.setOnClickListener(view -> {
                openLinkOnClick(url, view);
            });
        }

    }

    /**
     * Records the synced keys, then looks for a key whose room and reservation numbers match the
     * first order, ignoring case. This requires bluetoothData to hold at least one order. For
     * VIN_CARD, the hotel codes must match as well and processSyncKey gets null; other types pass
     * the matching key. Every matching key triggers its own processSyncKey call.
     */
    @Override
    public void showSyncKeys(List<SyncBluetoothKeyBean> keyList) {
        syncedKeys = keyList;
        TelmerexBluetoothBean.Orders order = bluetoothData.getOrders().get(0);
        String orderRoomNo = order.getRoomNo();
        String reservationId = order.getBluetoothReservationId();
        // An order without a room or reservation number cannot match any key, so the error dialog
        // with code 10006 is shown at once.
        if (StringFormatUtils.isBlank(orderRoomNo) || StringFormatUtils.isBlank(reservationId)) {
            showErrorDialog("10006");
            return;
        }
        boolean hasMatched = false;
        for (SyncBluetoothKeyBean key : keyList) {
            String keyRoomNumber = key.getRoomNumber();
            String keyReservationId = key.getReservationNumber();
            if (orderRoomNo.equalsIgnoreCase(keyRoomNumber) && reservationId.equalsIgnoreCase(keyReservationId)) {
                if ("VIN_CARD".equalsIgnoreCase(presenter.getCardType())) {
                    String keyHotelCode = key.getHotelCode();
                    String orderHotelCode = StringFormatUtils.emptyIfBlank(order.getHotelCode());
                    if (!orderHotelCode.equalsIgnoreCase(keyHotelCode)) {
                        continue;
                    }
                    LogUtils.debug("------------- 有房间号/确认号/酒店code对比成功的钥匙 , 房间号: " + keyRoomNumber);
                    presenter.processSyncKey(null);
                } else {
                    LogUtils.debug("------------- 有房间号/确认号/对比成功的钥匙 , 房间号: " + keyRoomNumber);
                    presenter.processSyncKey(key);
                }
                hasMatched = true;
            }
        }
        // No matching key at all ends in the same 10006 error dialog, whose OK button closes the
        // activity.
        if (!hasMatched) {
            showErrorDialog("10006");
        }
    }

    /**
     * @return 检查成功
     */
    public final boolean matchesSyncedKeys(List<SyncBluetoothKeyBean> keyList) {
        // A stricter check than showSyncKeys. For VIN_CARD, the hotel code and the current
        // credentialId must also match. Other types need a non-blank order checkout date equal to
        // the key's date once both pass through DateUtils.formatDateString. An empty list returns
        // false.
        TelmerexBluetoothBean.Orders order = bluetoothData.getOrders().get(0);
        String orderRoomNo = order.getRoomNo();
        String reservationId = order.getBluetoothReservationId();
        String orderCheckoutDate = order.getCheckOutDate();
        if (StringFormatUtils.isBlank(orderRoomNo) || StringFormatUtils.isBlank(reservationId)) {
            return false;
        }
        boolean hasMatched = false;
        for (SyncBluetoothKeyBean key : keyList) {
            String keyRoomNumber = key.getRoomNumber();
            String keyReservationId = key.getReservationNumber();

            if (orderRoomNo.equalsIgnoreCase(keyRoomNumber) && reservationId.equalsIgnoreCase(keyReservationId)) {
                if ("VIN_CARD".equalsIgnoreCase(presenter.getCardType())) {
                    // A blank hotel code becomes empty, so it can only match a key whose hotel
                    // code is also empty.
                    String orderHotelCode = StringFormatUtils.emptyIfBlank(order.getHotelCode());
                    if (!orderHotelCode.equalsIgnoreCase(key.getHotelCode())
                            || !StringFormatUtils.emptyIfBlank(credentialId).equalsIgnoreCase(key.getCredentialId())) {
                        continue;
                    }
                } else {
                    //离店日期
                    if (StringFormatUtils.isBlank(orderCheckoutDate)) {
                        continue;
                    }
                    orderCheckoutDate = DateUtils.formatDateString(orderCheckoutDate);
                    String syncCheckOutDate = DateUtils.formatDateString(key.getCheckoutDate());
                    if (!orderCheckoutDate.equalsIgnoreCase(syncCheckOutDate)) {
                        continue;
                    }
                }
                hasMatched = true;
            }
        }
        return hasMatched;
    }

    @Override
    public void showSyncCompletedEarly(List<SyncBluetoothKeyBean> keyList) {
        // On a match the key counts as issued at once, and issueCompleted makes the final
        // showSyncComplete or showSyncFailed a no-op. A mismatch here is only logged and left to
        // the final result.
        boolean match = matchesSyncedKeys(keyList);
        LogUtils.debug("-------------同步钥匙提前完成了 , 钥匙的信息和订单信息" + (match ? "一致..." : "不一致..."));
        if (match) {
            issueCompleted = true;
            notifyKeyIssued();
        }
    }

    @Override
    public void showSyncComplete(List<SyncBluetoothKeyBean> keyList) {
        if (issueCompleted) {
            return;
        }
        // Unlike the early check, a mismatch here is reported as failure code 10006 on the failure
        // panel.
        boolean match = matchesSyncedKeys(keyList);
        LogUtils.debug("-------------同步钥匙完成了 , 钥匙的信息和订单信息" + (match ? "一致..." : "不一致..."));
        if (match) {//钥匙和离店日期和酒店品牌(VIN卡)都对的上
            notifyKeyIssued();
        }else{
            showSyncFailed("10006");
        }
    }

    public final void notifyKeyIssued() {
        // The presenter may call from any thread, so the panel switch is posted to the UI thread.
        activity.runOnUiThread(this::onKeyIssued);
    }

    public final void onKeyIssued() {
        // applyOrderData reads this flag for ISSUED orders the next time the screen opens: when
        // true it goes straight to the open-door panel and skips the sync.
        PreferenceUtils.getInstance().putBooleanAsync("app_issued_bluetooth_status", true);
        switchState(ActivateState.OPEN_DOOR);
    }

    @Override
    public void onOpenFailedUnknown() {
        // An unknown open failure shows no message and only restores the idle open-door state.
        activity.runOnUiThread(this::resetAfterSuccess);
    }

    @Override
    public void onDoorUnlocked() {
        LogUtils.debug("----------- openDoorSuccess : " + (DateUtils.nowMillis() - startTime));
        activity.runOnUiThread(this::onOpenDoorSuccess);
        // The success view stays for 5000 ms before resetRunnable restores the button and rechecks
        // the order.
        handler.postDelayed(resetRunnable, 5000);
    }


    @Override
    public void showMessage(String message) {
        statusMessage = message;
        // After a timeout the message is still stored in statusMessage, but the timeout dialog has
        // already been shown, so none is added.
        if (timedOut)
            return;
        activity.runOnUiThread(() -> showErrorCode(message));
    }

    @Override
    public void showSyncFailed(String message) {
        // Ignored once an early sync has matched, so a late failure cannot replace the open-door
        // panel.
        if (issueCompleted) {
            return;
        }
        BluetoothRoomKeyAnalytics.trackKeyIssueStatus(supportEid, "failed", message,presenter.getCardType());
        activity.runOnUiThread(() -> showFailureDialog(message));
    }

    @Override
    public void showWarning(String message) {
        BluetoothRoomKeyAnalytics.trackKeyIssueStatus(supportEid, "failed", null,presenter.getCardType());
        showFailureMessage(message, null);
        // Overwrites any earlier button action so that the failure panel offers a new issue
        // attempt.
        setRetryAction();
    }

    @Override
    public void onIssueFailed(String message) {
        BluetoothRoomKeyAnalytics.trackKeyIssueStatus(supportEid, "failed", null,presenter.getCardType());
        showFailureMessage(message, null);
        setRetryAction();
    }

    @Override
    public void showStatus(String message) {
        statusMessage = message;
        if (timedOut)
            return;
        // Same gating as showMessage, but shows a retry dialog with the door-opening error text.
        activity.runOnUiThread(() -> showDoorRetryDialog(message));
    }

    @Override
    public void showDialog(String message) {
        statusMessage = message;
        if (timedOut)
            return;
        activity.runOnUiThread(() -> showCardRetryDialog(message));
    }

    /**
     * Checks run in order: a Bluetooth adapter exists, the permissions for the card type are
     * granted, and Bluetooth is enabled. Any failure returns before an attempt starts. Request
     * code 1991 brings control back through onActivityResult, which calls this method again.
     */
    public void startBluetoothFlow() {
        BluetoothManager bluetoothManager = (BluetoothManager) activity.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter bluetoothAdapter = bluetoothManager.getAdapter();
        if (bluetoothAdapter == null) {
            ToastUtils.showShortRes(R.string.bluetooth_unavailable);
            return;
        }
        if ("VIN_CARD".equalsIgnoreCase(presenter.getCardType())) {
            String[] vinCardPermissions = getVinCardPermissions();
            if (!EasyPermissions.hasPermissions(activity, vinCardPermissions)) {
                int requestCode = 1990;
                ActivityCompat.requestPermissions(activity, vinCardPermissions, requestCode);
                return;
            }
        } else {
            String[] keyPermissions = getKeyPermissions();
            if (!EasyPermissions.hasPermissions(activity, keyPermissions)) {
                int requestCode = 1990;
                ActivityCompat.requestPermissions(activity, keyPermissions, requestCode);
                return;
            }
            // The lock SDK is started again when BLE is unavailable, only for card types other than
            // VIN_CARD.
            presenter.reinitIfUnavailable();
        }

        if (!bluetoothAdapter.isEnabled()) {
            Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableIntent, 1991);
            return;
        }


        AppHelper.getInstance().trackEvent(getContext(), "mobile_key_usage");
        BluetoothRoomKeyAnalytics.trackOpenDoorClick(supportEid, hotelCode, roomNo,presenter.getCardType());

        // From here on an attempt is running: the button is disabled, busy blocks order
        // reconciliation, the messages from any previous attempt are cleared, and the 30 s timeout
        // starts.
        startTime = DateUtils.nowMillis();
        openDoorButton.setEnabled(false);
        busy = true;
        extraInfo = "";
        statusMessage = "";
        timedOut = false;
        startCountdown();
        // The scan animation is only started when not already playing, so it is not restarted on a
        // repeated call.
        if (!openDoorAnimation.isAnimating()) {
            openDoorAnimation.playAnimation();
            scanView.startAnimation(rotateAnimation);
            openDoorAnimation.setVisibility(View.VISIBLE);
        }
        successText.setVisibility(View.GONE);
        unlockedView.setVisibility(View.GONE);
        scanningText.setVisibility(View.VISIBLE);
        guideView.setVisibility(View.GONE);
        LogUtils.info("=====================第1.0步, 读取本地钥匙");
        // Local keys are loaded first, then the orders are refreshed without a visible prompt.
        presenter.loadKeys();
        presenter.checkSupportOrdersQuietly();
    }

    public final void onOpenDoorClick(View v) {
        startBluetoothFlow();
    }

    /**
     * Permissions for non-VIN cards: API 31 and later need the split Bluetooth runtime
     * permissions, and earlier releases use the legacy Bluetooth permissions plus fine location.
     */
    public final String[] getKeyPermissions() {
        if (Build.VERSION.SDK_INT >= 31) {
            return new String[]{
                    Manifest.permission.BLUETOOTH_SCAN,
                    Manifest.permission.BLUETOOTH_ADVERTISE,
                    Manifest.permission.BLUETOOTH_CONNECT
            };
        } else {
            return new String[]{
                    Manifest.permission.BLUETOOTH,
                    Manifest.permission.BLUETOOTH_ADMIN,
                    Manifest.permission.ACCESS_FINE_LOCATION
            };
        }
    }

    /**
     * Permissions for VIN cards: the same Bluetooth set from API 31, coarse and fine location on
     * API 29 and 30, and coarse location only below that.
     */
    public final String[] getVinCardPermissions() {
        String[] permissions;
        if (Build.VERSION.SDK_INT >= 31) {
            permissions = new String[]{
                    Manifest.permission.BLUETOOTH_SCAN,
                    Manifest.permission.BLUETOOTH_ADVERTISE,
                    Manifest.permission.BLUETOOTH_CONNECT
            };
        } else if (Build.VERSION.SDK_INT >= 29) {
            permissions = new String[]{
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION
            };
        } else {
            permissions = new String[]{
                    Manifest.permission.ACCESS_COARSE_LOCATION
            };
        }
        return permissions;
    }

    @Override
    public Context getContext() {
        // Returns the host activity as the context; the dialogs, permission checks and analytics
        // below all go through this.
        return activity;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the enable-Bluetooth request (1991) retries; a refusal
        // leaves the screen idle.
        if (resultCode == Activity.RESULT_OK && requestCode == 1991) {
            startBluetoothFlow();
        }
    }

    public void setAutoOpenDisabled(boolean bool) {
        autoOpenDisabled = bool;
    }

    /**
     * The make-card panel is inflated on first show. Its animation is looked up on every show and
     * started only if not already playing; hiding pauses it, and hiding before the first show does
     * nothing.
     */
    public final void setMakeCardViewVisible(boolean makeCard) {
        if (makeCard) {
            if (makeCardView == null) {
                makeCardView = mVsBaMakeCard.inflate();
            }
            makeCardView.setVisibility(View.VISIBLE);
            makeCardAnimation = makeCardView.findViewById(R.id.mAnimation_make_card);
            if (!makeCardAnimation.isAnimating()) {
                makeCardAnimation.playAnimation();
            }
        } else if (makeCardView != null) {
            makeCardView.setVisibility(View.GONE);
            makeCardAnimation.pauseAnimation();
        }
    }

    /**
     * The open-door panel's child views are bound only on first inflation, so they stay null until
     * this panel has been shown once. Hiding an uninflated panel returns without inflating it.
     */
    public final void setOpenDoorViewVisible(boolean visible) {
        if (openDoorView != null) {
            openDoorView.setVisibility(visible ? View.VISIBLE : View.GONE);
        } else {
            if (!visible) {
                return;
            }
            openDoorView = mVsBaOpenDoor.inflate();
            openDoorAnimation = openDoorView.findViewById(R.id.mAnimation_open_door);
            scanView = openDoorView.findViewById(R.id.mImg_scan_bluetooth);
            unlockedView = openDoorView.findViewById(R.id.unlocked);
            scanningText = openDoorView.findViewById(R.id.mTv_scanning_bluetooth);
            guideView = openDoorView.findViewById(R.id.mTv_guide_bluetooth);
            successText = openDoorView.findViewById(R.id.mTv_success_bluetooth);
            openDoorButton = openDoorView.findViewById(R.id.mIb_open_door);

            rotateAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_anim);
            openDoorButton.setOnClickListener(this::onOpenDoorClick);
            // The step guide is shown on the first inflation ever, because the preference defaults
            // to true and is then set to false.
            if (PreferenceUtils.getInstance().getBoolean("key_bluetooth_guide", true)) {
                new StepDialog(getContext()).show();
                PreferenceUtils.getInstance().putBooleanAsync("key_bluetooth_guide", false);
            }
        }
    }

    /**
     * On first inflation the button gets the retry action, which later callers such as
     * showNoAvailableOrders may replace.
     */
    public final void setFailedViewVisible(boolean visible) {
        if (failedView != null) {
            failedView.setVisibility(visible ? View.VISIBLE : View.GONE);
        } else {
            if (!visible) {
                return;
            }
            failedView = mVsBaFailed.inflate();
            failedText = failedView.findViewById(R.id.mTv_fail_bluetooth);
            failedButton = failedView.findViewById(R.id.mBtn_bluetooth);
            setRetryAction();
        }
    }

    /**
     * One timer is created and reused; cancelling and then starting it again makes every attempt
     * run the full 30000 ms, with a tick logged each 1000 ms.
     */
    public void startCountdown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        if (countDownTimer == null) {
            //总时长, 计时的时间间隔
            long totalTime = 30000;
            long tick = 1000;
            countDownTimer = new CountDownTimer(totalTime, tick) {
                //计时过程显示
                @Override
                public void onTick(long l) {
                    LogUtils.debug("---------------------开门页倒计时 : " + l / 1000);
                }

                //计时完毕的方法
                @Override
                public void onFinish() {
                    // Marks the timeout and shows failure code 10007. For example, with
                    // statusMessage "busy" the subtitle becomes the door-error text followed by
                    // "[busy]"; with a blank message nothing is appended.
                    timedOut = true;
                    String messageText = StringFormatUtils.isBlank(statusMessage) ? "" : "[" + statusMessage + "]";
                    showOpenDoorFailedDialog("10007", getString(R.string.door_error) + messageText);
                }
            };
        }
        countDownTimer.start();
    }

    /**
     * Shares one dialog instance with showRebindDialog; the click listener is replaced on each
     * call, so the action of the most recent caller is the one that runs. An already visible
     * dialog is not shown again.
     */
    public final void showMakeCardDialog() {
        resetUiState();
        if (makeCardDialog == null) {
            makeCardDialog = new ActionDialog(getContext());
            makeCardDialog.setContentText(getString(R.string.card_needs_to_be_reissused)).setTertiaryText(getString(R.string.make_card)).setCancelable(false);
        }
        makeCardDialog.setOnClickListener(new ActionDialog.ClickListener() {
            @Override
            public void onTertiaryClick() {
                if (activity != null && !activity.isDestroyed()) {
                    switchState(ActivateState.MAKE_CARD);
                    // The sync starts only after the user confirms, and only if the
                    // activity is still alive.
                    presenter.startSync();
                }
            }
        });
        if (!makeCardDialog.isShowing()) {
            makeCardDialog.show();
        }
    }

    /**
     * Confirming asks the host activity to bind the current order data again instead of starting a
     * sync.
     */
    public final void showRebindDialog() {
        resetUiState();
        if (makeCardDialog == null) {
            makeCardDialog = new ActionDialog(getContext());
            makeCardDialog.setContentText(getString(R.string.card_needs_to_be_reissused)).setTertiaryText(getString(R.string.make_card)).setCancelable(false);
        }
        makeCardDialog.setOnClickListener(new ActionDialog.ClickListener() {
            @Override
            public void onTertiaryClick() {
                if (activity != null && !activity.isDestroyed()) {
                    ((TelmerexBluetoothActivity) activity).bindData(bluetoothData);
                }
            }
        });
        if (!makeCardDialog.isShowing()) {
            makeCardDialog.show();
        }
    }

    /**
     * Deactivates the keys and offers to try again. The one-element array lets the listeners pass
     * back whether a new attempt is running; the dismiss listener copies it into busy and
     * reconciles the order only when no attempt is running.
     */
    public final void showRetryableFailure(String message, String subTitle) {
        resetUiState();
        presenter.deactivateKeys();

        final Boolean[] result = {false};
        app.dialog2.ActionDialog dialog = new app.dialog2.ActionDialog(activity);
        dialog.setNoteText(getString(R.string.need_help)).setSubtitleText(subTitle).setLeftButtonText(getString(R.string.open_again))
                .setRightButtonText(getString(R.string.cancel));
        dialog.setOnDismissListener(dialogInterface -> {
            busy = result[0];
            if (!busy) {
                handleResultType(bluetoothData);
            }
        });
        dialog.setListener(new app.dialog2.ActionDialog.ActionListener() {
            @Override
            public void onCloseClick() {
                result[0] = false;
            }

            @Override
            public void onLeftClick() {
                // busy is cleared first because startBluetoothFlow sets it only when an attempt
                // really starts. If it returns early, for a missing permission or Bluetooth being
                // off, busy stays false and the dismiss listener reconciles.
                busy = false;
                startBluetoothFlow();
                result[0] = busy;
            }

            @Override
            public void onRightClick() {
                result[0] = false;
            }
        });
        dialog.show();
        AppHelper.getInstance().trackEvent(getContext(), "BLEOpenDoorFailed");
        BluetoothRoomKeyAnalytics.trackLockStatus(supportEid, hotelCode, roomNo, "failed", startTime, message, extraInfo,presenter.getCardType());
    }

    /**
     * Unlike showRetryableFailure, this dialog has only an OK button; dismissing it always clears
     * busy and rechecks the order.
     */
    public final void showOpenDoorFailedDialog(String message, String subTitle) {
        presenter.deactivateKeys();
        resetUiState();
        app.dialog2.ActionDialog dialog = new app.dialog2.ActionDialog(activity);
        dialog.setNoteText(getString(R.string.need_help)).setSubtitleText(subTitle).setLeftButtonText(getString(R.string.ok));
        dialog.setOnDismissListener(dialogInterface -> {
            busy = false;

            handleResultType(bluetoothData);
        });
        dialog.show();
        AppHelper.getInstance().trackEvent(getContext(), "BLEOpenDoorFailed");
        BluetoothRoomKeyAnalytics.trackLockStatus(supportEid, hotelCode, roomNo, "failed", startTime, message, null,presenter.getCardType());

    }

    /**
     * Restores the idle state directly, with no failure dialog.
     */
    public final void resetAfterSuccess() {
        resetUiState();
        refreshState();
    }

    /**
     * Does nothing after the activity is destroyed or before the open-door panel exists. Otherwise
     * it restores the button, clears busy, and reconciles the stored order.
     */
    public final void refreshState() {
        if (activity.isDestroyed()) {
            return;
        }
        if (openDoorButton != null) {
            openDoorButton.setEnabled(true);
            openDoorButton.setVisibility(View.VISIBLE);
            unlockedView.setVisibility(View.INVISIBLE);
            successText.setVisibility(View.INVISIBLE);
            scanView.setVisibility(View.VISIBLE);
            busy = false;
            handleResultType(bluetoothData);
        }
    }

    /**
     * Does nothing until the open-door panel has been inflated, as no attempt can have started
     * before. The countdown is cancelled so the timeout cannot fire after a result has been shown.
     */
    public final void resetUiState() {
        if (openDoorButton == null) {
            return;
        }
        openDoorButton.setEnabled(true);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        stopOpenDoorAnimation();
        scanningText.setVisibility(View.INVISIBLE);
        guideView.setVisibility(View.VISIBLE);
        successText.setVisibility(View.INVISIBLE);
        scanView.clearAnimation();
        unlockedView.setVisibility(View.GONE);
    }

    public final void stopOpenDoorAnimation() {
        if (openDoorAnimation != null) {
            openDoorAnimation.pauseAnimation();
            openDoorAnimation.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the failure button to retry key issuing; it is skipped while the failure panel has not
     * been inflated.
     */
    public final void setRetryAction() {
        if (failedButton != null) {
            failedButton.setText(R.string.open_again);
            failedButton.setOnClickListener(view -> {
                onRetryClick(view);
            });
        }
    }

    /**
     * If registered, a new key is requested for the same order while the make-card panel is shown.
     * Otherwise the activity restarts activation with the current data.
     */
    public final void onRetryClick(View view) {
        if (presenter.isRegistered()) {
            switchState(ActivateState.MAKE_CARD);
            presenter.issueKey(orderId, null, null);
        } else {
            ((TelmerexBluetoothActivity) activity).bindData(bluetoothData);
        }

    }

    /**
     * The dialog cannot be cancelled and its OK button closes the host activity, so these error
     * codes end the screen. The attempt's extraInfo is sent with the analytics.
     */
    public final void showErrorDialog(String code) {
        resetUiState();
        app.dialog2.ActionDialog dialog = new app.dialog2.ActionDialog(activity);
        dialog.setNoteText(getString(R.string.need_help)).setSubtitleText(getString(R.string.error_) + "[" + code + "]").setLeftButtonText(getString(R.string.ok))
                .setCloseVisible(true);
        dialog.setCancelable(false);
        dialog.setListener(new app.dialog2.ActionDialog.ActionListener() {

            @Override
            public void onLeftClick() {
                activity.finish();
            }
        });
        dialog.show();
        AppHelper.getInstance().trackEvent(getContext(), "BLEOpenDoorFailed");
        BluetoothRoomKeyAnalytics.trackLockStatus(supportEid, hotelCode, roomNo, "failed", startTime, code, extraInfo,presenter.getCardType());
    }

    /**
     * Puts the code on the failure panel instead of in a dialog, and is skipped if the activity is
     * gone.
     */
    public final void showFailureDialog(String code) {
        if (activity == null || activity.isDestroyed()) {
            return;
        }
        showFailureMessage(null, code);
        setRetryAction();
    }

    /**
     * A blank text falls back to the general error string, and a code is appended in brackets; for
     * example, a null text and code "10006" give the general error followed by "[10006]".
     * switchState runs before setText because it is what inflates failedText.
     */
    public final void showFailureMessage(String text, String code) {
        if (StringFormatUtils.isBlank(text)) {
            text = getString(R.string.general_error_add);
        }
        if (!StringFormatUtils.isBlank(code)) {
            text += ("[" + code + "]");
        }
        switchState(ActivateState.FAILED);
        failedText.setText(text);
        AppHelper.getInstance().trackEvent(this.getContext(), "issue_key_failure");
    }

    public final void showErrorCode(String code) {
        showErrorDialog(code);
    }

    /**
     * Adds the latest status message in brackets after the issue-error subtitle, with a leading
     * space.
     */
    public final void showCardRetryDialog(String message) {
        String extraMessage = StringFormatUtils.isBlank(statusMessage) ? "" : " [" + statusMessage + "]";
        showRetryableFailure(message, getString(R.string.bluetooth_issue_error) + extraMessage);
    }

    /**
     * Same as showCardRetryDialog but with the door-opening error text and no space before the
     * bracket.
     */
    public final void showDoorRetryDialog(String message) {
        String s = StringFormatUtils.isBlank(statusMessage) ? "" : "[" + statusMessage + "]";
        showRetryableFailure(message, getString(R.string.bluetooth_open_error) + s);
    }

    /**
     * Cancelling the timer keeps the timeout dialog from showing after the door is open. busy
     * stays set until resetRunnable calls refreshState.
     */
    public final void onOpenDoorSuccess() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        stopOpenDoorAnimation();
        openDoorButton.setVisibility(View.INVISIBLE);
        scanView.clearAnimation();
        scanView.setVisibility(View.INVISIBLE);
        scanningText.setVisibility(View.INVISIBLE);
        guideView.setVisibility(View.VISIBLE);
        unlockedView.setVisibility(View.VISIBLE);
        successText.setVisibility(View.VISIBLE);
        VibrationUtils.vibrate(getContext(), 1000);
        AppHelper.getInstance().trackEvent(getContext(), "BLEOpenDoorSuccess");
        BluetoothRoomKeyAnalytics.trackLockStatus(supportEid, hotelCode, roomNo, "success", startTime, null, extraInfo,presenter.getCardType());
    }

    public final void openLinkOnClick(String url, View view) {
        if (!StringFormatUtils.isBlank(url)) {
            Intent intent = IntentUtils.createViewIntent(url);
            startActivity(intent);
        }
    }

    public final void finishOnClick(View view) {
        activity.finish();
    }

    /**
     * Each state shows one panel and hides the other two; hiding a panel that was never inflated
     * does nothing.
     */
    public final void switchState(ActivateState state) {
        switch (state) {
            case MAKE_CARD:
                setMakeCardViewVisible(true);
                setOpenDoorViewVisible(false);
                setFailedViewVisible(false);
                break;
            case OPEN_DOOR:
                setMakeCardViewVisible(false);
                setOpenDoorViewVisible(true);
                setFailedViewVisible(false);
                break;
            case FAILED:
                setMakeCardViewVisible(false);
                setOpenDoorViewVisible(false);
                setFailedViewVisible(true);
                break;
        }
    }

    /**
     * Stores the data and fills the header from the first order. An empty order list or a null
     * first order shows the failure panel without setting the order fields. The card type is set
     * before the presenter starts Bluetooth, because the later steps depend on it.
     */
    public void applyOrderData(TelmerexBluetoothBean.Data bluetoothData) {
        this.bluetoothData = bluetoothData;
        List<TelmerexBluetoothBean.Orders> orders = bluetoothData.getOrders();
        if (CollectionUtils.isEmpty(orders)) {
            switchState(ActivateState.FAILED);
            return;
        }

        TelmerexBluetoothBean.Orders orderData = orders.get(0);
        if(orderData==null){
            switchState(ActivateState.FAILED);
            return;
        }
        String hotelName = orderData.getHotelName();
        credentialId = orderData.getCredentialId();
        orderId = orderData.getOrderId();
        String orderCheckOutDate = orderData.getCheckOutDate();
        checkOutDate = orderCheckOutDate;
        roomNo = orderData.getRoomNo();
        hotelCode = orderData.getHotelCode();
        supportEid = orderData.getSupportEid();
        String text = bluetoothData.getText();
        if (StringFormatUtils.isBlank(hotelName)) {
            // A blank hotel name or room number shows "- -" instead.
            mTvTelmerexBluetoothHotel.setText("- -");
        } else {
            mTvTelmerexBluetoothHotel.setText(hotelName);
        }
        if (StringFormatUtils.isBlank(roomNo)) {
            mTvTelmerexBluetoothRoomno.setText("- -");
        } else {
            mTvTelmerexBluetoothRoomno.setText(roomNo);
        }
        mTvTelmerexBluetoothExplain.setText(text);
        presenter.setCardType(orderData.getSmartLockType());
        presenter.startBluetooth();

        // An ISSUED key with autoOpenDisabled set skips this branch and the ISSUING branch, and
        // ends in issueKey.
        if (!autoOpenDisabled && "ISSUED".equalsIgnoreCase(orderData.getKeyStatus())) {
            // An ISSUED order goes straight to the open-door panel only if an earlier sync was
            // confirmed on this device; otherwise the key is synced again from the make-card
            // panel.
            boolean issuedStatus = PreferenceUtils.getInstance().getBoolean("app_issued_bluetooth_status", false);
            if(issuedStatus){//已发证
                switchState(ActivateState.OPEN_DOOR);
            }else{//已发证,没有后续的同步成功...
                switchState(ActivateState.MAKE_CARD);
                presenter.startSync(); //发证完成,检查是否同步成功
            }
        } else if ("ISSUING".equalsIgnoreCase(orderData.getKeyStatus())) { //发证中
            switchState(ActivateState.MAKE_CARD);
            // While the key is still being issued, the presenter polls by order id instead of
            // issuing another key.
            presenter.pollIssueStatus(orderId);
        } else { //不是ISSUED 或  ISSUING
            switchState(ActivateState.MAKE_CARD);
            presenter.issueKey(orderId, null, null);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The pending reset is removed before the handler is dropped, so it cannot touch views
        // after destruction.
        if (handler != null) {
            handler.removeCallbacks(resetRunnable);
            handler = null;
            resetRunnable = null;
        }
        // Both animations are fully stopped and their listeners removed; each may still be null if
        // its panel was never inflated.
        if (makeCardAnimation != null) {
            makeCardAnimation.pauseAnimation();
            makeCardAnimation.removeAllAnimatorListeners();
            makeCardAnimation.cancelAnimation();
            makeCardAnimation.clearAnimation();
        }
        if (openDoorAnimation != null) {
            openDoorAnimation.pauseAnimation();
            openDoorAnimation.removeAllAnimatorListeners();
            openDoorAnimation.cancelAnimation();
            openDoorAnimation.clearAnimation();
        }
        // Cancelled so that onFinish cannot show a dialog for a destroyed fragment.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (makeCardDialog != null) {
            makeCardDialog.dismiss();
            makeCardDialog = null;
        }
        // The presenter's events are cancelled and its keys deactivated before it is destroyed and
        // the field is cleared.
        if (presenter != null) {
            presenter.cancelEvents();
            presenter.deactivateKeys();
            presenter.onDestroy();
            presenter = null;
        }
    }

    /**
     * One value for each panel that switchState can show.
     */
    public enum ActivateState {
        MAKE_CARD,
        OPEN_DOOR,
        FAILED
    }
}
