/*
 * Hosts the Bluetooth key screen. initData asks TelmerexBluetoothPresenter to load data, and the
 * presenter answers through the TelmerexBluetoothView callbacks. showData passes the result to
 * bindData, which takes the first order, sets the presenter's card type from it, and lets
 * handleKeyStatus choose between BluetoothActivateFragment and BluetoothRegisterFragment. Both
 * fragments sit in fl_bluetooth_contain and are found again by tag. The message and error dialogs
 * close the activity with RESULT_OK. Location permissions are requested with code 150, and
 * EasyPermissions routes the results to onPermissionsGranted or onPermissionsDenied.
 */
package com.selvivan.business.smart.bluetooth.legicbluetooth;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.selvivan.R;
import com.selvivan.business.smart.bluetooth.bean.TelmerexBluetoothBean;
import com.selvivan.business.smart.bluetooth.legicbluetoothactivate.BluetoothActivateFragment;
import com.selvivan.business.smart.bluetooth.legicbluetoothregist.BluetoothRegisterFragment;
import com.selvivan.framework.mvp.BaseMvpActivity;
import com.selvivan.framework.mvp.IPresenter;
import com.selvivan.framework.util.IntentUtils;
import com.selvivan.framework.util.CollectionUtils;
import com.selvivan.framework.util.LogUtils;
import com.selvivan.framework.util.StringUtils;
import com.selvivan.framework.view.BGATitleBar;
import com.selvivan.framework.view.errorpage.StatefulLayout;

import java.util.ArrayList;
import java.util.List;

import app.dialog2.ActionDialog;
import app.bluetooth.register.DeviceRegisterPresenter;

import telmerex.TelmerexBluetoothPresenter;
import telmerex.TelmerexBluetoothView;

import permissionresult.PermissionResultNotifier;
import pub.devrel.easypermissions.AfterPermissionGranted;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * ARouter route path, so other modules can open this screen by path as well as through start.
 */
@Route(path = "/business/CollectBLEKeys")
public class TelmerexBluetoothActivity extends BaseMvpActivity implements TelmerexBluetoothView, EasyPermissions.PermissionCallbacks {

    /**
     * The same tags are used when a fragment is added and in restoreFragments. After the activity
     * is recreated, the existing fragments are found again instead of new copies being stacked in
     * the container.
     */
    public static final String REGISTER_FRAGMENT_TAG = BluetoothRegisterFragment.class.getSimpleName();
    public static final String ACTIVATE_FRAGMENT_TAG = BluetoothActivateFragment.class.getSimpleName();

    @BindView(R.id.sl_bluetooth_error) StatefulLayout mSlBluetoothError;
    @BindView(R.id.title_bar) BGATitleBar mTitleBar;
    /**
     * Assigned in createPresenter. initData, bindData, handleKeyStatus and the offline retry all
     * call it directly.
     */
    public TelmerexBluetoothPresenter bluetoothPresenter;
    public BluetoothRegisterFragment registerFragment;
    /**
     * The last Data passed to bindData. It is null until the first response arrives, and it is
     * what both fragments receive as arguments or through reloadOrders and applyOrderData.
     */
    public TelmerexBluetoothBean.Data data;
    /**
     * Besides showActivateFragment, onPermissionsGranted uses this field for request code 1990. It
     * may still be null there, in which case nothing starts.
     */
    public BluetoothActivateFragment activateFragment ;

    /**
     * Stores pageEntry under key_page_entry. Nothing in this class reads that extra back.
     */
    public static void start(Context context, String pageEntry) {
        Intent intent = new Intent(context, TelmerexBluetoothActivity.class);
        intent.putExtra("key_page_entry", pageEntry);
        context.startActivity(intent);
    }

    @Override
    public IPresenter createPresenter() {
        // Keeps the presenter in bluetoothPresenter as well as returning it to the base class, so
        // the typed methods such as setCardType and isCardReady can be called without a cast.
        return bluetoothPresenter = new TelmerexBluetoothPresenter(this);
    }

    @Override
    public void showOfflineState() {
        // The offline state is not shown while the register fragment is on screen. The null check
        // covers views that have already been unbound.
        if (registerFragment != null && registerFragment.isVisible()) return;

        if (mSlBluetoothError != null) {
            // The retry action goes to onOfflineRetryClick, which calls loadData again.
            mSlBluetoothError.showOffline(this::onOfflineRetryClick);
        }
    }

    /**
     * 请求定位权限：
     * Manifest.permission#ACCESS_FINE_LOCATION
     * Manifest.permission#ACCESS_COARSE_LOCATION
     */
    @AfterPermissionGranted(150)
    public void checkPermissions() {
        // Only the missing permissions are requested. For example, with fine location granted and
        // coarse denied, requestsList holds just ACCESS_COARSE_LOCATION and the array has size 1.
        // If both are granted, nothing is requested.
        String[] permission = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        List<String> requestsList = new ArrayList<>();

        if (!EasyPermissions.hasPermissions(this, permission[0])) {
            requestsList.add(permission[0]);
        }

        if (!EasyPermissions.hasPermissions(this, permission[1])) {
            requestsList.add(permission[1]);
        }

        int requestsSize = requestsList.size();
        if (requestsSize > 0) {
            // Code 150 matches the @AfterPermissionGranted value. The result arrives in
            // onRequestPermissionsResult.
            String[] requests = requestsList.toArray(new String[requestsSize]);
            // 运行时权限请求是异步的，所以不要在返回后立即假设您具有权限
            ActivityCompat.requestPermissions(this, requests, 150);
        }
    }

