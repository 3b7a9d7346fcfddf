/*
 * Binds each home "intelligence" button to a list row. The row's icon is loaded from the button's
 * URL, with a type-specific placeholder while it loads. Smart-lock and IHP rows also send an
 * analytics event each time they are bound, so rebinding the same row sends it again. A blank or
 * unrecognised type still loads the icon, with no placeholder.
 */
package com.selvivan.business.home;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvivan.R;
import com.selvivan.framework.util.StringUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import app.analytics.BluetoothRoomKeyAnalytics;
import app.analytics.RoomControlAnalytics;

public class HomeIntelligenceAdapter extends BaseQuickAdapter<HomeIntelligenceBean.Buttons, BaseViewHolder> {

    public HomeIntelligenceAdapter() {
        super(R.layout.home_item_intelligence);
    }

    @Override
    public void convert(BaseViewHolder helper, HomeIntelligenceBean.Buttons buttons) {
        // mutate() gives this row its own copy of the background's state, so setting alpha 230
        // (out of 255) does not change other views that share the same drawable.
        helper.itemView.getBackground().mutate().setAlpha(230);
        ImageView iconIv = helper.itemView.findViewById(R.id.img1);
        RequestBuilder<Drawable> glide = Glide.with(mContext).load(buttons.getIconUrl());
        String type = buttons.getType();
        // The switch runs only for non-blank types; its case labels are the type constants defined
        // on HomeIntelligenceBean.
        if (!StringUtils.isBlank(type)) {
            switch (type) {
                case HomeIntelligenceBean.HOMEPAGE_SMART_LOCK:
                    glide.placeholder(R.drawable.home_smart_lock);
                    BluetoothRoomKeyAnalytics.trackLaunchPage(buttons.getSupportEid(), null);
                    break;
                case HomeIntelligenceBean.HOMEPAGE_CAST:
                    glide.placeholder(R.drawable.home_cast);
                    break;
                case HomeIntelligenceBean.HOMEPAGE_IHP:
                    glide.placeholder(R.drawable.home_ihp);
                    RoomControlAnalytics.trackRoomControlLaunch();
                    break;
                default:
                    break;
            }
        }
        // The request is started only after the switch, so any placeholder chosen above applies to
        // this load.
        glide.into(iconIv);
    }
}
