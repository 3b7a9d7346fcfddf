/*
 * Renders a sectioned award list. Header rows show a section name, and award rows show a price
 * tag, a voucher name, points with a localized suffix, and an image loaded by Glide. Each row
 * comes from a NonroomRvBean, which holds either a header string or an award, and the adapter
 * starts with no data.
 */
package com.selvivan.business.reward.entrance.nonroom.award.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvivan.R;
import com.selvivan.business.reward.entrance.nonroom.award.bean.NonRoomBean;
import com.selvivan.business.reward.entrance.nonroom.award.bean.NonroomRvBean;
import com.selvivan.framework.util.StringUtils;

import com.bumptech.glide.Glide;

public class NonroomAdapter extends BaseSectionQuickAdapter<NonroomRvBean, BaseViewHolder> {


    public NonroomAdapter() {
        super(R.layout.item_non_room_head, R.layout.item_non_room_award, null);
    }

    @Override
    public void convertHead(BaseViewHolder helper, NonroomRvBean item) {
        helper.setText(R.id.non_room_name, item.header);
    }

    @Override
    public void convert(BaseViewHolder helper, NonroomRvBean item) {
        // A row that carries no award is left unbound, so convert does not fail on it.
        if (item == null || item.t == null) {
            return;
        }
        NonRoomBean.NonRoomAwards tmp=item.t;
        String tag = tmp.getPriceTitle();
        // A blank price title clears the tag view.
        if (!StringUtils.isBlank(tag)) {
            helper.setText(R.id.award_tag, tag);
        } else {
            helper.setText(R.id.award_tag, "");
        }

        String name = tmp.getVoucherName();
        String points = tmp.getPoints();
        String imageUrl = tmp.getImageUrl();

        helper.setText(R.id.award_name, name);
        // Points arrive as a string, and formatDecimal turns them into display form before the
        // suffix. The text is the formatted number, a space, then the pts string resource.
        helper.setText(R.id.points, StringUtils.formatDecimal(points) + " " + mContext.getText(R.string.loyalty_mypoint_txt_pts));
        ImageView award_img = helper.itemView.findViewById(R.id.award_img);

        Glide.with(mContext)
                .load(imageUrl)
                .skipMemoryCache(true)
                .into(award_img);
    }
}
