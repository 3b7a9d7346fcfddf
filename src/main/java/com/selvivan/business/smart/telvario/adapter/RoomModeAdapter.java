package com.selvivan.business.smart.telvario.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvivan.R;
import com.selvivan.business.smart.telvario.bean.SmartDevicesHomeBean;

import java.util.List;

/** The room modes; the mode the room is in (switchValue "1") is marked. */
public class RoomModeAdapter extends BaseQuickAdapter<SmartDevicesHomeBean.Policies, BaseViewHolder> {
    public RoomModeAdapter(int layoutResId, List<SmartDevicesHomeBean.Policies> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SmartDevicesHomeBean.Policies item) {
        helper.setText(R.id.tv_policy_name, item.getPolicyName())
                .setBackgroundRes(R.id.tv_policy_name, "1".equals(item.getSwitchValue()) ? R.drawable.bg_smart_on : R.drawable.bg_smart_off);
    }
}
