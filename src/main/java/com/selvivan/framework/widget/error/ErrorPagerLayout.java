package com.selvivan.framework.widget.error;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.selvivan.R;

/**
 * Fallback page shown in place of a list: an error notice (a tap retries, through the click
 * listener set on this view) or an empty-list notice.
 */
public class ErrorPagerLayout extends FrameLayout {
    private final TextView messageView;

    public ErrorPagerLayout(Context context) {
        this(context, null);
    }

    public ErrorPagerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        messageView = new TextView(context);
        messageView.setGravity(Gravity.CENTER);
        addView(messageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        showErrorState();
    }

    public void showErrorState() {
        messageView.setText(R.string.views_load_failed_retry);
    }

    /** The list is empty. */
    public void showEmptyState() {
        messageView.setText(R.string.views_list_empty);
    }
}
