/*
 * Renders the activity's item list in two layouts keyed by item type: 10 for a progress step and
 * 11 for a guest. Step rows show a title, content, a Glide-loaded icon and a connector line
 * colored by completion. Guest rows show the name, description, EID status and an optional action
 * button whose taps go to the adapter's child-click listener.
 */
package com.selvivan.business.hotel.checkinsuccess;

import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvivan.R;
import com.selvivan.business.hotel.checkinsuccess.bean.AllOnlineAdapterBean;
import com.selvivan.business.hotel.checkinsuccess.bean.AllOnlineProgressBean;
import com.selvivan.framework.util.StringUtils;

import java.util.List;

import com.bumptech.glide.Glide;

public class AllOnlineProgressAdapter extends BaseMultiItemQuickAdapter<AllOnlineAdapterBean, BaseViewHolder> {

    public AllOnlineProgressAdapter(@Nullable List<AllOnlineAdapterBean> data) {
        super(data);
        // These type ids must equal the values the activity passes to setItemType, or rows get no
        // matching layout.
        addItemType(10, R.layout.item_progress_step);
        addItemType(11, R.layout.item_progress_guest);
    }

    @Override
    public void convert(BaseViewHolder helper, AllOnlineAdapterBean item) {
        int itemViewType = helper.getItemViewType();
        switch (itemViewType) {
            case 10:
                AllOnlineProgressBean.Steps steps = item.getSteps();
                helper.setVisible(R.id.view_vertical, item.getShowVerticalLine());
                // A finished step draws its connector in the primary color; an unfinished one uses
                // the dark divider color.
                helper.setBackgroundRes(R.id.view_vertical, steps.getFinished() ? R.color.colorPrimary : R.color.divider_dark);
                helper.setText(R.id.tv_step_title, steps.getTitle());
                helper.setText(R.id.tv_step_content, steps.getContent());
                ImageView mImageView = helper.itemView.findViewById(R.id.iv_step);
                String iconUrl = steps.getIconUrl();
                // Skipping the memory cache makes each bind reload the icon. The same placeholder
                // covers both loading and a failed or null URL.
                Glide.with(mContext).load(iconUrl).skipMemoryCache(true).placeholder(R.drawable.icon_placeholder).error(R.drawable.icon_placeholder).
                        into(mImageView);
                break;
            case 11:
                AllOnlineProgressBean.OnlineCheckInGuests guest = item.getOnlineCheckInGuests();
                String eidStatus = guest.getEidStatus();
                AllOnlineProgressBean.Button button = guest.getButton();
                // The button container and separator show when either a status or a button exists
                // and hide only when both are absent.
                if(!StringUtils.isBlank(eidStatus) || button != null) {
                    helper.setVisible(R.id.fl_btn_hand_eid, true);
                    helper.setVisible(R.id.view_guest_line, true);
                } else {
                    helper.setVisible(R.id.fl_btn_hand_eid, false);
                    helper.setVisible(R.id.view_guest_line, false);
                }
                if(!StringUtils.isBlank(eidStatus)) {
                    helper.setVisible(R.id.tv_approved_status, true);
                    // A blank type description becomes empty, so status "X" with no description
                    // shows "X " with a trailing space.
                    helper.setText(R.id.tv_approved_status,
                            eidStatus + " " + StringUtils.emptyIfBlank(guest.getGuestTypeDesc()));
                } else {
                    helper.setVisible(R.id.tv_approved_status, false);
                }
                if(button != null) {
                    helper.setVisible(R.id.btn_preauth_next, true);
                    // Registering the child click sends taps to the activity's onItemChildClick.
                    // Disabling the button when it is not clickable means no tap arrives at all.
                    helper.addOnClickListener(R.id.btn_preauth_next);
                    helper.setText(R.id.btn_preauth_next, button.getName());
                    Button btnNext = helper.itemView.findViewById(R.id.btn_preauth_next);
                    btnNext.setEnabled(button.getClickable());
                } else {
                    helper.setVisible(R.id.btn_preauth_next, false);
                }
                // Blank name parts become empty, so a guest with no names shows a single space.
                helper.setText(R.id.tv_wineslist_name, StringUtils.emptyIfBlank(guest.getFirstName()) + " " + StringUtils.emptyIfBlank(guest.getLastName()));
                String guestDesc = guest.getGuestDesc();
                helper.setText(R.id.tv_wineslist_content, StringUtils.isBlank(guestDesc) ? "" : guestDesc);
            default:
                break;
        }
    }
}
