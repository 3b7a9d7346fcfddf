/*
 * Shows one air-conditioner device and sends control commands for it. onCreate takes the device
 * from the arguments that newInstance packed. initData then reads the device's index values into
 * the temperature, mode, speed and power fields and loads the per-hotel list of allowed modes and
 * speeds from static config. It also sets the views from all of these. Button clicks ask the
 * presenter to write one index. startOperation updates the fields and views from the request's
 * attribute, and confirmOperation shows the result message, closing the screens after a delay when
 * the result status is NO_ACCESS.
 */
package com.selvivan.business.smart.telvario;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.selvivan.R;
import com.selvivan.business.smart.telvario.bean.ConditionerConfigItem;
import com.selvivan.business.smart.telvario.bean.DeviceDetailResult;
import com.selvivan.business.smart.telvario.bean.DeviceIndexValue;
import com.selvivan.business.smart.telvario.bean.OperationDeviceResult;
import com.selvivan.framework.mvp.BaseMvpFragment;
import com.selvivan.framework.mvp.IPresenter;
import com.selvivan.framework.util.AppActivityManager;
import com.selvivan.framework.util.EventBusUtils;
import com.selvivan.framework.util.JsonUtils;
import com.selvivan.framework.util.StaticDataManager;
import com.selvivan.framework.util.StringFormatUtils;
import com.selvivan.framework.util.ToastUtils;

import app.core2.AppHelper;
import app.telvario.presenter.SmartDeviceStatusPresenter;
import app.analytics.RoomControlAnalytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import smartdevice.SmartDeviceOperationListener;

import events.CloseSmartDevicesEvent;

/**
 * @description 空调
 */

public class ConditionerDetailFragment extends BaseMvpFragment implements SmartDeviceOperationListener {
    @BindView(R.id.btn_a_1)
    ImageButton mBtnAdd;
    @BindView(R.id.btn_r_1)
    ImageButton mBtnReduce;
    @BindView(R.id.btn_m_1)
    ImageButton mBtnMode;
    @BindView(R.id.btn_s_1)
    ImageButton mBtnSpeed;
    @BindView(R.id.btn_switch_1)
    ImageButton mBtnSwitch;

    @BindView(R.id.tv_temperature_adssd)
    TextView mTvTemperature;
    @BindView(R.id.iv_mode_icon_adssd)
    ImageView mIvModeIcon;
    @BindView(R.id.tv_mode_name_adssd)
    TextView mTvModeName;
    @BindView(R.id.iv_wind_speed_icon_adssd)
    ImageView mIvWindSpeed;
    @BindView(R.id.tv_wind_speed_adssd)
    TextView mTvWindSpeed;
    @BindView(R.id.tv_m_ac_adsd)
    TextView mTvModeTip;
    @BindView(R.id.tv_s_ac_adsd)
    TextView mTvSpeedTip;
    /**
     * Assigned in createPresenter, which must run before any button click, because every command
     * goes through this presenter.
     */
    public SmartDeviceStatusPresenter conditionerPresenter;

    /**
     * The first device in the area passed through the arguments. It stays null if the area holds
     * no devices.
     */
    public DeviceDetailResult.DataBean.AreaDeviceDetailsBean.DeviceDetailsBean deviceDetail;
    public DeviceDetailResult.DataBean.AreaDeviceDetailsBean areaDeviceDetails;

    public String orderNo;
    /**
     * Kept as the string value of index "1007" and parsed as an int whenever it is compared or
     * adjusted.
     */
    public String temperature;
    public String mode;
    public String speed;
    public String powerState;
    /**
     * Inclusive lower and upper temperature bounds. initData replaces them with the device's own
     * "from"/"to" values when these are present.
     */
    public int[] temperatureRange = {16, 30};
    public String hotelCode;
    /**
     * Null when the hotel has no usable config entry. An empty list is left unchanged when no
     * hotel code is available. In both cases the mode button is hidden.
     */
    public ArrayList<String> modeList = new ArrayList<>();
    public ArrayList<String> speedList = new ArrayList<>();
    public String roomNo;
    public android.os.Handler handler = new android.os.Handler();
    /**
     * Created once and reused, so onDestroy can cancel the same instance that scheduleFinish
     * posted.
     */
    public Runnable finishRunnable;

    /**
     * Gives the user 2000 ms to read the toast before the screens close. Repeated calls post the
     * same Runnable again rather than a new one.
     */
    private void scheduleFinish() {
        if (finishRunnable == null) {
            finishRunnable = this::exitToHome;
        }
        handler.postDelayed(finishRunnable, 2000);
    }

