/*
 * Shows the online check-in progress of one order and drives per-guest EID authorization and the
 * Bluetooth room-key page. initData reads the order number and calls CheckInPresenter.fastCheckIn.
 * showFastCheckInResult then fills the header and footer views and rebuilds `items` as step rows
 * (type 10) followed by guest rows (type 11) for AllOnlineProgressAdapter. A guest button either
 * launches an EID scheme through WeChatPayHelper or opens TelmerexBluetoothActivity. The EID
 * result comes back as a local broadcast, or after recreation from the "eid_extra_data"
 * preference, and goes to handleEid together with the selected guest's names. The result dialog's
 * OK fetches the progress again.
 */
package com.selvivan.business.hotel.checkinsuccess;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import app.checkin.CheckInPresenter;
import app.checkin.CheckInView;

import app.analytics.BluetoothRoomKeyAnalytics;
import app.core2.AppHelper;
import app.route2.RouteNavigator;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selvivan.MyApplication;
import com.selvivan.R;
import com.selvivan.business.hotel.checkinsuccess.bean.AllOnlineAdapterBean;
import com.selvivan.business.hotel.checkinsuccess.bean.AllOnlineProgressBean;
import com.selvivan.business.hotel.checkinsuccess.bean.HandleEidResultBean;
import com.selvivan.business.hotel.rnfolio.FolioActivity;
import com.selvivan.business.smart.bluetooth.legicbluetooth.TelmerexBluetoothActivity;
import com.selvivan.framework.mvp.BaseMvpActivity;
import com.selvivan.framework.mvp.IPresenter;
import com.selvivan.framework.util.ToastUtils;
import com.selvivan.framework.util.CollectionUtils;
import com.selvivan.framework.util.NetworkUtils;
import com.selvivan.framework.util.MessageDialog;
import com.selvivan.framework.util.PreferenceUtils;
import com.selvivan.framework.util.StringUtils;
import com.selvivan.framework.view.BGATitleBar;

import dialog.ActionDialog;

import wechat.WeChatPayHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Route(path = "/business/FCheckInSuccess")
public class AllOnlineCheckinSuccessActivity extends BaseMvpActivity implements CheckInView {

    @BindView(R.id.titlebar)
    BGATitleBar mTitlebar;
    @BindView(R.id.recyclerviewAllonline)
    RecyclerView mRecyclerViewAllonline;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Overwritten in initData by the "orderNo" intent extra. It is the key for every fastCheckIn
     * and handleEid request and is passed on in the bundle on back press.
     */
    @Autowired(name = "orderNo")
    public String orderNo;

    /**
     * Route scheme opened by onBackPressed; when it is blank, back just closes the page.
     */
    public String successPageName;

    /**
     * Assigned in createPresenter; initData, the click handlers and wxminiReceiver all call it, so
     * it must be set before any of them runs.
     */
    public CheckInPresenter checkInPresenter;

    /**
     * Created in initView with no data; initEvent attaches the child-click listener to it, so
     * initView has to run first.
     */
    public AllOnlineProgressAdapter adapter;
    /**
     * Guest of the row whose button was last tapped. The receiver ignores broadcasts while it is
     * null, and onSaveInstanceState saves restore keys only when it is set.
     */
    public AllOnlineProgressBean.OnlineCheckInGuests selectedGuest;
    /**
     * Bill payload from the latest progress load, passed to FolioActivity as the "result" extra;
     * null until the first load finishes.
     */
    public String billJson;

