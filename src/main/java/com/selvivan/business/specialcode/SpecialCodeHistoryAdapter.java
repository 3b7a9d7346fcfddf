/*
 * Binds SpecialCodeHistoryModel rows to the adapter_special_code_history layout, showing each
 * entry's title and code together in the single tv_special_code text view.
 */
package com.selvivan.business.specialcode;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvivan.R;

public class SpecialCodeHistoryAdapter extends BaseQuickAdapter<SpecialCodeHistoryModel, BaseViewHolder> {
    public SpecialCodeHistoryAdapter() {
        super(R.layout.adapter_special_code_history);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, SpecialCodeHistoryModel bean) {
        // A null item leaves the recycled row's earlier text in place instead of failing.
        if (bean == null) {
            return;
        }
        // 设置标题，格式为 "标题: 码"
        helper.setText(R.id.tv_special_code,
                String.format("%s: %s", bean.getTitle(), bean.getCode()));
    }
}
