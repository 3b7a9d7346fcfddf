/*
 * Fills one list row per LawBean. The checkbox mirrors the item's checked flag. A required marker
 * is shown conditionally. The title shows the spannable text that LawRecyclerView.setNewData
 * prebuilt, with tappable links.
 */
package com.selvivan.business.account.login.law;

import android.text.method.LinkMovementMethod;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvivan.R;

public class LawAdapter extends BaseQuickAdapter<LawBean, BaseViewHolder> {
    public LawAdapter() {
        super(R.layout.law_item_layout);
    }


    /**
     * The required marker shows only when the item is both required and flagged invalid, so a
     * checked item never shows it.
     */
    @Override
    public void convert(@NonNull BaseViewHolder helper, LawBean item) {
        //获取控件
        CheckBox cb = helper.getView(R.id.cb_item_law);
        //绑定数据
        cb.setChecked(item.getChecked());
        //显示是否必填
        helper.setVisibleGone(R.id.txt_item_law_required,item.getRequired() && item.getInvalid());

        //设置可点击的url文字
        TextView tvLaw = helper.getView(R.id.tv_item_law_title);
        // The text is explicitly cleared when null, so a recycled row does not keep the previous
        // item's title.
        if (item.getLawProductSsb() == null) {
            tvLaw.setText(null);
        } else {
            tvLaw.setText(item.getLawProductSsb());
            // LinkMovementMethod is what lets the ClickableSpans in the text receive taps.
            tvLaw.setMovementMethod(LinkMovementMethod.getInstance());
        }

    }
}