    /**
     * Posts a close event and finishes both the host activity and every open
     * SmartDevicesHomeActivity. The getActivity check covers the case where the fragment has
     * already been detached when the delayed call runs.
     */
    private void exitToHome() {
        EventBusUtils.post(new CloseSmartDevicesEvent());
        if (getActivity() != null) {
            getActivity().finish();
        }
        AppActivityManager.getInstance().finishActivitiesOfClass(SmartDevicesHomeActivity.class);
    }

    /**
     * The bundle keys set here are the ones onCreate and loadModelAndSpeedConfig read back. The
     * area bean goes in as a Serializable.
     */
    public static ConditionerDetailFragment newInstance(String orderNo, DeviceDetailResult.DataBean.AreaDeviceDetailsBean areaDeviceDetailsBean, String hotelCode, String roomNo) {
        ConditionerDetailFragment lightFragment = new ConditionerDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("orderNo", orderNo);
        bundle.putString("hotelCode", hotelCode);
        bundle.putString("roomNo", roomNo);
        bundle.putSerializable("deviceDetailsBean", areaDeviceDetailsBean);
        lightFragment.setArguments(bundle);
        return lightFragment;
    }

    /**
     * Maps index codes to their parsed values. initData builds it before any of the load or
     * refresh methods read it.
     */
    public HashMap<String, DeviceIndexValue> indexValues;

    /**
     * @param isAdd true 加 false 减
     */
    public void adjustTemperature(boolean isAdd) {
        // If the temperature is unknown, no command is sent.
        if (StringFormatUtils.isBlank(temperature)) {
            return;
        }
        // Example: with temperature "30", range {16, 30} and isAdd set, itemp becomes 31, which is
        // above 30, so the method returns without sending anything.
        int itemp = Integer.parseInt(temperature);
        if (isAdd) {
            itemp++;
        } else {
            itemp--;
        }
        if (itemp < temperatureRange[0] || itemp > temperatureRange[1]) {
            // 越界
            return;
        }
        // Sends the new value for index "1007". The temperature field itself is not changed here;
        // it is updated later in startOperation.
        conditionerPresenter.operateDevice(orderNo, this.deviceDetail.getDeviceId(), "1007", String.valueOf(itemp));
        AppHelper.getInstance().trackEvent(getContext(), "smart_air_adjust");
    }

    /**
     * Looks up the hotel code's entry in the static air-conditioner config JSON and copies its
     * model and speed lists into modeList and speedList.
     */
    public final void loadModelAndSpeedConfig() {
        Bundle bundle = getArguments();
        // Returning early on a missing bundle or a blank hotel code leaves both lists as they
        // were, which is empty at first.
        if (bundle == null) {
            return;
        }
        hotelCode = bundle.getString("hotelCode");
        if (StringFormatUtils.isBlank(hotelCode)) {
            return;
        }
        JsonObject object = JsonUtils.parseJsonObject(StaticDataManager.getTelvaRioAirConfig());
        if (object == null) {
            // Setting the lists to null here means refreshModeAndSpeedViews hides the mode and
            // speed buttons, and onBtnClick ignores clicks on them.
            modeList = null;
            speedList = null;
            return;
        }
        JsonElement hotelElement = object.get(hotelCode);
        if (hotelElement == null) {
            modeList = null;
            speedList = null;
            return;
        }
        ConditionerConfigItem conditionerConfigItem = JsonUtils.fromJson(hotelElement.toString(), ConditionerConfigItem.class);
        if (conditionerConfigItem == null) {
            modeList = null;
            speedList = null;
            return;
        }
        List<String> conditionerMode = conditionerConfigItem.getModel();
        List<String> conditionerSpeed = conditionerConfigItem.getSpeed();

        if (conditionerMode != null) {
            // The lists are cleared and refilled in place, unless an earlier path has already set
            // them to null.
            modeList.clear();
            modeList.addAll(conditionerMode);
        } else {
            modeList = null;
        }
        if (conditionerSpeed != null) {
            speedList.clear();
            speedList.addAll(conditionerSpeed);
        } else {
            speedList = null;
        }
    }

    public HashMap<String, Integer> modeIconMap;
    public HashMap<String, Integer> speedIconMap;

