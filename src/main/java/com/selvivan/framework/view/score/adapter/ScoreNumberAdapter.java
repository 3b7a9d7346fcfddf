/*
 * Binds each score bean to a cell in the score row: the cell shows the number, and its background
 * is the highlighted drawable when the bean is selected and the neutral one otherwise. Selection
 * lives in the beans, and the host flips it and calls notifyItemChanged to redraw.
 */
package com.selvivan.framework.view.score.adapter;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvivan.R;
import com.selvivan.framework.view.score.bean.ScoreNumberBean;

public class ScoreNumberAdapter extends BaseQuickAdapter<ScoreNumberBean, BaseViewHolder> {
    public ScoreNumberAdapter() {
        super(R.layout.item_score_number);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ScoreNumberBean item) {
        TextView tvView = helper.getView(R.id.number_view);
        tvView.setBackground(ContextCompat.getDrawable(mContext, item.getSelected() ?
                R.drawable.bg_ffc000_top_bottom_corner : R.drawable.bg_f1f2f2_top_bottom_corner));
        tvView.setText(String.valueOf(item.getNumber()));
    }
}
