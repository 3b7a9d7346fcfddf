/*
 * Binds each fast check-out deal to one item_fast_check_out_deal row, showing its name and its
 * selling points followed by the points unit; setQueryAndData stores the latest query on the
 * adapter and then swaps in a new list.
 */
package com.selvivan.business.hotel;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvivan.R;
import com.selvivan.business.hotel.model.FastCheckBean;
import com.selvivan.framework.util.StringUtils;

import java.util.List;

public class FastCheckRedeemAdapter extends BaseQuickAdapter<FastCheckBean.DealList, BaseViewHolder> {
    public String currentQuery;

    public FastCheckRedeemAdapter() {
        super(R.layout.item_fast_check_out_deal);
    }

    @Override
    public void convert(BaseViewHolder helper, FastCheckBean.DealList item) {
        helper.setText(R.id.tv_fast_check_out_deal_name, item.getDealName());
        // The points value goes through StringUtils.formatDecimal and the localized unit string is
        // appended directly after it, with no separator added.
        helper.setText(R.id.tv_fast_check_out_deal_sell_points,StringUtils.formatDecimal(item.getSellingPoints())+mContext.getString(R.string.pts_unit));
    }

    public void setQueryAndData(@Nullable List<FastCheckBean.DealList> data, String query) {
       // The query is stored before setNewData so that currentQuery already matches the new list
       // when its rows are bound.
       this.currentQuery = query;
       setNewData(data);
    }
}