    /**
     * Copies the current mode ("1005") and speed ("1006") values out of indexValues. A missing
     * index leaves the previous field value in place.
     */
    public final void loadModeAndSpeed() {
        DeviceIndexValue modeIndexValue = indexValues.get("1005");
        if (modeIndexValue != null) {
            mode = modeIndexValue.getValue();
        }
        DeviceIndexValue speedIndexValue = indexValues.get("1006");
        if (speedIndexValue != null) {
            speed = speedIndexValue.getValue();
        }
    }

    /**
     * Sets the mode and speed icons from the maps built in initData. A value with no entry in a
     * map keeps the current icon.
     */
    public final void refreshModeAndSpeedViews() {
        if (!StringFormatUtils.isBlank(mode)) {
            Integer modeIcon = modeIconMap.get(mode);
            if (modeIcon != null) {
                mIvModeIcon.setImageResource(modeIcon);
            }
        }
        if (!StringFormatUtils.isBlank(speed)) {
            Integer speedIcon = speedIconMap.get(speed);
            if (speedIcon != null) {
                mIvWindSpeed.setImageResource(speedIcon);
            }
        }
        // A button appears only if there are at least two choices to cycle through. For example, a
        // list of one mode hides the button, since cycling would always send the same value.
        if (modeList != null && modeList.size() > 1) {
            mBtnMode.setVisibility(View.VISIBLE);
            mTvModeTip.setVisibility(View.VISIBLE);
        } else {
            mBtnMode.setVisibility(View.GONE);
            mTvModeTip.setVisibility(View.GONE);
        }
        if (speedList != null && speedList.size() > 1) {
            mBtnSpeed.setVisibility(View.VISIBLE);
            mTvSpeedTip.setVisibility(View.VISIBLE);
        } else {
            mBtnSpeed.setVisibility(View.GONE);
            mTvSpeedTip.setVisibility(View.GONE);
        }
    }

    /**
     * Switches the controls between the on and off states. The on state also shows the
     * temperature, mode and speed texts, and the off state replaces all three with "- -".
     */
    public final void refreshPowerState(boolean isOpen) {
        if (isOpen) {
            mBtnSwitch.setImageResource(R.mipmap.icon_on);
            mBtnAdd.setEnabled(true);
            mBtnReduce.setEnabled(true);
            mBtnMode.setEnabled(true);
            mBtnSpeed.setEnabled(true);

            if (StringFormatUtils.isBlank(temperature)) {
                mTvTemperature.setText("- -");
            } else {
                mTvTemperature.setText(String.format("%s ℃", temperature));
            }
            // This runs after the four buttons are enabled, so a temperature at either bound
            // disables the matching button again.
            updateTemperatureButtons();
            mTvModeName.setText(DeviceIndexManager.getInstance().getRemark1005(mode));
            mTvWindSpeed.setText(DeviceIndexManager.getInstance().getRemark1006(speed));

        } else {
            mBtnSwitch.setImageResource(R.mipmap.icon_off);

            mBtnAdd.setEnabled(false);
            mBtnReduce.setEnabled(false);
            mBtnMode.setEnabled(false);
            mBtnSpeed.setEnabled(false);
            mTvTemperature.setText("- -");
            mTvModeName.setText("- -");
            mTvWindSpeed.setText("- -");
        }
    }

    @Override
    public void initViewsAfter() {
    }

    /**
     * Disables a button when the temperature is at or beyond the bound in its direction. For
     * example, 16 with range {16, 30} disables only the reduce button.
     */
    public void updateTemperatureButtons() {
        if (StringFormatUtils.isBlank(temperature)) {
            return;
        }
        Integer current = Integer.valueOf(temperature);
        if (current <= temperatureRange[0]) {
            mBtnReduce.setEnabled(false);
        } else {
            mBtnReduce.setEnabled(true);
        }
        if (current >= temperatureRange[1]) {
            mBtnAdd.setEnabled(false);
        } else {
            mBtnAdd.setEnabled(true);
        }
    }

