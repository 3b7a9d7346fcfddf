/*
 * Recycler adapter that shows each RedeemPointEntranceItem as one row, filling a title text view
 * and a content text view.
 */
package com.selvivan.business.reward.entrance;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 兑换主页列表adapter
 */
public class EntranceListAdapter extends BaseQuickAdapter<RedeemPointEntranceItem, BaseViewHolder> {

    public EntranceListAdapter(@Nullable List<RedeemPointEntranceItem> data) {
        // The layout id goes to BaseQuickAdapter, which inflates it for each row holder.
        super(2131558649, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, RedeemPointEntranceItem item) {
        helper.setText(R.id.title, item.getTitle());
        helper.setText(io.sentry.react.R.id.content, item.getContent());
    }
}
