/*
 * Fills each share-option row with the icon and name of the option, taken from the list given at
 * construction.
 */
package com.selvivan.framework.share;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvivan.R;

import java.util.List;

public class ShareListAdapter extends BaseQuickAdapter<ShareTypeModel, BaseViewHolder> {

    public ShareListAdapter(List<ShareTypeModel> data) {
        super(R.layout.item_share_type, data);
    }

    @Override
    public void convert(BaseViewHolder helper, ShareTypeModel item) {
        // getIcon must return a drawable resource id, since it goes straight to setImageResource.
        helper.setImageResource(R.id.iv_share_icon, item.getIcon());
        helper.setText(R.id.tv_share_name, item.getName());
    }
}
