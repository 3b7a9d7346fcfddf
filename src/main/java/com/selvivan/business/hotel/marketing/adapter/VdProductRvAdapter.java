package com.selvivan.business.hotel.marketing.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvivan.R;
import com.selvivan.business.hotel.marketing.bean.VideoNoteDetailBean;
import com.selvivan.framework.util.StringUtils;

/**
 * The products and promotions the note links to, each with a button that opens its link.
 */
public class VdProductRvAdapter extends BaseQuickAdapter<VideoNoteDetailBean.Cta, BaseViewHolder> {

    public VdProductRvAdapter() {
        super(R.layout.rs_marketing_item_vd_product);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoNoteDetailBean.Cta item) {
        helper.setText(R.id.tv_product_title, StringUtils.emptyIfBlank(item.getTitle()))
                .addOnClickListener(R.id.btn_jump);
    }
}
