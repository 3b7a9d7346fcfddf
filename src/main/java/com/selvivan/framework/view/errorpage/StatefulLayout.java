package com.selvivan.framework.view.errorpage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.selvivan.R;

/**
 * Holds a page's content and can swap it for an offline notice whose tap retries.
 */
public class StatefulLayout extends FrameLayout {
    private TextView offlineView;

    public StatefulLayout(Context context) {
        this(context, null);
    }

    public StatefulLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the content children again. */
    public void showContent() {
        if (offlineView != null) {
            offlineView.setVisibility(GONE);
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != offlineView) {
                child.setVisibility(VISIBLE);
            }
        }
    }

    /** Hides the content and shows the offline notice; a tap on it calls retry. */
    public void showOffline(View.OnClickListener retry) {
        if (offlineView == null) {
            offlineView = new TextView(getContext());
            offlineView.setGravity(Gravity.CENTER);
            offlineView.setText(R.string.views_offline_retry);
            addView(offlineView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setVisibility(child == offlineView ? VISIBLE : GONE);
        }
        offlineView.setOnClickListener(retry);
    }
}
