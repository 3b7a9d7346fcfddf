/*
 * Runs a smart-room control screen for one order. Each resume or pull-to-refresh asks the
 * presenter to load the home data, and bindData copies the result into three shared lists (room
 * modes, do-not-disturb controls and devices) that back the adapters created in initView. Clicks
 * send presenter requests, and the presenter's callbacks show toasts, edit the lists and set
 * cooldown flags. Each flag blocks further clicks until a Runnable posted on the handler 6000 ms
 * later clears it, and onDestroy removes every pending Runnable. initEvent attaches listeners to
 * adapters made in initView, so initView must run first.
 */
package com.selvivan.business.smart.telvario;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.selvivan.R;
import com.selvivan.business.smart.telvario.adapter.DisturbControlAdapter;
import com.selvivan.business.smart.telvario.adapter.RoomModeAdapter;
import com.selvivan.business.smart.telvario.adapter.SmartDevicesAdapter;
import com.selvivan.business.smart.telvario.bean.ChangePolicyResult;
import com.selvivan.business.smart.telvario.bean.DeviceDetailResult;
import com.selvivan.business.smart.telvario.bean.OperationDeviceResult;
import com.selvivan.business.smart.telvario.bean.SmartDevicesHomeBean;
import com.selvivan.framework.mvp.BaseMvpActivity;
import com.selvivan.framework.mvp.IPresenter;
import com.selvivan.framework.util.ToastUtils;
import com.selvivan.framework.util.CollectionUtils;
import com.selvivan.framework.util.EventBusUtils;
import com.selvivan.framework.util.StringUtils;
import com.selvivan.framework.view.BGATitleBar;
import com.selvivan.framework.view.GridAverageGapDecoration;

import app.core2.AppHelper;
import app.analytics.RoomControlAnalytics;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import app.telvario.presenter.SmartDeviceHomePresenter;
import smartdevice.SmartDeviceHomeView;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import events.CloseSmartDevicesEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 智能设备主页面
 */
@Route(path = "/business/HomePageIhp")
public class SmartDevicesHomeActivity extends BaseMvpActivity implements SmartDeviceHomeView {

    /**
     * Created in initView with the looper of the calling thread. All cooldown and delayed-finish
     * Runnables are posted here, and onDestroy sets it to null after removing them.
     */
    public Handler handler;
    /**
     * Holds the digits that StringUtils.extractDigits takes from the server's room number. It is
     * used for analytics and passed to the detail screens, while mTvRoomNo shows the unfiltered
     * text.
     */
    public String roomNo;
    /**
     * orderNo and hotelCode start empty rather than null. bindData later overwrites all of these
     * from the server's base info, and later requests use those values. orderNo is the route's
     * parameter, so a link's ?orderNo= reaches the intent extra that initView reads.
     */
    public String roomId, branchId, hotelCode = "";
    @Autowired(name = "orderNo")
    public String orderNo = "";

    // 房间模式切换后的冷却期
    public boolean isPolicyChanging = false;
    /**
     * isPolicyChanging is set by showChangePolicy and cleared by onRefreshDone. This flag is set
     * for 6000 ms after a do-not-disturb result from startOperation or showOperationResult, and
     * while it is set a disturb click only shows a toast.
     */
    public boolean isDNDhanging = false;
    /**
     * Set for 6000 ms after a successful heating switch in startOperation; while it is set, the
     * row's switch button only shows a toast.
     */
    public boolean isHandlerClearHeating = false;
    // 控制用的设备ID
    public List<String> controlDeviceIds = new ArrayList<>();
    // 设备的开关被控制的ID
    public String switchControlDeviceId = "";
    /**
     * 暖气代表的设备ID
     */
    public String heatingDeviceId;

    /**
     * Each adapter is built over one of the lists below and keeps it, so the data has to change in
     * place rather than by assigning new lists.
     */
    public RoomModeAdapter roomModeAdapter;
    public DisturbControlAdapter disturbControlAdapter;
    public SmartDevicesAdapter smartDevicesAdapter;

