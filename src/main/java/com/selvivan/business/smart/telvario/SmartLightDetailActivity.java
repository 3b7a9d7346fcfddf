/*
 * Shows a room's lights as a two-column grid grouped under area headers, and lets the user toggle
 * one light or switch all of them on or off through SmartDeviceDetailPresenter. Device data comes
 * either from the serialized "dataBean" extra or, when that is absent, from
 * presenter.fetchDeviceDetail, whose answer arrives in showDeviceStatus. Both paths end in
 * bindDevices, which rebuilds lightItems in place so the adapter built over that same list only
 * needs notifying. Presenter callbacks update the "1002" entry in item index maps: startOperation
 * for one device, and showOperationResult for all devices. showOperationResult also starts a
 * one-minute lock on switch-all.
 */
package com.selvivan.business.smart.telvario;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.selvivan.R;
import com.selvivan.business.smart.telvario.adapter.LightDetailAdapter;
import com.selvivan.business.smart.telvario.bean.DeviceDetailResult;
import com.selvivan.business.smart.telvario.bean.DeviceIndexValue;
import com.selvivan.business.smart.telvario.bean.LightDetailItem;
import com.selvivan.business.smart.telvario.bean.OperationDeviceResult;
import com.selvivan.framework.mvp.BaseMvpActivity;
import com.selvivan.framework.mvp.IPresenter;
import com.selvivan.framework.util.AppActivityManager;
import com.selvivan.framework.util.EventBusUtils;
import com.selvivan.framework.util.StringUtils;
import com.selvivan.framework.util.ToastUtils;
import com.selvivan.framework.view.BGATitleBar;
import com.selvivan.framework.view.GridSectionAverageGapItemDecoration;

