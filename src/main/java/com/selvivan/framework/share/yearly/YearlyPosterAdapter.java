/*
 * Binds a list of strings into a RecyclerView, one row per string, using the item_yearly_poster
 * layout.
 */
package com.selvivan.framework.share.yearly;

import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvivan.R;

public class YearlyPosterAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public YearlyPosterAdapter() {
        super(R.layout.item_yearly_poster);
    }


    @Override
    public void convert(@NonNull BaseViewHolder helper, String item) {
        // Casts the row's root view straight to TextView, so that layout's root must be a TextView
        // or binding throws ClassCastException.
        TextView text = (TextView) helper.itemView;
        text.setText(item);

    }
}