    /**
     * These instances are handed to the adapters in initView. bindData clears and refills them,
     * and the result callbacks edit their items before notifying the adapter.
     */
    public List<SmartDevicesHomeBean.Devices> devices = new ArrayList<>(0);
    public List<SmartDevicesHomeBean.Policies> policies = new ArrayList<>(0);
    public List<SmartDevicesHomeBean.ControlInfo> controlInfos = new ArrayList<>(0);
    /**
     * Typed reference kept by createPresenter, so the view can call presenter-specific methods
     * without casting.
     */
    public SmartDeviceHomePresenter deviceHomePresenter;
    /**
     * Makes trackRoomControlPage fire once per activity instance, on the first bindData that
     * carries base info.
     */
    public boolean roomTracked;

    @BindView(R.id.bgaTitleBar)
    BGATitleBar mTitleBar;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.tv_roomNo)
    TextView mTvRoomNo;
    @BindView(R.id.rv_smartDevices)
    RecyclerView mRecyclerViewSmartDevices;

    /**
     * Each Runnable is created on first use and reused afterwards. Because removeCallbacks matches
     * by instance, onDestroy can cancel every one that is still pending.
     */
    public Runnable refreshRunnable, finishRunnable;
    public Runnable disturbRunnable;
    public Runnable heatingRunnable;

    // 布局中用到的控件
    public TextView policyTitleView;
    /**
     * These header views are looked up in the inflated header, not in the content view, so they
     * are null until bindViews runs inside initView.
     */
    public RecyclerView policyRecycler;
    /**
     * 4 is only the first span count. bindData sets it to the number of modes so that all of them
     * share one row.
     */
    public GridLayoutManager policySpanManager;
    public TextView disturbTitleView;
    public RecyclerView disturbRecycler;
    public TextView deviceTitleView;
    public GridLayoutManager disturbSpanManager;

    /** Opens the smart-room home for the order; initView reads it as "orderNo". */
    public static void start(Context context, String orderNo) {
        // The value travels as the same "orderNo" extra that initView reads back.
        context.startActivity(new Intent(context, SmartDevicesHomeActivity.class).putExtra("orderNo", orderNo));
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        setLightStatusBar();
        setContentView(R.layout.activity_smart_devices);
    }

    @Override
    public void initView() {
        super.initView();
        // The intent extra overrides the autowired default.
        orderNo = getIntent().getStringExtra("orderNo");
        // Null becomes "", so the first requests get a non-null order number until bindData
        // replaces it with the server's value.
        if (orderNo == null) orderNo = "";
        handler = new Handler();
        // Only pull-to-refresh is used, because all the data comes from one home request.
        mSmartRefreshLayout.setEnableLoadMore(false);
        // 刷新监听
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // After the first bindData, orderNo holds the server's value, not the intent
                // extra.
                deviceHomePresenter.loadHome(orderNo);
            }
        });
        // The header holds the mode and do-not-disturb sections and the device title. Adding it as
        // an adapter header lets everything scroll in the one RecyclerView.
        View headView = View.inflate(this, R.layout.smart_devices_layout_header, null);
        bindViews(headView);
        // 适配器初始化
        // 房间控制-房间模式
        roomModeAdapter = new RoomModeAdapter(R.layout.smart_devices_layout_room_mode, policies);
        policySpanManager = new GridLayoutManager(this, 4);
        policyRecycler.setLayoutManager(policySpanManager);
        policyRecycler.setAdapter(roomModeAdapter);

        // 房间控制-勿扰模式
        disturbControlAdapter = new DisturbControlAdapter(R.layout.smart_devices_layout_disturb_control_item, controlInfos);
        disturbSpanManager = new GridLayoutManager(this, 2);
        disturbRecycler.setLayoutManager(disturbSpanManager);
        // Adds a 10f gap on one side of each disturb item and none on the others.
        disturbRecycler.addItemDecoration(new GridAverageGapDecoration(10f, .0f, .0f, .0f));
        disturbRecycler.setAdapter(disturbControlAdapter);

        // 其他设备适配器
        LinearLayoutManager manager = new LinearLayoutManager(this);
        smartDevicesAdapter = new SmartDevicesAdapter(R.layout.smart_devices_layout_devices_item, devices);
        mRecyclerViewSmartDevices.setLayoutManager(manager);
        // The header takes adapter position 0, which is why startOperation adds
        // getHeaderLayoutCount to a data index before notifying.
        smartDevicesAdapter.addHeaderView(headView);
        mRecyclerViewSmartDevices.setAdapter(smartDevicesAdapter);
    }

    public final void bindViews(View headView) {
        policyTitleView = headView.findViewById(R.id.tv_policy_title);
        policyRecycler = headView.findViewById(R.id.rv_policy);
        disturbTitleView = headView.findViewById(R.id.tv_disturb_control_title);
        disturbRecycler = headView.findViewById(R.id.rv_disturb_control);
        deviceTitleView = headView.findViewById(R.id.tv_device_title);
    }

    /**
     * Keeps a typed reference in deviceHomePresenter besides returning it to the base class.
     */
    @Override
    public IPresenter createPresenter() {
        deviceHomePresenter = new SmartDeviceHomePresenter(this);
        return deviceHomePresenter;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // Ends the pull-to-refresh animation when the loading dialog is cancelled, because
        // finishedRequest may then never stop it.
        mSmartRefreshLayout.finishRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so the room state is fresh when the user returns from a detail
        // screen.
        deviceHomePresenter.loadHome(orderNo);
    }

    @Override
    public void initEvent() {
        super.initEvent();
        mTitleBar.setListener(new BGATitleBar.TitleBarListener2() {
            @Override
            public void onLeftClick() {
                super.onLeftClick();
                onBackPressed();
            }
        });
        // 房间模式点击切换
        roomModeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // 是否在刷新中，是的话不能响应点击事件
                if (isPolicyChanging) {
                    // Clicks are refused during the 6000 ms cooldown that follows a mode change.
                    ToastUtils.showShortRes(R.string.smart_device_item_click_tip);
                    return;
                }
                // The position is used directly as an index into policies.
                SmartDevicesHomeBean.Policies data = policies.get(position);
                // roomId stays null until a bindData with base info has run.
                deviceHomePresenter.changePolicy(orderNo, roomId, data.getPolicyId());
                RoomControlAnalytics.trackSmartDeviceControl(SmartDevicesHomeActivity.this, hotelCode, roomNo, data.getPolicyType());
            }
        });
        // 勿扰模式点击切换
        disturbControlAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (isDNDhanging) {
                ToastUtils.showShortRes(R.string.smart_device_item_click_tip);
                return;
            }
            SmartDevicesHomeBean.ControlInfo data = controlInfos.get(position);
            // Controls that are null are skipped.
            if (data == null) return;
            String deviceType = data.getDeviceType();
            String deviceId = data.getDeviceId();
            // "1" marks the option that is already active, so tapping it sends nothing; only a
            // switch to another option makes a request.
            if ("1".equals(data.getSwitchValue())) return;
            // Saved so that showOperationResult can mark this control as selected; it may be blank
            // for the option without a device.
            switchControlDeviceId = deviceId;
            // A blank device type means the option that has no device. One attribute with index
            // "1002" and value "0" is sent along with every collected id. For example, ids [A,B]
            // give attributes [{1002,0}].
            if (StringUtils.isBlank(deviceType)) {
                // 没有选中的情况
                if (CollectionUtils.isEmpty(controlDeviceIds)) return;
                ArrayList<HashMap<String, String>> attributes = new ArrayList<>();
                HashMap<String, String> item = new HashMap<>(2);
                item.put("index", "1002");
                item.put("value", 0 + "");
                attributes.add(item);
                deviceHomePresenter.requestPolicy(orderNo, controlDeviceIds, attributes);
            } else {
                // 有选中的情况
                if (CollectionUtils.isEmpty(controlDeviceIds)) return;
                // One attribute per id, in the same order as controlDeviceIds: value "1" for the
                // tapped device and "0" for the rest. For example, ids [A,B] with B tapped give
                // [{1002,0},{1002,1}].
                ArrayList<HashMap<String, String>> attributes = new ArrayList<>();
                for (String id : controlDeviceIds) {
                    HashMap<String, String> item = new HashMap<>(2);
                    item.put("index", "1002");
                    if (id.equals(deviceId)) item.put("value", 1 + "");
                    else item.put("value", 0 + "");
                    attributes.add(item);
                }
                deviceHomePresenter.requestPolicy(orderNo, controlDeviceIds, attributes);
            }
            // 事件上报
            showDndTip(deviceType);
            // Analytics run only after a request has been sent.
            String trackingName = data.getTrackingName();
            RoomControlAnalytics.trackRoomButtonClick(hotelCode, roomNo, trackingName);
        });
        // 其他组件
        // 点击事件
        smartDevicesAdapter.setOnItemClickListener(((adapter, view, position) -> {
            SmartDevicesHomeBean.Devices item = devices.get(position);
            // Rows of type "121", the ones startOperation treats as heating, ignore row clicks;
            // they are controlled only by their switch button.
            if ("121".equals(item.getDeviceType())) {
                return;
            }
            // The detail request needs branchId and roomId from bindData, so a click before the
            // first load is dropped.
            if (StringUtils.isBlank(branchId) || StringUtils.isBlank(roomId)) {
                return;
            }
            deviceHomePresenter.fetchDeviceDetail(orderNo, branchId, roomId, item.getDeviceType());
            RoomControlAnalytics.trackSmartDeviceControl(SmartDevicesHomeActivity.this, hotelCode, roomNo, item.getDeviceType());
        }));
        smartDevicesAdapter.setOnItemChildClickListener(((adapter, view, position) -> {
            // Only the switch button reacts; other child views are ignored.
            if (view.getId() == R.id.btn_switch) {
                if (isHandlerClearHeating) {
                    ToastUtils.showShortRes(R.string.smart_device_item_click_tip);
                    return;
                }
                SmartDevicesHomeBean.Devices item = devices.get(position);
                if (item == null) return;
                String deviceId = item.getDeviceId();
                // Saved so that startOperation can recognise this device's result.
                heatingDeviceId = deviceId;
                // Toggles the switch: a current "1" sends "0", and any other value, including
                // null, sends "1".
                deviceHomePresenter.operateDeviceStatus(orderNo, deviceId, "1002", "1".equals(item.getSwitchValue()) ? "0" : "1");
                // This event records the tap. startOperation tracks the same name again when the
                // change succeeds.
                AppHelper.getInstance().trackEvent(this, "1".equals(item.getSwitchValue())
                        ? "smart_device_heating_off" : "smart_device_heating_on");
            }
        }));
        AppHelper.getInstance().trackEvent(this,"smart");
    }

    /**
     * 上报勿扰操作事件
     *
     * @param type 设备类型
     */
    public void showDndTip(String type) {
        // A switch on a String throws on null, so the type is normalised first. "120" and "122"
        // get their own events, and any other type gets the "_0" event.
        type = StringUtils.emptyIfBlank(type);
        String reason;
        switch (type) {
            case "120":
                reason = "smart_device_DND_1";
                break;
            case "122":
                reason = "smart_device_DND_2";
                break;
            default:
                reason = "smart_device_DND_0";
                break;
        }
        AppHelper.getInstance().trackEvent(this, reason);
    }

    @Override
    public void prepareRequest(boolean isShowDialog) {
        // A request without a dialog only ends through finishedRequest's refresh finish.
        if (isShowDialog) showLoadingDialog();
    }

    @Override
    public void finishedRequest() {
        mSmartRefreshLayout.finishRefresh();
        dismissLoadingDialog();
    }

    @Override
    public void showHomeDetail(HashMap<String, Object> param, SmartDevicesHomeBean.Data data) {
        // Stops the refresh spinner before the new data is bound.
        mSmartRefreshLayout.finishRefresh();
        bindData(data);
    }

    @Override
    public void showHomeData(HashMap<String, Object> params, SmartDevicesHomeBean.Data data) {
        // Unlike showHomeDetail, this binds nothing; it only shows the server message and handles
        // NO_ACCESS.
        mSmartRefreshLayout.finishRefresh();
        if (data == null) return;
        String message = data.getResultMessage();
        if (!StringUtils.isBlank(message)) {
            ToastUtils.showShort(message);
        }
        // NO_ACCESS closes the screen after the toast, through finishOnNoAccess.
        if ("NO_ACCESS".equals(data.getResultStatus())) {
            finishOnNoAccess();
        }
    }

    public final void bindData(SmartDevicesHomeBean.Data data) {
        if (data == null) return;
        // 基础信息
        SmartDevicesHomeBean.BaseInfo base = data.getBaseInfo();
        // When base info is missing, the ids from earlier loads are kept and the room is not
        // tracked.
        if (base != null) {
            hotelCode = base.getHotelCode();
            // The server's order number replaces the one from the intent for all later requests.
            orderNo = base.getOrderNo();
            branchId = base.getBranchId();
            roomId = base.getRoomId();
            roomNo = StringUtils.extractDigits(base.getRoomNo());
            mTvRoomNo.setText(base.getRoomNo());
            // Tracking waits for the first base info, so hotelCode and roomNo are set when the
            // page view is reported.
            if (!roomTracked) {
                RoomControlAnalytics.trackRoomControlPage(hotelCode, roomNo);
                roomTracked = true;
            }
        }
        // 房间模式
        SmartDevicesHomeBean.RoomPolicyInfo policyInfo = data.getRoomPolicyInfo();
        if (policyInfo != null) {
            policyTitleView.setVisibility(View.VISIBLE);
            policyTitleView.setText(policyInfo.getTitle());
            List<SmartDevicesHomeBean.Policies> list = policyInfo.getPolicies();
            // An empty list hides the recycler but leaves the previous items in policies.
            if (!CollectionUtils.isEmpty(list)) {
                policyRecycler.setVisibility(View.VISIBLE);
                // One column per mode: with 3 modes the grid has 3 spans and one row.
                policySpanManager.setSpanCount(list.size());
                policies.clear();
                policies.addAll(list);
                roomModeAdapter.notifyDataSetChanged();
            } else {
                policyRecycler.setVisibility(View.GONE);
            }
        } else {
            policyTitleView.setVisibility(View.GONE);
            policyRecycler.setVisibility(View.GONE);
        }
        // 勿扰控制
        SmartDevicesHomeBean.DisturbControlInfo disturbControlInfo = data.getDisturbControlInfo();
        if (disturbControlInfo != null) {
            disturbTitleView.setVisibility(View.VISIBLE);
            disturbTitleView.setText(disturbControlInfo.getTitle());
            List<SmartDevicesHomeBean.ControlInfo> list = disturbControlInfo.getControlInfos();
            if (!CollectionUtils.isEmpty(list)) {
                disturbRecycler.setVisibility(View.VISIBLE);
                // One column per control: with 3 controls the grid has 3 spans and one row.
                disturbSpanManager.setSpanCount(list.size());
                controlInfos.clear();
                controlInfos.addAll(list);
                // Runs after the refill and before the notify, so controlDeviceIds always matches
                // the controls on screen.
                collectControlDeviceIds();
                disturbControlAdapter.notifyDataSetChanged();
            } else {
                disturbRecycler.setVisibility(View.GONE);
            }
        } else {
            disturbTitleView.setVisibility(View.GONE);
            disturbRecycler.setVisibility(View.GONE);
        }
        // 房间设备
        SmartDevicesHomeBean.RoomDeviceInfo roomDeviceInfo = data.getRoomDeviceInfo();
        // The device title is never hidden, and an empty device list keeps the previous rows.
        if (roomDeviceInfo != null) {
            deviceTitleView.setText(roomDeviceInfo.getTitle());
            List<SmartDevicesHomeBean.Devices> list = roomDeviceInfo.getDevices();
            if (!CollectionUtils.isEmpty(list)) {
                devices.clear();
                devices.addAll(list);
                smartDevicesAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 收集勿扰控制的设备ID
     */
    public final void collectControlDeviceIds() {
        // Rebuilt from the controls in their order, with blank ids skipped. For example, controls
        // with ids "", A and B give [A,B], so the no-device option never appears in requests.
        controlDeviceIds.clear();
        for (SmartDevicesHomeBean.ControlInfo item : controlInfos) {
            String id = item.getDeviceId();
            if (StringUtils.isBlank(id)) continue;
            controlDeviceIds.add(id);
        }
    }

    /**
     * CloseSmartDevicesEvent is posted only on the first call. Every call schedules finish 2000 ms later,
     * after the message toast has been shown.
     */
    public final void finishOnNoAccess() {
        if (finishRunnable == null) {
            EventBusUtils.post(new CloseSmartDevicesEvent());
            finishRunnable = this::finish;
        }
        if (handler == null) return;
        handler.postDelayed(finishRunnable, 2000);
    }

    /**
     * 房间模式切换结果
     */
    @Override
    public void showChangePolicy(HashMap<String, String> params, ChangePolicyResult.DataBean data) {
        // A blank message counts as success. A confirmation toast is shown only when the requested
        // policyId matches one of the loaded policies; otherwise nothing is shown.
        if (StringUtils.isBlank(data.getResultMessage())) {
            String targetPolicyId = params.get("policyId");
            if (StringUtils.isBlank(targetPolicyId)) return;
            boolean willChange = true;
            for (SmartDevicesHomeBean.Policies target : policies) {
                String policyId = target.getPolicyId();
                if (targetPolicyId.equals(policyId)) {
                    // 找到对应的房间模式时提示切换成功
                    willChange = false;
                    break;
                }
            }
            if (!willChange) {
                ToastUtils.showShort(getResources().getString(R.string.success_change));
            }
        } else {
            ToastUtils.showShort(data.getResultMessage());
        }
        // 控制刷新
        isPolicyChanging = true;
        if (refreshRunnable == null) {
            refreshRunnable = this::onRefreshDone;
        }
        // After 6000 ms, onRefreshDone clears the flag and reloads the screen so the applied mode
        // is shown. A second change within that time queues the same Runnable again.
        handler.postDelayed(refreshRunnable, 6000);
    }

    @Override
    public void showChangePolicyResult(HashMap<String, String> params, ChangePolicyResult.DataBean data) {
        if (data == null) return;
        String message = data.getResultMessage();
        if (!StringUtils.isBlank(message)) {
            ToastUtils.showShort(message);
        }
        if ("NO_ACCESS".equals(data.getResultStatus())) {
            finishOnNoAccess();
        }
    }

    /**
     * 当更新完毕时调用
     */
    public final void onRefreshDone() {
        isPolicyChanging = false;
        // The view is null once it has been unbound, so the delayed callback must not touch it
        // after that.
        if (mSmartRefreshLayout == null) return;
        mSmartRefreshLayout.autoRefresh();
    }

    @Override
    public void showOperationCheck(HashMap<String, Object> params, OperationDeviceResult.DataBean data) {
        if (data == null) return;
        String message = data.getResultMessage();
        if (!StringUtils.isBlank(message)) {
            ToastUtils.showShort(message);
        }
        if ("NO_ACCESS".equals(data.getResultStatus())) {
            finishOnNoAccess();
        }
    }

    @Override
    public void confirmOperation(HashMap<String, Object> params, OperationDeviceResult.DataBean data) {
        if (data == null) return;
        String message = data.getResultMessage();
        if (!StringUtils.isBlank(message)) {
            ToastUtils.showShort(message);
        }
        if ("NO_ACCESS".equals(data.getResultStatus())) {
            finishOnNoAccess();
        }
    }

    /**
     * 设备操作成功
     */
    @Override
    public void startOperation(HashMap<String, Object> params, OperationDeviceResult.DataBean data) {
        // 提示信息
        if (data == null || StringUtils.isBlank(data.getResultMessage())) {
            ToastUtils.showShort(getResources().getString(R.string.success_change));
        } else {
            ToastUtils.showShort(data.getResultMessage());
        }
        // Reads back the request's own deviceId and attribute list; only the first attribute's
        // value is used.
        List list = (List) params.get("attributes");
        String deviceId = (String) params.get("deviceId");
        if (list == null) return;
        HashMap attr = (HashMap) list.get(0);
        if (attr == null) return;
        String index = (String) attr.get("index");
        String value = (String) attr.get("value");
        // 勿扰
        if (StringUtils.isBlank(deviceId)) return;
        // A do-not-disturb device: the tapped control becomes "1" and every other control "0",
        // before the server state is reloaded.
        if (controlDeviceIds.contains(deviceId)) {
            for (SmartDevicesHomeBean.ControlInfo control : controlInfos) {
                if (deviceId.equals(control.getDeviceId())) {
                    control.setSwitchValue("1");
                } else control.setSwitchValue("0");
            }
            // 更新
            disturbControlAdapter.notifyDataSetChanged();
            // 进入阻断期
            isDNDhanging = true;
            if (disturbRunnable == null) {
                disturbRunnable = this::onDisturbDataChanged;
            }
            // Clicks stay blocked for 6000 ms, until onDisturbDataChanged runs.
            handler.postDelayed(disturbRunnable, 6000);
        }
        // 暖气
        if (heatingDeviceId != null && heatingDeviceId.equals(deviceId)) {
            // 应该唯一
            int targetPosition = -1;
            // Every row of type "121" takes the applied value; targetPosition keeps the last
            // match, and only that row is redrawn.
            for (int i = 0; i < devices.size(); i++) {
                SmartDevicesHomeBean.Devices item = devices.get(i);
                if ("121".equals(item.getDeviceType())) {
                    item.setSwitchValue(value);
                    targetPosition = i;
                }
            }
            // 找到了，只刷新一个
            if (targetPosition != -1) {
                // The data index is turned into an adapter position: index 2 with one header
                // becomes position 3.
                smartDevicesAdapter.notifyItemChanged(targetPosition + smartDevicesAdapter.getHeaderLayoutCount());
            }
            // The event follows the value that was applied, not the one shown at tap time.
            if ("1".equals(value)) {
                AppHelper.getInstance().trackEvent(this, "smart_device_heating_on");
            } else {
                AppHelper.getInstance().trackEvent(this, "smart_device_heating_off");
            }
            isHandlerClearHeating = true;
            if (heatingRunnable == null) {
                heatingRunnable = this::onHeatingDataChanged;
            }
            handler.postDelayed(heatingRunnable, 6000);
        }
    }

    /**
     * 显示勿扰操作结果
     */
    @Override
    public void showOperationResult(HashMap<String, Object> params, OperationDeviceResult.DataBean data) {
        if (data == null || StringUtils.isBlank(data.getResultMessage())) {
            ToastUtils.showShort(getResources().getString(R.string.success_change));
        } else {
            ToastUtils.showShort(data.getResultMessage());
        }
        // 将选中的开关变成选中，其他变成非选中
        for (SmartDevicesHomeBean.ControlInfo control : controlInfos) {
            // A blank switchControlDeviceId selects the control with a blank id, the no-device
            // option; otherwise the control whose id matches. For example, "" selects that option
            // and "A" selects control A.
            if (StringUtils.isBlank(switchControlDeviceId) && StringUtils.isBlank(control.getDeviceId())) control.setSwitchValue("1");
            else if (switchControlDeviceId != null && switchControlDeviceId.equals(control.getDeviceId())) control.setSwitchValue("1");
            else control.setSwitchValue("0");
        }
        // 更新
        disturbControlAdapter.notifyDataSetChanged();
        // 进入阻断期
        isDNDhanging = true;
        if (disturbRunnable == null) {
            disturbRunnable = this::onDisturbDataChanged;
        }
        // Clicks stay blocked for 6000 ms, until onDisturbDataChanged runs.
        handler.postDelayed(disturbRunnable, 6000);
    }

    /**
     * Posted 6000 ms after a do-not-disturb result; it only ends the cooldown and does not reload.
     */
    public final void onDisturbDataChanged() {
        isDNDhanging = false;
    }

    /**
     * Posted 6000 ms after a heating switch result; it only ends the cooldown and does not reload.
     */
    public final void onHeatingDataChanged() {
        isHandlerClearHeating = false;
    }

    @Override
    public void showDeviceStatus(DeviceDetailResult.DataBean data) {
        // Types "102", "103" and "104" open their detail screens with the current room context;
        // any other type does nothing.
        switch (data.getDeviceType()) {
            case "102":
                // 灯光
                SmartLightDetailActivity.launch(this, hotelCode, orderNo, branchId, roomId, roomNo, data.getDeviceType(), data);
                break;
            case "103":
                // 空调
                SmartConditionerDetailActivity.start(this, hotelCode, orderNo, branchId, roomId, roomNo, data.getDeviceType(), data);
                break;
            case "104":
                // 窗帘
                SmartCurtainDetailActivity.start(this, hotelCode, orderNo, branchId, roomId, roomNo, data.getDeviceType(), data);
                break;
            default:
                break;
        }
    }

    @Override
    public void showDeviceDetail(DeviceDetailResult.DataBean data) {
        if (data == null) return;
        String message = data.getResultMessage();
        if (!StringUtils.isBlank(message)) {
            ToastUtils.showShort(message);
        }
        if ("NO_ACCESS".equals(data.getResultStatus())) {
            finishOnNoAccess();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes each pending Runnable so that no cooldown, refresh or finish runs on a destroyed
        // activity. The null handler also stops finishOnNoAccess from posting again.
        if (handler != null) {
            if (refreshRunnable != null) {
                handler.removeCallbacks(refreshRunnable);
                refreshRunnable = null;
            }
            if (disturbRunnable != null) {
                handler.removeCallbacks(disturbRunnable);
                disturbRunnable = null;
            }
            if (heatingRunnable != null) {
                handler.removeCallbacks(heatingRunnable);
                heatingRunnable = null;
            }
            if (finishRunnable != null) {
                handler.removeCallbacks(finishRunnable);
                finishRunnable = null;
            }
            handler = null;
        }
    }
}
