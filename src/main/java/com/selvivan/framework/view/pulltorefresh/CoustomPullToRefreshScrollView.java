package com.selvivan.framework.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * Pull-to-refresh wrapper around a ScrollView that reports both the scroll position and the pull
 * offset to one listener.
 */
public class CoustomPullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

    public interface ScrollViewListener {
        /** The scroll view scrolled to y. */
        void onScrollChanged(int y);

        /** The content is pulled past the top: scrollY is 0 at rest and negative while pulled. */
        void onPullOffsetChanged(int scrollY);
    }

    private ScrollViewListener scrollViewListener;

    public CoustomPullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollViewListener(ScrollViewListener listener) {
        scrollViewListener = listener;
    }

    @Override
    protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
        ScrollView scrollView = new ScrollView(context);
        scrollView.setOnScrollChangeListener((v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            if (scrollViewListener != null) {
                scrollViewListener.onScrollChanged(scrollY);
            }
        });
        return scrollView;
    }

    @Override
    protected boolean isReadyForPullStart() {
        return getRefreshableView().getScrollY() == 0;
    }

    @Override
    protected void onPullOffsetChanged(int scrollY) {
        if (scrollViewListener != null) {
            scrollViewListener.onPullOffsetChanged(scrollY);
        }
    }
}