    @Override
    public void initData() {
        super.initData();

        // The response comes back asynchronously through showData, showMessage, showError or
        // showOfflineState, wrapped by prepareRequest and finishedRequest.
        bluetoothPresenter.loadData();
    }

    @Override
    public void initEvent() {
        super.initEvent();

        mTitleBar.setTitleBarListener(new BGATitleBar.TitleBarListener2() {
            @Override
            public void onLeftClick() {
                super.onLeftClick();
                // The title bar's left button behaves like the system back key.
                onBackPressed();
            }
        });
    }

    @Override
    public void initBundle(Bundle savedInstanceState) {
        super.initBundle(savedInstanceState);

        // 页面状态恢复时隐藏标题栏
        if (savedInstanceState != null && mTitleBar != null) {
            mTitleBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void initView() {
        super.initView();
        setFitMarginTop(mTitleBar);
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        setLightStatusBar();
        // The activity's layout is set here, inside initToolbar, right after the status bar style
        // is applied.
        setContentView(R.layout.activity_telmerex_bluetooth);
    }

    @Override
    public void showData(TelmerexBluetoothBean.Data data) {
        bindData(data);
    }

    @Override
    public void showMessage(String message) {
        ActionDialog actionDialog = new ActionDialog(this);
        actionDialog.setCancelable(false);
        // Not cancelable, so the back key does not dismiss it. Any dismissal finishes the activity
        // through finishWithResultOk.
        actionDialog.setOnDismissListener(dialog -> onErrorDismissed(dialog));
        actionDialog.setSubtitleText(message)
                .setLeftButtonText(getString(R.string.btn_confirm))
                .setCloseVisible(true)
                .show();
    }

    @Override
    public void showError(String message, String link) {
        ActionDialog dialog = new ActionDialog(this);
        dialog.setCancelable(false);
        // Both buttons end in finishWithResultOk, so the activity closes after either choice. The
        // left button first opens the link when it is not blank. The close button is hidden and the
        // dialog is not cancelable.
        dialog.setListener(new ActionDialog.ActionListener() {
            @Override
            public void onRightClick() {
                finishWithResultOk();
            }

            @Override
            public void onLeftClick() {
                if (!StringUtils.isBlank(link)) {
                    startActivity(IntentUtils.createLinkIntent(link));
                }
                finishWithResultOk();
            }
        });
        dialog.setSubtitleText(message)
                .setLeftButtonText(getString(R.string.make_phone_call))
                .setRightButtonText(getString(R.string.btn_ok))
                .setCloseVisible(false)
                .show();
    }

    @Override
    public void prepareRequest(boolean showLoadingBg) {
        // The loading dialog is shown whatever showLoadingBg holds, and finishedRequest dismisses
        // it.
        showLoadingDialogWithText(1);
    }

    @Override
    public void finishedRequest() {
        dismissLoadingDialog();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Code 1990 restarts the activate fragment's Bluetooth flow. Every other code, including
        // 150 from checkPermissions, is reported to PermissionResultNotifier.
        if (requestCode == 1990) {
            if (activateFragment != null) {
                activateFragment.startBluetoothFlow();
            }
        } else {
            PermissionResultNotifier.onGranted();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // Any denied permission opens a settings dialog. On Android 12 (API 31,
        // Build.VERSION_CODES.S) and later it uses the v31 title string.
        // PermissionResultNotifier.onDenied runs only when the list is not empty.
        if (perms.size() > 0) {
            new AppSettingsDialog.Builder(this)
                    .setTitle(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? R.string.hint_permission_location_blue_v31 : R.string.hint_permission_location_blue)
                    .setRationale(R.string.permission_location_blue)
                    .setPositiveButton(R.string.btn_ok_go_setting)
                    .build().show();
            PermissionResultNotifier.onDenied();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding to EasyPermissions is what triggers onPermissionsGranted, onPermissionsDenied
        // and the @AfterPermissionGranted(150) rerun of checkPermissions. Without this call, none
        // of them fire.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void finishWithResultOk() {
        // Every dialog path ends here, so the calling screen gets RESULT_OK after both errors and
        // messages.
        setResult(Activity.RESULT_OK);
        finish();
    }

    public final void onErrorDismissed(DialogInterface dialog) {
        finishWithResultOk();
    }

    /**
     * Retry from the offline state. If the presenter was never created, nothing happens.
     */
    public final void onOfflineRetryClick(View view) {
        if (bluetoothPresenter != null) {
            bluetoothPresenter.loadData();
        }
    }

    // region 数据加载及View展示
    /**
     * 数据加载
     */
    public final void bindData(TelmerexBluetoothBean.Data data) {
        // 异步回调时界面可能已被销毁
        if (mSlBluetoothError == null) {
            return;
        }

        // Data is stored before the order checks. If there are no orders, this.data is still
        // updated, but no fragment is shown and the title bar and state layout stay unchanged.
        this.data = data;
        List<TelmerexBluetoothBean.Orders> orders = data.getOrders();
        if (CollectionUtils.isEmpty(orders)) {
            return;
        }
        // Only the first order decides the card type and the page. Any further orders are left to
        // the fragments through data.
        TelmerexBluetoothBean.Orders item = orders.get(0);
        if (item == null) {
            return;
        }
        // The card type is set before handleKeyStatus queries bluetoothPresenter.isCardReady.
        bluetoothPresenter.setCardType(item.getSmartLockType());
        handleKeyStatus(item.getKeyStatus());
    }

    /**
     * restoreFragments runs first, so a fragment that survived recreation is reused. If the
     * register page is visible, it is hidden and the activate page is told not to auto-open. A new
     * activate fragment gets data as arguments. A hidden one is shown and gets applyOrderData. A
     * visible one only gets applyOrderData, and the method returns without committing.
     */
    public void showActivateFragment() {
        restoreFragments();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        boolean isRegisterFragmentVisible = registerFragment != null && !registerFragment.isHidden();
        if (isRegisterFragmentVisible) {
            // 隐藏上一层
            transaction.hide(registerFragment);
        }
        if (activateFragment == null) {
            activateFragment = new BluetoothActivateFragment();
            transaction.add(R.id.fl_bluetooth_contain, activateFragment, ACTIVATE_FRAGMENT_TAG);

            Bundle bundle = new Bundle();
            bundle.putSerializable("bundle_data_orders", data);
            // For example, when the register page was showing, isRegisterFragmentVisible is true
            // and auto-open is disabled. On a first load with no register fragment, it is false.
            activateFragment.setAutoOpenDisabled(isRegisterFragmentVisible);
            activateFragment.setArguments(bundle);
        } else {
            activateFragment.setAutoOpenDisabled(isRegisterFragmentVisible);
            if (activateFragment.isHidden()) {
                transaction.show(activateFragment);
                activateFragment.applyOrderData(data);
            } else {
                activateFragment.applyOrderData(data);
                return;
            }
        }
        // commitAllowingStateLoss lets the change go through even when this runs from an
        // asynchronous callback after the activity state has been saved.
        transaction.commitAllowingStateLoss();
    }

    private void restoreFragments() {
        if (registerFragment == null) {
            registerFragment = (BluetoothRegisterFragment) getSupportFragmentManager().findFragmentByTag(REGISTER_FRAGMENT_TAG);
        }
        if (activateFragment == null) {
            activateFragment = (BluetoothActivateFragment) getSupportFragmentManager().findFragmentByTag(ACTIVATE_FRAGMENT_TAG);
        }
    }

    /**
     * Same pattern as showActivateFragment: the activate page is always hidden, a new register
     * fragment gets data as arguments, a hidden one is shown and reloaded, and a visible one is
     * only reloaded with no commit.
     */
    public final void showRegisterFragment() {
        restoreFragments();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (this.activateFragment != null) {
            transaction.hide(this.activateFragment);
        }
        if (registerFragment == null) {
            registerFragment = new BluetoothRegisterFragment();
            transaction.add(R.id.fl_bluetooth_contain, registerFragment, REGISTER_FRAGMENT_TAG);

            Bundle bundle = new Bundle();
            bundle.putSerializable("bundle_data_orders", data);
            registerFragment.setArguments(bundle);
        } else {
            if (registerFragment.isHidden()) {
                transaction.show(registerFragment);
                registerFragment.reloadOrders(data);
            } else {
                registerFragment.reloadOrders(data);
                return;
            }
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * 云端已制卡（或制卡中）且客户端SDK已注册时显示激活页，否则显示注册页。
     *
     * @param keyStatus 云端制卡状态
     */
    public final void handleKeyStatus(String keyStatus) {
        // isCardReady depends on the card type that bindData set just before this call.
        boolean cardReady = bluetoothPresenter.isCardReady();
        LogUtils.d("-------------云端制卡状态: " + keyStatus + "\n客户端SDK注册状态: " + cardReady);

        // The activate page needs status ISSUED or ISSUING (case ignored),
        // bluetoothPresenter.isCardReady true, and isGcUnchanged true. Any other combination shows
        // the register page.
        if (!StringUtils.isBlank(keyStatus)
                && (keyStatus.equalsIgnoreCase(TelmerexBluetoothBean.KEY_STATUS_ISSUED)
                    || keyStatus.equalsIgnoreCase(TelmerexBluetoothBean.KEY_STATUS_ISSUING))
                && cardReady
                && DeviceRegisterPresenter.getInstance().isGcUnchanged()) {
            showActivateFragment();
        } else {
            showRegisterFragment();
        }
        // Both branches hide the title bar and switch the state layout to its content, so the
        // fragment's own page replaces the loading and error views.
        mTitleBar.setVisibility(View.GONE);
        mSlBluetoothError.showContent();
    }

    // endregion
}
