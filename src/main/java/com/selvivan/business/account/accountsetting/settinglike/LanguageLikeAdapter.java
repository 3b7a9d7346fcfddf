/*
 * Renders language options as rows that show each display name and highlight the chosen one by its
 * text colour and background; it holds no state and only reads the choice flag.
 */
package com.selvivan.business.account.accountsetting.settinglike;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvivan.R;

import java.util.List;

public class LanguageLikeAdapter extends BaseQuickAdapter<LikeLanguageBean, BaseViewHolder>{

    public LanguageLikeAdapter(@Nullable List<LikeLanguageBean> data) {
        super(R.layout.item_language, data);
    }

    @Override
    public void convert(BaseViewHolder helper, LikeLanguageBean item) {
        helper.setText(R.id.tv_item_language, item.getLanguage());
        // Both branches set the colour and the background, since recycled rows would otherwise
        // keep the look of whatever item they showed before.
        if(item.getChoice()){
            helper.setTextColor(R.id.tv_item_language, ContextCompat.getColor(mContext,R.color.color_4));
            helper.itemView.setBackgroundResource(R.drawable.bg_item_rectangle_bg_choice);
        }else {
            helper.setTextColor(R.id.tv_item_language, ContextCompat.getColor(mContext,R.color.color_9));
            helper.itemView.setBackgroundResource(R.drawable.bg_item_rectangle_bg_white);
        }
    }
}
