/*
 * Binds rows of alternative stays, showing each row's price, night count and date range. The price
 * shows as currency then formatted amount, the night word switches between singular and plural,
 * and both dates are parsed with the shared yyyy-MM-dd format before being shown in localized
 * form.
 */
package com.selvivan.business.hoteldetail.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvivan.R;
import com.selvivan.business.hoteldetail.HotelDetailModel;
import com.selvivan.framework.util.DateUtils;
import com.selvivan.framework.util.StringFormatUtils;

import java.text.SimpleDateFormat;

/**
 * 酒店详情 - 备选日期价格item
 */
public class HotelBackupRvAdapter extends BaseQuickAdapter<HotelDetailModel.FlexibleRate, BaseViewHolder> {
    public HotelBackupRvAdapter() {
        super(R.layout.item_hotel_detail_backup);
    }

    /**
     * Parses the check-in and check-out strings in every row; it is public and also returned by
     * getDateFormat.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    @Override
    public void convert(@NonNull BaseViewHolder holder, HotelDetailModel.FlexibleRate item) {
        TextView tv_price = holder.getView(R.id.tv_price);
        TextView tv_night = holder.getView(R.id.tv_night);
        TextView tv_date = holder.getView(R.id.tv_date);


        HotelDetailModel.Money price = item.getPrice();
        // A row without a price hides the price text rather than showing an empty value.
        if (price == null) {
            tv_price.setVisibility(View.GONE);
        } else {
            tv_price.setVisibility(View.VISIBLE);
            tv_price.setText(String.format("%s %s", price.getCurrency(), StringFormatUtils.formatDecimal(price.getAmount())));
        }

        int nightNum = item.getNightNum();
        // Only counts above one take the plural string: 3 gives "3" plus the nights string, while
        // 1 and 0 both take the singular night string.
        tv_night.setText(String.format("%s %s", nightNum, mContext.getString(nightNum > 1 ? R.string.string_hotel_nights : R.string.string_hotel_night)));
        // Each date is parsed only when it is not empty, then localized, and the two are joined as
        // "start - end".
        tv_date.setText(
                String.format("%s - %s",
                        DateUtils.formatLocalizedDate(DateUtils.parseDateIfNotEmpty(item.getCheckInDate(), dateFormat)),
                        DateUtils.formatLocalizedDate(DateUtils.parseDateIfNotEmpty(item.getCheckOutDate(), dateFormat))
                )
        );
    }

    public SimpleDateFormat getDateFormat() {
        return dateFormat;
    }
}
