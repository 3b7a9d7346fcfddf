package com.selvivan.business.smart.telvario.adapter;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvivan.R;
import com.selvivan.business.smart.telvario.bean.DeviceIndexValue;
import com.selvivan.business.smart.telvario.bean.LightDetailItem;

import java.util.List;

/** The lights by area: an area name, then each light with its on/off state (index 1002 "1" is on). */
public class LightDetailAdapter extends BaseSectionQuickAdapter<LightDetailItem, BaseViewHolder> {
    public LightDetailAdapter(int layoutResId, int sectionHeadResId, List<LightDetailItem> data) {
        super(layoutResId, sectionHeadResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LightDetailItem item) {
        DeviceIndexValue power = item.getIndexMap().get("1002");
        boolean on = power != null && "1".equals(power.getValue());
        helper.setText(R.id.tv_light_name, item.t.getDeviceName())
                .setText(R.id.tv_light_state, on ? R.string.smart_device_on : R.string.smart_device_off)
                .setBackgroundRes(R.id.ll_light, on ? R.drawable.bg_smart_on : R.drawable.bg_smart_off);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, LightDetailItem item) {
        helper.setText(R.id.tv_light_area, item.header);
    }
}
