package com.selvivan.framework.share;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Each share option shows its icon resource and name.
 */
public class ShareListAdapter extends BaseQuickAdapter<ShareTypeModel, BaseViewHolder> {

    public ShareListAdapter(List<ShareTypeModel> data) {
        super(2131558776, data);
    }

    @Override
    public void convert(BaseViewHolder helper, ShareTypeModel item) {
        helper.setImageResource(2131362708, item.getIcon());
        helper.setText(2131362709, item.getName());
    }
}
