/*
 * Shows and controls a room's main curtain and an optional sheer curtain. newInstance puts order,
 * hotel, room and area data into the arguments. onCreate reads them back and picks each curtain
 * device out of the area's device list. initData then sets the starting animation views and hides
 * the sheer panel when there is no sheer device. A button click goes through onBtnClick to a send
 * method, which throttles per device and asks the presenter to operate the device. The presenter's
 * callbacks record the start time, play an animation and show messages; a no-access result closes
 * the smart-device screens after a delay.
 */
package com.selvivan.business.smart.telvario;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.selvivan.R;
import com.selvivan.business.smart.telvario.bean.DeviceDetailResult;
import com.selvivan.business.smart.telvario.bean.DeviceIndexValue;
import com.selvivan.business.smart.telvario.bean.OperationDeviceResult;
import com.selvivan.framework.mvp.BaseMvpFragment;
import com.selvivan.framework.mvp.IPresenter;
import com.selvivan.framework.util.AppActivityManager;
import com.selvivan.framework.util.EventBusUtils;
import com.selvivan.framework.util.StringFormatUtils;
import com.selvivan.framework.util.ToastUtils;
import app.analytics.RoomControlAnalytics;
import events.CloseSmartDevicesEvent;
import app.telvario.presenter.SmartDeviceOperationPresenter;
import smartdevice.SmartDeviceOperationView;
import app.core2.AppHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CurtainDetailFragment extends BaseMvpFragment implements SmartDeviceOperationView {
    @BindView(R.id.iv_curtain)
    ImageView mImageView;
    @BindView(R.id.ani_open_sheer)
    LottieAnimationView mSheerAnimationViewOpen;
    @BindView(R.id.ani_close_sheer)
    LottieAnimationView mSheerAnimationViewClose;
    @BindView(R.id.ani_open)
    LottieAnimationView mAnimationViewOpen;
    @BindView(R.id.ani_close)
    LottieAnimationView mAnimationViewClose;
    @BindView(R.id.curtain_container)
    ConstraintLayout mCurtainContainer;
    @BindView(R.id.ib_open)
    ImageButton mIbOpen;
    @BindView(R.id.ib_close)
    ImageButton mIbClose;
    @BindView(R.id.sheer_curtain_container)
    ConstraintLayout mSheerCurtainContainer;
    @BindView(R.id.ib_open_sheer)
    ImageButton mIbOpenSheer;
    @BindView(R.id.ib_close_sheer)
    ImageButton mIbCloseSheer;
    // 订单编号
    public String orderNo;
    public String hotelCode;
    public String roomNo;

    /**
     * Maps a device id to the wall-clock milliseconds when an operation on it last started. It is
     * written only in startOperation and read by both send methods to throttle repeats.
     */
    public HashMap<String, Long> lastOperationTimes = new HashMap<>();
    /**
     * Index values parsed in initData from curtainDevice and sheerCurtainDevice, keyed by index
     * code; only the "1004" entry is read.
     */
    public HashMap<String, DeviceIndexValue> curtainIndexValues;
    public HashMap<String, DeviceIndexValue> sheerIndexValues;
    public DeviceDetailResult.DataBean.AreaDeviceDetailsBean areaDeviceDetails;
    /**
     * Set in onCreate from the area's device list. It stays null when no device carries a matching
     * alias id, and then the matching send method does nothing.
     */
    public DeviceDetailResult.DataBean.AreaDeviceDetailsBean.DeviceDetailsBean curtainDevice;
    public DeviceDetailResult.DataBean.AreaDeviceDetailsBean.DeviceDetailsBean sheerCurtainDevice;
    /**
     * Assigned by createPresenter; both send methods rely on it being set.
     */
    public SmartDeviceOperationPresenter presenter;
    public Handler handler = new Handler();
    /**
     * Created lazily by scheduleClose and reused on later calls; onDestroy removes it from the
     * handler and clears it.
     */
    public Runnable closeRunnable;
    /**
     * Runs finishToHome 2000 ms after the call through handler; onDestroy cancels the delayed run
     * if it comes first.
     */
    private void scheduleClose(){
        if (closeRunnable == null) {
            closeRunnable = () -> {
                finishToHome();
            };
        }
        handler.postDelayed(closeRunnable, 2000);
    }

    /**
     * Posts CloseSmartDevicesEvent, finishes the host activity only while one is still attached,
     * then finishes any open SmartDevicesHomeActivity.
     */
    private void finishToHome(){
        EventBusUtils.post(new CloseSmartDevicesEvent());
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
        AppActivityManager.getInstance().finishActivitiesOfClass(SmartDevicesHomeActivity.class);
    }

    /**
     * Packs the arguments that onCreate reads back under the same keys. The area bean is stored
     * with putSerializable, so it must stay Serializable.
     */
    public static CurtainDetailFragment newInstance(String orderNo, String hotelCode, String roomNo, DeviceDetailResult.DataBean.AreaDeviceDetailsBean deviceDetailsBean) {
        CurtainDetailFragment fragment = new CurtainDetailFragment();
        Bundle args = new Bundle();
        args.putString("orderNo", orderNo);
        args.putString("hotelCode", hotelCode);
        args.putString("roomNo", roomNo);
        args.putSerializable("deviceDetailsBean", deviceDetailsBean);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Operates the main curtain with aliasId "1" (open button) or "0" (close button) under index
     * code "1004". Example: startOperation stamped this device at 1,000,000 ms and the user clicks
     * at 1,015,000 ms; the gap is 15,000 < 20,000, so only a toast is shown. With no stamp, the
     * gap is measured from 0 and the request goes out.
     */
    public void sendCurtainCommand(String aliasId) {
        if (curtainDevice == null) {
            return;
        }
        // The stamp is set in startOperation, not here, so clicks made before the presenter
        // reports a start are not throttled.
        Long last = lastOperationTimes.get(curtainDevice.getDeviceId());
        if (last == null) {
            last = 0L;
        }
        // ignore repeated commands on the same device within 20 seconds
        if (System.currentTimeMillis() - last < 20000L) {
            ToastUtils.showShortRes(R.string.smart_too_frequent);
            return;
        }
        presenter.requestOperation(orderNo, curtainDevice.getDeviceId(), "1004", aliasId);
        AppHelper.getInstance().trackEvent(getContext(), "smart_Curtain_main_switch");
    }

    /**
     * Same flow as sendCurtainCommand for the sheer curtain, with its own throttle entry keyed by
     * the sheer device id and its own tracking event.
     */
    public void sendSheerCommand(String aliasId) {
        if (sheerCurtainDevice == null) {
            return;
        }
        Long last = lastOperationTimes.get(sheerCurtainDevice.getDeviceId());
        if (last == null) {
            last = 0L;
        }
        // ignore repeated commands on the same device within 20 seconds
        if (System.currentTimeMillis() - last < 20000L) {
            ToastUtils.showShortRes(R.string.smart_too_frequent);
            return;
        }
        presenter.requestOperation(orderNo, sheerCurtainDevice.getDeviceId(), "1004", aliasId);
        AppHelper.getInstance().trackEvent(getContext(), "smart_Curtain_sheer_switch");
    }

    @Override
    public void initData() {
        // Both maps are parsed before the null checks below; the visibility branches then use only
        // the "1004" value.
        curtainIndexValues = DeviceIndexManager.getInstance().parseIndexMap(curtainDevice);
        sheerIndexValues = DeviceIndexManager.getInstance().parseIndexMap(sheerCurtainDevice);
        if (curtainDevice!=null) {
            DeviceIndexValue ibml = curtainIndexValues.get("1004");
            if (ibml!=null) {
                String value = ibml.getValue();
                // Value "1" shows the close animation view and hides the open one, and "0" does
                // the reverse; any other value leaves both as laid out.
                if ("1".equals(value)) {
                    mAnimationViewClose.setVisibility(View.VISIBLE);
                    mAnimationViewOpen.setVisibility(View.GONE);
                }
                if ("0".equals(value)) {
                    mAnimationViewClose.setVisibility(View.GONE);
                    mAnimationViewOpen.setVisibility(View.VISIBLE);
                }
            }
        }
      // With a sheer device, the sheer panel is shown and set the same way; without one, the panel
      // and both sheer animations are hidden.
      if (sheerCurtainDevice!=null) {
          mSheerCurtainContainer.setVisibility(View.VISIBLE);
            DeviceIndexValue ibml = sheerIndexValues.get("1004");
            if (ibml!=null) {
                String value = ibml.getValue();
                if ("1".equals(value)) {
                    mSheerAnimationViewClose.setVisibility(View.VISIBLE);
                    mSheerAnimationViewOpen.setVisibility(View.GONE);
                }
                if ("0".equals(value)) {
                    mSheerAnimationViewClose.setVisibility(View.GONE);
                    mSheerAnimationViewOpen.setVisibility(View.VISIBLE);
                }
            }
        }else {
          mSheerAnimationViewClose.setVisibility(View.GONE);
          mSheerAnimationViewOpen.setVisibility(View.GONE);
          mSheerCurtainContainer.setVisibility(View.GONE);
      }

    }

    // 启动操作 时候都会调
    @Override
    public void startOperation(HashMap<String, Object> operateRequest, OperationDeviceResult.DataBean data) {
        ToastUtils.showShort(getResources().getString(R.string.smart_operating));
        // 来自请求
        String deviceId = (String) operateRequest.get("deviceId");
        // The request map carries the device id and an attributes list, and aliasId is the value
        // of the first attribute only. Without the list, nothing after the toast runs, so no stamp
        // is recorded.
        ArrayList<HashMap<String, Object>> attribute = (ArrayList<HashMap<String, Object>>) operateRequest.get("attributes");
        if (attribute==null) return;
        String aliasId = (String) attribute.get(0).get("value");
        //开始操作的时候直接更新状态
        lastOperationTimes.put(deviceId, System.currentTimeMillis());
        // The device id is checked against both curtains. "1" plays the open animation and "0" the
        // close one, after both are cancelled so that neither keeps running.
        if (curtainDevice != null && curtainDevice.getDeviceId().equals(deviceId)){
            if ("1".equals(aliasId)) {
                mAnimationViewClose.setVisibility(View.GONE);
                mAnimationViewOpen.setVisibility(View.VISIBLE);
                mAnimationViewOpen.cancelAnimation();
                mAnimationViewClose.cancelAnimation();
                mAnimationViewOpen.playAnimation();
            }
            if ("0".equals(aliasId)) {
                mAnimationViewClose.setVisibility(View.VISIBLE);
                mAnimationViewOpen.setVisibility(View.GONE);
                mAnimationViewOpen.cancelAnimation();
                mAnimationViewClose.cancelAnimation();
                mAnimationViewClose.playAnimation();
            }
        }
        if (sheerCurtainDevice != null && sheerCurtainDevice.getDeviceId().equals(deviceId)){
            if ("1".equals(aliasId)) {
                mSheerAnimationViewClose.setVisibility(View.GONE);
                mSheerAnimationViewOpen.setVisibility(View.VISIBLE);
                mSheerAnimationViewOpen.cancelAnimation();
                mSheerAnimationViewClose.cancelAnimation();
                mSheerAnimationViewOpen.playAnimation();
            }
            if ("0".equals(aliasId)) {
                mSheerAnimationViewClose.setVisibility(View.VISIBLE);
                mSheerAnimationViewOpen.setVisibility(View.GONE);
                mSheerAnimationViewOpen.cancelAnimation();
                mSheerAnimationViewClose.cancelAnimation();
                mSheerAnimationViewClose.playAnimation();
            }
        }

    }

    @Override
    public void confirmOperation(HashMap<String, Object> operateRequest, OperationDeviceResult.DataBean data) {
        // A null result shows nothing. A non-blank result message is toasted, and a "NO_ACCESS"
        // status also schedules the smart-device screens to close 2 seconds later.
        if (data==null) return;
        if (!StringFormatUtils.isBlank(data.getResultMessage())) {
            ToastUtils.showShort(data.getResultMessage());
        }
        if ("NO_ACCESS".equals(data.getResultStatus())) {
            scheduleClose();
        }
    }

    @Override
    public void finishedRequest() {
        dismissLoadingDialog();
    }

    /**
     * The four buttons map to the two send methods, with "1" for open and "0" for close. The
     * analytics click is recorded even when the send returned early because of the throttle or a
     * missing device.
     */
    @OnClick({R.id.ib_open, R.id.ib_close,R.id.ib_open_sheer, R.id.ib_close_sheer})
    public void onBtnClick(View view) {
        switch (view.getId()) {
            case R.id.ib_open:
                sendCurtainCommand("1");
                RoomControlAnalytics.trackRoomControlClick(hotelCode, roomNo, "room-control:curtains:open curtains");
                break;
            case R.id.ib_close:
                sendCurtainCommand("0");
                RoomControlAnalytics.trackRoomControlClick(hotelCode, roomNo, "room-control:curtains:close curtains");
                break;
            case R.id.ib_open_sheer:
                sendSheerCommand("1");
                RoomControlAnalytics.trackRoomControlClick(hotelCode, roomNo, "room-control:curtains:open sheer curtains");
                break;
            case R.id.ib_close_sheer:
                sendSheerCommand("0");
                RoomControlAnalytics.trackRoomControlClick(hotelCode, roomNo, "room-control:curtains:close sheer curtains");
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, every field here stays null; initData then hides the sheer panel, and
        // neither send method does anything.
        if (this.getArguments() != null) {
            this.orderNo = this.getArguments().getString("orderNo");
            this.hotelCode = this.getArguments().getString("hotelCode");
            this.roomNo = this.getArguments().getString("roomNo");
            this.areaDeviceDetails = (DeviceDetailResult.DataBean.AreaDeviceDetailsBean) this.getArguments().get("deviceDetailsBean");
            // A missing area bean returns before the device lookup, leaving both curtain devices
            // null.
            if (areaDeviceDetails == null)
                return;
            List<DeviceDetailResult.DataBean.AreaDeviceDetailsBean.DeviceDetailsBean> detailsBeans = areaDeviceDetails.getDeviceDetails();
            if (detailsBeans != null) {
                // Every entry is checked, so when several entries share a curtain alias id, the
                // last one in the list wins.
                for (int i = 0; i < detailsBeans.size(); i++) {

                    DeviceDetailResult.DataBean.AreaDeviceDetailsBean.DeviceDetailsBean tmp = detailsBeans.get(i);
                    // alias ids 6103/6104 are the main curtain, 6105/6106 the sheer curtain
                    if ("6103".equals(tmp.getAliasId()) || "6104".equals(tmp.getAliasId())) {
                        curtainDevice = tmp;
                    }
                    if ("6105".equals(tmp.getAliasId()) || "6106".equals(tmp.getAliasId())) {
                        sheerCurtainDevice = tmp;
                    }
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // Removing the pending close keeps finishToHome from running after the fragment is
        // destroyed; the handler reference is dropped afterwards.
        if (handler != null) {
            if (closeRunnable != null) {
                handler.removeCallbacks(closeRunnable);
                closeRunnable = null;
            }
            handler = null;
        }
        // Each Lottie view is paused, cancelled and stripped of its listeners before
        // super.onDestroy; the null checks cover views that are already unset.
        if (mAnimationViewOpen != null) {
            mAnimationViewOpen.pauseAnimation();
            mAnimationViewOpen.removeAllAnimatorListeners();
            mAnimationViewOpen.cancelAnimation();
            mAnimationViewOpen.clearAnimation();
        }
        if (mAnimationViewClose != null) {
            mAnimationViewClose.pauseAnimation();
            mAnimationViewClose.removeAllAnimatorListeners();
            mAnimationViewClose.cancelAnimation();
            mAnimationViewClose.clearAnimation();
        }
        if (mSheerAnimationViewOpen != null) {
            mSheerAnimationViewOpen.pauseAnimation();
            mSheerAnimationViewOpen.removeAllAnimatorListeners();
            mSheerAnimationViewOpen.cancelAnimation();
            mSheerAnimationViewOpen.clearAnimation();
        }
        if (mSheerAnimationViewClose != null) {
            mSheerAnimationViewClose.pauseAnimation();
            mSheerAnimationViewClose.removeAllAnimatorListeners();
            mSheerAnimationViewClose.cancelAnimation();
            mSheerAnimationViewClose.clearAnimation();
        }
        super.onDestroy();
    }

    @Override
    public void prepareRequest(boolean showLoading) {
        if (showLoading) {
            showLoadingDialog();
        }
    }

    @Override
    public IPresenter createPresenter() {
        // The presenter is kept in a field as well as returned, because the send methods call it
        // directly.
        return presenter = new SmartDeviceOperationPresenter(this);
    }

    @Override
    public View createView(LayoutInflater inflater) {
        // The layout is inflated with no parent, so the root's layout params from the XML are not
        // applied at inflation time.
        return inflater.inflate(R.layout.fragment_curtain_detail, null);
    }
}
