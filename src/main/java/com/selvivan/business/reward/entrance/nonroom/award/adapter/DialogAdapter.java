/*
 * Binds each step of a step list (title, content and a row of images) into a list item, and draws
 * a divider line under every step except the last. The images are built in code: on each bind the
 * image row is emptied, then refilled with one 30dp square ImageView per URL, which Glide loads
 * without its memory cache.
 */
package com.selvivan.business.reward.entrance.nonroom.award.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvivan.R;
import com.selvivan.business.reward.entrance.nonroom.award.bean.NonRoomBean;
import com.selvivan.framework.util.CollectionUtils;
import com.selvivan.framework.util.DensityUtils;

import java.util.List;

import com.bumptech.glide.Glide;

public class DialogAdapter extends BaseQuickAdapter<NonRoomBean.StepImageText, BaseViewHolder> {

    /**
     * The data list is the adapter's backing list, and convert reads its size to find the last
     * step.
     */
    public DialogAdapter(@Nullable List<NonRoomBean.StepImageText> data) {
        super(R.layout.test_item_dialog, data);
    }

    @Override
    public void convert(BaseViewHolder helper, NonRoomBean.StepImageText item) {

        helper.setText(R.id.dialog_step_content, item.getContent());
        helper.setText(R.id.dialog_step_title, item.getTitle());

        LinearLayout llImgLayout = helper.itemView.findViewById(R.id.ll_award_img);

        // The step line links a step to the next one, so only the last position hides it. With
        // three steps, positions 0 and 1 show it and position 2 hides it. Both branches set the
        // visibility because a recycled view keeps its old setting.
        if (helper.getAdapterPosition() == mData.size() - 1) {
            helper.setVisible(R.id.ll_award_step_line, false);
        } else {
            helper.setVisible(R.id.ll_award_step_line, true);
        }

        // Views are recycled, so the previous item's images are removed before this item's are
        // added. A null or empty image list returns early and leaves the row empty.
        llImgLayout.removeAllViews();
        List<String> images = item.getImageUrl();
        if (CollectionUtils.isEmpty(images)) {
            return;
        }

        int size = images.size();
        for (int i = 0; i < size; i++) {
            final String url = images.get(i);
            ImageView dynamicAddImg = new ImageView(mContext);
            int qMarginTopVale = DensityUtils.dpToPx(15.0F);
            int qMarginRightVale = DensityUtils.dpToPx(10.0F);
            int imgSize = DensityUtils.dpToPx(30.0F);
            // Each image is a fixed 30dp square with a 15dp top margin and a 10dp right margin,
            // and FIT_XY stretches it to fill that square.
            LinearLayout.LayoutParams llQ = new LinearLayout.LayoutParams(imgSize, imgSize);
            llQ.setMargins(0, qMarginTopVale, qMarginRightVale, 0);
            dynamicAddImg.setScaleType(ImageView.ScaleType.FIT_XY);
            dynamicAddImg.setLayoutParams(llQ);
            Glide.with(mContext)
                    .load(url)
                    .skipMemoryCache(true)
                    .into(dynamicAddImg);


            llImgLayout.addView(dynamicAddImg);
        }
    }
}