    @Override
    public void initData() {
        // Maps mode values to icons. The keys are the same strings that arrive in index "1005" and
        // in the configured mode list.
        modeIconMap = new HashMap<String, Integer>(8) {
            {
                put("0", R.mipmap.icon_ac_auto);
                put("1", R.mipmap.icon_ac_cool);
                put("2", R.mipmap.icon_ac_heat);
                put("3", R.mipmap.icon_ac_wind);
                put("4", R.mipmap.icon_ac_dehum);
                put("5", R.mipmap.icon_ac_adsd);
                put("6", R.mipmap.icon_ac_aheat);
                put("7", R.mipmap.icon_ac_pump);
            }
        };
        speedIconMap = new HashMap<String, Integer>(4) {
            {
                put("1", R.mipmap.icon_wind_low);
                put("2", R.mipmap.icon_wind_middle);
                put("3", R.mipmap.icon_wind_high);
                put("4", R.mipmap.icon_wind_turbo);
            }
        };

        indexValues = DeviceIndexManager.getInstance().parseIndexMap(deviceDetail);
        DeviceIndexValue temperatureValue = indexValues.get("1007");
        if (temperatureValue != null) {
            temperature = temperatureValue.getValue();
        }
        temperatureValue = indexValues.get("1007");
        if (temperatureValue != null) {
            JsonObject contentInfo = temperatureValue.getContentInfo();
            if (contentInfo != null) {
                JsonElement jsonFrom = contentInfo.get("from");
                String from = jsonFrom == null ? "" : jsonFrom.getAsString();
                JsonElement jsonTo = contentInfo.get("to");
                String to = jsonTo == null ? "" : jsonTo.getAsString();
                // A missing or blank bound falls back to the default. For example, contentInfo
                // {"from":"18"} gives a range of {18, 30}.
                int temperatureFrom = !StringFormatUtils.isBlank(from) ? Integer.valueOf(from) : 16;
                int temperatureTo = !StringFormatUtils.isBlank(to) ? Integer.valueOf(to) : 30;
                temperatureRange = new int[] { temperatureFrom, temperatureTo };
            }
        }
        // The device's current mode and speed are read before the config lists, and only the lists
        // are replaced by the config.
        loadModeAndSpeed();
        loadModelAndSpeedConfig();
        // View work is skipped when the fragment has no activity. The fields above are still
        // filled in.
        if (getActivity() == null) {
            return;
        }
        refreshModeAndSpeedViews();

        // The power state and its views are refreshed only when index "1002" is present. Any value
        // other than "1" is treated as off.
        DeviceIndexValue closeIndexValue = indexValues.get("1002");
        if (closeIndexValue != null) {
            powerState = closeIndexValue.getValue();
            refreshPowerState("1".equals(closeIndexValue.getValue()));
        }
    }

    @Override
    public void startOperation(final HashMap<String, Object> requestParams, OperationDeviceResult.DataBean data) {
        ArrayList<HashMap<String, String>> attributes = (ArrayList<HashMap<String, String>>) requestParams.get("attributes");
        if (attributes == null) {
            return;
        }
        // Only the first attribute is read, because each command sent from this fragment carries a
        // single index and value.
        HashMap<String, String> attribute = attributes.get(0);
        String index = attribute.get("index");
        String value = attribute.get("value");
        if ("1007".equals(index)) {
            if (!StringFormatUtils.isBlank(value)) {
                this.temperature = value;
            }
            mTvTemperature.setText(String.format("%s ℃", this.temperature));
            updateTemperatureButtons();
        }
        if ("1005".equals(index)) {
            if (!StringFormatUtils.isBlank(value)) {
                this.mode = value;
            }
            mTvModeName.setText(DeviceIndexManager.getInstance().getRemark1005(this.mode));
            Integer modeIcon = modeIconMap.get(this.mode);
            if (modeIcon != null) {
                mIvModeIcon.setImageResource(modeIcon);
            }
        }
        if ("1006".equals(index)) {
            if (!StringFormatUtils.isBlank(value)) {
                this.speed = value;
            }
            mTvWindSpeed.setText(DeviceIndexManager.getInstance().getRemark1006(this.speed));
            Integer speedIcon = speedIconMap.get(this.speed);
            if (speedIcon != null) {
                mIvWindSpeed.setImageResource(speedIcon);
            }
        }

        if ("1002".equals(index)) {
            if (!StringFormatUtils.isBlank(value)) {
                this.powerState = value;
            }
            // The check uses the stored powerState, so a blank value redraws the previous state.
            refreshPowerState("1".equals(powerState));
        }
    }

    @Override
    public void confirmOperation(HashMap<String, Object> requestParams, OperationDeviceResult.DataBean data) {
        if (data == null) {
            return;
        }
        if (!StringFormatUtils.isBlank(data.getResultMessage())) {
            ToastUtils.showShort(data.getResultMessage());
        }
        if ("NO_ACCESS".equals(data.getResultStatus())) {
            scheduleFinish();
        }
    }

