/*
 * Custom layout that shows a note's title, HTML description, tag chips, publish time and a list of
 * call-to-action products. Constructors inflate the views and create both adapters, then wire item
 * clicks; setData fills everything from a detail object. Tag clicks and jump-button clicks open
 * the item's link through ReactNativeManager.pushScheme, using one bundle shared by both
 * listeners, and product child clicks also log a tracking event by item type. The context must be
 * a BaseActivity.
 */
package com.selvivan.business.hotel.marketing.view;

import android.content.Context;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.selvivan.R;
import com.selvivan.business.hotel.marketing.adapter.VdProductRvAdapter;
import com.selvivan.business.hotel.marketing.adapter.VdTagsRvAdapter;
import com.selvivan.business.hotel.marketing.bean.VideoNoteDetailBean;
import com.selvivan.framework.base.BaseActivity;
import com.selvivan.framework.util.DateUtils;
import com.selvivan.framework.util.StringUtils;

import app.author.AuthorBinder;

import app.reactnative.ReactNativeManager;

import app.text.span.HtmlSpanner;
import app.text.span.SpanElement;

import app.analytics.ContentTracking;

import java.util.List;

import kotlin.text.StringsKt;

/**
 * 文章笔记布局
 */
public class MyTextNoteConstraintLayout extends ConstraintLayout {

    public Context context;

    public TextView titleView;
    public TextView descTitleView;
    public TextView descView;
    public TextView publishTimeView;
    public VdTagsRvAdapter tagAdapter;
    public VdProductRvAdapter productAdapter;

    public MyTextNoteConstraintLayout(@NonNull Context context) {
        super(context);
        // initViews has to run first, because bindListeners reads the context and both adapters
        // that it sets.
        initViews(context);
        bindListeners();
    }

    public MyTextNoteConstraintLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
        bindListeners();
    }

    private void bindListeners() {

        // The cast fails unless this layout is created in a BaseActivity; the bundle is created
        // once here and reused for every later click, so each click overwrites its "fescheme"
        // entry.
        BaseActivity activity = (BaseActivity) context;
        Bundle bundle = ReactNativeManager.startReactNative(activity);

        tagAdapter.setOnItemClickListener(
                (adapter, view, position) -> {
                    onTagClick(bundle, activity, adapter, view, position);
                }
        );

        productAdapter.setOnItemChildClickListener(
                (adapter, view, position) -> {
                    onCtaChildClick(bundle, activity, adapter, view, position);
                }
        );
    }

    private void initViews(Context context) {
        this.context = context;
        View.inflate(context, R.layout.rs_marketing_layout_note_text_bottom, this);

        titleView = findViewById(R.id.tv_title);
        descTitleView = findViewById(R.id.tv_desc_title);
        descView = findViewById(R.id.tv_desc);
        publishTimeView = findViewById(R.id.tv_publish_time);

        RecyclerView tagRv = findViewById(R.id.rv_tags);
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(context);
        layoutManager.setFlexDirection(FlexDirection.ROW);
        // Row direction with wrapping lets tags flow onto further lines instead of scrolling
        // sideways.
        layoutManager.setFlexWrap(FlexWrap.WRAP);
        tagRv.setLayoutManager(layoutManager);
        tagAdapter = new VdTagsRvAdapter();
        tagRv.setAdapter(tagAdapter);

        RecyclerView productRv = findViewById(R.id.rv_products);
        LinearLayoutManager productLayoutManager = new LinearLayoutManager(context);
        productLayoutManager.setOrientation(RecyclerView.VERTICAL);
        productRv.setLayoutManager(productLayoutManager);
        productAdapter = new VdProductRvAdapter();
        productRv.setAdapter(productAdapter);
    }

    public final void onTagClick(Bundle bundle, BaseActivity activity, BaseQuickAdapter adapter, View view, int position) {
        VideoNoteDetailBean.Tag tag = tagAdapter.getItem(position);
        String link = tag.getCtaLink();

        // Tags without a link do nothing when clicked.
        if (!StringUtils.isBlank(link)) {
            bundle.putString("fescheme", link);
            ReactNativeManager.pushScheme(activity, bundle);
        }
    }

    public final void onCtaChildClick(Bundle bundle, BaseActivity activity, BaseQuickAdapter adapter, View view, int position) {
        VideoNoteDetailBean.Cta cta = productAdapter.getItem(position);

        // 点击了跳转
        if (view.getId() == R.id.btn_jump) {
            String link = cta.getCtaLink();
            if (!StringUtils.isBlank(link)) {
                bundle.putString("fescheme", link);
                ReactNativeManager.pushScheme(activity, bundle);
            }
        }

        // Tracking runs for any child click, not only the jump button: type 1 records a promo
        // click, type 2 a product click, and other types record nothing.
        if (cta.getItemType() == 1) {
            ContentTracking.trackContentPromoClick();
        } else if (cta.getItemType() == 2) {
            ContentTracking.trackContentProductClick();
        }
    }

    public void setData(VideoNoteDetailBean.Detail detail) {

        // A null descTitleView means the views were never inflated; a null detail leaves the
        // previous content shown.
        if (descTitleView == null || detail == null) {
            return;
        }

        AuthorBinder.bindTitle(titleView, detail);
        descTitleView.setText(detail.getTitle());

        String desc = detail.getDescDetail();
        // A blank description hides the view so it takes no space.
        if (StringUtils.isBlank(desc)) {
            descView.setVisibility(GONE);
        } else {
            // LinkMovementMethod makes links in the parsed spans respond to taps; the links take
            // the text's own default color and size.
            descView.setMovementMethod(LinkMovementMethod.getInstance());
            int linkColor = descView.getTextColors().getDefaultColor();
            float textSize = descView.getTextSize();

            HtmlSpanner spanner = new HtmlSpanner(linkColor, textSize) {
                @Override
                public SpanElement createElement() {
                    return super.createElement();
                }
            };

            // Whitespace left at either end by parsing is trimmed before display.
            descView.setText(StringsKt.trim(spanner.parse(desc)));
            descView.setVisibility(VISIBLE);
        }

        List<VideoNoteDetailBean.Tag> tagList = detail.getTagList();
        tagAdapter.setNewData(tagList);

        String time = detail.getPublishTime();
        if (StringUtils.isBlank(time)) {
            publishTimeView.setVisibility(GONE);
        } else {
            publishTimeView.setVisibility(VISIBLE);
            // The time is shifted to UTC+8, parsed, formatted for the current language, then
            // prefixed with a localized label and a space.
            time = DateUtils.convertToTimeZone(time, "+8");
            time = DateUtils.formatDateTimeByLanguage(DateUtils.parseDate(time));
            time = context.getString(R.string.rs_hotel_detail_service_blockchain_so_far) + " " + time;
            publishTimeView.setText(time);
        }

        List<VideoNoteDetailBean.Cta> ctaList = detail.getCtaList();
        productAdapter.setNewData(ctaList);
    }

    public void setTitleMarginStart(int marginStart) {
        // Only the description title's start margin changes, and the params object is altered in
        // place rather than reassigned.
        LayoutParams params = (LayoutParams) descTitleView.getLayoutParams();
        params.setMarginStart(marginStart);
    }
}
