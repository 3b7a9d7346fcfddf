package com.selvivan.business.smart.telvario.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvivan.R;
import com.selvivan.business.smart.telvario.bean.SmartDevicesHomeBean;

import java.util.List;

/** Do not disturb / make up room / neither: the option that is on (switchValue "1") is marked. */
public class DisturbControlAdapter extends BaseQuickAdapter<SmartDevicesHomeBean.ControlInfo, BaseViewHolder> {
    public DisturbControlAdapter(int layoutResId, List<SmartDevicesHomeBean.ControlInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SmartDevicesHomeBean.ControlInfo item) {
        helper.setText(R.id.tv_control_name, item.getName())
                .setBackgroundRes(R.id.tv_control_name, "1".equals(item.getSwitchValue()) ? R.drawable.bg_smart_on : R.drawable.bg_smart_off);
    }
}