    /**
     * Registered in initEvent for the local "action_broadcast_wxmini" action and unregistered and
     * nulled in onDestroy.
     */
    public BroadcastReceiver wxminiReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent data) {
            // The auth request needs the selected guest's names, so a broadcast arriving before
            // any guest button was tapped is dropped.
            if (data != null && !isDestroyed() && selectedGuest != null) {
                // eid的信息用过一次就去掉，防止反复调用
                PreferenceUtils.getInstance().putStringAsync("eid_extra_data", null);
                String authResult = data.getStringExtra("key_wxmini_extra");
                // A blank result means no authorization came back, so the user is offered a
                // relaunch of the stored eidScheme instead.
                if (StringUtils.isBlank(authResult)) {
                    showConfirmDialog();
                } else {
                    // Same keys that onCreate rebuilds into authParams after recreation, so both
                    // paths send an identical request shape to handleEid.
                    Map<String, String> params = new HashMap<>();
                    params.put("orderNo", orderNo);
                    params.put("authResult", authResult);
                    params.put("lastName", selectedGuest.getLastName());
                    params.put("firstName", selectedGuest.getFirstName());
                    params.put("guestType", selectedGuest.getGuestType());
                    checkInPresenter.handleEid(params);
                }
            }
        }
    };
    public List<AllOnlineAdapterBean> items;
    public String eidScheme;
    public String hotelCode;
    public boolean hasSmartLock;
    public String revokedSmartLockText;
    public TextView checkedInTipsView;
    public TextView smartLockTitleView;
    public TextView arriveTimeView;
    public TextView preferencesView;
    public TextView preferencesLabel;
    public RelativeLayout preferencesLayout;
    public View preferencesDivider;
    public TextView folioButton;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Non-null only when the activity is recreated. The four keys are always put, even with
        // null values, so the `authParams.size() > 0` check later always passes and isRestoring is
        // what actually gates the resubmit. authResult is added later from preferences.
        if(savedInstanceState != null) {
            isRestoring = savedInstanceState.getBoolean("is_restore");
            authParams = new HashMap<>();
            authParams.put("orderNo", savedInstanceState.getString("orderNo"));
            authParams.put("lastName", savedInstanceState.getString("lastName"));
            authParams.put("firstName", savedInstanceState.getString("firstName"));
            authParams.put("guestType", savedInstanceState.getString("guestType"));
        }
    }

    @Override
    public IPresenter createPresenter() {
        checkInPresenter = new CheckInPresenter(this);
        return checkInPresenter;
    }

    @Override
    public void showHandleResult(HandleEidResultBean.Data data) {
        // 弹出EID处理结果，确认后刷新订单
        ActionDialog tipDialog = new ActionDialog(this);
        // Not cancelable, so the only way out is OK, which reloads the progress with the new EID
        // state.
        tipDialog.setCancelable(false);
        tipDialog.setOnClickListener(new ActionDialog.ClickListener() {
            @Override
            public void onTertiaryClick() {
                checkInPresenter.fastCheckIn(orderNo);
            }

            @Override
            public void onSecondaryClick() {
            }
        });
        tipDialog.setContentText(data.getRetMessage())
                .setTertiaryText(getString(R.string.common_ok))
                .setTitleText(data.getRetTitle())
                .show();
    }

    @Override
    public void showHandleFailure(HandleEidResultBean.Data data) {
        ActionDialog tipDialog = new ActionDialog(this);
        tipDialog.setOnClickListener(new ActionDialog.ClickListener() {
            @Override
            public void onTertiaryClick() {
                // On a failed EID result, OK closes the whole page rather than reloading it.
                finish();
            }

            @Override
            public void onSecondaryClick() {
            }
        });
        tipDialog.setContentText(data.getRetMessage())
                .setTertiaryText(getString(R.string.common_ok))
                .setTitleText(data.getRetTitle())
                .show();
    }

    @Override
    public void showFastCheckInResult(AllOnlineProgressBean result) {
        billJson = result.getBillJson();
        // 刷新完成后重新显示
        AllOnlineProgressBean.Data data = result.getData();

        // Decides in onItemChildClick whether the revoked-smart-lock warning
        // (revokedSmartLockText) comes before the EID scheme dialog.
        hasSmartLock = data.getHasSmartLock();
        revokedSmartLockText = data.getRevokedSmartLockText();
        mRecyclerViewAllonline.setVisibility(View.VISIBLE);
        checkedInTipsView.setText(data.getCheckedInTips());
        arriveTimeView.setText(data.getArriveTime());
        hotelCode =data.getHotelCode();
        //偏好
        List<String> list = data.getPreferences();
        // Joins the preferences with a full-width comma but adds no separator after a blank entry.
        // ["A","","B"] gives "A，" then "A，" then "A，B". ["A",""] leaves "A，", which the trailing
        // check trims to "A".
        if(!CollectionUtils.isEmpty(list)){
            StringBuffer stringBuffer = new StringBuffer();
            int size = list.size();
            for (int i = 0; i < size;i++ ) {
                String value = list.get(i);
                stringBuffer.append(value);
                if(i < size - 1 && !StringUtils.isBlank(value)){
                    stringBuffer.append("，");
                }
            }
            String str = stringBuffer.toString();
            // Only one trailing separator is removed. It appears when the last entry is blank and
            // the one before it is not.
            if(str.endsWith("，")){
                str = str.substring(0,str.length() - 1);
            }
            preferencesView.setText(str);
            preferencesLabel.setText(R.string.mine_preference);
            preferencesLayout.setVisibility(View.VISIBLE);
            preferencesLabel.setVisibility(View.VISIBLE);
            preferencesDivider.setVisibility(View.VISIBLE);
        }else{
            // An empty or null preference list hides the label, row and divider together.
            preferencesLayout.setVisibility(View.GONE);
            preferencesLabel.setVisibility(View.GONE);
            preferencesDivider.setVisibility(View.GONE);
        }
        // Rebuilt from scratch on every load and handed to the adapter, so click positions index
        // this list: steps first, then guests.
        items = new ArrayList<>();
        AllOnlineProgressBean.SmartLock smartLock = data.getSmartLock();
        if (smartLock != null) {
            String smartLockTitle = smartLock.getTitle();
            if(StringUtils.isBlank(smartLockTitle)){
                smartLockTitleView.setVisibility(View.GONE);
            }else{
                smartLockTitleView.setText(smartLockTitle);
                smartLockTitleView.setVisibility(View.VISIBLE);
            }
            List<AllOnlineProgressBean.Steps> stepsList = smartLock.getSteps();
            if (!CollectionUtils.isEmpty(stepsList)) {
                for (int i = 0; i < stepsList.size(); i++) {
                    AllOnlineProgressBean.Steps steps = stepsList.get(i);

                    AllOnlineAdapterBean adapterBean = new AllOnlineAdapterBean();
                    adapterBean.setSteps(steps);
                    // Type 10 must match the step layout registered in AllOnlineProgressAdapter.
                    adapterBean.setItemType(10);
                    // 添加线连接点
                    adapterBean.setShowVerticalLine(i != stepsList.size() - 1);
                    items.add(adapterBean);
                }
            }
        }else{
            smartLockTitleView.setVisibility(View.GONE);
        }

        List<AllOnlineProgressBean.OnlineCheckInGuests> guestsList = data.getOnlineCheckInGuests();
        if (!CollectionUtils.isEmpty(guestsList)) {
            for (AllOnlineProgressBean.OnlineCheckInGuests guests : guestsList) {
                AllOnlineAdapterBean adapterBean = new AllOnlineAdapterBean();
                adapterBean.setOnlineCheckInGuests(guests);
                // Type 11 selects the guest layout that carries the clickable button.
                adapterBean.setItemType(11);
                items.add(adapterBean);
            }
        }

        adapter.setNewData(items);

        // Resubmits an EID result that arrived while the activity was being recreated. It waits
        // until the list is loaded and then posts submitAuthResult after 500 ms. submitAuthResult
        // nulls authParams, and that is what stops later refreshes from resubmitting, since
        // isRestoring stays true.
        if(isRestoring && authParams != null && authParams.size() > 0) {
            String result_eid = PreferenceUtils.getInstance().getString("eid_extra_data");
            if (!StringUtils.isBlank(result_eid)) {
                authParams.put("authResult", result_eid);
                // eid的信息用过一次就去掉，防止反复调用
                PreferenceUtils.getInstance().putStringAsync("eid_extra_data", null);
                new Handler(Looper.getMainLooper()).postDelayed(this::submitAuthResult, 500L);
            }
        }
        //蓝牙追踪埋点
        BluetoothRoomKeyAnalytics.trackBleKeyEntryPage(data.getHotelCode());
    }

    @Override
    public void initData() {
        super.initData();
        // Starts the first progress load. Without an intent nothing is requested and the list
        // stays empty.
        Intent intent = getIntent();
        if (intent != null) {
            orderNo = intent.getStringExtra("orderNo");
            successPageName = intent.getStringExtra("successPageName");
            checkInPresenter.fastCheckIn(orderNo);
        }
    }

    /**
     * 弹出提示框
     */
    public final void showConfirmDialog() {
        // Shown when the auth broadcast carries a blank result. Next relaunches the stored
        // eidScheme directly; Cancel does nothing.
        ActionDialog tipDialog = new ActionDialog(this);
        tipDialog.setOnClickListener(new ActionDialog.ClickListener() {
            @Override
            public void onTertiaryClick() {
                WeChatPayHelper.launch(eidScheme);
            }

            @Override
            public void onSecondaryClick() {
            }
        });
        tipDialog.setContentText(getString(R.string.checkin_eid_confirm))
                .setTertiaryText(getString(R.string.checkin_eid_next))
                .setSecondaryText(getString(R.string.common_cancel))
                .show();
    }

    /**
     * 刷新订单
     */
    public final void refreshOrder() {
        // Target of pull-to-refresh; finishedRequest stops the spinner when the request ends.
        checkInPresenter.fastCheckIn(orderNo);
    }

    @Override
    public void initEvent() {
        super.initEvent();

        mTitlebar.setDelegate(new BGATitleBar.Delegate() {
            @Override
            public void onClickLeftCtv() {
                super.onClickLeftCtv();
                // The back arrow goes through onBackPressed so that successPageName routing also
                // applies here.
                onBackPressed();
            }
        });

        mSwipeRefreshLayout.setOnRefreshListener(this::refreshOrder);

        adapter.setOnItemChildClickListener(this::onItemChildClick);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_broadcast_wxmini");
        // Registered on the application context's LocalBroadcastManager; onDestroy unregisters it
        // from the same instance.
        LocalBroadcastManager.getInstance(MyApplication.getAppContext()).registerReceiver(wxminiReceiver, intentFilter);

        folioButton.setOnClickListener(this::openFolio);
    }

    /**
     * Only the guest button registers child clicks in the adapter, so taps reach here from guest
     * rows. selectedGuest is replaced on every tap before the button type is checked.
     */
    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (!CollectionUtils.isEmpty(items)) {
            AllOnlineAdapterBean item = items.get(position);
            selectedGuest = item.getOnlineCheckInGuests();
            if (selectedGuest != null) {
                AllOnlineProgressBean.Button button = selectedGuest.getButton();
                if (button != null) {
                    if (!StringUtils.isBlank(button.getType())) {
                        // Type "HANDLE_EID" (any case) starts EID authorization. Any other
                        // non-blank type opens the Bluetooth key page.
                        if (button.getType().equalsIgnoreCase("HANDLE_EID")) {
                            // Without permission only the settings dialog appears and eidScheme is
                            // left unchanged.
                            if (!NetworkUtils.isPermissionGranted()) {
                                // 没有权限时弹窗提示
                                showPermissionDialog();
                            }else {
                                eidScheme = button.getScheme();
                                if (!hasSmartLock) {
                                    showEidScheme(eidScheme);
                                } else {
                                    showRevokedDialog();
                                }
                                //EID预授权点击埋点
                                AppHelper.getInstance().trackEvent(this, "pure_checkin_start");
                            }
                        } else {
                            // Request code 1234 is matched in onActivityResult, which reloads
                            // progress on RESULT_OK.
                            startPageForResult(TelmerexBluetoothActivity.class, 1234);
                            //进入蓝牙钥匙埋点
                            AppHelper.getInstance().trackEvent(this, "mobile_key_detailpage");
                            BluetoothRoomKeyAnalytics.trackBleKeyEntryClick(hotelCode);
                        }
                    }
                }
            }
        }
    }

    // 打开账单
    public final void openFolio(View view) {
        Intent intent = new Intent(this, FolioActivity.class);
        intent.putExtra("result", billJson);
        startActivity(intent);
    }

    /**
     * Holds orderNo, lastName, firstName and guestType, plus authResult once it is found in
     * preferences. Set in onCreate on recreation and nulled after submission.
     */
    public Map<String, String> authParams;
    public boolean isRestoring;

    /**
     * Nulling after the call ensures the saved result is submitted only once.
     */
    public final void submitAuthResult() {
        checkInPresenter.handleEid(authParams);
        authParams = null;
    }

    public final void showRevokedDialog() {
        ActionDialog tipDialog = new ActionDialog(this);
        tipDialog.setOnClickListener(new ActionDialog.ClickListener() {
            @Override
            public void onTertiaryClick() {
                showEidScheme(eidScheme);
            }

            @Override
            public void onSecondaryClick() {
            }
        });
        tipDialog.setContentText(revokedSmartLockText)
                .setTertiaryText(getString(R.string.common_continue))
                .setSecondaryText(getString(R.string.common_cancel))
                .show();
    }

    /**
     * The dialog is built once and reused. Its click listener reads the eidScheme field at click
     * time, not this parameter, so the field is assigned first to make a reused dialog launch the
     * latest scheme. The isShowing check stops a second tap from showing it twice.
     */
    public final void showEidScheme(final String eidScheme) {
        this.eidScheme = eidScheme;
        if (tipDialog == null) {
            tipDialog = new ActionDialog(this);
            tipDialog.setCanceledOnTouchOutside(false);
            tipDialog.setOnClickListener(new ActionDialog.ClickListener() {
                @Override
                public void onTertiaryClick() {
                    // Launching is skipped with a toast when WeChatPayHelper.isInstalled reports
                    // false.
                    if (!WeChatPayHelper.isInstalled()) {
                        ToastUtils.showShortRes(R.string.common_please_install_wx);
                    } else {
                        WeChatPayHelper.launch(AllOnlineCheckinSuccessActivity.this.eidScheme);
                    }
                }

                @Override
                public void onSecondaryClick() {
                }
            });
            tipDialog.applyDefaultContent();
        }
        if(!tipDialog.isShowing()) {
            tipDialog.show();
        }
    }

    /**
     * Cached dialog used only by showEidScheme; the other dialog methods declare local variables
     * with the same name. Dismissed and cleared in onDestroy.
     */
    public ActionDialog tipDialog;

    public final void showPermissionDialog() {
        MessageDialog permissionDialog = new MessageDialog(this, "", getString(R.string.permission_mobile_storage_content), getString(R.string.permission_mobile_storage_cancel), getString(R.string.permission_mobile_storage_ok));
        permissionDialog.setListener(new MessageDialog.ButtonListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onConfirm() {
                // Confirm opens the app settings so the permission can be granted; cancel leaves
                // the page as is.
                NetworkUtils.openAppSettings();
            }
        });
        permissionDialog.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared after unregistering so a repeated onDestroy does not unregister twice. The
        // receiver also checks isDestroyed for broadcasts already in flight.
        if (wxminiReceiver != null) {
            LocalBroadcastManager.getInstance(MyApplication.getAppContext()).unregisterReceiver(wxminiReceiver);
            wxminiReceiver = null;
        }
        if (tipDialog != null) {
            tipDialog.dismiss();
            tipDialog = null;
        }
    }

    @Override
    public void prepareRequest(boolean showLoading) {
        // Paired with finishedRequest, which hides the dialog again.
        showLoadingDialog();
    }

    @Override
    public void finishedRequest() {
        dismissLoadingDialog();
        // Also ends the pull-to-refresh spinner, whichever action started the request.
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void initContentView() {
        super.initContentView();
        setContentView(R.layout.activity_allonline_checkin_success);
    }

    @Override
    public void initView() {
        super.initView();
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerViewAllonline.setLayoutManager(linearLayoutManager);
        // Header and footer views are inflated here, and their child views are cached in fields
        // that showFastCheckInResult writes to, so this must run before the first result arrives.
        adapter = new AllOnlineProgressAdapter(null);
        View clockInHeader = getLayoutInflater().inflate(R.layout.item_progress_header, null);
        checkedInTipsView = clockInHeader.findViewById(R.id.tv_clocked_in);
        smartLockTitleView = clockInHeader.findViewById(R.id.tv_header_smartlock);
        folioButton = clockInHeader.findViewById(R.id.btn_my_folio);

        View footer = getLayoutInflater().inflate(R.layout.item_progress_footer, null);
        arriveTimeView = footer.findViewById(R.id.tv_arrive);
        preferencesView = footer.findViewById(R.id.tv_preferences);
        preferencesLabel = footer.findViewById(R.id.tv_label_preferences);
        preferencesLayout = footer.findViewById(R.id.layout_preferences);
        preferencesDivider = footer.findViewById(R.id.layout_divider);

        adapter.addHeaderView(clockInHeader);
        adapter.addFooterView(footer);

        mRecyclerViewAllonline.setAdapter(adapter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only for request 1234 (the Bluetooth key page) and only when it returned
        // RESULT_OK.
        if(requestCode == 1234 && resultCode == RESULT_OK) {
            checkInPresenter.fastCheckIn(orderNo);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves restore keys only if a guest was tapped. The auth result itself is not saved; it
        // is read back from the "eid_extra_data" preference after recreation.
        if(selectedGuest != null) {
            // 保存状态，供恢复用
            outState.putBoolean("is_restore", true);
            outState.putString("orderNo", orderNo);
            outState.putString("lastName", selectedGuest.getLastName());
            outState.putString("firstName", selectedGuest.getFirstName());
            outState.putString("guestType", selectedGuest.getGuestType());
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onBackPressed() {
        // With a successPageName set, that route is opened with the order number before the normal
        // back handling closes this page.
        if (!StringUtils.isBlank(successPageName)) {
            Bundle bundle = new Bundle();
            bundle.putString("orderNo", orderNo);
            RouteNavigator.openSchemeWithBundle(successPageName, bundle);
        }
        super.onBackPressed();
    }
}
