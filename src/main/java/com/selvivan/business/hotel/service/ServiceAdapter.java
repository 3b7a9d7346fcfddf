/*
 * Fills in one service button per item: its description text and an icon loaded from the item's
 * icon source. The layout of each item depends on how many buttons the adapter holds. With more
 * than one, the icon is centred at the top and the text is centred under it with a 5dp gap. With
 * exactly one, icon and text sit side by side in a packed horizontal chain, centred both ways,
 * with the text 8dp from the icon. Constraints are written onto the views' existing
 * ConstraintLayout parameters on each bind.
 */
package com.selvivan.business.hotel.service;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvivan.R;
import com.selvivan.business.hotel.model.FastCheckBean;
import com.selvivan.framework.util.DensityUtils;

import com.bumptech.glide.Glide;

public class ServiceAdapter extends BaseQuickAdapter<FastCheckBean.ServiceButton, BaseViewHolder> {
    /**
     * Both margins are converted from dp to pixels once per adapter instance and then reused on
     * every bind.
     */
    public final int topMargin = DensityUtils.dp2px(5.0F);
    public final int startMargin = DensityUtils.dp2px(8.0F);


    public ServiceAdapter() {
        // The adapter starts with no data; items are supplied later through the base adapter.
        super(R.layout.fast_check_service_right_item_rv, null);
    }


    @Override
    public void convert(@NonNull BaseViewHolder helper, FastCheckBean.ServiceButton item) {
        TextView textView = helper.getView(R.id.tv_button);
        // The cast holds only while the item layout places tv_button and iv_button directly inside
        // a ConstraintLayout; otherwise it throws ClassCastException.
        ConstraintLayout.LayoutParams tvGl = (ConstraintLayout.LayoutParams) textView.getLayoutParams();
        textView.setText(item.getDesc());
        ImageView imageView = helper.getView(R.id.iv_button);
        ConstraintLayout.LayoutParams imageGl = (ConstraintLayout.LayoutParams) imageView.getLayoutParams();
        // several buttons: icon above text; a single button: icon beside text, packed in the center
        if (mData.size() > 1) {
            imageGl.topToTop = ConstraintSet.PARENT_ID;
            imageGl.startToStart = ConstraintSet.PARENT_ID;
            imageGl.endToEnd = ConstraintSet.PARENT_ID;
            imageView.setLayoutParams(imageGl);

            // Linking the text's top to the icon's bottom stacks it below the icon, and topMargin
            // adds the 5dp gap.
            tvGl.topToBottom = imageView.getId();
            tvGl.startToStart = ConstraintSet.PARENT_ID;
            tvGl.endToEnd = ConstraintSet.PARENT_ID;
            tvGl.topMargin = topMargin;
            textView.setLayoutParams(tvGl);
        } else {
            imageGl.topToTop = ConstraintSet.PARENT_ID;
            imageGl.bottomToBottom = ConstraintSet.PARENT_ID;
            imageGl.startToStart = ConstraintSet.PARENT_ID;
            // Linking the icon's end to the text's start, and the text's start to the icon's end,
            // forms a two-view chain. The packed style keeps the pair together in the centre of
            // the parent.
            imageGl.endToStart = textView.getId();
            imageGl.horizontalChainStyle = ConstraintSet.CHAIN_PACKED;
            imageView.setLayoutParams(imageGl);

            tvGl.topToTop = ConstraintSet.PARENT_ID;
            tvGl.bottomToBottom = ConstraintSet.PARENT_ID;
            tvGl.startToEnd = imageView.getId();
            tvGl.endToEnd = ConstraintSet.PARENT_ID;
            tvGl.setMarginStart(startMargin);
            textView.setLayoutParams(tvGl);
        }

        // skipMemoryCache makes Glide skip its in-memory cache, so each bind loads the icon again
        // from the disk cache or from its source.
        Glide.with(mContext)
                .load(item.getIcon())
                .skipMemoryCache(true)
                .into(imageView);
    }
}
