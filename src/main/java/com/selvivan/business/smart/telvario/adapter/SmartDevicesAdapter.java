package com.selvivan.business.smart.telvario.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvivan.R;
import com.selvivan.business.smart.telvario.bean.SmartDevicesHomeBean;

import java.util.List;

/**
 * The room's devices on the smart-room home. The heating row (type 121) carries its on/off switch; the other
 * rows open their device's page when tapped.
 */
public class SmartDevicesAdapter extends BaseQuickAdapter<SmartDevicesHomeBean.Devices, BaseViewHolder> {
    public SmartDevicesAdapter(int layoutResId, List<SmartDevicesHomeBean.Devices> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SmartDevicesHomeBean.Devices item) {
        boolean heating = "121".equals(item.getDeviceType());
        boolean on = "1".equals(item.getSwitchValue());
        helper.setText(R.id.tv_device_name, item.getDeviceName())
                .setGone(R.id.btn_switch, heating)
                .setGone(R.id.tv_device_open, !heating)
                .setText(R.id.btn_switch, on ? R.string.smart_device_on : R.string.smart_device_off)
                .setBackgroundRes(R.id.btn_switch, on ? R.drawable.bg_smart_on : R.drawable.bg_smart_off)
                .addOnClickListener(R.id.btn_switch);
    }
}
