/*
 * Shows a titled horizontal row of up to five meeting-room items with an optional more button,
 * backed by MeetingLikeAdapter. setData stores the recommendation set and hides the view when it
 * has no items. It decides the more button from the full item count and only then trims the list.
 * Row and more clicks open their links through the JavaScript page launcher after appendDateParams
 * adds the set's stay dates. Each click is tracked under traceKey, which callers can replace.
 */
package com.selvivan.framework.recommend.meet;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selvivan.R;
import com.selvivan.framework.dsbridge.JavascriptLauncher;
import com.selvivan.framework.recommend.ItemInfo;
import com.selvivan.framework.recommend.RecommendItems;
import com.selvivan.framework.util.DateUtils;
import com.selvivan.framework.util.CollectionUtils;
import com.selvivan.framework.util.LogUtils;
import com.selvivan.framework.util.StringUtils;

import java.util.List;

import app.analytics.PageEntryTracking;

public class MeetingLikeView extends ConstraintLayout {
    public TextView titleView;
    public TextView moreButton;
    public MeetingLikeAdapter adapter;

    public RecommendItems items;
    /**
     * Default tracking key; setTraceKey replaces it for both row clicks and more clicks.
     */
    public String traceKey = "APP upcominginhouse meeting";

    public MeetingLikeView(@NonNull Context context) {
        this(context, null);
    }

    public MeetingLikeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MeetingLikeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context);
        // initView must come first, since the listeners attach to the adapter and more button it
        // creates.
        bindListeners(context);
    }

    private void bindListeners(Context context) {
        adapter.setOnItemClickListener((BaseQuickAdapter adapter, View view, int position) -> onItemClick(context, adapter, view, position));
        moreButton.setOnClickListener(v-> onMoreClick(context, v));
    }

    private void initView(Context context) {
        View.inflate(context, R.layout.layout_meet_like_view, this);

        titleView = findViewById(R.id.title);
        moreButton = findViewById(R.id.button_more);

        RecyclerView recyclerView = findViewById(R.id.contentContainer);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        adapter = new MeetingLikeAdapter();
        recyclerView.setAdapter(adapter);
    }

    private void onItemClick(Context context, BaseQuickAdapter adapter, View view, int position) {
        // A null entry ends the click with no navigation and no tracking.
        ItemInfo item = (ItemInfo) this.adapter.getData().get(position);
        if (null == item) {
            return;
        }
        JavascriptLauncher.openJavascriptCallPage(context, appendDateParams(item.getLinkParam()));
        PageEntryTracking.trackPageEntryClick(traceKey);
    }

    /**
     * Returns the link unchanged when the link or either date of the stored set is blank.
     * Otherwise it appends startDate and endDate, each formatted by DateUtils, as query parameters
     * and keeps any existing ones: a link with query a=1 becomes a=1&startDate=S&endDate=E, where
     * S and E are the formatted dates. If parsing or formatting throws, the error is logged and
     * the original link is returned, because url is reassigned only after the new one is fully
     * built.
     */
    public final String appendDateParams(String url) {
        if (StringUtils.isBlank(url) || StringUtils.isBlank(items.getCheckInDate()) || StringUtils.isBlank(items.getCheckOutDate())) {
            return url;
        }

        Uri uri;
        try {
            uri = Uri.parse(url);
            uri = uri.buildUpon().appendQueryParameter("startDate", DateUtils.formatDateString(items.getCheckInDate()))
                    .appendQueryParameter("endDate", DateUtils.formatDateString(items.getCheckOutDate()))
                    .build();
            url = uri.toString();
        } catch (Exception e) {
            LogUtils.error(e.toString());
        }

        return url;
    }

    public final void onMoreClick(Context context, View view) {
        // Uses the set's own url, the same one that decides whether the more button is shown.
        JavascriptLauncher.openJavascriptCallPage(context, appendDateParams(items.getUrl()));
        PageEntryTracking.trackMoreMeetingEntry(traceKey);
    }

    public void setData(RecommendItems items) {
        // Stored before the checks, so a null or empty set still replaces the previous one.
        this.items = items;

        if (null == items || CollectionUtils.isEmpty(items.getItemInfos())) {
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);

        String title = items.getTitle();
        titleView.setText(StringUtils.emptyIfBlank(title));

        String url = items.getUrl();
        // Decided before the list is trimmed. With eight items and a url, the button shows; after
        // trimming the count would be five and the button would always be hidden.
        moreButton.setVisibility(!StringUtils.isBlank(url) && items.getItemInfos().size() > 5 ? View.VISIBLE : View.GONE);

        List<ItemInfo> itemInfos = items.getItemInfos();
        if (itemInfos.size() > 5) {
            // Clearing the subList removes the extra items from the set's own list, not from a
            // copy.
            itemInfos.subList(5, itemInfos.size()).clear();
        }

        adapter.setNewData(itemInfos);
    }

    public void setTraceKey(String key) {
        traceKey = key;
    }
}
