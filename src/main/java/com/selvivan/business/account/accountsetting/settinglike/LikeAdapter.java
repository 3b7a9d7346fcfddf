/*
 * Shows each preference as a label with a switch, and each toggle writes straight back into the
 * bound item, so the adapter's data list carries the user's current choices.
 */
package com.selvivan.business.account.accountsetting.settinglike;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvivan.R;
import com.selvivan.framework.util.StringUtils;

public class LikeAdapter extends BaseQuickAdapter<LikeCommitBean, BaseViewHolder> {

    public LikeAdapter() {
        super(R.layout.item_like, null);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, LikeCommitBean item) {
        helper.setText(R.id.tv_item_like,StringUtils.emptyIfBlank(item.getContent()));
        SwitchCompat switchCompat = helper.getView(R.id.switch_like);
        // Dropping the old listener first keeps setChecked on a recycled view from writing this
        // item's state into the item that view showed before.
        switchCompat.setOnCheckedChangeListener(null);
        switchCompat.setChecked(item.getDefaults());
        switchCompat.setOnCheckedChangeListener((buttonView, isChecked) -> {
            item.setDefaults(isChecked);
            item.setValue( isChecked ? LikeCommitBean.TYPE_ENABLED : LikeCommitBean.TYPE_DISABLED);
        });
    }
}
