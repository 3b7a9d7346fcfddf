/*
 * Renders each LanguageBean as one row from layout_language_item. The row shows its name, plus a
 * checkmark and bold title only when it is selected.
 */
package com.selvivan.business.more.language;

import android.graphics.Typeface;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvivan.R;

public class LanguageAdapter extends BaseQuickAdapter<LanguageBean, BaseViewHolder> {

    public LanguageAdapter() {
        super(R.layout.layout_language_item);
    }

    @Override
    public void convert(BaseViewHolder helper, LanguageBean item) {

        helper.setText(R.id.tv_title,item.getLanguageName());

        TextView textView = helper.getView(R.id.tv_title);
        // Both branches set visibility and typeface, so a recycled row never keeps the previous
        // item's state.
        if(item.getSelected()){
            helper.setVisible(R.id.iv_selected,true);
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            helper.setVisible(R.id.iv_selected,false);
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }


    }

}
