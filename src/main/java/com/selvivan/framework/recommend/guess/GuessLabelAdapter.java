package com.selvivan.framework.recommend.guess;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvivan.R;

import com.selvivan.framework.util.DisplayUtils;

/**
 * Lays out labels in a single row in data order. Each bind sets usedWidth to the text widths plus a
 * fixed gap of this label and every label before it, and hides the label once the total passes maxWidth.
 */
public class GuessLabelAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public final int maxWidth = DisplayUtils.dpToPx(142.0f);
    public final int itemSpacing = DisplayUtils.dpToPx( 17.5f);
    // 已经占用的宽度
    public int usedWidth = 0;

    public GuessLabelAdapter() {
        super(R.layout.item_recommed_guess_label_lesxe);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, String item) {
        holder.setText(R.id.item_recommend_guess_label_title, item);
        TextView tv = holder.getView(R.id.item_recommend_guess_label_title);
        tv.setText(item);
        // Sums this label and every label before it. For example, two 50dp labels give 67.5dp and then
        // 135dp. A third label pushes the total to 202.5dp, which is over 142dp, so it is hidden.
        int position = holder.getLayoutPosition() - getHeaderLayoutCount();
        usedWidth = 0;
        for (int i = 0; i < position; i++) {
            tv.setText(getData().get(i));
            usedWidth += DisplayUtils.measureTextWidth(tv) + itemSpacing;
        }
        tv.setText(item);
        usedWidth += DisplayUtils.measureTextWidth(tv) + itemSpacing;
        tv.setVisibility(View.VISIBLE);
        if (usedWidth > maxWidth) {
            // INVISIBLE keeps the label's space in the layout. GONE would let the following items
            // shift.
            tv.setVisibility(View.INVISIBLE);
        }
    }
}
