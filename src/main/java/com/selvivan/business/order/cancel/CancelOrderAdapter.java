/*
 * Binds each cancellation policy to a row of title, content and tip, and hides any part whose text
 * is blank. The title's look depends on its level: three styles set its text size, bullet prefix
 * and top margin.
 */
package com.selvivan.business.order.cancel;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvivan.R;
import com.selvivan.business.order.bean.CancelPreview;
import com.selvivan.framework.util.DensityUtils;
import com.selvivan.framework.util.StringUtils;

public class CancelOrderAdapter extends BaseQuickAdapter<CancelPreview.Policy, BaseViewHolder> {
    /**
     * Margins are converted from dp to pixels once, when the adapter is built.
     */
    public final int defaultTopMargin = DensityUtils.dp2px(20f);
    public final int twoLevelTopMargin = DensityUtils.dp2px(10f);
    public final int threeLevelTopMargin = DensityUtils.dp2px(8f);

    public CancelOrderAdapter() {
        super(R.layout.item_cancel_order_policy);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, CancelPreview.Policy policy) {
        TextView tvTitle = holder.getView(R.id.tv_cancel_policy_title);
        TextView tvContent = holder.getView(R.id.tv_cancel_policy_content);
        TextView tvTip = holder.getView(R.id.tv_cancel_policy_tip);

        // Every branch sets visibility explicitly because rows are recycled and may still hold the
        // previous policy's state.
        if (StringUtils.isBlank(policy.getTitle())) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setVisibility(View.VISIBLE);
            // The cast requires the title's parent to be a ConstraintLayout.
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) tvTitle.getLayoutParams();
            // The level match ignores case, and a null level falls to the else branch; for
            // example, level "three" gives "· Refund" at 14sp with an 8dp top margin, "TWO" gives
            // 14sp with 10dp, and anything else gives 16sp with 20dp.
            if ("THREE".equalsIgnoreCase(policy.getTitleLevel())) {
                tvTitle.setText(String.format("· %s", policy.getTitle()));
                tvTitle.setTextSize(14);
                params.topMargin = threeLevelTopMargin;
            } else if ("TWO".equalsIgnoreCase(policy.getTitleLevel())) {
                tvTitle.setText(policy.getTitle());
                tvTitle.setTextSize(14);
                params.topMargin = twoLevelTopMargin;
            } else {
                tvTitle.setText(policy.getTitle());
                tvTitle.setTextSize(16);
                params.topMargin = defaultTopMargin;
            }
            // Setting the params back makes the changed margin take effect.
            tvTitle.setLayoutParams(params);
        }

        if (StringUtils.isBlank(policy.getContent())) {
            tvContent.setVisibility(View.GONE);
        } else {
            tvContent.setVisibility(View.VISIBLE);
            tvContent.setText(policy.getContent());
        }

        if (StringUtils.isBlank(policy.getTip())) {
            tvTip.setVisibility(View.GONE);
        } else {
            tvTip.setVisibility(View.VISIBLE);
            tvTip.setText(policy.getTip());
        }
    }
}
