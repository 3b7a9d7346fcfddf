/*
 * A `FrameLayout` that inflates the member card layout into itself and caches its text and image
 * children, so each setter writes directly into one child. All constructors chain to the
 * three-argument one, which inflates the layout and then calls `initViews`. The setters therefore
 * depend on that lookup having run. `setEndDate` hides the end-date row when it has no value.
 * `setIvBackground` passes the URL, the `member_card_big_banner` resource and the background view
 * through the `g_2`/`c_2` call chain.
 */
package com.selvivan.business.account.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selvivan.R;

import g.h.a.c_2;
import g.h.a.g_2;
import app.core.framework.util.StringUtils;

public class MemberShipCardView extends FrameLayout {

    public Context context;
    public View contentView;
    public TextView titleView;
    public TextView endDateView;
    public TextView gcNumberView;
    public TextView levelView;
    public TextView startDateView;
    public ImageView backgroundView;


    public MemberShipCardView(@NonNull Context context) {
        this(context, null);
    }

    public MemberShipCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MemberShipCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Because this view is passed as the root, the layout is attached to it. `inflate` then
        // returns that root, so `contentView` is this view.
        this.contentView = inflate(context, R.layout.member_card_view, this);
        initViews();
    }

    public interface Callback {

    }

    public void setCallback(Callback callback) {

    }

    public final void initViews() {
        RelativeLayout rlMemberCard = contentView.findViewById(R.id.rl_membercard);
        // `findViewById` searches this view's subtree, which now contains the inflated layout.
        titleView = (TextView) findViewById(R.id.tv_title);
        levelView = (TextView) findViewById(R.id.tv_level);
        gcNumberView = (TextView) findViewById(R.id.tv_gcnumber);
        startDateView = (TextView) findViewById(R.id.tv_start_date);
        endDateView = (TextView) findViewById(R.id.tv_end_date);
        backgroundView = (ImageView) findViewById(R.id.iv_background);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setLevel(String level) {
        levelView.setText(level);
    }

    public void setStartDate(String startDate) {
        // The label text from resources is concatenated with the date. String concatenation turns
        // a null `startDate` into the text "null".
        startDateView.setText(getResources().getText(R.string.card_start_date) + startDate);
    }

    public void setEndDate(String endDate) {
        // When `StringUtils.isEmpty` reports no date, the row becomes GONE and takes no space.
        // Otherwise it gets label plus date and is made VISIBLE again, because an earlier call may
        // have hidden it.
        if (!StringUtils.isEmpty(endDate)) {
            endDateView.setText(getResources().getText(R.string.card_end_date) + endDate);
            endDateView.setVisibility(VISIBLE);
        }else {
            endDateView.setVisibility(GONE);
        }
    }

    public void setGcNumber(String gcNUmber) {
        gcNumberView.setText(gcNUmber);
    }

    public void setIvBackground(String backgroundUrl) {
        c_2 requestBuilder = g_2.u(context).r(backgroundUrl);
        requestBuilder.L(true);
        requestBuilder.I(R.mipmap.member_card_big_banner);
        requestBuilder.E(R.mipmap.member_card_big_banner);
        requestBuilder.m(backgroundView);
    }
}
