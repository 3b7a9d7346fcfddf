package com.selvivan.business.hotel.marketing.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvivan.R;
import com.selvivan.business.hotel.marketing.bean.VideoNoteDetailBean;
import com.selvivan.framework.util.StringUtils;

/**
 * The note's tags, one chip each.
 */
public class VdTagsRvAdapter extends BaseQuickAdapter<VideoNoteDetailBean.Tag, BaseViewHolder> {

    public VdTagsRvAdapter() {
        super(R.layout.rs_marketing_item_vd_tag);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoNoteDetailBean.Tag item) {
        helper.setText(R.id.tv_tag, StringUtils.emptyIfBlank(item.getName()));
    }
}