import app.core2.AppHelper;
import app.analytics.RoomControlAnalytics;
import events.CloseSmartDevicesEvent;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import app.telvario.presenter.SmartDeviceDetailPresenter;
import smartdevice.SmartDeviceDetailView;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SmartLightDetailActivity extends BaseMvpActivity implements SmartDeviceDetailView {
    @BindView(R.id.title_bar)
    BGATitleBar mTitleBar;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.ll_all_on)
    LinearLayout mLlAllOn;
    @BindView(R.id.ll_all_off)
    LinearLayout mLlAllOff;

    /**
     * Flat list of area header items (t null) and device items (t set, with a parsed index map).
     * The adapter holds this same list, so it must be cleared and refilled, never reassigned.
     */
    private List<LightDetailItem> lightItems = new ArrayList<>();
    private LightDetailAdapter adapter;
    private SmartDeviceDetailPresenter presenter;

    private String hotelCode;
    private String orderNo;
    private String roomNo;

    /**
     * 最近一次操作成功的时间戳（毫秒），用于判断1分钟内是否可继续操作
     */
    private long lastSwitchTime = 0;

    /**
     * Passing a null dataBean makes the activity fetch device detail itself, using branchId,
     * roomId and deviceTypeId.
     */
    public static void launch(Context context, String hotelCode, String orderNo, String branchId, String roomId, String roomNo, String deviceTypeId, DeviceDetailResult.DataBean dataBean) {
        Intent intent = new Intent(context, SmartLightDetailActivity.class);
        intent.putExtra("hotelCode", hotelCode);
        intent.putExtra("orderNo", orderNo);
        intent.putExtra("branchId", branchId);
        intent.putExtra("roomId", roomId);
        intent.putExtra("roomNo", roomNo);
        intent.putExtra("deviceType", deviceTypeId);
        intent.putExtra("dataBean", dataBean);
        context.startActivity(intent);
    }

    @Override
    public void initData() {
        super.initData();
        hotelCode = getIntent().getStringExtra("hotelCode");
        orderNo = getIntent().getStringExtra("orderNo");
        String branchId = getIntent().getStringExtra("branchId");
        String roomId = getIntent().getStringExtra("roomId");
        roomNo = getIntent().getStringExtra("roomNo");
        String deviceTypeId = getIntent().getStringExtra("deviceType");
        DeviceDetailResult.DataBean device = (DeviceDetailResult.DataBean) getIntent().getSerializableExtra("dataBean");

        // presenter comes from createPresenter, and bindDevices needs the adapter built in
        // initView. This branch therefore relies on the base class running both before initData.
        if (device == null) {
            presenter.fetchDeviceDetail(orderNo, branchId, roomId, deviceTypeId);
        } else {
            bindDevices(device);
        }

        RoomControlAnalytics.trackLightsPage(hotelCode, roomNo);
    }


    @Override
    public IPresenter createPresenter() {
        presenter = new SmartDeviceDetailPresenter(this);
        return presenter;
    }

    @Override
    public void prepareRequest(boolean isShow) {
        if (isShow) {
            showLoadingDialog();
        }
    }

    @Override
    public void finishedRequest() {
        dismissLoadingDialog();
    }

    @Override
    public void initView() {
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        mRecyclerView.setLayoutManager(manager);
        GridSectionAverageGapItemDecoration gridItemDecoration = new GridSectionAverageGapItemDecoration(15, 15, 0, 0);
        mRecyclerView.addItemDecoration(gridItemDecoration);
        adapter = new LightDetailAdapter(R.layout.item_light_detail, R.layout.item_light_detail_section, lightItems);
        mRecyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes lightItems directly, which holds because the adapter displays
                // that same list.
                LightDetailItem item = lightItems.get(position);
                DeviceDetailResult.DataBean.AreaDeviceDetailsBean.DeviceDetailsBean data = item.t;
                // Header rows carry no device bean, so clicking one does nothing.
                if (data == null) {
                    return;
                }
                HashMap<String, DeviceIndexValue> indexMap = item.getIndexMap();
                DeviceIndexValue value = indexMap.get("1002");
                // The toggle target is chosen from the current value: "1" becomes "0", and
                // anything else, including a missing 1002 entry (""), becomes "1".
                String targetValue = value == null ? "" : value.getValue();
                targetValue = "1".equals(targetValue) ? "0" : "1";

                // The index map is not touched here. The row changes in startOperation, which
                // matches on the deviceId in params.
                presenter.operateDeviceStatus(orderNo, data.getDeviceId(), "1002", targetValue);
                AppHelper.getInstance().trackEvent(SmartLightDetailActivity.this, "smart_light_switch_single");
                RoomControlAnalytics.trackRoomDeviceClick(hotelCode, roomNo, "room-control:lights:one light");
            }
        });
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        setContentView(R.layout.activity_light_detail);
    }

    @Override
    public void initEvent() {
        mTitleBar.setTitleBarListener(new BGATitleBar.TitleBarListener2() {
            @Override
            public void onClickLeft() {
                super.onClickLeft();
                SmartLightDetailActivity.this.onBackPressed();
            }
        });

        // Pull-to-refresh and load-more are both disabled, so the empty refresh listener has no
        // user gesture to answer.
        mSmartRefreshLayout.setEnableLoadMore(false);
        mSmartRefreshLayout.setEnableRefresh(false);
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
            }
        });
        AppHelper.getInstance().trackEvent(this, "smart_light");
    }

    @OnClick({R.id.ll_all_on, R.id.ll_all_off})
    public void onBtnClick(View view) {
        // As the Chinese comments note, "1" means all on and "0" means all off.
        switch (view.getId()) {
            case R.id.ll_all_off:
                // 全部关
                sendSwitchCommand("0");
                RoomControlAnalytics.trackRoomDeviceClick(hotelCode, roomNo, "room-control:lights:all lights off");
                break;
            case R.id.ll_all_on:
                // 全部开
                sendSwitchCommand("1");
                RoomControlAnalytics.trackRoomDeviceClick(hotelCode, roomNo, "room-control:lights:all lights on");
                break;
        }
    }

    /**
     * 发送开关指令：遍历所有子设备收集 deviceId，一次性发送。
     */
    public void sendSwitchCommand(String value) {
        // 检查是否在1分钟操作限制内
        if (System.currentTimeMillis() - lastSwitchTime < 60000) {
            // lastSwitchTime starts at 0, so the first press always passes. Example: a result
            // recorded at time t and a press at t+30000 ms differ by 30000, which is under 60000,
            // so only the toast is shown.
            ToastUtils.showShortRes(R.string.smart_operate_limit_tip);
            return;
        }

        // 收集所有子设备的 deviceId
        ArrayList<String> deviceIds = new ArrayList<>();
        // Header items have no device bean and are skipped. A device listed under two areas is
        // added twice.
        for (int i = 0; i < lightItems.size(); i++) {
            LightDetailItem item = lightItems.get(i);
            DeviceDetailResult.DataBean.AreaDeviceDetailsBean.DeviceDetailsBean data = item.t;
            if (data != null) {
                deviceIds.add(data.getDeviceId());
            }
        }

        // A single attribute map with "index" and "value". showOperationResult and startOperation
        // read the first map of params "attributes" using these same keys.
        ArrayList<HashMap<String, String>> attrList = new ArrayList<>();
        HashMap<String, String> attr = new HashMap<>(2);
        attr.put("index", "1002");
        attr.put("value", value);
        attrList.add(attr);

        // 发送全局控制指令
        presenter.requestPolicy(orderNo, deviceIds, attrList);
        AppHelper.getInstance().trackEvent(this, "smart_light_switch_master");
    }

    /**
     * When areaDeviceDetails is null, the current items stay as they are. Otherwise the list is
     * rebuilt as each area's header followed by its devices. Example: areas with 3 and 0 devices
     * give 5 items: header, 3 devices, header.
     */
    public void bindDevices(DeviceDetailResult.DataBean dataBean) {
        List<DeviceDetailResult.DataBean.AreaDeviceDetailsBean> areaDeviceDetails = dataBean.getAreaDeviceDetails();
        if (areaDeviceDetails == null) {
            return;
        }
        lightItems.clear();
        for (DeviceDetailResult.DataBean.AreaDeviceDetailsBean deviceGroup : areaDeviceDetails) {
            String deviceAreaName = deviceGroup.getDeviceAreaName();
            LightDetailItem sectionItem = new LightDetailItem(true, deviceAreaName);
            lightItems.add(sectionItem);

            List<DeviceDetailResult.DataBean.AreaDeviceDetailsBean.DeviceDetailsBean> deviceDetails = deviceGroup.getDeviceDetails();
            if (deviceDetails != null) {
                for (DeviceDetailResult.DataBean.AreaDeviceDetailsBean.DeviceDetailsBean deviceDetailsBean : deviceDetails) {
                    LightDetailItem deviceItem = new LightDetailItem(false, deviceAreaName);
                    deviceItem.t = deviceDetailsBean;
                    deviceItem.setIndexMap(DeviceIndexManager.getInstance().parseIndexMap(deviceDetailsBean));
                    lightItems.add(deviceItem);
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showDeviceStatus(DeviceDetailResult.DataBean device) {
        bindDevices(device);
    }

    @Override
    public void showDeviceDetail(DeviceDetailResult.DataBean device) {
    }

    @Override
    public void showOperationCheck(HashMap<String, Object> params, OperationDeviceResult.DataBean data) {
        // Same handling as confirmOperation: show any result message, then leave the screen on
        // "NO_ACCESS".
        if (data == null) {
            return;
        }
        String resultMessage = data.getResultMessage();
        if (!StringUtils.isBlank(resultMessage)) {
            ToastUtils.showShort(resultMessage);
        }
        if ("NO_ACCESS".equals(data.getResultStatus())) {
            scheduleExit();
        }
    }

    @Override
    public void showOperationResult(HashMap<String, Object> params, OperationDeviceResult.DataBean data) {
        // 记录操作时间，之后1分钟内限制全部开关操作
        lastSwitchTime = System.currentTimeMillis();

        // The lock timestamp is recorded before any checks, so it starts even when params carry no
        // attributes. A non-null list is expected to hold at least one map.
        List<HashMap<String, String>> attributes = (List<HashMap<String, String>>) params.get("attributes");
        if (attributes == null) {
            return;
        }
        HashMap<String, String> attr = attributes.get(0);
        if (attr == null) {
            return;
        }
        String value = attr.get("value");
        // Any value other than "1", including null, shows the "off" toast.
        if ("1".equals(value)) {
            ToastUtils.showShort(getResources().getString(R.string.smart_home_on));
        } else {
            ToastUtils.showShort(getResources().getString(R.string.smart_home_off));
        }

        // 更新全局开关：所有子设备的 1002 值同步更新为点击值
        for (int i = 0; i < lightItems.size(); i++) {
            LightDetailItem item = lightItems.get(i);
            if (item.t == null) {
                continue;
            }
            // Every device item is set to the sent value, whichever deviceIds were in the request.
            // Items with no 1002 entry are left unchanged.
            DeviceIndexValue indexValue = item.getIndexMap().get("1002");
            if (indexValue != null) {
                indexValue.setValue(value);
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void confirmOperation(HashMap<String, Object> params, OperationDeviceResult.DataBean data) {
        if (data == null) {
            return;
        }
        String resultMessage = data.getResultMessage();
        if (!StringUtils.isBlank(resultMessage)) {
            ToastUtils.showShort(resultMessage);
        }
        if ("NO_ACCESS".equals(data.getResultStatus())) {
            scheduleExit();
        }
    }

    @Override
    public void startOperation(HashMap<String, Object> params, OperationDeviceResult.DataBean data) {
        List<HashMap<String, String>> attributes = (List<HashMap<String, String>>) params.get("attributes");
        String deviceId = (String) params.get("deviceId");
        if (attributes == null) {
            return;
        }
        HashMap<String, String> attribute = attributes.get(0);
        if (attribute == null) {
            return;
        }
        String index = attribute.get("index");
        String value = attribute.get("value");
        // Without a deviceId there is no row to match, so nothing is updated.
        if (StringUtils.isBlank(deviceId)) {
            return;
        }

        int position = -1;
        // Only index 1002 is mirrored. The loop stops at the first item with this deviceId, so a
        // device listed twice updates only its first row.
        if ("1002".equals(index)) {
            for (int i = 0; i < lightItems.size(); i++) {
                LightDetailItem item = lightItems.get(i);
                if (item.t == null) {
                    continue;
                }
                DeviceDetailResult.DataBean.AreaDeviceDetailsBean.DeviceDetailsBean detail = item.t;
                if (!deviceId.equals(detail.getDeviceId())) {
                    continue;
                }
                HashMap<String, DeviceIndexValue> indexMap = item.getIndexMap();
                DeviceIndexValue indexValue = indexMap.get("1002");
                if (indexValue != null) {
                    indexValue.setValue(value);
                }
                position = i;
                break;
            }
        }
        if (position != -1) {
            // Only the matched row is redrawn, not the whole list.
            adapter.notifyItemChanged(position);
        }
    }

    private void scheduleExit() {
        // The runnable is created once and reused. After onDestroy the handler is null, so later
        // calls post nothing.
        if (exitRunnable == null) {
            exitRunnable = () -> exitToHome();
        }
        if (handler == null) {
            return;
        }
        // Each call posts the same runnable again, so two "NO_ACCESS" results within the delay run
        // exitToHome twice.
        handler.postDelayed(exitRunnable, 2000);
    }

    /**
     * Posts CloseSmartDevicesEvent for other listeners, finishes this screen, and finishes any
     * SmartDevicesHomeActivity tracked by AppActivityManager.
     */
    public final void exitToHome() {
        EventBusUtils.post(new CloseSmartDevicesEvent());
        finish();
        AppActivityManager.getInstance().finishActivitiesOfClass(SmartDevicesHomeActivity.class);
    }

    /**
     * A no-argument Handler binds to the constructing thread's Looper, which is the main thread
     * for an activity, so the exit runs on the UI thread.
     */
    private Handler handler = new Handler();
    private Runnable exitRunnable;

    @Override
    public void onDestroy() {
        // Removing the pending exit stops it from running after destruction. Nulling the handler
        // turns later scheduleExit calls into no-ops.
        if (handler != null) {
            if (exitRunnable != null) {
                handler.removeCallbacks(exitRunnable);
                exitRunnable = null;
            }
            handler = null;
        }
        super.onDestroy();
    }
}
