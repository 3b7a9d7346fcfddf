/*
 * Renders each CurrencyAdapterBean as one item_currency row showing its name, with a check icon
 * and a highlight color when the bean is selected.
 */
package com.selvivan.business.more.currency;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvivan.R;

public class CurrencyAdapter extends BaseQuickAdapter<CurrencyAdapterBean, BaseViewHolder> {


    public CurrencyAdapter() {
        super(R.layout.item_currency);

    }

    @Override
    public void convert(BaseViewHolder helper, CurrencyAdapterBean item) {
        helper.setText(R.id.tv_name, item.getName());
        // Both branches set visibility and color because rows are reused; otherwise a recycled row
        // could keep a previous row's selected look.
        if (item.getSelected()) {
            helper.setVisible(R.id.iv_selected, true);
            helper.setTextColor(R.id.tv_name, ContextCompat.getColor(mContext, R.color.color_bbad7f));
        } else {
            helper.setVisible(R.id.iv_selected, false);
            helper.setTextColor(R.id.tv_name, ContextCompat.getColor(mContext, R.color.colorPrimary));
        }
    }
}
