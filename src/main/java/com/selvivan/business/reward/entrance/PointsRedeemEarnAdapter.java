/*
 * Renders redeem and earn rows from beans into one item layout, writing each bean's title and
 * content plus a footer string that is the same for every row.
 */
package com.selvivan.business.reward.entrance;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvivan.R;

import java.util.List;

public class PointsRedeemEarnAdapter extends BaseQuickAdapter<PointsRedeemEarnBean, BaseViewHolder> {
    public final String footerText;

    public PointsRedeemEarnAdapter(@Nullable List<PointsRedeemEarnBean> data, String footerText) {
        super(R.layout.item_points_redeem_earn, data);
        this.footerText = footerText;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, PointsRedeemEarnBean item) {
        helper.setText(R.id.tv_type_name, item.getTitle());
        helper.setText(R.id.tv_redeem_earn_desc, item.getContent());
        // The footer comes from the constructor, so each list shows one fixed footer icon string.
        helper.setText(R.id.tv_footer_text, footerText);
    }
}