    @Override
    public void finishedRequest() {
        dismissLoadingDialog();
    }

    @OnClick({ R.id.btn_a_1, R.id.btn_r_1, R.id.btn_switch_1, R.id.btn_m_1, R.id.btn_s_1 })
    public void onBtnClick(View view) {
        switch (view.getId()) {
            case R.id.btn_a_1:
                adjustTemperature(true);
                // The temperature tracked here is the value before the click, since
                // adjustTemperature does not change the field.
                RoomControlAnalytics.trackTemperatureChange(hotelCode, roomNo, temperature, "room-control:air-con:temperature-up");
                break;
            case R.id.btn_r_1:
                adjustTemperature(false);
                RoomControlAnalytics.trackTemperatureChange(hotelCode, roomNo, temperature, "room-control:air-con:temperature-down");
                break;
            case R.id.btn_m_1:
                if (modeList == null) {
                    return;
                }
                // Cycles to the next mode. For example, with ["0","1","2"] and mode "2", index 2
                // becomes (2+1)%3 = 0, so "0" is sent. A mode not in the list gives indexOf -1,
                // which becomes 0, the first entry.
                int modeIndex = modeList.indexOf(mode);
                modeIndex = (modeIndex + 1) % modeList.size();
                conditionerPresenter.operateDevice(orderNo, this.deviceDetail.getDeviceId(), "1005", modeList.get(modeIndex));
                AppHelper.getInstance().trackEvent(getContext(), "smart_air_mode");
                RoomControlAnalytics.trackTemperatureChange(hotelCode, roomNo, temperature, "room-control:air-con:mode");
                break;
            case R.id.btn_s_1:
                if (speedList == null) {
                    return;
                }
                if (speedList.size() == 0) {
                    return;
                }
                int speedIndex = speedList.indexOf(speed);
                speedIndex = (speedIndex + 1) % speedList.size();
                conditionerPresenter.operateDevice(orderNo, this.deviceDetail.getDeviceId(), "1006", speedList.get(speedIndex));
                AppHelper.getInstance().trackEvent(getContext(), "smart_air_speed");
                RoomControlAnalytics.trackTemperatureChange(hotelCode, roomNo, temperature, "room-control:air-con:speed");
                break;
            case R.id.btn_switch_1:
                // Sends the opposite of the stored state. A powerState of "1" sends "0", and any
                // other value, including null, sends "1".
                boolean on = "1".equals(powerState);
                conditionerPresenter.operateDevice(orderNo, this.deviceDetail.getDeviceId(), "1002", on ? "0" : "1");
                AppHelper.getInstance().trackEvent(getContext(), "smart_air_switch");
                RoomControlAnalytics.trackTemperatureChange(hotelCode, roomNo, temperature, "room-control:air-con:on-off");
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() == null) {
            return;
        }
        orderNo = getArguments().getString("orderNo");
        roomNo = getArguments().getString("roomNo");
        areaDeviceDetails = (DeviceDetailResult.DataBean.AreaDeviceDetailsBean) getArguments().get("deviceDetailsBean");
        if (areaDeviceDetails == null) {
            return;
        }
        List<DeviceDetailResult.DataBean.AreaDeviceDetailsBean.DeviceDetailsBean> deviceDetails = areaDeviceDetails.getDeviceDetails();
        if (deviceDetails == null || deviceDetails.size() <= 0) {
            return;
        }
        this.deviceDetail = deviceDetails.get(0);
    }

    @Override
    public void onDestroy() {
        // Cancels a pending exitToHome so that it cannot run after the fragment is destroyed. The
        // handler is nulled once this is done.
        if (handler != null) {
            if (finishRunnable != null) {
                handler.removeCallbacks(finishRunnable);
                finishRunnable = null;
            }
            handler = null;
        }
        super.onDestroy();
    }

    @Override
    public void prepareRequest(boolean isShowDialog) {
        if (isShowDialog) {
            showLoadingDialog();
        }
    }

    @Override
    public View createView(LayoutInflater inflater) {
        // Inflated with no parent, so the root view's layout params are not taken from a container
        // here.
        return inflater.inflate(R.layout.fragment_conditioner_detial, null);
    }

    @Override
    public IPresenter createPresenter() {
        // Keeps the presenter in a field so that the click handlers can send commands through it,
        // and returns the same instance to the base class.
        return conditionerPresenter = new SmartDeviceStatusPresenter(this);
    }
}
