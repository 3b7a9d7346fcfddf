/*
 * Renders each airline entry row: the two name texts, a check icon for the selected entry, and a
 * top line that is hidden on the first row. Convertible entries get one pair of text colors and
 * all other entries get another.
 */
package com.selvivan.business.reward.pointsmiles.flyprogramme;

import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvivan.R;

public class AirlineSelectListAdapter extends BaseQuickAdapter<AirlineSelectListBean.GcFfpInfos, BaseViewHolder> {
    public AirlineSelectListAdapter() {
        super(R.layout.rv_item_airline_select);
    }

    @Override
    public void convert(BaseViewHolder helper, AirlineSelectListBean.GcFfpInfos item) {
        ImageView iv_airline_selected = helper.getView(R.id.iv_airline_selected);
        helper.setText(R.id.tv_ffp_name, item.getFfpName());
        helper.setText(R.id.tv_ffp_gc_id, item.getFfpGcId());
        // 根据是否支持协议，改变字体颜色
        if (item.getConvertible()) {
            helper.setTextColor(R.id.tv_ffp_name,ContextCompat.getColor(mContext, R.color.black));
            helper.setTextColor(R.id.tv_ffp_gc_id,ContextCompat.getColor(mContext, R.color.ff4d425b));
        } else {
            helper.setTextColor(R.id.tv_ffp_name,ContextCompat.getColor(mContext, R.color.ffd4d4d4));
            helper.setTextColor(R.id.tv_ffp_gc_id,ContextCompat.getColor(mContext, R.color.ff9b919b));
        }

        if (item.getSelected()) {
            iv_airline_selected.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the icon's space, so rows stay aligned whether they
            // are selected or not.
            iv_airline_selected.setVisibility(View.INVISIBLE);
        }
        // The first data row has no top line. There is no header, so adapter position 0 is the
        // first entry.
        if (helper.getAdapterPosition() == 0) {
            helper.setVisible(R.id.v_top_line, false);
        } else {
            helper.setVisible(R.id.v_top_line, true);
        }
    }
}
