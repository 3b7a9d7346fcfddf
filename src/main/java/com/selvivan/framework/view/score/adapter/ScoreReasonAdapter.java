/*
 * Renders each reason bean as a tag showing its value, with a pink rounded background when
 * selected and a gray one otherwise. The host toggles the bean's flag and notifies that position,
 * which runs convert again.
 */
package com.selvivan.framework.view.score.adapter;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvivan.R;
import com.selvivan.framework.view.score.bean.ScoreReasonBean;

public class ScoreReasonAdapter extends BaseQuickAdapter<ScoreReasonBean, BaseViewHolder> {
    public ScoreReasonAdapter() {
        super(R.layout.item_score_reason);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ScoreReasonBean item) {
        // The cast relies on the item_score_reason layout's root view being a TextView.
        TextView tvView = (TextView) helper.itemView;
        tvView.setBackground(ContextCompat.getDrawable(mContext, item.getSelected() ?
                R.drawable.shape_round_corner_pink : R.drawable.shape_round_corner_gray));
        tvView.setText(item.getValue());

    }
}
